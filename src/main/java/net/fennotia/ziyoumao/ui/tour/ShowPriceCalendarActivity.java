/*
 * Shows a tour's prices as a scrolling list of month calendars and lets the user pick a date
 * range. onCreate reads the tour id and sends one price request. When the server answers with
 * status "1", segmentMode builds six months of data from the current month, creates the range
 * selector and attaches the adapter, and each adapter row draws one month with its matching price
 * list. The selector is shared by the listener, the adapter and the saved-instance bundle. A
 * returning result with request code 2 fetches the prices again.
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
import android.widget.Toast;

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
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowPriceCalendarActivity extends ToolBarActivity {
    private static final String TAG = "mv";

    /**
     * Assigned by findViewById in onCreate rather than by ButterKnife, and read when segmentMode
     * sets the adapter and in every bind call.
     */
    RecyclerView rvCalendar;

    /**
     * Null until it is restored from the bundle or created in segmentMode; onBindViewHolder calls
     * bind on it, so it must exist before the adapter is set.
     */
    ServiceCalendarSelector selector;
    List<ServiceSCMonth> data;
    private VProgressDialog vProgressDialog;
    private ServicePriceBean calendarBean;
    private String tourId;
    /**
     * Captured once in init, so both the requested month and the generated months are those at
     * creation time, even when onActivityResult fetches again.
     */
    private Calendar calendar;
    /**
     * Pads month and day to two digits, so month 3 and day 9 become "03" and "09" in the date
     * strings.
     */
    private DecimalFormat df;
    /**
     * startDate and endDate hold the last range passed to onInterceptSelect, as padded
     * year-month-day text.
     */
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_price);
        ButterKnife.bind(this);
        // A restored selector lasts only until the next successful response, when segmentMode
        // replaces it.
        if (savedInstanceState != null) {
            selector = savedInstanceState.getParcelable("selector");
        }
        intentGet();
        init();
        // With Retrofit's default Android executor the callback runs on the main thread after
        // onCreate returns, so rvCalendar and df, set below, are ready before segmentMode or the
        // listener uses them.
        httpGetTourPrice();
        rvCalendar = findViewById(R.id.rvCalendar);
        rvCalendar.setLayoutManager(new LinearLayoutManager(this));
        df = new DecimalFormat("00");
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        calendar = Calendar.getInstance();
    }

    private void intentGet() {
        tourId = getIntent().getStringExtra("tourId");
    }

    private void httpGetTourPrice() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // The month is not zero-padded: a calendar in March sends the year followed by "-3". The
        // "6" is passed through as given.
        Call<ServicePriceBean> call = Http.getHttpService().GetTourPrice(tourId, "6", calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
        call.enqueue(new Callback<ServicePriceBean>() {
            @Override
            public void onResponse(Call<ServicePriceBean> call, Response<ServicePriceBean> response) {
                ServicePriceBean bean = response.body();
                // Only status "1" stores the bean and rebuilds the calendar; any other status
                // shows the server message and keeps any earlier calendar in place.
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


    private void segmentMode() {
        // Needs calendarBean to be set already, because getData reads its price info.
        data = getData();
        // Created before the adapter, because every onBindViewHolder binds its month view to this
        // selector.
        selector = new ServiceCalendarSelector(data, 1);
        selector.setSegmentSelectListener(new SegmentSelectListener() {
            @Override
            public void onSegmentSelect(FullDay startDay, FullDay endDay) {
                Log.d(TAG, "segment select " + startDay.toString() + " : " + endDay.toString());
            }

            // Returning true rejects the tapped day, as the toast for today shows. Today is
            // rejected with a message, and any day for which SmallUtil.isAfter returns false is
            // rejected without one.
            @Override
            public boolean onInterceptSelect(FullDay selectingDay) {
                if (SCDateUtils.isToday(selectingDay.getYear(), selectingDay.getMonth(), selectingDay.getDay())) {
                    Toast.makeText(ShowPriceCalendarActivity.this, "Today can't be selected", Toast.LENGTH_SHORT).show();
                    return true;
                }
                try {
                    if (!SmallUtil.isAfter(selectingDay.getYear() + "-" + df.format(selectingDay.getMonth()) + "-" + df.format(selectingDay.getDay()))) {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return super.onInterceptSelect(selectingDay);

            }

            @Override
            public boolean onInterceptSelect(FullDay startDay, FullDay endDay) {
                // differDays is only logged. The padded start and end strings are saved, and the
                // default handler then accepts or rejects the range.
                final int differDays = SCDateUtils.countDays(startDay.getYear(), startDay.getMonth(), startDay.getDay(), endDay.getYear(), endDay.getMonth(), endDay.getDay());
                Log.d(TAG, "differDays " + differDays);
                startDate = startDay.getYear() + "-" + df.format(startDay.getMonth()) + "-" + df.format(startDay.getDay());
                endDate = endDay.getYear() + "-" + df.format(endDay.getMonth()) + "-" + df.format(endDay.getDay());
                return super.onInterceptSelect(startDay, endDay);
            }

            @Override
            public void selectedSameDay(FullDay sameDay) {
                super.selectedSameDay(sameDay);
            }
        });

        rvCalendar.setAdapter(new CalendarAdpater(data));
    }


    public List<ServiceSCMonth> getData() {
        // months from the current one, six months ahead
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int year2 = calendar.get(Calendar.YEAR);
        // For month1 3 the range ends at month 8 of the same year. For month1 8, addYear gives 1
        // and addMonth gives 1, so the range runs to January of the next year. Both cases cover
        // six months.
        return ServiceSCDateUtils.generateMonths(year1, month1, year2 + addYear(month1), addMonth(month1), CatUtils.toTourList(calendarBean.getMonthPriceInfo()));

    }

    /**
     * Moves to the next year when month1 is 8 or more, because month1 + 6 > 13 holds from 8
     * upward; month 7 ends at December of the same year.
     */
    private int addYear(int month1) {
        return month1 + 6 > 13 ? 1 : 0;
    }

    /**
     * Gives the sixth month, counting month1 as the first: 3 gives 8, 7 gives 12, and 12 gives 5
     * of the next year.
     */
    private int addMonth(int month1) {
        return (month1 + 6 > 13) ? (month1 - 7) : (month1 + 5);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //store result in Bundle
        outState.putParcelable("selector", selector);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not RESULT_OK, leaves the calendar
        // unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            httpGetTourPrice();
        }
    }


    class CalendarViewHolder extends RecyclerView.ViewHolder {

        TextView tvMonthTitle;
        ServiceMonthView monthView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            tvMonthTitle = itemView.findViewById(R.id.tvMonthTitle);
            monthView = itemView.findViewById(R.id.ssMv);

        }
    }

    /**
     * One row per month, and every row shares the same TourDayViewInflater.
     */
    class CalendarAdpater extends RecyclerView.Adapter<CalendarViewHolder> {

        List<ServiceSCMonth> months;
        DayViewInflater animDayViewInflater;

        public CalendarAdpater(List<ServiceSCMonth> months) {
            this.months = months;
            animDayViewInflater = new TourDayViewInflater(ShowPriceCalendarActivity.this);
        }

        @Override
        public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_calendar, parent, false));
        }

        @Override
        public void onBindViewHolder(CalendarViewHolder holder, int position) {

            ServiceSCMonth scMonth = months.get(position);
            holder.tvMonthTitle.setText(String.format("%d-%d", scMonth.getYear(), scMonth.getMonth()));
            // position indexes both the month list and the converted price list, so the server's
            // price list must hold an entry for each generated month, in the same order.
            holder.monthView.setSCMonth(scMonth, animDayViewInflater, CatUtils.toTourList(calendarBean.getMonthPriceInfo()).get(position));
            // Ties this month view, at this adapter position, to the shared selector.
            selector.bind(rvCalendar, holder.monthView, position);
        }

        @Override
        public int getItemCount() {

            return months.size();
        }

    }
}
