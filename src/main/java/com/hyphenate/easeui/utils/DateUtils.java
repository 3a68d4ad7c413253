/*
 * Turns a Date into a short Chinese label relative to the current moment: bare HH:mm for today, 昨天
 * (yesterday) or 前天 (the day before yesterday) plus the time, month and day for dates in the
 * current year, and year, month and day otherwise. A null date gives null. The current and target
 * calendar fields are kept in static fields, and every call overwrites them.
 */
package com.hyphenate.easeui.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static int currentDay;
    private static int currentMonth;
    private static int currentYear;
    private static int day;
    private static int month;
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;
    private static int year;

    /**
     * 返回文字描述的日期
     *
     * @param date
     * @return 返回时间字符串
     */
    @SuppressWarnings("deprecation")
    public static String getTimeText(Date date) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat srcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The full "yyyy-MM-dd HH:mm:ss" text is kept so that substring(11, 16) can later cut out
        // HH:mm, which always starts at index 11 of this pattern.
        String result = date == null ? null : srcFormat.format(date);
        DecimalFormat df = new DecimalFormat("00");
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH);
        currentDay = c.get(Calendar.DAY_OF_MONTH);
        if (date != null) {
            c.setTime(date);
        }
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);

        if (date != null) {
            long delta = System.currentTimeMillis() - date.getTime();
            // Both tests are needed because a time difference under 24 hours does not alone mean
            // the same date. For example, 23:00 on the previous day seen at 08:00 gives a delta of
            // 9 hours, but the day differs, so it falls through to the 昨天 branch.
            if (delta < 1L * ONE_DAY && day == currentDay) {
                result = result.substring(11, 16);
            } else if (delta < 2L * ONE_DAY && day == dayOfMonthBefore(1)) {
                result = "昨天 " + result.substring(11, 16);
            } else if (delta < 3L * ONE_DAY && day == dayOfMonthBefore(2)) {
                result = "前天 " + result.substring(11, 16);
            } else if (year == currentYear) {
                result = df.format(month) + "月" + df.format(day) + "日 " + result.substring(11, 16);
            } else {
                result = year + "年" + df.format(month) + "月" + df.format(day) + "日 " + result.substring(11, 16);
            }
        }
        return result;
    }

    /**
     * Returns the day of month that lies the given number of days before now. Calendar.add rolls
     * back across month ends, so on the 1st, dayOfMonthBefore(1) gives the last day of the
     * previous month.
     */
    private static int dayOfMonthBefore(int days) {
        Calendar t = Calendar.getInstance();
        t.add(Calendar.DAY_OF_MONTH, -days);
        return t.get(Calendar.DAY_OF_MONTH);
    }
}
