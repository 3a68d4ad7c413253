/*
 * Shows one hotel's detail screen: a header with a map, rating, address, service labels and stay
 * dates, and below it the hotel's rooms as fetched from the server. onCreate reads the intent
 * extras, builds the header and map, and picks one of two room adapters by searchType: "1" gives a
 * multi-select team list with a running total, anything else a single-room list with a detail
 * dialog. The server response is kept in commonBean, which the map, marker, comment, chat, call
 * and reserve handlers all read, so most of them do nothing until it arrives. Picking new dates in
 * the calendar screen updates the header and fetches the rooms again.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cocosw.bottomsheet.BottomSheet;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.HotelInfoAdapter;
import net.fennotia.ziyoumao.adapter.HotelInfoTeamAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.CommonAdapter;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.common.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelRoomsInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.AnimCalendarSelectorActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MapActivity;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with HotelInfoAdapter so that a room tap opens the detail dialog and a reserve
 * tap books that room directly.
 */
public class HotelInfoActivity extends ToolBarActivity implements HotelInfoAdapter.OnItemClickListener, HotelInfoAdapter.OnReserveListener {
    private MapView mMapView;
    private AMap aMap;

    /**
     * Header view inflated in initViews and attached above the room list in init, so initViews
     * must run first.
     */
    private View convertView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Only one of the two room adapters is created, chosen by searchType in init; the other stays
     * null, so callers branch on searchType before touching either.
     */
    private HotelInfoAdapter hotelInfoAdapter;
    private HotelInfoTeamAdapter hotelInfoTeamAdapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Room detail dialog built by initDialog and filled by OnItemClickEvent; the second dialog
     * shows every service label in a grid.
     */
    private Dialog infoDialog;
    private Dialog infoGridDialog;

    private TextView dialog_title;
    private TextView dialog_price;
    private TextView item_refund;
    private TextView info_service_text01;
    private TextView info_service_text02;
    private TextView info_service_text03;

    private ViewGroup viewgroup_service;

    private ImageView hotel_info_bg;
    private TextView hotel_info_grade_tv;
    private TextView hotel_info_rate;
    private TextView hotel_info_comment;
    private TextView hotel_info_address;
    private TextView hotel_info_start_date;
    private TextView hotel_info_end_date;
    private TextView count_day_tv;

    private String hotelId;
    private String hotelName;
    /**
     * Dates are sliced as text at fixed offsets (5–7 month, 8–10 day), so they are expected in a
     * yyyy-MM-dd shape; the calendar result replaces both.
     */
    private String startDate;
    private String endDate;
    /**
     * Index into commonBean.getRooms(), set by the item and reserve callbacks and read by
     * jumpReserve.
     */
    private int selectPosition = 0;
    /**
     * "1" selects team mode; null or any other value selects the single-room list.
     */
    private String searchType;

    /**
     * Grid data for infoGridDialog, filled from the hotel's label list each time setText runs.
     */
    private CommonAdapter<String> dialogAdapter;
    private VProgressDialog vProgressDialog;

    /**
     * Rooms handed to the reservation screen as the "bean" extra: one room for a single booking,
     * the adapter's selection for a team booking.
     */
    private ArrayList<HotelRoomsInfoBean.RoomsBean> roomListBean;

    /**
     * Last response whose status was "1"; null until then, which is why click handlers return
     * early on null.
     */
    private HotelRoomsInfoBean commonBean;

    private DecimalFormat df;

    /**
     * Team-mode bottom bar, visible only when searchType is "1"; price and count start at zero and
     * track the selection.
     */
    @BindView(R.id.team_reserve)
    TextView team_reserve;

    @BindView(R.id.info_team_ll)
    LinearLayout info_team_ll;

    @BindView(R.id.info_team_price)
    TextView info_team_price;

