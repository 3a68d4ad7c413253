/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.service;

import android.content.Context;
import android.util.AttributeSet;

import com.tubb.calendarselector.custom.DayViewInflater;
import com.tubb.calendarselector.library.MonthView;

import java.util.List;

/**
 * Month grid of the tour price calendar: a {@link MonthView} whose days carry tour day prices.
 */
public class ServiceMonthView extends MonthView {

    public ServiceMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the month. Day d gets as data the day price whose day is d (else the d-th entry).
     */
    public void setSCMonth(ServiceSCMonth scMonth, DayViewInflater dayViewInflater,
                           List<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean> dayData) {
        setMonth(scMonth, dayViewInflater, dayData);
    }

    @Override
    protected String dayString(Object bean) {
        if (bean instanceof ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) {
            return ((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) bean).getDay();
        }
        return null;
    }
}
