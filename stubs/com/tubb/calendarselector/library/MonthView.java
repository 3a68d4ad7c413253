/*
 * Stand-in for the calendar selector library (com.tubb.calendarselector, the app used a modified
 * fork), written from this app's calls; not the library's code.
 */
package com.tubb.calendarselector.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tubb.calendarselector.custom.DayViewHolder;
import com.tubb.calendarselector.custom.DayViewInflater;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month as a grid of day cells, 7 columns from Sunday to Saturday, one row per week. Cells
 * come from the app's {@link DayViewInflater}; the first and last rows are filled up with days of
 * the months around. Tapping a day of the month goes to the bound selector.
 */
public class MonthView extends LinearLayout {

    private static final int PREV_MONTH = 0;
    private static final int CURRENT_MONTH = 1;
    private static final int NEXT_MONTH = 2;

    private SCMonth mMonth;
    private CalendarSelector mSelector;
    private final List<Cell> mCells = new ArrayList<>();

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the month. Day d gets as data the room price whose day is d (else the d-th entry).
     */
    public void setSCMonth(SCMonth scMonth, DayViewInflater dayViewInflater,
                           List<HotelCalendarPriceBean.MonthRoomInfoBean.RoomPriceBean> dayData) {
        setMonth(scMonth, dayViewInflater, dayData);
    }

    public SCMonth getSCMonth() {
        return mMonth;
    }

    /**
     * Lays out the month's cells; dayData null means the month's own day data.
     */
    protected void setMonth(SCMonth month, DayViewInflater inflater, List<?> dayData) {
        mMonth = month;
        List<?> data = dayData != null ? dayData : month.getDayData();
        removeAllViews();
        mCells.clear();

        int year = month.getYear();
        int monthOfYear = month.getMonth();
        int prevYear = monthOfYear == 1 ? year - 1 : year;
        int prevMonth = monthOfYear == 1 ? 12 : monthOfYear - 1;
        int nextYear = monthOfYear == 12 ? year + 1 : year;
        int nextMonth = monthOfYear == 12 ? 1 : monthOfYear + 1;
        int prevDays = new SCMonth(prevYear, prevMonth, null).getDaysCount();
        int lead = month.getFirstWeekday();
        int days = month.getDaysCount();
        int rows = (lead + days + 6) / 7;

        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            for (int c = 0; c < 7; c++) {
                int index = r * 7 + c;
                final Cell cell;
                DayViewHolder holder = inflater.inflateDayView(row);
                if (index < lead) {
                    cell = new Cell(holder, new FullDay(prevYear, prevMonth, prevDays - lead + index + 1, null), PREV_MONTH);
                } else if (index - lead < days) {
                    int d = index - lead + 1;
                    cell = new Cell(holder, new FullDay(year, monthOfYear, d, findDayData(data, d)), CURRENT_MONTH);
                } else {
                    cell = new Cell(holder, new FullDay(nextYear, nextMonth, index - lead - days + 1, null), NEXT_MONTH);
                }
                View dayView = holder.getDayView();
                row.addView(dayView, cellLayoutParams(dayView.getLayoutParams()));
                if (cell.type == CURRENT_MONTH) {
                    dayView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSelector != null) {
                                mSelector.onDayClick(cell.day);
                            }
                        }
                    });
                }
                mCells.add(cell);
            }
        }
        refresh();
    }

    /**
     * One seventh of the row, keeping the height and margins the cell layout asks for.
     */
    private static LayoutParams cellLayoutParams(ViewGroup.LayoutParams given) {
        LayoutParams params = new LayoutParams(0,
                given != null ? given.height : LayoutParams.WRAP_CONTENT, 1f);
        if (given instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) given;
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        return params;
    }

    /**
     * The entry whose day is this day of the month, else the entry at day - 1, else null.
     */
    private Object findDayData(List<?> data, int day) {
        if (data == null) {
            return null;
        }
        for (Object bean : data) {
            if (dayNumber(dayString(bean)) == day) {
                return bean;
            }
        }
        return day - 1 < data.size() ? data.get(day - 1) : null;
    }

    /**
     * The day text of one day data entry.
     */
    protected String dayString(Object bean) {
        if (bean instanceof HotelCalendarPriceBean.MonthRoomInfoBean.RoomPriceBean) {
            return ((HotelCalendarPriceBean.MonthRoomInfoBean.RoomPriceBean) bean).getDay();
        }
        return null;
    }

    /**
     * The number at the end of a day text ("5", "05", "2017-03-05" give 5), or -1.
     */
    private static int dayNumber(String text) {
        if (text == null) {
            return -1;
        }
        String trimmed = text.trim();
        int end = trimmed.length();
        int start = end;
        while (start > 0 && Character.isDigit(trimmed.charAt(start - 1))) {
            start--;
        }
        return start < end ? Integer.parseInt(trimmed.substring(start, end)) : -1;
    }

    void setSelector(CalendarSelector selector) {
        mSelector = selector;
        refresh();
    }

    /**
     * Redraws every cell with the current selection.
     */
    void refresh() {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        for (Cell cell : mCells) {
            if (cell.type == PREV_MONTH) {
                cell.holder.setPrevMonthDayText(cell.day);
            } else if (cell.type == NEXT_MONTH) {
                cell.holder.setNextMonthDayText(cell.day);
            } else if (cell.day.key() < today) {
                cell.holder.setBeforeDayText(cell.day);
            } else {
                cell.holder.setCurrentMonthDayText(cell.day, mSelector != null && mSelector.isSelected(cell.day));
            }
        }
    }

    private static class Cell {
        final DayViewHolder holder;
        final FullDay day;
        final int type;

        Cell(DayViewHolder holder, FullDay day, int type) {
            this.holder = holder;
            this.day = day;
            this.type = type;
        }
    }
}
