/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.library;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Date helpers of the calendar. Months are 1 to 12.
 */
public class SCDateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The months from startYear/startMonth to endYear/endMonth, both included. Month i gets the
     * room prices of monthRoomInfo.get(i) as its day data, when there is such an entry.
     */
    public static List<SCMonth> generateMonths(int startYear, int startMonth, int endYear, int endMonth,
                                               List<HotelCalendarPriceBean.MonthRoomInfoBean> monthRoomInfo) {
        List<SCMonth> months = new ArrayList<>();
        int year = startYear;
        int month = startMonth;
        int index = 0;
        while (year * 12 + month <= endYear * 12 + endMonth) {
            List<?> dayData = monthRoomInfo != null && index < monthRoomInfo.size()
                    ? monthRoomInfo.get(index).getRoomPrice() : null;
            months.add(new SCMonth(year, month, dayData));
            index++;
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }
        return months;
    }

    /**
     * Days from the first date to the second (negative when the second comes first).
     */
    public static int countDays(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        return (int) ((utcMillis(endYear, endMonth, endDay) - utcMillis(startYear, startMonth, startDay)) / DAY_MILLIS);
    }

    public static boolean isToday(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month
                && now.get(Calendar.DAY_OF_MONTH) == day;
    }

    private static long utcMillis(int year, int month, int day) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }
}
