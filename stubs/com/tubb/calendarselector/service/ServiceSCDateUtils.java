/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Month list of the tour price calendar. Months are 1 to 12.
 */
public class ServiceSCDateUtils {

    /**
     * The months from startYear/startMonth to endYear/endMonth, both included. Month i gets
     * dayPrices.get(i) as its day data, when there is such an entry.
     */
    public static List<ServiceSCMonth> generateMonths(int startYear, int startMonth, int endYear, int endMonth,
                                                      List<List<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean>> dayPrices) {
        List<ServiceSCMonth> months = new ArrayList<>();
        int year = startYear;
        int month = startMonth;
        int index = 0;
        while (year * 12 + month <= endYear * 12 + endMonth) {
            months.add(new ServiceSCMonth(year, month,
                    dayPrices != null && index < dayPrices.size() ? dayPrices.get(index) : null));
            index++;
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }
        return months;
    }
}
