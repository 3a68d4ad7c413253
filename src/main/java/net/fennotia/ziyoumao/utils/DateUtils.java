package net.fennotia.ziyoumao.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间显示工具
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Relative time for a timestamp from the server: "刚刚", "5分钟前", "3小时前", "昨天 HH:mm",
     * otherwise "yyyy-MM-dd HH:mm". The time may be milliseconds (as the app sends it, e.g.
     * CommentTime), seconds, or "yyyy-MM-dd HH:mm[:ss]"; anything else is shown as it is.
     */
    public static String getTimeText(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 2 * DAY) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        if (TextUtils.isDigitsOnly(time)) {
            long value = Long.parseLong(time);
            // Ten digits or fewer: seconds.
            return new Date(time.length() <= 10 ? value * 1000 : value);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern).parse(time);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /**
     * The date (yyyy-MM-dd) moved by days, e.g. ("2018-03-30", 3) gives "2018-04-02". A date that
     * cannot be read is returned unchanged.
     */
    public static String getDiffDay(String date, int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            calendar.add(Calendar.DATE, days);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }
}
