/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.custom;

import android.content.Context;
import android.view.View;

import com.tubb.calendarselector.library.FullDay;

/**
 * One day cell of a month view. The month view calls one of the set...Text methods each time the
 * cell is drawn.
 */
public abstract class DayViewHolder {

    protected Context mContext;
    private final View mDayView;

    public DayViewHolder(View dayView) {
        mDayView = dayView;
        mContext = dayView.getContext();
    }

    public View getDayView() {
        return mDayView;
    }

    /**
     * A day of the shown month, today or later.
     */
    public abstract void setCurrentMonthDayText(FullDay day, boolean isSelected);

    /**
     * A day of the month before, filling the first week row.
     */
    public abstract void setPrevMonthDayText(FullDay day);

    /**
     * A day of the month after, filling the last week row.
     */
    public abstract void setNextMonthDayText(FullDay day);

    /**
     * A day of the shown month before today. Unless overridden it is drawn as an unselected day.
     */
    public void setBeforeDayText(FullDay day) {
        setCurrentMonthDayText(day, false);
    }
}
