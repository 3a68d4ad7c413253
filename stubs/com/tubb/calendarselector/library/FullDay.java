/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.library;

/**
 * A calendar day (month 1 to 12) with the data the app attached to it (a day's price bean), or
 * null. Two days are equal when their dates are.
 */
public class FullDay {

    private final int year;
    private final int month;
    private final int day;
    private final Object data;

    public FullDay(int year, int month, int day, Object data) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.data = data;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Object getData() {
        return data;
    }

    /**
     * yyyymmdd as a number, for ordering days.
     */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FullDay && ((FullDay) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
