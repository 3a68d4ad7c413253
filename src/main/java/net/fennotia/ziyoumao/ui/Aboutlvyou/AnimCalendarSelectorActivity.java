/*
 * Builds a six-month calendar list and turns taps into a check-in and check-out segment.
 * segmentMode fills data and creates selector, whose listener sets startDay, endDay and the tip.
 * The adapter binds every month view to that same selector, so the selector must exist before the
 * adapter is set. onCreate calls segmentMode before scrollToMonth because scrolling searches data.
 * The tip is also the confirm button, and it stays disabled until a whole segment is picked.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tubb.calendarselector.custom.DayViewInflater;
import com.tubb.calendarselector.library.CalendarSelector;
import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.MonthView;
import com.tubb.calendarselector.library.SCDateUtils;
import com.tubb.calendarselector.library.SCMonth;
import com.tubb.calendarselector.library.SegmentSelectListener;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.AnimDayViewInflater;

/**
 * 选择入住、离店日期: six months from the current one. The first tap picks the check-in day and a
 * later day the check-out day; days before today cannot be picked. "确定" returns both under
 * "startDay" and "endDay" as yyyy-MM-dd, the keys the caller passed the current dates under (the
 * calendar opens on the month of "startDay").
 */
public class AnimCalendarSelectorActivity extends ToolBarActivity {

    private RecyclerView rvCalendar;
    private TextView tip;
    private CalendarSelector selector;
    private List<SCMonth> data;
    /**
     * Pads month and day to two digits, so 3 becomes "03" in the yyyy-MM-dd result.
     */
    private DecimalFormat df = new DecimalFormat("00");
    /**
     * Both are set together in onSegmentSelect and keep their old values after a later tap starts
     * a new segment; the tip is disabled meanwhile, so only a completed segment can be returned.
     */
    private String startDay, endDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anim_calendar_selector);
        setTitle("选择日期");
        rvCalendar = (RecyclerView) findViewById(R.id.rvCalendar);
        rvCalendar.setLayoutManager(new LinearLayoutManager(this));
        tip = (TextView) findViewById(R.id.tip);
        tip.setText("请选择入住日期");
        // Disabled until onSegmentSelect runs, so a tap here cannot return null dates.
        tip.setEnabled(false);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same keys the caller passed in, so the caller can feed the result
                // straight back next time.
                setResult(RESULT_OK, new Intent().putExtra("startDay", startDay).putExtra("endDay", endDay));
                finish();
            }
        });
        segmentMode();
        // Must follow segmentMode, since scrollToMonth looks the month up in data.
        scrollToMonth(getIntent().getStringExtra("startDay"));
    }

    private void segmentMode() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        // Five months after the current one gives six months in all; for example, month 9 gives
        // 14, which wraps to month 2 of the next year.
        int endMonth = month + 5;
        int endYear = year;
        if (endMonth > 12) {
            endMonth -= 12;
            endYear++;
        }
        data = SCDateUtils.generateMonths(year, month, endYear, endMonth, null);
        selector = new CalendarSelector(data, 1);
        selector.setSegmentSelectListener(new SegmentSelectListener() {
            @Override
            public void onSegmentSelect(FullDay beginDay, FullDay endDayOfSegment) {
                startDay = format(beginDay);
                endDay = format(endDayOfSegment);
                // The count of days from check-in to check-out is shown as the number of nights.
                int nights = SCDateUtils.countDays(beginDay.getYear(), beginDay.getMonth(), beginDay.getDay(),
                        endDayOfSegment.getYear(), endDayOfSegment.getMonth(), endDayOfSegment.getDay());
                tip.setText("确定（共" + nights + "晚）");
                tip.setEnabled(true);
            }

            /**
             * Every tap comes here first. Days before today are refused; any other tap starts or
             * closes a segment, so the old one can no longer be confirmed until it is closed.
             */
            @Override
            public boolean onInterceptSelect(FullDay selectingDay) {
                Calendar today = Calendar.getInstance();
                // A negative count from today to the tapped day means the tapped day lies before
                // today; today itself is not refused.
                if (SCDateUtils.countDays(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH),
                        selectingDay.getYear(), selectingDay.getMonth(), selectingDay.getDay()) < 0) {
                    return true;
                }
                // Each accepted tap starts or closes a segment, so the button goes back to asking
                // for the check-out day and is disabled until onSegmentSelect runs.
                tip.setText("请选择离店日期");
                tip.setEnabled(false);
                return super.onInterceptSelect(selectingDay);
            }
        });
        // Set only after selector exists, because onBindViewHolder binds each month to it.
        rvCalendar.setAdapter(new CalendarAdapter());
    }

    /**
     * Scrolls to the month of a yyyy-MM-dd date, when it is one of the months shown.
     */
    private void scrollToMonth(String date) {
        // At least yyyy-MM is needed; a missing or shorter value leaves the list at the first
        // month.
        if (date == null || date.length() < 7) {
            return;
        }
        try {
            // Characters 0 to 3 are the year and 5 to 6 the month, which skips the dash at 4; a
            // leading zero parses, so "03" gives 3.
            int year = Integer.parseInt(date.substring(0, 4));
            int month = Integer.parseInt(date.substring(5, 7));
            for (int i = 0; i < data.size(); i++) {
                // A month outside the six shown finds no match, and the list stays where it is.
                if (data.get(i).getYear() == year && data.get(i).getMonth() == month) {
                    rvCalendar.scrollToPosition(i);
                    return;
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric year or month is logged and no scroll happens.
            e.printStackTrace();
        }
    }

    private String format(FullDay day) {
        // For example, month 3 and day 7 come out as "-03-07" after the year.
        return day.getYear() + "-" + df.format(day.getMonth()) + "-" + df.format(day.getDay());
    }

    class CalendarViewHolder extends RecyclerView.ViewHolder {

        TextView tvMonthTitle;
        MonthView monthView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            tvMonthTitle = (TextView) itemView.findViewById(R.id.tvMonthTitle);
            monthView = (MonthView) itemView.findViewById(R.id.ssMv);
        }
    }

    class CalendarAdapter extends RecyclerView.Adapter<CalendarViewHolder> {

        /**
         * One inflater is shared by every month view the adapter binds.
         */
        DayViewInflater animDayViewInflater = new AnimDayViewInflater(AnimCalendarSelectorActivity.this);

        @Override
        public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anim_calendar, parent, false);
            return new CalendarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CalendarViewHolder holder, int position) {
            SCMonth scMonth = data.get(position);
            holder.tvMonthTitle.setText(scMonth.getYear() + "年" + scMonth.getMonth() + "月");
            holder.monthView.setSCMonth(scMonth, animDayViewInflater, null);
            // Ties this month view to the shared selector at its position, so taps in any month
            // feed the same segment.
            selector.bind(rvCalendar, holder.monthView, position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
