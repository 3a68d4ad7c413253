/*
 * Shows a six-month price calendar for one tour and lets the user pick a date range, then opens
 * TourModifyPriceActivity for that range. onCreate reads the tour passed as "bean", starts an
 * asynchronous price request and sets up the list and the tip button. When the response succeeds,
 * segmentMode builds the month data and a range selector and attaches the adapter. The adapter,
 * the selector and the per-month price list all share the same position index. Returning from the
 * edit screen with RESULT_OK repeats the request, which rebuilds the calendar.
 */
package net.fennotia.ziyoumao.ui.tour;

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
import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.SCDateUtils;
import com.tubb.calendarselector.library.SegmentSelectListener;
import com.tubb.calendarselector.service.ServiceCalendarSelector;
import com.tubb.calendarselector.service.ServiceMonthView;
import com.tubb.calendarselector.service.ServicePriceBean;
import com.tubb.calendarselector.service.ServiceSCDateUtils;
import com.tubb.calendarselector.service.ServiceSCMonth;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.ServicePriceListBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceCalendarActivity extends ToolBarActivity {
    private static final String TAG = "mv";
    /**
     * Captured once in init and not advanced afterwards, so the request month and the six
     * generated months start from when the screen was created.
     */
    private Calendar calendar;
    /**
     * Month models from getData; the adapter and the selector both index into this list by
     * position.
     */
    List<ServiceSCMonth> data;
    ServiceCalendarSelector selector;
    RecyclerView rvCalendar;

    private VProgressDialog vProgressDialog;
    private ServicePriceListBean.TourListBean commonBean;
    /**
     * Last successful price response; getData and onBindViewHolder read its month price info, so
     * nothing may bind before it is set.
     */
    private ServicePriceBean calendarBean;
    private DecimalFormat df;
    /**
     * Range ends as year-MM-dd strings, written by the range intercept and passed to the edit
     * screen; null until a range is picked.
     */
    private String startDate;
    private String endDate;
    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        ButterKnife.bind(this);
        // A selector restored from saved state is replaced as soon as segmentMode runs on a
        // successful response.
        if (savedInstanceState != null) {
            selector =  savedInstanceState.getParcelable("selector");
        }
        // intentGet and init must run before the request, which reads commonBean's tour id, shows
        // the dialog and reads calendar.
        intentGet();
        init();
        httpGetTourPrice();

        // The response callback runs on the main thread only after onCreate returns, so rvCalendar
        // and df are assigned before segmentMode uses them.
        rvCalendar = (RecyclerView) findViewById(R.id.rvCalendar);
        rvCalendar.setLayoutManager(new LinearLayoutManager(this));

        // Pads month and day to two digits, e.g. 3 becomes "03", when building date strings.
        df = new DecimalFormat("00");

        tip = findViewById(R.id.tip);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 is matched in onActivityResult to reload prices after the edit
                // screen returns OK.
                startActivityForResult(new Intent(ServiceCalendarActivity.this, TourModifyPriceActivity.class)
                        .putExtra("name", commonBean.getTitle())
                        .putExtra("roomId", commonBean.getTourId())
                        .putExtra("price", commonBean.getPrice())
                        .putExtra("startDate", startDate)
                        .putExtra("endDate", endDate)
                    , 2);
            }
        });
        // Disabled until a date range is selected; the range intercept enables it again.
        tip.setEnabled(false);
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        calendar = Calendar.getInstance();
    }

    private void intentGet() {
        commonBean = getIntent().getParcelableExtra("bean");
    }

    private void httpGetTourPrice() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // The month argument is the year and the unpadded month number, so March is sent as
        // YYYY-3.
        final Call<ServicePriceBean> call = Http.getHttpService().GetTourPrice(commonBean.getTourId(), "6", calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
        call.enqueue(new Callback<ServicePriceBean>() {
            @Override
            public void onResponse(Call<ServicePriceBean> call, Response<ServicePriceBean> response) {
                ServicePriceBean bean = response.body();
                // A missing body, as with an HTTP error status, only closes the dialog and leaves
                // the calendar as it was.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // Only status "1" counts as success; the bean is stored before segmentMode because
                // getData reads it.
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
            public void onFailure(Call<ServicePriceBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * Builds the month list, a new selector over it and a fresh adapter; each call discards the
     * previous selector and adapter.
     */
    private void segmentMode() {
        data = getData();
        selector = new ServiceCalendarSelector(data, 1);
        selector.setSegmentSelectListener(new SegmentSelectListener() {
            @Override
            public void onSegmentSelect(FullDay startDay, FullDay endDay) {
                Log.d(TAG, "segment select " + startDay.toString() + " : " + endDay.toString());
            }

            @Override
            public boolean onInterceptSelect(FullDay currentDay) {
                try {
                    // Padded to year-MM-dd for SmallUtil.isAfter; returning true blocks the tap
                    // when isAfter reports false, while a ParseException is only printed and the
                    // default result is used.
                    String dateStr = (currentDay.getYear() + "-" + df.format(currentDay.getMonth()) + "-" + df.format(currentDay.getDay()));
                    if (!SmallUtil.isAfter(dateStr))
                        return true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return super.onInterceptSelect(currentDay);
            }

            @Override
            public boolean onInterceptSelect(FullDay startDay, FullDay endDay) {
                // differDays is only logged; the length of the range is not limited here.
                int differDays = SCDateUtils.countDays(startDay.getYear(), startDay.getMonth(), startDay.getDay(), endDay.getYear(), endDay.getMonth(), endDay.getDay());
                Log.d(TAG, "differDays " + differDays);
                // Month 3 day 7 is stored as YYYY-03-07; once both ends are stored the tip button
                // becomes a confirm action.
                startDate = startDay.getYear() + "-" + df.format(startDay.getMonth()) + "-" + df.format(startDay.getDay());
                endDate = endDay.getYear() + "-" + df.format(endDay.getMonth()) + "-" + df.format(endDay.getDay());
                tip.setEnabled(true);
                tip.setText("确定");
                return super.onInterceptSelect(startDay, endDay);
            }

            @Override
            public void selectedSameDay(FullDay day) {
                super.selectedSameDay(day);
            }
        });
        rvCalendar.setAdapter(new CalendarAdpater(data));
    }

    /**
     * 从当前月开始生成六个月的日历数据
     *
     * @return 六个月的数据
     */
    public List<ServiceSCMonth> getData() {
        // Calendar months are zero-based, so one is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        return ServiceSCDateUtils.generateMonths(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.YEAR) + addYear(month),
                addMonth(month), CatUtils.toTourList(calendarBean.getMonthPriceInfo()));
    }

    /**
     * Returns 1 when the sixth month counted from month falls in the next year, which holds for
     * month 8 and later.
     */
    private int addYear(int month) {
        return (month + 6) > 13 ? 1 : 0;
    }

    /**
     * Last month of the range: month 7 gives 12, and month 9 gives 9 - 7 = 2 of the next year, six
     * months counting both ends.
     */
    private int addMonth(int month) {
        return (month + 6) > 13 ? month - 7 : month + 5;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets a recreated activity read the selector back in onCreate.
        outState.putParcelable("selector", selector);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2 with RESULT_OK trigger a reload.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            httpGetTourPrice();
        }
    }

    /**
     * Binds each month to a ServiceMonthView together with that month's price entries and hands
     * the view to the selector.
     */
    class CalendarAdpater extends RecyclerView.Adapter<CalendarViewHolder> {
        List<ServiceSCMonth> months;
        DayViewInflater animDayViewInflater;

        public CalendarAdpater(List<ServiceSCMonth> months) {
            this.months = months;
            // One TourDayViewInflater is shared by all month views.
            this.animDayViewInflater = new TourDayViewInflater(ServiceCalendarActivity.this);
        }

        @Override
        public ServiceCalendarActivity.CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CalendarViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_service_calendar, parent, false));
        }

        @Override
        public void onBindViewHolder(ServiceCalendarActivity.CalendarViewHolder holder, int position) {
            ServiceSCMonth scMonth = months.get(position);
            holder.tvMonthTitle.setText(String.format("%d-%d", scMonth.getYear(), scMonth.getMonth()));
            // The price list is converted again on every bind and taken at the month's position,
            // so its order must match the months from getData.
            holder.monthView.setSCMonth(scMonth, animDayViewInflater, CatUtils.toTourList(calendarBean.getMonthPriceInfo()).get(position));
            // Needs selector to be set, which segmentMode does before creating this adapter.
            selector.bind(rvCalendar, holder.monthView, position);
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }

    /**
     * Holds the month title and the month grid found in item_service_calendar.
     */
    class CalendarViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonthTitle;
        ServiceMonthView monthView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            tvMonthTitle = (TextView) itemView.findViewById(R.id.tvMonthTitle);
            monthView = (ServiceMonthView) itemView.findViewById(R.id.ssMv);
        }
    }
}
