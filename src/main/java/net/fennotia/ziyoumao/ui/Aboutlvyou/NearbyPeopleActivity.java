/*
 * Lists nearby users page by page, fetched from the HTTP service with the position from a single
 * AMap location fix, and lets the user filter them through a popup. onCreate reads the search mode
 * and id, asks for coarse location, then builds the list, the retry handler and the filter popup.
 * A granted permission locates first and then refreshes, while a denial refreshes at once with lat
 * and lon still "0". onRefresh reloads page 0 and replaces the list, and scrolling to the end asks
 * for the next page and appends it. Every request reads the shared index, filter and position
 * fields.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.NearbyPeopleBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CommonLoadingLayout;
import net.fennotia.ziyoumao.view.SeekBarPressure;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 附近人
 */

public class NearbyPeopleActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLoadingLayout)
    CommonLoadingLayout mLoadingLayout;
    /**
     * Row adapter created in init; its list starts empty and is filled only from the responses
     * handled in httpGetNearByUser.
     */
    private CommonAdapter<NearbyPeopleBean.UsersBean> mAdapter;
    private int searchType;
    private String searchId;
    private PopupWindow popupWindow;
    /**
     * Whether the end-of-list listener may ask for another page; onRefresh sets it true, and each
     * successful response keeps it true only for a full page.
     */
    private boolean nextPage = false;
    /**
     * Zero-based page number sent with each request; onRefresh resets it to 0, each next-page load
     * adds one, and a next page the server rejects takes it back.
     */
    private int index = 0;
    /**
     * Page length sent to the server, and the count a returned page must match exactly for
     * nextPage to stay true.
     */
    private int size = 20;
    /**
     * Position sent as text; it stays "0" until a location fix arrives, which never happens after
     * a denied permission.
     */
    private String lat = "0";
    private String lon = "0";
    /**
     * Sex and status filters sent with every request; -1 is the value the first option of each
     * popup group sends, which is why both start there.
     */
    private int sex = -1;
    private int status = -1;
    private static final int LOW_AGE = 0;
    private static final int HEIGH_AGE = 99;
    /**
     * Age range from the popup slider, starting at the full LOW_AGE to HEIGH_AGE span that the
     * slider tip labels 全部.
     */
    private int ageMin = LOW_AGE;
    private int ageMax = HEIGH_AGE;
    /**
     * The popup's six option views: indices 0 to 2 choose sex, indices 3 to 5 choose status.
     */
    private List<TextView> textViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_people);
        ButterKnife.bind(this);
        // intentGet runs first because searchType and searchId go out with every request and
        // searchType also decides how rows are drawn.
        intentGet();
        needPermission();
        initViews();
        init();
        initEvent();
        // The popup is built here, and the toolbar button set up in initViews can show it only
        // once popupWindow has been assigned.
        initDialog();
    }

    private void needPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        // A granted result starts one single-shot location fix. A denial shows
                        // an alert and loads with lat and lon left at "0".
                        if (granted) {
                            initLocation();
                        } else {
                            Alert(R.string.permission_location_denied);
                            onRefresh();
                        }
                    }
                });
    }


    //===============================================================================初始化布局
    private void intentGet() {
        searchType = getIntent().getIntExtra("searchType", 0);//searchType : 0 默认  1.按标签找人 2.按圈子找人
        searchId = getIntent().getStringExtra("searchId");     //searchId: 标签或圈子的ID，未设置时为0
        // A missing extra becomes "0", so the request sends "0" rather than null.
        if (searchId == null) {
            searchId = "0";
        }
        // Only modes 1 and 2 change the title; mode 0 keeps the default one.
        if (searchType == 1) {
            setTitle("按标签找人");
        } else if (searchType == 2) {
            setTitle("按圈子找人");
        }
    }

    private void initEvent() {
        mLoadingLayout.setFailTipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure tip shows the loading state again and retries from page 0.
                mLoadingLayout.setStatus(Constant.LoadStateEnum.LOADING);
                onRefresh();
            }
        });
    }

    private void initViews() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
        mRefreshLayout.setOnRefreshListener(this);
        mLoadingLayout.setStatus(Constant.LoadStateEnum.LOADING);
        setToolBarRightImg(R.mipmap.choose);
        // The toolbar's right button drops the filter popup below the toolbar, 10dp in from the
        // left, and dims the activity behind it.
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(getmToolbar(), SmallUtil.dip2px(NearbyPeopleActivity.this, 10), 0);
                setBack();
            }
        });
    }

    private void setBack() {
        // 0x000000 has zero alpha, so the popup gets a fully transparent background drawable.
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        // Dims the whole activity window to 40% while the popup is open; the dismiss listener in
        // initDialog sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
    }

    private void initDialog() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_nearby_people, null);
        // 创建一个popUpwindow,添加布局
        popupWindow = new PopupWindow(convertView, SmallUtil.getScreenWidth(this) - SmallUtil.dip2px(this, 20), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView cancel_btn = (TextView) convertView.findViewById(R.id.cancel_btn);
        TextView confirm_btn = (TextView) convertView.findViewById(R.id.confirm_btn);
        SeekBarPressure mSeekBar = (SeekBarPressure) convertView.findViewById(R.id.mSeekBar);
        TextView age_tip = (TextView) convertView.findViewById(R.id.age_tip);
        TextView pop_nearby_tv01 = (TextView) convertView.findViewById(R.id.pop_nearby_tv01);
        TextView pop_nearby_tv02 = (TextView) convertView.findViewById(R.id.pop_nearby_tv02);
        TextView pop_nearby_tv03 = (TextView) convertView.findViewById(R.id.pop_nearby_tv03);
        TextView pop_nearby_tv04 = (TextView) convertView.findViewById(R.id.pop_nearby_tv04);
        TextView pop_nearby_tv05 = (TextView) convertView.findViewById(R.id.pop_nearby_tv05);
        TextView pop_nearby_tv06 = (TextView) convertView.findViewById(R.id.pop_nearby_tv06);
        textViewList.add(pop_nearby_tv01);
        textViewList.add(pop_nearby_tv02);
        textViewList.add(pop_nearby_tv03);
        textViewList.add(pop_nearby_tv04);
        textViewList.add(pop_nearby_tv05);
        textViewList.add(pop_nearby_tv06);
        // 给textview设置点击事件
        textViewList.get(0).setSelected(true);
        textViewList.get(3).setSelected(true);
        for (int i = 0; i < textViewList.size(); i++) {
            // The loop index is copied to a final local so each listener keeps its own position.
            final int finalI = i;
            textViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each group acts as a single choice: its three options are cleared, then the
                    // tapped one is selected. The value comes from the index, e.g. option 2 gives
                    // sex 2 - 1 = 1 and option 5 gives status 5 - 4 = 1, so each group sends -1, 0
                    // or 1.
                    if (finalI < 3) {
                        textViewList.get(0).setSelected(false);
                        textViewList.get(1).setSelected(false);
                        textViewList.get(2).setSelected(false);
                        sex = finalI - 1;
                    } else {
                        textViewList.get(3).setSelected(false);
                        textViewList.get(4).setSelected(false);
                        textViewList.get(5).setSelected(false);
                        status = finalI - 4;
                    }
                    textViewList.get(finalI).setSelected(true);
                }
            });
        }
        // The slider count comes from HEIGH_AGE, the same bound onProgressChanged treats as the
        // top of the full range.
        mSeekBar.setCOUNT(HEIGH_AGE);
        mSeekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {
            }

            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                // Fractional slider values are cut to whole years; exactly 0 to 99 is shown as 全部,
                // any other range as e.g. (18-40).
                ageMin = (int) progressLow;
                ageMax = (int) progressHigh;
                if (ageMin == LOW_AGE && ageMax == HEIGH_AGE) {
                    age_tip.setText("全部");
                } else {
                    age_tip.setText("(" + String.valueOf(ageMin) + "-" + String.valueOf(ageMax) + ")");
                }
            }

            @Override
            public void onProgressAfter() {
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; option and slider changes already made stay in the
                // fields and go out with the next request.
                popupWindow.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm writes the chosen range back into the slider, reloads from page 0 with
                // the new filters and closes the popup.
                mSeekBar.setProgressHigh(ageMax);
                mSeekBar.setProgressLow(ageMin);
                onRefresh();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity after setBack dimmed it, however the popup was
                // closed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }


    //===============================================================================RecyclerView加载
    private void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The endless-scroll listener drives every next-page load.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mAdapter = new CommonAdapter<NearbyPeopleBean.UsersBean>(this, R.layout.item_nearby_people, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, NearbyPeopleBean.UsersBean item, int position) {
                ImageLoader.cornerWith(NearbyPeopleActivity.this, item.getHeadImgUrl(), (ImageView) holder.getView(R.id.head_iv), 5);
                holder.setText(R.id.item_nearby_nick, item.getNickName());
                holder.setText(R.id.item_nearby_distance, item.getDistance());
                holder.setText(R.id.item_nearby_time, item.getLastLoginTime());
                holder.setText(R.id.include_sex, item.getAge());
                // Any busy value other than "1", null included, shows the idle icon.
                if (!"1".equals(item.getBusy())) {
                    holder.setImageResource(R.id.nearby_sign_iv, R.mipmap.fujinderen_icon_kongxian_default);//null 空闲
                } else {
                    holder.setImageResource(R.id.nearby_sign_iv, R.mipmap.fujinderen_icon_manglu_default);//1 忙碌
                }
                // Only sex "0" and "1" restyle the age badge; for any other value these views keep
                // whatever the reused holder last showed.
                if (item.getSex().equals("0")) {//男
                    holder.getView(R.id.include_sex_ll).setBackgroundResource(R.drawable.shape_bg_man_5);
                    holder.setImageResource(R.id.include_sex_iv, R.mipmap.hboy);
                } else if (item.getSex().equals("1")) {//女
                    holder.getView(R.id.include_sex_ll).setBackgroundResource(R.drawable.shape_bg_woman_5);
                    holder.setImageResource(R.id.include_sex_iv, R.mipmap.hgirl);
                }
                LinearLayout viewgroup_label_ll = holder.getView(R.id.viewgroup_label_ll);
                TextView item_nearby_signature = holder.getView(R.id.item_nearby_signature);
                // searchType chooses the row's extra content: mode 0 shows the introduction, while
                // modes 1 and 2 hide it and show labels or circles instead.
                if (searchType == 0) {
                    item_nearby_signature.setVisibility(View.VISIBLE);
                    item_nearby_signature.setText(item.getIntroduce());
                } else if (searchType == 1) {
                    item_nearby_signature.setVisibility(View.GONE);
                    // Chips are cleared before adding because holders are reused; the loop adds at
                    // most seven, indices 0 to 6, and colours the first with appPopular and the
                    // rest with common_text_6.
                    viewgroup_label_ll.removeAllViews();
                    for (int i = 0; i < item.getLabelList().size() && i <= 6; i++) {
                        TextView textview = new TextView(NearbyPeopleActivity.this);
                        textview.setText(item.getLabelList().get(i));
                        textview.setSingleLine(true);
                        textview.setEllipsize(TextUtils.TruncateAt.END);
                        textview.setTextSize(12);
                        textview.setPadding(SmallUtil.dip2px(NearbyPeopleActivity.this, 3), SmallUtil.dip2px(NearbyPeopleActivity.this, 3), SmallUtil.dip2px(NearbyPeopleActivity.this, 3), SmallUtil.dip2px(NearbyPeopleActivity.this, 3));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = SmallUtil.dip2px(NearbyPeopleActivity.this, 3);
                        textview.setLayoutParams(params);
                        textview.setBackgroundResource(R.drawable.shape_bg_gray_1);
                        if (i == 0) {
                            textview.setTextColor(ContextCompat.getColor(NearbyPeopleActivity.this, R.color.appPopular));
                        } else {
                            textview.setTextColor(ContextCompat.getColor(NearbyPeopleActivity.this, R.color.common_text_6));
                        }
                        viewgroup_label_ll.addView(textview);
                    }
                } else if (searchType == 2) {
                    item_nearby_signature.setVisibility(View.GONE);
                    viewgroup_label_ll.removeAllViews();
                    // Same chip layout as the label branch, built from the circle list.
                    for (int i = 0; i < item.getCircleList().size() && i <= 6; i++) {
                        TextView textview = new TextView(NearbyPeopleActivity.this);
                        textview.setTextSize(12);
                        textview.setSingleLine(true);
                        textview.setEllipsize(TextUtils.TruncateAt.END);
                        textview.setText(item.getCircleList().get(i));
                        textview.setPadding(SmallUtil.dip2px(NearbyPeopleActivity.this, 3), SmallUtil.dip2px(NearbyPeopleActivity.this, 3), SmallUtil.dip2px(NearbyPeopleActivity.this, 3), SmallUtil.dip2px(NearbyPeopleActivity.this, 3));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = SmallUtil.dip2px(NearbyPeopleActivity.this, 3);
                        textview.setLayoutParams(params);
                        textview.setBackgroundResource(R.drawable.shape_bg_gray_1);
                        if (i == 0) {
                            textview.setTextColor(ContextCompat.getColor(NearbyPeopleActivity.this, R.color.appPopular));
                        } else {
                            textview.setTextColor(ContextCompat.getColor(NearbyPeopleActivity.this, R.color.common_text_6));
                        }
                        viewgroup_label_ll.addView(textview);
                    }
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the tapped user's profile, passing the user's id as travelId; position
                // indexes the adapter's current data.
                startActivity(new Intent(NearbyPeopleActivity.this, UserInfoShowActivity.class).putExtra("travelId", mAdapter.getDatas().get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Resets paging to page 0 and allows further pages until a response says otherwise;
        // passing true makes the response replace the list.
        mRefreshLayout.setRefreshing(true);
        index = 0;
        nextPage = true;
        httpGetNearByUser(true);
    }


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer already in Loading means a page request is in flight, so further scroll
            // events are ignored until a response changes the footer.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@EndlessScroll", "the state is Loading, just wait..");
                return;
            }
            // Only after a full page: the footer shows Loading, index moves to the next page, and
            // the result is appended; otherwise the footer marks the end.
            if (nextPage) {
                // loading more
                RecyclerViewState.setFooterViewState(NearbyPeopleActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetNearByUser(false);
            } else {
                // the end
                RecyclerViewState.setFooterViewState(NearbyPeopleActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    private void httpGetNearByUser(final boolean isRefresh) {
        // Numeric fields are sent as strings; lat and lon are "0" unless a fix has arrived.
        Call<NearbyPeopleBean> call = Http.getHttpService().GetNearByUser("" + index, "" + size, lat, lon, "" + sex, "" + status, "" + ageMin, "" + ageMax, "" + searchType, searchId, CatUtils.getId());
        call.enqueue(new Callback<NearbyPeopleBean>() {
            @Override
            public void onResponse(Call<NearbyPeopleBean> call, Response<NearbyPeopleBean> response) {
                NearbyPeopleBean bean = response.body();
                Log.e("near", Instance.gson.toJson(response.body()));
                // A missing body counts as a failed load.
                if (bean == null) {
                    mRefreshLayout.setRefreshing(false);
                    mLoadingLayout.setStatus(Constant.LoadStateEnum.LOAD_FAIL);
                    return;
                }
                // _Status "1" means success, "-1" sends the user to log in again, and any other
                // value shows the server's message.
                if (bean.get_Status().equals("1")) {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // With size 20, a page of exactly 20 users keeps nextPage true, while 13 users
                    // or a null list set it false and show the end footer.
                    if (bean.getUsers() != null && bean.getUsers().size() == size) {
                        nextPage = true;
                    } else {
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }
                    // A refresh goes through setData; a next page goes through refresh.
                    if (isRefresh) {
                        mAdapter.setData(bean.getUsers());
                    } else {
                        mAdapter.refresh(bean.getUsers());
                    }
                    mLoadingLayout.setStatus(Constant.LoadStateEnum.LOAD_SUCCESS);
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(NearbyPeopleActivity.this);
                } else {
                    Alert(bean.get_Message());
                    // A failed refresh shows the failure layout; a failed next page steps index
                    // back so the next scroll asks for the same page again, and resets the footer
                    // to Normal.
                    if (isRefresh) {
                        mLoadingLayout.setStatus(Constant.LoadStateEnum.LOAD_FAIL);
                    } else {
                        index--;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                }
                // The spinner stops on every status path, the reLogin one included.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<NearbyPeopleBean> call, Throwable t) {
                // Network or conversion errors show the failure layout for refreshes and next-page
                // loads alike.
                mRefreshLayout.setRefreshing(false);
                mLoadingLayout.setStatus(Constant.LoadStateEnum.LOAD_FAIL);
            }
        });
    }


    /**
     * 定位管理
     */
    private AMapLocationClient locationClient;

    private void initLocation() {
        // A new client is created for each grant; onStop releases it through destroyLocation.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);        //设置定位监听
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置定位模式为高精度模式
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(true);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议为HTTP
        return mOption;
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null result only shows an alert, leaving lat, lon and the list unchanged and
            // sending no request from here.
            if (null != loc) {
                //解析定位结果
                lat = loc.getLatitude() + "";
                lon = loc.getLongitude() + "";
                // Reloads from page 0 with the located position, so the results replace the list.
                onRefresh();
            } else {
                Alert("定位失败");
            }
        }
    };

    private void destroyLocation() {
        // The field is cleared after onDestroy, so a second call does nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The location client is released on every stop, and only the permission grant in onCreate
        // creates one.
        destroyLocation();
    }
}
