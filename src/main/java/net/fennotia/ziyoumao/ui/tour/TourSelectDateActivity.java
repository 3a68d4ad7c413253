/*
 * Lets a user pick a departure day from a six-month price calendar, set adult and child counts,
 * and see a running total and a price breakdown popup. The user can also swap insurance and then
 * continue to TourMakeOrderActivity. onCreate reads the tour and its default insurance from the
 * intent, prepares helpers and the popup, then requests prices. Only a successful response builds
 * the calendar pager, because getData and segmentMode read calendarBean. Selecting a day sets
 * adultPrice, childPrice and dateStr, the counter buttons change the counts, and calPrice combines
 * them into total_price.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.SegmentSelectListener;
import com.tubb.calendarselector.service.ServiceCalendarSelector;
import com.tubb.calendarselector.service.ServicePriceBean;
import com.tubb.calendarselector.service.ServiceSCDateUtils;
import com.tubb.calendarselector.service.ServiceSCMonth;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.pager.FragAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.ServiceBean;
import net.fennotia.ziyoumao.model.TourInsuranceBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourSelectDateActivity extends ToolBarActivity {

    /**
     * Request code for SelectInsuranceActivity, checked again in onActivityResult.
     */
    public static final int REQUEST_CODE = 2;

    private Calendar calendar;
    private DecimalFormat df;
    /**
     * Counts start at zero, and the add buttons disable at adultMax and childMax, which keeps each
     * count within 0 to 5.
     */
    private int adultCount = 0, childCount = 0, adultMax = 5, childMax = 5;
    private List<ServiceSCMonth> data = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * dateStr stays null until a day with status "1" is selected, and order_next checks it before
     * moving on.
     */
    private String startDate, dateStr;
    private String tourId;
    private ServiceCalendarSelector selector;
    private VProgressDialog vProgressDialog;
    private ServicePriceBean calendarBean;
    @BindView(R.id.select_date)
    TextView select_date;
    @BindView(R.id.adult_price)
    TextView adult_price;
    @BindView(R.id.child_price)
    TextView child_price;
    @BindView(R.id.adult_count)
    TextView adult_count;
    @BindView(R.id.child_count)
    TextView child_count;
    @BindView(R.id.adult_add_iv)
    ImageView adult_add_iv;
    @BindView(R.id.adult_decrease_iv)
    ImageView adult_decrease_iv;
    @BindView(R.id.child_add_iv)
    ImageView child_add_iv;
    @BindView(R.id.child_decrease_iv)
    ImageView child_decrease_iv;
    @BindView(R.id.total_price)
    TextView total_price;
    /**
     * Per-person prices of the selected day; both are zero until a day is chosen, so the total
     * reads 0.0 before then.
     */
    private double adultPrice, childPrice;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    private PopupWindow popupWindow;
    private TextView pop_adult_count;
    private TextView pop_child_count;
    private TextView pop_adult_price;
    private TextView pop_child_price;
    private TextView pop_insurance;
    private ServiceBean.ItemsBean commonBean;
    /**
     * Insurance sent to the order screen: it starts as the tour's default and is replaced by the
     * choice returned from SelectInsuranceActivity.
     */
    private TourInsuranceBean.ItemsBean itemBean;
    @BindView(R.id.select_insurance)
    TextView select_insurance;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_select_date);
        intentGet();
        // init must run before httpGetTourPrice, which reads calendar and shows vProgressDialog.
        init();
        initPopupWindow();
        httpGetTourPrice();
    }

    @OnClick({R.id.order_next,R.id.adult_decrease_iv,R.id.select_insurance_ll, R.id.adult_add_iv, R.id.child_decrease_iv, R.id.child_add_iv, R.id.show_detail})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.order_next:
                // Each check stops at the first missing input with an alert and stays on this
                // screen.
                if (TextUtils.isEmpty(dateStr)){
                    Alert("请选择日期");
                    break;
                }
                if (adultCount + childCount == 0) {
                    Alert("请选择出游人数");
                    break;
                }
                // Prices go as doubles and the date as a zero-padded string; the receiving screen
                // reads them under these keys.
                Intent intent = new Intent(this, TourMakeOrderActivity.class);
                intent.putExtra("adultCount", adultCount);
                intent.putExtra("adultPrice", adultPrice);
                intent.putExtra("childPrice", childPrice);
                intent.putExtra("childCount", childCount);
                intent.putExtra("dateStr", dateStr);
                intent.putExtra("bean", commonBean);
                intent.putExtra("insuranceitem", itemBean);
                startActivity(intent);
                break;
            // Each counter branch updates its label, disables the button once it reaches its
            // bound, re-enables the opposite button and recomputes the total; for example, adding
            // a fifth adult disables adult_add_iv.
            case R.id.adult_decrease_iv:
                adultCount--;
                adult_count.setText(adultCount + "");
                if (adultCount == 0) {
                    adult_decrease_iv.setEnabled(false);
                    adult_decrease_iv.setImageResource(R.mipmap.xuanzeriqi_icon_subtract_disabled);
                }
                adult_add_iv.setEnabled(true);
                adult_add_iv.setImageResource(R.mipmap.xuanzeriqi_icon_add_default);
                calPrice();
                break;
            case R.id.adult_add_iv:
                adultCount++;
                adult_count.setText(adultCount + "");
                if (adultCount == adultMax) {
                    adult_add_iv.setImageResource(R.mipmap.xuanzeriqi_icon_add_disabled);
                    adult_add_iv.setEnabled(false);
                }
                adult_decrease_iv.setEnabled(true);
                adult_decrease_iv.setImageResource(R.mipmap.xuanzeriqi_icon_subtract_default);
                calPrice();
                break;
            case R.id.child_decrease_iv:
                childCount--;
                child_count.setText(childCount + "");
                if (childCount == 0) {
                    child_decrease_iv.setEnabled(false);
                    child_decrease_iv.setImageResource(R.mipmap.xuanzeriqi_icon_subtract_disabled);
                }
                child_add_iv.setEnabled(true);
                child_add_iv.setImageResource(R.mipmap.xuanzeriqi_icon_add_default);
                calPrice();
                break;
            case R.id.child_add_iv:
                childCount++;
                child_count.setText(childCount + "");
                if (childMax == childCount) {
                    child_add_iv.setImageResource(R.mipmap.xuanzeriqi_icon_add_disabled);
                    child_add_iv.setEnabled(false);
                }
                child_decrease_iv.setEnabled(true);
                child_decrease_iv.setImageResource(R.mipmap.xuanzeriqi_icon_subtract_default);
                calPrice();
                break;
            case R.id.select_insurance_ll:
                // Passes the current insurance id to the picker; its result comes back in
                // onActivityResult under REQUEST_CODE.
                startActivityForResult(new Intent(TourSelectDateActivity.this,SelectInsuranceActivity.class).putExtra("id",itemBean.getId()),REQUEST_CODE);
                break;
            case R.id.show_detail:
                //显示详情
                pop_adult_count.setText("成人 × " + adultCount);
                pop_adult_price.setText("¥ " + adultPrice + " × " + adultCount);
                pop_child_count.setText("儿童 × " + childCount);
                pop_child_price.setText("¥ " + childPrice + " × " + childCount);
                if (itemBean == null) {
                    pop_insurance.setText("未选择保险");
                } else {
                    pop_insurance.setText(" ¥ " + itemBean.getPrice() + " × " + (adultCount + childCount));
                }
                // Shown at the bottom edge and lifted 50dp; initPopupWindow sizes it to the screen
                // height minus the same 50dp.
                popupWindow.showAtLocation(bottom_ll, Gravity.BOTTOM, 0, SmallUtil.dip2px(this, 50));
                break;
            default:
                break;
        }
    }


    private void intentGet() {
        // commonBean must be in the intent, because its insurance details supply both the default
        // selection and its label.
        tourId = getIntent().getStringExtra("tourId");
        commonBean = getIntent().getParcelableExtra("bean");
        itemBean = commonBean.getInsuranceDetails();
        select_insurance.setText(commonBean.getInsuranceDetails().getName());
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        calendar = Calendar.getInstance();
        // Pads months and days to two digits, so 3 becomes "03" in startDate and dateStr.
        df = new DecimalFormat("00");
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_tour_details, null);
        // Focusable popup that fills the width, with a height that leaves out the 50dp used as the
        // offset when it is shown.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, SmallUtil.getScreenHeith(this) - SmallUtil.dip2px(this, 50), true);
        TextView space = (TextView) contentView.findViewById(R.id.space);
        // Tapping the space view dismisses the breakdown.
        space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        pop_adult_count = (TextView) contentView.findViewById(R.id.pop_adult_count);
        pop_child_count = (TextView) contentView.findViewById(R.id.pop_child_count);
        pop_adult_price = (TextView) contentView.findViewById(R.id.pop_adult_price);
        pop_child_price = (TextView) contentView.findViewById(R.id.pop_child_price);
        pop_insurance = (TextView) contentView.findViewById(R.id.pop_insurance);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.transparentFrameWindowStyle);
    }

    //查询对应日期的价格
    private void httpGetTourPrice() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // Calendar.MONTH is zero-based, so one is added, and the month is sent unpadded: index 2
        // becomes 3.
        Call<ServicePriceBean> call = Http.getHttpService().GetTourPrice(tourId, "6", calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
        call.enqueue(new Callback<ServicePriceBean>() {
            @Override
            public void onResponse(Call<ServicePriceBean> call, Response<ServicePriceBean> response) {
                ServicePriceBean bean = response.body();
                // An empty body only hides the progress dialog; no calendar is built and no
                // message shows.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                // Only status "1" stores the bean and builds the calendar; any other status shows
                // the server's message.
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
                // A network failure just hides the dialog and leaves the pager without an adapter.
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void segmentMode() {
        data = getData();
        // getData must run first, because the selector and the pager adapter use the same month
        // list.
        selector = new ServiceCalendarSelector(data, 1);
        selector.setSegmentSelectListener(new SegmentSelectListener() {
            @Override
            public boolean onInterceptSelect(FullDay startDay, FullDay endDay) {
                // Records the segment start in the padded format, and super still decides the
                // result.
                startDate = startDay.getYear() + "-" + df.format(startDay.getMonth()) + "-" + df.format(startDay.getDay());
                return super.onInterceptSelect(startDay, endDay);
            }

            @Override
            public void onSegmentSelect(FullDay startDay, FullDay endDay) {

            }

            @Override
            public boolean onInterceptSelect(FullDay selectingDay) {
                // Days SmallUtil.isAfter rejects return true at once and change nothing. Accepted
                // days with status "1" update the prices, total and dateStr before the library's
                // default result is returned, while accepted days with other statuses change
                // nothing here.
                try {
                    //判断当日是否在选择日期的后面或相对与当日在同天</br>
                    if (SmallUtil.isAfter(selectingDay.getYear() + "-" + df.format(selectingDay.getMonth()) + "-" + df.format(selectingDay.getDay()))) {
                        //当日的数据，转成价格对应的Bean
                        ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean monthPriceInfoBean = (ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) selectingDay.getData();
                        Logger.json(Instance.gson.toJson(monthPriceInfoBean));
                        if (monthPriceInfoBean.getStatus().equals("1")) {
                            //设置成人和儿童的价格
                            adultPrice = Double.parseDouble(monthPriceInfoBean.getAdultPrice());
                            childPrice = Double.parseDouble(monthPriceInfoBean.getChildrenPrce());
                            adult_price.setText(adultPrice + "");
                            child_price.setText(childPrice + "");
                            calPrice();
                            //日期
                            dateStr = selectingDay.getYear() + "-" + df.format(selectingDay.getMonth()) + "-" + df.format(selectingDay.getDay());
                            select_date.setText("选择团期：" + dateStr);
                        }
                    } else {
                        return true;
                    }
                } catch (ParseException e) {
                    // A ParseException is printed and the selection falls through to the default
                    // result.
                    e.printStackTrace();
                }
                return super.onInterceptSelect(selectingDay);
            }

            @Override
            public void selectedSameDay(FullDay sameDay) {
                super.selectedSameDay(sameDay);
            }
        });
        // Cleared so a repeated response does not add a second set of fragments.
        fragments.clear();
        // Six fragments, one for each month getData generates.
        for (int i = 0; i < 6; i++) {
            fragments.add(new TourDateFragment());
        }

        // The adapter receives the same month list and selector configured above, together with
        // the raw price info.
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments, data, calendarBean.getMonthPriceInfo(), selector, mViewPager);
        mViewPager.setAdapter(adapter);
    }

    private void calPrice() {
        // Joining a double to a string keeps its decimal, so 2 adults at 300.0 and 1 child at
        // 150.0 show "750.0".
        total_price.setText(((adultPrice * adultCount) + (childPrice * childCount)) + "");
    }

    public List<ServiceSCMonth> getData() {
        // The range starts at the current month and runs six months; addYear and addMonth give the
        // end year and month, and CatUtils.toTourList converts the price info.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        return ServiceSCDateUtils.generateMonths(
                calendar.get(Calendar.YEAR), currentMonth,
                calendar.get(Calendar.YEAR) + addYear(currentMonth), addMonth(currentMonth), CatUtils.toTourList(calendarBean.getMonthPriceInfo()));
    }

    private int addYear(int month) {
        // Month 8 gives 14 > 13, so the range ends next year; month 7 gives 13 and stays in the
        // same year, ending in month 12.
        if (month + 6 > 13) return 1;
        return 0;
    }

    private int addMonth(int month) {
        if (month + 6 > 13) {
            // Five months ahead, wrapped past December: month 8 gives 1 and month 12 gives 5.
            return month - 7;
        } else {
            return month + 5;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous insurance in place, since the result data is read
        // only when the result is OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE){
            itemBean = data.getParcelableExtra("bean");
            select_insurance.setText(itemBean.getName());
        }
    }
}