    @BindView(R.id.info_team_count)
    TextView info_team_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_info);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it changes the visibility of the bound team bar, and
        // before init because init reads searchType.
        intentGet();
        initViews(savedInstanceState);
        // Needs the header from initViews, since it attaches convertView to the adapter.
        init();
        initEvent();
        // Must follow init, which creates the progress dialog this call shows.
        httpGetHotelRoomsInfo();
    }

    private void initViews(Bundle savedInstanceState) {
        // Inflated without a parent because the header adapter attaches it to the list later.
        convertView = LayoutInflater.from(this).inflate(R.layout.hotel_info_header, null);
        mMapView = (MapView) convertView.findViewById(R.id.mMapView);

        // The map view has to receive onCreate with the saved state before getMap gives a usable
        // map.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps before the first successful load are ignored, since the full-screen map
                // needs the hotel's position.
                if (commonBean == null) return;
                startActivity(new Intent(HotelInfoActivity.this, MapActivity.class)
                        .putExtra("lat", commonBean.getHotel().getLatitude())
                        .putExtra("lon", commonBean.getHotel().getLongitude())
                        .putExtra("title", commonBean.getHotel().getHotelName())
                        .putExtra("snippet", commonBean.getHotel().getHotelAddress() + commonBean.getHotel().getHotelAddressDetails()));
            }
        });

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The marker is added here only if the data is already present; otherwise the
                // response handler adds it, so either arrival order ends with a marker.
                setUp(aMap);
                if (commonBean != null) addMarkersToMap();
            }
        });

        LinearLayout service_more_ll = (LinearLayout) convertView.findViewById(R.id.service_more_ll);
        service_more_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created in init, which runs after this listener is set but before
                // any tap can happen.
                infoGridDialog.show();
            }
        });

        RelativeLayout comment_rl = (RelativeLayout) convertView.findViewById(R.id.comment_rl);


        hotel_info_bg = (ImageView) convertView.findViewById(R.id.hotel_info_bg);
        hotel_info_grade_tv = (TextView) convertView.findViewById(R.id.hotel_info_grade_tv);
        hotel_info_rate = (TextView) convertView.findViewById(R.id.hotel_info_rate);
        hotel_info_comment = (TextView) convertView.findViewById(R.id.hotel_info_comment);
        hotel_info_address = (TextView) convertView.findViewById(R.id.hotel_info_address);
        hotel_info_end_date = (TextView) convertView.findViewById(R.id.hotel_info_end_date);
        hotel_info_start_date = (TextView) convertView.findViewById(R.id.hotel_info_start_date);
        count_day_tv = (TextView) convertView.findViewById(R.id.count_day_tv);

        viewgroup_service = (ViewGroup) convertView.findViewById(R.id.viewgroup_service);

        LinearLayout hotel_info_date = (LinearLayout) convertView.findViewById(R.id.hotel_info_date);
        hotel_info_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 is matched in onActivityResult; the current dates are passed so
                // the picker opens on them.
                startActivityForResult(new Intent(HotelInfoActivity.this, AnimCalendarSelectorActivity.class)
                        .putExtra("startDay", startDate)
                        .putExtra("endDay", endDate), 3);
            }
        });
        comment_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonBean == null) return;
                startActivity(new Intent(HotelInfoActivity.this, HotelCommentActivity.class)
                .putExtra("hotelId",commonBean.getHotel().getId()));
            }
        });

        // Starting totals for team mode before anything is selected.
        info_team_price.setText("¥ 0.00");
        info_team_count.setText("(共有0个房间)");

    }

    @OnClick({R.id.team_reserve})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.team_reserve:
                // Booking needs a logged-in user; otherwise only an alert is shown.
                if (!SmallUtil.isLogin())
                    Alert("请先登录");
                else
                    jumpTeamReserve();
                break;
        }
    }

    /**
     * Replaces roomListBean with the team adapter's selection and opens the reservation screen
     * only if at least one room is picked.
     */
    private void jumpTeamReserve() {
        roomListBean.clear();
        roomListBean = hotelInfoTeamAdapter.getSelectData();
        if (roomListBean != null && roomListBean.size() >= 1) {
            // Fee uses pattern "######0.00", so 1234.5 becomes "1234.50" and 0.5 becomes "0.50";
            // flag 1 marks the team booking.
            startActivity(new Intent(this, HotelReserveActivity.class)
                    .putExtra("fee", "" + new DecimalFormat("######0.00").format(hotelInfoTeamAdapter.getPrice()))
                    .putExtra("count", hotelInfoTeamAdapter.getCount())
                    .putExtra("flag", 1)
                    .putExtra("isTeamPrice", hotelInfoTeamAdapter.isTeam())
                    .putExtra("bean",roomListBean)
                    .putExtra("title", commonBean.getHotel().getHotelName()).
                            putExtra("startDate", startDate).putExtra("endDate", endDate));
        } else {
            // No room selected: nothing is opened.
            Alert("请选择房间");
        }
    }


    /**
     * Books the single room at selectPosition; clearing the list first makes sure exactly that one
     * room is sent.
     */
    private void jumpReserve() {
        if (!SmallUtil.isLogin())
            Alert("请先登录");
        else {
            roomListBean.clear();
            roomListBean.add(commonBean.getRooms().get(selectPosition));
            startActivity(new Intent(this, HotelReserveActivity.class)
            .putExtra("bean",roomListBean)
            .putExtra("title", commonBean.getHotel().getHotelName()).
                            putExtra("startDate", startDate).putExtra("endDate", endDate));
        }
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        LatLng latlng = new LatLng(Double.valueOf(commonBean.getHotel().getLatitude()), Double.valueOf(commonBean.getHotel().getLongitude()));
        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.hotel_marker))
                .position(latlng).
                        draggable(true);
        // Each call adds a new draggable marker at the hotel's coordinates using the hotel icon.
        aMap.addMarker(markerOption);

        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 10000));
    }


    /**
     * 设置一些amap的属性
     */
    private void setUp(AMap aMap) {
        // Hides the map's zoom buttons.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
    }


    private void intentGet() {
        hotelId = getIntent().getStringExtra("hotelId");
        hotelName = getIntent().getStringExtra("hotelName");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        searchType = getIntent().getStringExtra("searchType");
        // The team bar is shown only for searchType "1"; a null searchType is treated like any
        // other non-team value.
        if (searchType!=null&&searchType.equals("1"))
            info_team_ll.setVisibility(View.VISIBLE);
        else
            info_team_ll.setVisibility(View.GONE);
        setTitle(hotelName);
    }

    /**
     * Shows a loading dialog and fetches rooms for the current hotel, dates and search type on a
     * background call.
     */
    private void httpGetHotelRoomsInfo() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<HotelRoomsInfoBean> call = Http.getHttpService().GetHotelRoomsInfo(hotelId, startDate, endDate, searchType);
        call.enqueue(new Callback<HotelRoomsInfoBean>() {
            @Override
            public void onResponse(Call<HotelRoomsInfoBean> call, Response<HotelRoomsInfoBean> response) {
                HotelRoomsInfoBean bean = response.body();
                // Only status "1" with a body is taken as success; anything else leaves the
                // previous commonBean and list untouched.
                if (bean != null && "1".equals(bean.get_Status())) {
                    commonBean = bean;
                    if (searchType==null||!searchType.equals("1"))
                        hotelInfoAdapter.setData(commonBean.getRooms());
                    else{
                        // showPrice "1" turns the team reserve button on with the popular color;
                        // any other value greys it out and disables it.
                        if (commonBean.getHotel().getShowPrice().equals("1")){
                            team_reserve.setBackgroundColor(ContextCompat.getColor(HotelInfoActivity.this,R.color.appPopular));
                            team_reserve.setEnabled(true);
                        }else{
                            team_reserve.setBackgroundColor(ContextCompat.getColor(HotelInfoActivity.this,R.color.hotel_detail_unable));
                            team_reserve.setEnabled(false);
                        }
                        // Integer.parseInt throws NumberFormatException if the minimum order count
                        // is not integer text.
                        hotelInfoTeamAdapter.setData(commonBean.getRooms(),Integer.parseInt(bean.getHotel().getMinOrderCount()),commonBean.getHotel().getShowPrice());
                    }

                    // Totals go back to zero on each load, for example after the dates change.
                    info_team_price.setText("¥ 0.00");
                    info_team_count.setText("(共有0个房间)");

                    // Fills the header and places the marker from the new hotel data.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setText(commonBean.getHotel());
                            addMarkersToMap();
                        }
                    });
                    // The loading dialog is dismissed on every outcome: success, bad status, null
                    // body or failure.
                    vProgressDialog.dismissProgressDlg();
                } else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<HotelRoomsInfoBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void init() {

        // Must exist before httpGetHotelRoomsInfo, which shows it.
        vProgressDialog = new VProgressDialog(this);
        roomListBean = new ArrayList<>();
        df = new DecimalFormat("00");
        // searchType was set by intentGet, so the adapter choice matches the visibility of the
        // team bar.
        if (searchType != null && searchType.equals("1")) {
            hotelInfoTeamAdapter = new HotelInfoTeamAdapter(this, new ArrayList<>());
            hotelInfoTeamAdapter.setOnSelectListener(new HotelInfoTeamAdapter.OnSelectListener() {
                @Override
                public void onSelectEvent(int position) {
                    // Recomputed on each selection change; a total of 456.7 shows as "¥ 456.70"
                    // beside the room count.
                    info_team_price.setText("¥ " + new DecimalFormat("######0.00").format(hotelInfoTeamAdapter.getPrice()));
                    info_team_count.setText("(共有" + hotelInfoTeamAdapter.getCount() + "个房间)");
                }
            });
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(hotelInfoTeamAdapter);
        } else {
            hotelInfoAdapter = new HotelInfoAdapter(this, new ArrayList<>());
            hotelInfoAdapter.setOnItemClickListener(this);
            hotelInfoAdapter.setOnReserveListener(this);
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(hotelInfoAdapter);
        }
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The header becomes the first item above the rooms.
        mHeaderAndFooterRecyclerViewAdapter.addHeaderView(convertView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both dialogs are created here because initDialog and initGridDialog only set their
        // content.
        infoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        infoGridDialog = new Dialog(this, R.style.transparentFrameWindowStyle);

        initDialog();
        initGridDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results are handled; code 3 is the calendar picker opened from the
        // header's date row.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    startDate = data.getStringExtra("startDay");
                    endDate = data.getStringExtra("endDay");
                    // substring(5) drops the first five characters, so a yyyy-MM-dd value shows as
                    // "MM-dd日".
                    hotel_info_start_date.setText(startDate.substring(5, startDate.length()) + "日");
                    hotel_info_end_date.setText(endDate.substring(5, endDate.length()) + "日");
                    try {
                        // If daysBetween cannot parse the dates, the error is logged and the night
                        // count keeps its old text.
                        count_day_tv.setText("共" + SmallUtil.daysBetween(startDate, endDate) + "晚");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Rooms and prices depend on the dates, so they are fetched again.
                    httpGetHotelRoomsInfo();
                    break;
            }
        }
    }

    private void initEvent() {
        // The toolbar's right icon opens a bottom sheet with call and chat options.
        setToolBarRightImg(R.mipmap.wodedongtai_icon_tongzhi_default);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomSheet.Builder(HotelInfoActivity.this).sheet(R.menu.contact_us).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.call:
                                needPermission();
                                break;
                            case R.id.chat:
                                if (commonBean == null) break;
                                // The chat partner's name is "zym" plus the hotel's user id;
                                // nickname and avatar are stored in preferences under keys built
                                // from that name before the chat opens.
                                String EMUsername = "zym" + commonBean.getHotel().getUserId();
                                MySharedPreferences.StorageBySharedPreference(EMUsername + "_nickname", commonBean.getHotel().getNickName());
                                MySharedPreferences.StorageBySharedPreference(EMUsername + "_headimage", commonBean.getHotel().getHeadImgUrl());
                                startActivity(new Intent(HotelInfoActivity.this, ChatActivity.class)
                                        .putExtra("userName", EMUsername)
                                        .putExtra("chatType", 1));
                                break;

                        }
                    }
                }).show();
            }
        });
    }

    /**
     * 检查权限
     */
    private void needPermission() {
        // Asks for CALL_PHONE at runtime; if granted, the dialer opens with the hotel's number,
        // otherwise an alert shows.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + commonBean.getHotel().getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Alert(R.string.permission_call_denied);
                }
            }
        });
    }

    /**
     * Fills the header from the hotel data and rebuilds both the label grid and the inline label
     * row.
     */
    private void setText(HotelRoomsInfoBean.HotelBean data) {
        ImageLoader.defaultWith(this, data.getImageUrls(), hotel_info_bg);
        hotel_info_grade_tv.setText(data.getFenShu() + "分");
        hotel_info_rate.setText(data.getHaoPing() + "好评");
        hotel_info_comment.setText(data.getComment() + "条评论");
        hotel_info_address.setText(data.getHotelAddress() + data.getHotelAddressDetails());
        dialogAdapter.setData(data.getLabelList());
        // Reformats yyyy-MM-dd into "MM月dd日"; a string shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        hotel_info_start_date.setText(startDate.substring(5, 7) + "月" + startDate.substring(8, 10) + "日");
        hotel_info_end_date.setText(endDate.substring(5, 7) + "月" + endDate.substring(8, 10) + "日");
        try {
            count_day_tv.setText("共" + SmallUtil.daysBetween(startDate, endDate) + "晚");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        addView(data);
    }

    /**
     * Keeps the dialog's text views in fields so OnItemClickEvent can fill them for the tapped
     * room.
     */
    private void initDialog() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_hotel_info, null);
        Button reserve_btn = (Button) convertView.findViewById(R.id.reserve_btn);
        dialog_title = (TextView) convertView.findViewById(R.id.dialog_title);
        dialog_price = (TextView) convertView.findViewById(R.id.dialog_price);
        item_refund = (TextView) convertView.findViewById(R.id.item_refund);
        info_service_text01 = (TextView) convertView.findViewById(R.id.info_service_text01);
        info_service_text02 = (TextView) convertView.findViewById(R.id.info_service_text02);
        info_service_text03 = (TextView) convertView.findViewById(R.id.info_service_text03);
        reserve_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Books the room at selectPosition, then closes the dialog.
                jumpReserve();
                infoDialog.dismiss();
            }
        });
        // Full width, height wrapping the content; a tap outside closes it.
        infoDialog.setContentView(convertView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoDialog.setCanceledOnTouchOutside(true);
    }

    private void initGridDialog() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_hotel_info_gv, null);
        GridView dialog_gv = (GridView) convertView.findViewById(R.id.dialog_gv);
        // Each grid cell shows one label with its icon in the selected state.
        dialogAdapter = new CommonAdapter<String>(this, new ArrayList<>(), R.layout.item_publish_hotel) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.item_name_tv, item);
                helper.getView(R.id.item_image_iv).setSelected(true);
            }
        };
        dialog_gv.setAdapter(dialogAdapter);
        infoGridDialog.setContentView(convertView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoGridDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Rebuilds the inline service row, removing old views first so reloading does not duplicate
     * labels.
     */
    private void addView(HotelRoomsInfoBean.HotelBean data) {
        viewgroup_service.removeAllViews();
        for (int i = 0; i < data.getLabelList().size(); i++) {
            LinearLayout linear = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each cell takes a quarter of the screen width minus 70dp; on a 1080px screen where
            // 70dp is 210px, that is (1080 − 210) / 4 = 217px.
            params.width = (SmallUtil.getScreenWidth(this) - SmallUtil.dip2px(this, 70)) / 4;
            linear.setGravity(Gravity.CENTER);
            linear.setLayoutParams(params);

            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A 12dp square check icon with a 12dp left margin, shown selected, followed by 10sp
            // text with an 8dp margin.
            imgParams.width = SmallUtil.dip2px(this, 12);
            imgParams.height = SmallUtil.dip2px(this, 12);
            imgParams.leftMargin = SmallUtil.dip2px(this, 12);
            image.setImageResource(R.drawable.selector_hotel_select);
            image.setLayoutParams(imgParams);
            image.setSelected(true);

            TextView text = new TextView(this);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = SmallUtil.dip2px(this, 8);
            text.setLayoutParams(textParams);
            text.setText(data.getLabelList().get(i));
            text.setTextSize(10);
            text.setTextColor(getResources().getColor(R.color.common_text_3));

            linear.addView(image);
            linear.addView(text);
            viewgroup_service.addView(linear);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    /**
     * Remembers the tapped index for the dialog's reserve button, then shows the room's name,
     * price, refund rule and breakfast, bath and window details.
     */
    @Override
    public void OnItemClickEvent(int position) {
        selectPosition = position;
        infoDialog.show();
        dialog_title.setText(commonBean.getRooms().get(position).getRoomName());
        dialog_price.setText(commonBean.getRooms().get(position).getPrice());
        item_refund.setText(commonBean.getRooms().get(position).getBeReturn());
        info_service_text01.setText(commonBean.getRooms().get(position).getHasBreakfast());
        info_service_text02.setText(commonBean.getRooms().get(position).getHasBath());
        info_service_text03.setText(commonBean.getRooms().get(position).getHasWindow());
    }

    /**
     * Reserve tapped in the list: books the room at once without opening the dialog.
     */
    @Override
    public void OnReserveEvent(int position) {
        selectPosition = position;
        jumpReserve();
    }
}
