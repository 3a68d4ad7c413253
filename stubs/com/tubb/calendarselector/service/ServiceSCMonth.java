/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.service;

import android.os.Parcel;

import com.tubb.calendarselector.library.SCMonth;

import java.util.List;

/**
 * A month of the tour price calendar; its day prices go into a parcel with it.
 */
public class ServiceSCMonth extends SCMonth {

    public ServiceSCMonth(int year, int month, List<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean> dayData) {
        super(year, month, dayData);
    }

    protected ServiceSCMonth(Parcel in) {
        super(in);
        setDayData(in.createTypedArrayList(ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean.CREATOR));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList((List<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean>) getDayData());
    }

    public static final Creator<ServiceSCMonth> CREATOR = new Creator<ServiceSCMonth>() {
        @Override
        public ServiceSCMonth createFromParcel(Parcel source) {
            return new ServiceSCMonth(source);
        }

        @Override
        public ServiceSCMonth[] newArray(int size) {
            return new ServiceSCMonth[size];
        }
    };
}
