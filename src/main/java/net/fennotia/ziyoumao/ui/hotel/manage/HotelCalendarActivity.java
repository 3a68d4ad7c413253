/*
 * Shows six months of per-day room prices for one hotel room and lets the user pick a date range
 * to reprice. The room comes from the launching Intent, and httpGetHotelRoomPrice fetches its
 * prices. A successful response drives segmentMode, which builds the month list, the range
 * selector and the RecyclerView adapter. Picking a range stores startDate and endDate and enables
 * the tip view, whose click opens HotelModifyPriceActivity with request code 2; a successful
 * return triggers a new fetch that rebuilds everything. The adapter reads price rows from
 * calendarBean by month position, so calendarBean must be set before any month is bound.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tubb.calendarselector.custom.DayViewInflater;
import com.tubb.calendarselector.library.CalendarSelector;
import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.HotelCalendarPriceBean;
import com.tubb.calendarselector.library.MonthView;
import com.tubb.calendarselector.library.SCDateUtils;
import com.tubb.calendarselector.library.SCMonth;
import com.tubb.calendarselector.library.SegmentSelectListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelPriceBean;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义日历
 */

public class HotelCalendarActivity extends ToolBarActivity {
    private static final String TAG = "mv";

    RecyclerView rvCalendar;
    /**
     * Range selector, rebuilt by each successful price load, so a value restored from saved state
     * is replaced once segmentMode runs.
     */
    CalendarSelector selector;
    List<SCMonth> data;
    private HotelPriceBean.RoomsBean commonBean;
    private TextView tip;
    private VProgressDialog vProgressDialog;
    private Calendar calendar;
    /**
     * Last successful price response; onBindViewHolder indexes its month room info by adapter
     * position, in step with data.
     */
    private HotelCalendarPriceBean calendarBean;
    /**
     * Pads month and day to two digits when selected days are turned into year-month-day strings.
     */
    private DecimalFormat df;
    /**
     * Set only when a range is accepted in onInterceptSelect, and sent to the price-edit screen.
     */
    private String startDate, endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        ButterKnife.bind(this);
        // A saved selector is read back here, but segmentMode creates a new one after the price
        // response arrives.
        if (savedInstanceState != null) {
            selector = savedInstanceState.getParcelable("selector");
        }
        intentGet();
        init();
        // The request is enqueued before rvCalendar, df and tip are assigned. This works because
        // Retrofit on Android delivers the callback on the main thread, after onCreate has
        // returned.
        httpGetHotelRoomPrice();
        rvCalendar = (RecyclerView) findViewById(R.id.rvCalendar);
        rvCalendar.setLayoutManager(new LinearLayoutManager(this));
        df = new DecimalFormat("00");
        tip = (TextView) findViewById(R.id.tip);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is matched in onActivityResult to reload prices after editing;
                // commonBean supplies the room, and startDate and endDate supply the chosen range.
                startActivityForResult(new Intent(HotelCalendarActivity.this, HotelModifyPriceActivity.class)
                        .putExtra("name", commonBean.getRoomName())
                        .putExtra("roomId", commonBean.getId())
                        .putExtra("price", commonBean.getPrice())
                        .putExtra("startDate", startDate)
                        .putExtra("endDate", endDate), 2);
            }
        });
        // Only the range callback re-enables the tip, after it has stored both dates, so startDate
        // and endDate are set whenever this click runs.
        tip.setEnabled(false);
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        calendar = Calendar.getInstance();
    }

    /**
     * Expects a serialized room under "bean"; commonBean is dereferenced without a null check by
     * the request and by the tip click.
     */
    private void intentGet() {
        commonBean = (HotelPriceBean.RoomsBean) getIntent().getSerializableExtra("bean");
    }

    private void httpGetHotelRoomPrice() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // Asks for prices starting at the current month; the month is 1-based and not zero-padded,
        // so March gives a string ending in "-3".
        Call<HotelCalendarPriceBean> call = Http.getHttpService().GetHotelRoomPrice(commonBean.getId(), "6", calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
        call.enqueue(new Callback<HotelCalendarPriceBean>() {
            @Override
            public void onResponse(Call<HotelCalendarPriceBean> call, Response<HotelCalendarPriceBean> response) {
                HotelCalendarPriceBean bean = response.body();
                // An empty body only closes the dialog, leaving the calendar as it was.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // Only status "1" stores the response and builds the calendar; any other status
                // shows the server message instead.
                if (bean.get_Status().equals("1")) {
                    calendarBean = bean;
                    segmentMode();
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<HotelCalendarPriceBean> call, Throwable t) {
                // A network failure only closes the dialog, with no message.
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    //日历控件选择模式
    private void segmentMode() {
        // Months must be generated after calendarBean is set, because getData passes its room info
        // to the month generator.
        data = getData();
        selector = new CalendarSelector(data, 1);
        selector.setSegmentSelectListener(new SegmentSelectListener() {
            @Override
            public void onSegmentSelect(FullDay beginDay, FullDay endDay) {
                Log.d(TAG, "segment select " + beginDay.toString() + " : " + endDay.toString());
            }

            //选择日期时判断日期，不符合则拦截
            @Override
            public boolean onInterceptSelect(FullDay selectingDay) {
                try {
                    // Returning true vetoes the tap: the day is rebuilt as a zero-padded
                    // year-month-day string and vetoed whenever SmallUtil.isAfter rejects it. A
                    // ParseException skips the veto and falls back to the default decision.
                    if (!SmallUtil.isAfter(selectingDay.getYear() + "-" + df.format(selectingDay.getMonth())
                            + "-" + df.format(selectingDay.getDay()))) {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return super.onInterceptSelect(selectingDay);
            }

            //记录选中的起止日期
            @Override
            public boolean onInterceptSelect(FullDay beginDay, FullDay endDay) {
                // The day count is only logged and does not limit the range.
                int differDays = SCDateUtils.countDays(beginDay.getYear(), beginDay.getMonth(), beginDay.getDay(),
                        endDay.getYear(), endDay.getMonth(), endDay.getDay());
                Log.d(TAG, "differDays " + differDays);
                startDate = beginDay.getYear() + "-" + df.format(beginDay.getMonth()) + "-" + df.format(beginDay.getDay());
                endDate = endDay.getYear() + "-" + df.format(endDay.getMonth()) + "-" + df.format(endDay.getDay());
                // The tip becomes clickable only here, once both end dates are stored.
                tip.setEnabled(true);
                tip.setText("确定");
                return super.onInterceptSelect(beginDay, endDay);
            }

            @Override
            public void selectedSameDay(FullDay selectedDay) {
                super.selectedSameDay(selectedDay);
            }
        });
        // A new adapter replaces any earlier one, so a reload after editing rebinds all months to
        // the new prices.
        CalendarAdpater adapter = new CalendarAdpater(data);
        rvCalendar.setAdapter(adapter);
    }

    public List<SCMonth> getData() {
        // Calendar.MONTH is 0-based, so one is added. The range runs from this month to
        // addMonth(month), in the year shifted by addYear(month).
        int month = calendar.get(Calendar.MONTH) + 1;
        return SCDateUtils.generateMonths(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.YEAR) + addYear(month), addMonth(month), calendarBean.getMonthRoomInfo());
    }

    //请求几个月的时候判断月份是否跨年
    private int addYear(int month) {
        int years = 0;
        // A six-month span starting at month m ends at m+5, which passes December when m is 8 or
        // more; for month 8 the end falls in the next year.
        if (month + 6 > 13) {

            years = 1;
        }
        return years;
    }

    private int addMonth(int month) {
        // For month 7 the end is 12 in the same year; for month 8 it wraps to 8-7=1, and for
        // December to 5. Either way the span covers six months inclusive.
        int endMonth = month + 5;
        if (month + 6 > 13) {
            endMonth = month - 7;
        }
        return endMonth;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the Parcelable selector under the same key that onCreate reads back.
        outState.putParcelable("selector", selector);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the price-edit screen started with code 2 reloads the
        // prices.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            httpGetHotelRoomPrice();
        }
    }

    /**
     * Holds the month title and the month grid of one item_calendar row.
     */
    class CalendarViewHolder extends RecyclerView.ViewHolder {

        TextView tvMonthTitle;
        MonthView monthView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            tvMonthTitle = (TextView) itemView.findViewById(R.id.tvMonthTitle);
            monthView = (MonthView) itemView.findViewById(R.id.ssMv);

        }
    }

    /**
     * Binds one SCMonth per row; a single AnimDayViewInflater is shared by all month views.
     */
    class CalendarAdpater extends RecyclerView.Adapter<CalendarViewHolder> {
        List<SCMonth> months;
        DayViewInflater animDayViewInflater;

        public CalendarAdpater(List<SCMonth> months) {
            this.months = months;
            animDayViewInflater = new AnimDayViewInflater(HotelCalendarActivity.this);
        }

        @Override
        public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, parent, false);
            return new CalendarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CalendarViewHolder holder, final int position) {
            SCMonth scMonth = months.get(position);
            holder.tvMonthTitle.setText(String.format("%d-%d", scMonth.getYear(), scMonth.getMonth()));
            // The price row is picked by position, so calendarBean's month room info must be in
            // the same order as months and at least as long.
            holder.monthView.setSCMonth(scMonth, animDayViewInflater, calendarBean.getMonthRoomInfo().get(position).getRoomPrice());
            // Registers this month view and its position with the selector on every bind,
            // including when a row is recycled.
            selector.bind(rvCalendar, holder.monthView, position);
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }
}
