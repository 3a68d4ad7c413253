/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.library;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.List;

/**
 * One month of the calendar (month 1 to 12), with the list of day data the app gave for it (may
 * be null). The day data is not written into a parcel here.
 */
public class SCMonth implements Parcelable {

    private final int year;
    private final int month;
    private List<?> dayData;

    public SCMonth(int year, int month, List<?> dayData) {
        this.year = year;
        this.month = month;
        this.dayData = dayData;
    }

    protected SCMonth(Parcel in) {
        year = in.readInt();
        month = in.readInt();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public List<?> getDayData() {
        return dayData;
    }

    protected void setDayData(List<?> dayData) {
        this.dayData = dayData;
    }

    /**
     * Number of days in this month.
     */
    public int getDaysCount() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Weekday of the 1st, 0 for Sunday to 6 for Saturday.
     */
    public int getFirstWeekday() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
    }

    public static final Creator<SCMonth> CREATOR = new Creator<SCMonth>() {
        @Override
        public SCMonth createFromParcel(Parcel source) {
            return new SCMonth(source);
        }

        @Override
        public SCMonth[] newArray(int size) {
            return new SCMonth[size];
        }
    };
}
