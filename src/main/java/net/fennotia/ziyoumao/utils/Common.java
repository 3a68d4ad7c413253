package net.fennotia.ziyoumao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与Unix时间戳（秒）互转
 */
public class Common {

    /**
     * "d/M/yyyy" (as the date picker writes it) to seconds since 1970, as a string; "" if the date
     * cannot be read.
     */
    public static String Date2Unix_timestamp(String date) {
        try {
            Date d = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            return String.valueOf(d.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Seconds since 1970 to "yyyy-MM-dd"; "" if it is not a number.
     */
    public static String Unix_timestamp2Date(String timestamp) {
        try {
            long seconds = Long.parseLong(timestamp);
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }
}
