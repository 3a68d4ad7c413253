/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.library;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the selection over a list of months and redraws the month views bound to it. Mode 1 (the
 * one the app uses) picks a segment: a tap picks the start day, a later day tapped next closes the
 * segment, the tap after that starts a new one. Any other mode picks single days.
 */
public class CalendarSelector implements Parcelable {

    private static final int MODE_SEGMENT = 1;

    private final List<SCMonth> mMonths;
    private final int mMode;
    private FullDay mStartDay;
    private FullDay mEndDay;
    private SegmentSelectListener mListener;
    private final Set<MonthView> mMonthViews = Collections.newSetFromMap(new WeakHashMap<MonthView, Boolean>());

    public CalendarSelector(List<SCMonth> months, int mode) {
        mMonths = months;
        mMode = mode;
    }

    protected CalendarSelector(Parcel in) {
        mMode = in.readInt();
        mMonths = new ArrayList<>();
        in.readList(mMonths, SCMonth.class.getClassLoader());
        mStartDay = readDay(in);
        mEndDay = readDay(in);
    }

    public void setSegmentSelectListener(SegmentSelectListener listener) {
        mListener = listener;
    }

    /**
     * Binds a month view shown in container (at that position) to this selector.
     */
    public void bind(ViewGroup container, MonthView monthView, int position) {
        attach(monthView);
    }

    protected void attach(MonthView monthView) {
        mMonthViews.add(monthView);
        monthView.setSelector(this);
    }

    boolean isSelected(FullDay day) {
        if (mStartDay == null) {
            return false;
        }
        if (mEndDay == null) {
            return day.equals(mStartDay);
        }
        return day.key() >= mStartDay.key() && day.key() <= mEndDay.key();
    }

    void onDayClick(FullDay day) {
        if (mListener != null && mListener.onInterceptSelect(day)) {
            return;
        }
        if (mMode != MODE_SEGMENT || mStartDay == null || mEndDay != null || day.key() < mStartDay.key()) {
            mStartDay = day;
            mEndDay = null;
        } else if (day.equals(mStartDay)) {
            if (mListener != null) {
                mListener.selectedSameDay(day);
            }
        } else {
            if (mListener != null && mListener.onInterceptSelect(mStartDay, day)) {
                return;
            }
            mEndDay = day;
            if (mListener != null) {
                mListener.onSegmentSelect(mStartDay, mEndDay);
            }
        }
        for (MonthView view : new ArrayList<>(mMonthViews)) {
            view.refresh();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode);
        dest.writeList(mMonths);
        writeDay(dest, mStartDay);
        writeDay(dest, mEndDay);
    }

    /* A selected day is kept in a parcel by its date only. */

    private static void writeDay(Parcel dest, FullDay day) {
        dest.writeInt(day == null ? 0 : 1);
        if (day != null) {
            dest.writeInt(day.getYear());
            dest.writeInt(day.getMonth());
            dest.writeInt(day.getDay());
        }
    }

    private static FullDay readDay(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        return new FullDay(in.readInt(), in.readInt(), in.readInt(), null);
    }

    public static final Creator<CalendarSelector> CREATOR = new Creator<CalendarSelector>() {
        @Override
        public CalendarSelector createFromParcel(Parcel source) {
            return new CalendarSelector(source);
        }

        @Override
        public CalendarSelector[] newArray(int size) {
            return new CalendarSelector[size];
        }
    };
}
