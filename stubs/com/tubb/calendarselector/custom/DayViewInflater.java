/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Supplies the day cells of a month view. The app subclasses it and inflates its own cell layout.
 */
public abstract class DayViewInflater {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public DayViewInflater(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Creates one day cell; container is the week row it will be added to (do not attach it).
     */
    public abstract DayViewHolder inflateDayView(ViewGroup container);
}
