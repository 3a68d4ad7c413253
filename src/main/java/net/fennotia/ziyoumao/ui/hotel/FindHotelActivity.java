/*
 * Runs a hotel search screen: a banner carousel loaded from the server, a tab choice between two
 * room types, check-in and check-out dates that start as today and tomorrow, an optional
 * destination and a room count, all passed as extras to HotelFilterActivity. The coordinates lat
 * and lon come either from a single AMap fix, started only after coarse location permission is
 * granted, or from the LocationSearchActivity result, whichever arrives last. New dates arrive
 * from AnimCalendarSelectorActivity through onActivityResult. The order in onCreate matters: views
 * are bound before anything touches them, and urlList is created before the banner response can
 * arrive.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vtime.eui.view.EaseInputView;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.BannerBaan;
import net.fennotia.ziyoumao.ui.Aboutlvyou.AnimCalendarSelectorActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LocationSearchActivity;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CommonButton;
import net.fennotia.ziyoumao.view.HotelBannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindHotelActivity extends ToolBarActivity {


    /**
     * Filled by ButterKnife.bind in onCreate and cleared again by the binding's unbind. The search
     * button's title and listener are set in initViews and initEvent.
     */
    @BindView(R.id.common_green_btn)
    CommonButton common_green_btn;
    @BindView(R.id.find_start_time_tv)
    TextView find_start_time_tv;//入住时间
    @BindView(R.id.find_end_time_tv)
    TextView find_end_time_tv;//离店时间
    @BindView(R.id.find_destination_tv)
    TextView find_destination_tv;//目的地
    @BindView(R.id.find_days)
    TextView find_days;//天数

    @BindView(R.id.mBannerView)
    HotelBannerView mBannerView;//轮播图

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.find_count_ll)
    LinearLayout find_count_ll;
    @BindView(R.id.find_count)
    TextView find_count;//数量

    /**
     * Created only in initLocation, after permission is granted, and released and nulled in
     * destroyLocation, so it may be null at any point.
     */
    private AMapLocationClient locationClient;
    /**
     * Tab labels in position order; the selected position, 0 or 1, becomes searchType.
     */
    private String[] titleItems = {"全日房", "团队房"};
    /**
     * Reused by toList, which clears and refills it on every banner response, so the banner view
     * always receives this same list instance.
     */
    private List<String> urlList;
    private EaseInputView inputView;
    private DecimalFormat df;

    /**
     * Coordinates kept as strings; they stay null if neither the location fix nor a destination
     * result arrives, and are then sent as null extras.
     */
    private String lat;
    private String lon;
    /**
     * Stays 0 until the room count dialog accepts a number.
     */
    private int roomCount;
    /**
     * Assigned only in the tab listener, as "0" or "1", and null until that listener fires.
     */
    private String searchType;//全日房或团队房

    /**
     * Display forms of the dates, made by dropping the first five characters of the full strings.
     */
    private String startDate;//入住时间
    private String endDate;//退房时间
    /**
     * Full date strings, from SmallUtil.dateToString or the calendar screen; these are sent to the
     * calendar and search screens, and their emptiness is what the search checks test.
     */
    private String startDateIntent;
    private String endDateIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hotel);
        // Must run before initViews and init, which dereference the bound views.
        ButterKnife.bind(this);
        initViews();
        needPermission();
        // init creates urlList and sets default dates; httpGetBanners is called after it because
        // its callback calls toList on urlList.
        init();
        initEvent();
        httpGetBanners();
    }

    private void needPermission() {
        // A location fix is started only from the grant branch; on denial no fix is requested and
        // lat and lon depend on a destination being picked.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isGrants) throws Exception {
                        if (isGrants) {
                            initLocation();
                        } else {
                            Alert(R.string.permission_location_denied);
                        }
                    }
                });
    }

    private void httpGetBanners() {
        // The banner request is asynchronous, and the Retrofit callback delivers the result.
        Call<BannerBaan> call = Http.getHttpService().GetBanners("1");
        call.enqueue(new Callback<BannerBaan>() {
            @Override
            public void onResponse(Call<BannerBaan> call, Response<BannerBaan> response) {
                BannerBaan bean = response.body();
                if (bean == null) {
                    return;
                }
                // Only a status of "1" counts as success; any other status shows the server's
                // message. A null body is ignored, and onFailure also leaves the banner unchanged
                // with no message.
                if (bean.get_Status().equals("1")){
                    mBannerView.refreshBannerData(toList(bean.getBanners()));
                }else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<BannerBaan> call, Throwable t) {

            }
        });
    }

    /**
     * Copies each banner's image URL in order into urlList after clearing it; for example, three
     * banners give a three-element list.
     */
    private List<String> toList(List<BannerBaan.BannersBean> banners) {
        urlList.clear();
        for (int i=0;i<banners.size();i++){
            urlList.add(banners.get(i).getImageUrl());
        }
        return urlList;
    }

    //初始化并启动定位
    private void initLocation() {
        // Configures and starts a single high-accuracy fix, and the result is delivered to
        // locationListener.
        locationClient = new AMapLocationClient(this);//初始化定位
        AMapLocationClientOption locationOption = getDefaultOption();//初始化定位参数
        locationClient.setLocationOption(locationOption);//设置定位参数
        locationClient.setLocationListener(locationListener);//设置定位监听
        locationClient.startLocation();//启动定位
    }

    //高德地图定位回调
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Error code 0 means success; coordinates are turned into decimal strings by
            // concatenation, and any other outcome, including a null location, only shows a
            // failure message.
            if (null != loc && loc.getErrorCode() == 0) {
                lat = loc.getLatitude() + "";
                lon = loc.getLongitude() + "";
            } else {
                Alert("定位失败");
            }
        }
    };

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式：高精度模式
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        // One fix is taken and then location stops, so lat and lon are written at most once per
        // started client.
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(true);//设置等待wifi刷新
        // This is a static setter, so it applies to every AMapLocationClientOption, not just
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        return mOption;
    }

    // 销毁定位
    private void destroyLocation() {
        // The null check lets this run on every onStop, even when no client was ever created.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // initLocation is not called again on restart, so after the screen stops no further fix is
        // requested.
        destroyLocation();
    }


    private void init() {
        inputView = new EaseInputView(this);
        mTabLayout.addTab(mTabLayout.newTab().setText(titleItems[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleItems[1]));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1, the second tab, also reveals the room count row, and position 0
                // hides it.
                searchType = tab.getPosition() + "";
                if (tab.getPosition() == 1) {
                    find_count_ll.setVisibility(View.VISIBLE);
                } else find_count_ll.setVisibility(View.GONE);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mBannerView.setFocusable(true);
        mBannerView.setFocusableInTouchMode(true);
        mBannerView.requestFocus();
        urlList = new ArrayList<>();
        df = new DecimalFormat("00");
        initDate();
    }

    private void initDate() {
        // Check-in defaults to today and check-out to tomorrow, which matches the fixed "one
        // night" label set below.
        startDateIntent = SmallUtil.dateToString(new Date());
        // substring(5) drops the first five characters; a ten-character date string keeps its last
        // five.
        startDate = startDateIntent.substring(5, startDateIntent.length());
        find_start_time_tv.setText(startDate + "日");

        Date date = new Date();//取时间
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.add rolls over month and year ends, so the last day of a month correctly
        // advances to the first of the next.
        calendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
        endDateIntent = SmallUtil.dateToString(calendar.getTime());
        endDate = endDateIntent.substring(5, endDateIntent.length());
        find_end_time_tv.setText(endDate + "日");
        find_days.setText("共1晚");
    }

    private void initViews() {
        common_green_btn.setTitle("查询");

    }

    private void initEvent() {
        common_green_btn.setBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // initDate fills both dates, so these checks fail only after a calendar result
                // delivered empty or missing dates.
                if (TextUtils.isEmpty(startDateIntent)) {
                    Alert("请选择入住时间");
                } else if (TextUtils.isEmpty(endDateIntent)) {
                    Alert("请选择离店时间");
                } else {
                    Intent intent = new Intent(FindHotelActivity.this, HotelFilterActivity.class);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("startDate", startDateIntent);
                    intent.putExtra("endDate", endDateIntent);
                    // roomCount goes as an int, while the other extras go as strings and may be
                    // null.
                    intent.putExtra("roomCount", roomCount);
                    intent.putExtra("searchType", searchType);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The request codes used here, 2 for destination and 3 for dates, are the ones matched in
     * onActivityResult.
     */
    @OnClick({R.id.find_hotel_date_ll, R.id.find_destination_ll, R.id.find_count_ll,
            R.id.find_order, R.id.other_ll, R.id.other_ll02})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_hotel_date_ll://日期选择
                // The current range is passed along so the calendar opens with the existing
                // selection.
                startActivityForResult(new Intent(FindHotelActivity.this,
                        AnimCalendarSelectorActivity.class)
                                .putExtra("startDay", startDateIntent)
                                .putExtra("endDay", endDateIntent),
                        3);
                break;
            case R.id.find_destination_ll://地址搜索
                startActivityForResult(new Intent(FindHotelActivity.this,
                        LocationSearchActivity.class), 2);
                break;
            case R.id.find_count_ll: //房间数量
                // The input is numeric and limited to 1–5 characters, is prefilled with the
                // current count, and must not be empty; parsing normalises it, so entering "03"
                // shows "3" and sets roomCount to 3.
                new MaterialDialog.Builder(this)
                        .title("房间数量")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(1, 5)
                        .positiveText("确定")
                        .input("请输入要预定的房间数量", find_count.getText(), false,
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        find_count.setText(Integer.parseInt(input.toString()) + "");
                                        roomCount = Integer.parseInt(input.toString());
                                    }
                                }).show();
                break;
            case R.id.find_order: //我的订单
                // The orders screen opens only for a logged-in user.
                if (!SmallUtil.isLogin()){
                    Alert("请先登录");
                }else startActivity(new Intent(this, HotelOrderActivity.class));
                break;
            case R.id.other_ll:
            // Both rows start the same search as the main button, with the same date checks.
            case R.id.other_ll02:
                if (TextUtils.isEmpty(startDateIntent)) {
                    Alert("请选择入住时间");
                } else if (TextUtils.isEmpty(endDateIntent)) {
                    Alert("请选择离店时间");
                } else {
                    Intent intent = new Intent(FindHotelActivity.this, HotelFilterActivity.class);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("startDate", startDateIntent);
                    intent.putExtra("endDate", endDateIntent);
                    intent.putExtra("roomCount", roomCount);
                    intent.putExtra("searchType", searchType);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2://地址
                    find_destination_tv.setText(data.getStringExtra("location"));
                    // These replace any coordinates from the location fix, so the last result
                    // wins.
                    lat = data.getStringExtra("lat");
                    Log.e("lat", lat);
                    lon = data.getStringExtra("lon");
                    break;
                case 3://日历
                    startDateIntent = data.getStringExtra("startDay");
                    endDateIntent = data.getStringExtra("endDay");
                    // Uses the same five-character trim as initDate to build the display text.
                    find_start_time_tv.setText(startDateIntent.substring(5,
                            startDateIntent.length()) + "日");
                    find_end_time_tv.setText(endDateIntent.substring(5,
                            endDateIntent.length()) + "日");
                    try {
                        // daysBetween gives the night count; if parsing fails, the previous count
                        // stays on screen.
                        find_days.setText("共" + SmallUtil.daysBetween(startDateIntent, endDateIntent) + "晚");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
