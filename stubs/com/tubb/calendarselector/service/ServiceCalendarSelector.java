/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.service;

import android.os.Parcel;

import com.tubb.calendarselector.library.CalendarSelector;
import com.tubb.calendarselector.library.SCMonth;

import java.util.ArrayList;
import java.util.List;

/**
 * Selector of the tour price calendar; month views are bound either from a list (with container
 * and position) or one by one, e.g. one per page.
 */
public class ServiceCalendarSelector extends CalendarSelector {

    public ServiceCalendarSelector(List<ServiceSCMonth> months, int mode) {
        super(new ArrayList<SCMonth>(months), mode);
    }

    protected ServiceCalendarSelector(Parcel in) {
        super(in);
    }

    public void bind(ServiceMonthView monthView) {
        attach(monthView);
    }

    public static final Creator<ServiceCalendarSelector> CREATOR = new Creator<ServiceCalendarSelector>() {
        @Override
        public ServiceCalendarSelector createFromParcel(Parcel source) {
            return new ServiceCalendarSelector(source);
        }

        @Override
        public ServiceCalendarSelector[] newArray(int size) {
            return new ServiceCalendarSelector[size];
        }
    };
}
