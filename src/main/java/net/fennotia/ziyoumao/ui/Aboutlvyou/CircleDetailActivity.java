/*
 * Shows one circle's detail screen: a banner, a horizontal row of top members with follow buttons,
 * and a paged list of the circle's posts filtered by one of four tabs. onCreate reads the circle
 * id from the Intent, paints any cached header at once, then refetches the header from the server
 * and caches it. The post list loads only after a one-shot location fix supplies lat and lon, or
 * when a tab is tapped. Scrolling fades the toolbar in and pins a copy of the tab row once the
 * header has scrolled past the toolbar.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.TravelNoteAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CircleDetailBean;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.ACache;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CircleBannerView;
import net.fennotia.ziyoumao.view.decoration.ListSpaceDecoration;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircleDetailActivity extends ToolBarActivity implements ObservableScrollViewCallbacks {

    @BindView(R.id.mBannerView)
    CircleBannerView mBannerView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.scroll)
    ObservableScrollView mScrollView;
    @BindView(R.id.toolbar)
    Toolbar mToolbarView;
    //集团名
    private String circleName;
    //集团编号
    private String circleId;

    /**
     * Disk cache holding the last header response per circle, so a revisit can paint the banner
     * and top members before the network returns.
     */
    private ACache mCache;

    /**
     * Adapter for the horizontal top-member row; its item objects carry the mutable isFollow flag
     * that the follow requests update in place.
     */
    private CommonAdapter<CircleDetailBean.TopsBean> mAdapter;
    private VProgressDialog vProgressDialog;
    /**
     * Created only after the location permission is granted, and released and nulled in onStop.
     */
    private AMapLocationClient locationClient = null;

    /**
     * Stay null until the first location fix arrives; any post request sent before then carries
     * null for both.
     */
    private String lat, lon;
    /**
     * Scroll distance, in pixels, over which the toolbar goes from transparent to fully opaque
     * green.
     */
    private int mParallaxImageHeight;

    private TravelNoteAdapter friendTravelNoteAdapter;
    @BindView(R.id.noteRecyclerView)
    RecyclerView recyclerView;
    /**
     * Set when the last page came back non-empty; the bottom-reached handler clears it before
     * loading so a second bottom event cannot request the same page.
     */
    private boolean nextPage;
    /**
     * index is the zero-based page number sent with each post request, and size is the page
     * length, also handed to the footer helper.
     */
    private int index = 0, size = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);

        // The translucent status bar lets the banner draw under it; on M and later the light flag
        // keeps the status icons dark on the pale bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mCache = ACache.get(this);

        // Starts the permission request first, but its result comes back later, so initLocation,
        // and with it the first post load, runs after onCreate has finished.
        needPermission();

        // intentGet must run before the cache lookup below, because the cache key is built from
        // circleId.
        intentGet();
        init();
        initEvent();

        // The key is the circle id with "circle_detail" appended, so circle "12" reads
        // "12circle_detail"; httpGetCircleHead writes under the same key.
        CircleDetailBean cacheBean = (CircleDetailBean) mCache.getAsObject(circleId + "circle_detail");

        if (cacheBean != null) {
            mBannerView.refreshBannerData(cacheBean.getBanners());
            mAdapter.setData(cacheBean.getTops());
        } else {
            // With no cached header the spinner shows here; httpGetCircleHead shows it again and
            // dismisses it when its request ends.
            vProgressDialog.showProgressDlg(R.string.common_loading);
        }

        httpGetCircleHead();
    }

    /**
     * The first three entries open other screens scoped to this circle; the third sends the id as
     * searchId with searchType 2, and the fourth only shows a notice.
     */
    @OnClick({R.id.home_ll01, R.id.home_ll02, R.id.home_ll03, R.id.home_ll04})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.home_ll01:
                startActivity(new Intent(CircleDetailActivity.this, IndexScenicActivity.class)
                        .putExtra("circleId", circleId));
                break;
            case R.id.home_ll02:
                startActivity(new Intent(CircleDetailActivity.this, CatVoiceActivity.class)
                        .putExtra("circleId", circleId));
                break;
            case R.id.home_ll03:
                startActivity(new Intent(CircleDetailActivity.this, NearbyPeopleActivity.class)
                        .putExtra("searchType", 2).putExtra("searchId", circleId));
                break;
            case R.id.home_ll04:
                Alert("暂未开放");
                break;
        }
    }

    /**
     * RxPermissions delivers the grant result to the Consumer; only a grant starts location, and a
     * denial shows an alert and leaves lat and lon null.
     */
    private void needPermission() {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            initLocation();
                        } else {
                            Alert(R.string.permission_location_denied);
                            // Oups permission denied
                        }
                    }
                });
    }

    private void initEvent() {

    }

    /**
     * circleId can be null when the extra is absent; it is used as-is in the cache key and in
     * every request.
     */
    private void intentGet() {
        circleId = getIntent().getStringExtra("circleId");
        circleName = getIntent().getStringExtra("circleName");

        if (!TextUtils.isEmpty(circleName)) {
            setTitle(circleName);
        }
    }

    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    @BindViews({R.id.indicator01, R.id.indicator02, R.id.indicator03, R.id.indicator04})
    List<View> indicatorList;
    @BindViews({R.id.title01, R.id.title02, R.id.title03, R.id.title04})
    List<TextView> titleList;
    @BindView(R.id.top_indicator_ll)
    LinearLayout top_indicator_ll;
    @BindViews({R.id.top_indicator01, R.id.top_indicator02, R.id.top_indicator03, R.id.top_indicator04})
    List<View> topIndicatorList;
    @BindViews({R.id.top_title01, R.id.top_title02, R.id.top_title03, R.id.top_title04})
    List<TextView> topTitleList;

    private int topWidth;
    private LinearLayout.LayoutParams params;

    /**
     * Builds both lists, the toolbar colour and the tab listeners, and hooks the bottom-of-scroll
     * paging; it needs the bound views in place and must run before any response can arrive.
     */
    private void init() {
        setToobarArrow(false);
        vProgressDialog = new VProgressDialog(CircleDetailActivity.this);

        mAdapter = new CommonAdapter<CircleDetailBean.TopsBean>(CircleDetailActivity.this, R.layout.item_circle_top, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, final CircleDetailBean.TopsBean item, final int position) {

                if (item.getSex().equals("1")) {
                }

                // "-1" means no local choice yet, so the server's relationship value is adopted on
                // first bind; afterwards isFollow is the flag taps and requests change. "0" draws
                // the follow state and any other value draws followed.
                if (item.isFollow.equals("-1")) {
                    item.isFollow = item.getRelationship();
                }
                if (item.isFollow.equals("0")) {
                    holder.setImageResource(R.id.item_follow_iv, R.mipmap.tab_icon_guanzhu_default);
                    holder.setText(R.id.item_follow, "关注");
                } else {
                    holder.setImageResource(R.id.item_follow_iv, R.mipmap.icon_yiguanzhu_default);
                    holder.setText(R.id.item_follow, "已关注");
                }

                holder.setText(R.id.item_nick, item.getNickName());

                holder.sethttpHeadImage(CircleDetailActivity.this, R.id.head_iv, item.getPhoto());

                // Tapping "1" sends an unfollow without changing the flag until the server
                // confirms; tapping "0" flips the flag to "1" at once and sends a follow, which
                // reverts it to "0" if the request is rejected or fails.
                holder.getView(R.id.item_follow_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isFollow.equals("1")) {
                            httpCancelFollow(item.getId(), position);
                        } else if (item.isFollow.equals("0")) {
                            item.isFollow = "1";
                            httpSureFollow(item.getId(), position);
                        }
                        notifyItemChanged(position);
                    }
                });

            }
        };

        // Opens the member's profile, passing the tapped member's id under the "travelId" extra.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                startActivity(new Intent(CircleDetailActivity.this, UserInfoShowActivity.class)
                        .putExtra("travelId", mAdapter.getDatas().get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Both lists have nested scrolling off so the outer ObservableScrollView does all vertical
        // scrolling and its scroll position drives the toolbar and paging.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Screen width minus the pixels for 92 dp, split into three equal columns.
        topWidth = (SmallUtil.getScreenWidth(CircleDetailActivity.this) - SmallUtil.dip2px(CircleDetailActivity.this, 92)) / 3;
        params = new LinearLayout.LayoutParams(topWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The app bar starts fully transparent; onScrollChanged takes over its colour once
        // scrolling begins.
        appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.white)));
        mParallaxImageHeight = SmallUtil.dip2px(CircleDetailActivity.this, 280);
        mScrollView.setScrollViewCallbacks(this);

        friendTravelNoteAdapter = new TravelNoteAdapter(CircleDetailActivity.this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(friendTravelNoteAdapter);
        recyclerView.addItemDecoration(new ListSpaceDecoration(SmallUtil.dip2px(CircleDetailActivity.this, 10)));

        initTab();

        // Fires when the outer scroll view reaches its bottom; a footer already in the Loading
        // state means a page is in flight, so the event is dropped.
        SmallUtil.toBottom(CircleDetailActivity.this, mScrollView, new SmallUtil.OnToBottomListener() {
            @Override
            public void onToBottomEvent(View v) {
                LoadingFooter.State state = RecyclerViewState.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading) {
                    Log.d("@Cundong", "the state is Loading, just wait..");
                    return;
                }


                if (nextPage) {
                    nextPage = false;
                    // The footer is set to Loading and nextPage cleared before index is advanced,
                    // so repeated bottom events are ignored until the response resets them; a
                    // failure undoes the increment.
                    RecyclerViewState.setFooterViewState(CircleDetailActivity.this, recyclerView, size, LoadingFooter.State.Loading, null);
                    index++;
                    httpGetPublicTravels(false);

                } else {
                    //message:没有更多内容
                    RecyclerViewState.setFooterViewState(CircleDetailActivity.this, recyclerView, size, LoadingFooter.State.TheEnd, null);

                }
            }
        });
    }

    /**
     * 选中文字
     */
    private void selectTab(int position) {
        // Colours one tab green and shows its indicator, greying and hiding the rest; each change
        // is applied to both the in-page tab row and the pinned copy so they stay identical.
        for (int i = 0; i < titleList.size(); i++) {
            if (position == i) {
                titleList.get(i).setTextColor(ContextCompat.getColor(CircleDetailActivity.this, R.color.appGreen));
                topTitleList.get(i).setTextColor(ContextCompat.getColor(CircleDetailActivity.this, R.color.appGreen));
                indicatorList.get(i).setVisibility(View.VISIBLE);
                topIndicatorList.get(i).setVisibility(View.VISIBLE);
            } else {
                titleList.get(i).setTextColor(ContextCompat.getColor(CircleDetailActivity.this, R.color.common_text_3));
                topTitleList.get(i).setTextColor(ContextCompat.getColor(CircleDetailActivity.this, R.color.common_text_3));
                indicatorList.get(i).setVisibility(View.GONE);
                topIndicatorList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 动态列表类型，随 GetCircleDynamic 请求发送，默认为 2
     */
    private int type = 2;

    /**
     * Tab position maps to the request type: tab 0 sends 2, tab 1 sends 1, tab 2 sends 0 and tab 3
     * sends 3. Each tap resets paging to page 0 and replaces the list.
     */
    private void initTab() {
        for (int i = 0; i < titleList.size(); i++) {
            final int finalI = i;
            titleList.get(finalI).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalI == 0) {
                        type = 2;
                    } else if (finalI == 1) {
                        type = 1;
                    } else if (finalI == 2) {
                        type = 0;
                    } else if (finalI == 3) {
                        type = 3;
                    }

                    RecyclerViewState.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    nextPage = true;
                    index = 0;
                    httpGetPublicTravels(true);

                    selectTab(finalI);
                    // Scrolling to topHeight puts the tab row just under the toolbar, which also
                    // makes the pinned copy appear; before the header has loaded topHeight is 0
                    // and this scrolls to the top.
                    mScrollView.scrollVerticallyTo(topHeight);
                }
            });

            // The same handler as above, attached to the pinned row, so a tap on either row has
            // the same effect.
            topTitleList.get(finalI).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalI == 0) {
                        type = 2;
                    } else if (finalI == 1) {
                        type = 1;
                    } else if (finalI == 2) {
                        type = 0;
                    } else if (finalI == 3) {
                        type = 3;
                    }

                    RecyclerViewState.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    nextPage = true;
                    index = 0;
                    httpGetPublicTravels(true);

                    selectTab(finalI);
                    mScrollView.scrollVerticallyTo(topHeight);
                }
            });
        }
    }

    /**
     * Sends the follow with the current user's id and the current time as a string; success sets
     * the item to "1", while a rejected response or a network failure sets it back to "0" and
     * refreshes the row.
     */
    private void httpSureFollow(String id, int position) {
        final int position2 = position;

        Call<JsonBean> call = Http.getHttpService().SureFollow(id, CatUtils.getId(), System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // A null body is handled like a rejection, reverting the optimistic "1", but no
                // message is shown because there is none to show.
                if (bean != null && bean.get_Status().equals("1")) {
                    mAdapter.getDatas().get(position2).isFollow = "1";
                    mAdapter.notifyItemChanged(position2);
                } else {
                    mAdapter.getDatas().get(position2).isFollow = "0";
                    mAdapter.notifyItemChanged(position2);
                    if (bean != null) {
                        Alert(bean.get_Message());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                mAdapter.getDatas().get(position2).isFollow = "0";
                mAdapter.notifyItemChanged(position2);
            }
        });
    }

    /**
     * The flag was not changed when the tap happened, so only a confirmed status "1" moves the
     * item to "0"; a null body or a network failure leaves the row showing followed.
     */
    private void httpCancelFollow(String id, int position) {
        final int position2 = position;

        Call<JsonBean> call = Http.getHttpService().CancelFollow(id, CatUtils.getId(), System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    mAdapter.getDatas().get(position2).isFollow = "0";
                    mAdapter.notifyItemChanged(position2);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the header with fixed "0" and "10" arguments; a status "1" response replaces the cache
     * entry and refreshes both the banner and the top-member row, and the spinner is dismissed on
     * every outcome.
     */
    private void httpGetCircleHead() {

        vProgressDialog.showProgressDlg(R.string.common_loading);

        Call<CircleDetailBean> call = Http.getHttpService().GetCircleHead("0", "10", circleId, CatUtils.getId());

        call.enqueue(new Callback<CircleDetailBean>() {
            @Override
            public void onResponse(Call<CircleDetailBean> call, Response<CircleDetailBean> response) {
                CircleDetailBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                if (bean != null && bean.get_Status().equals("1")) {

                    mCache.put(circleId + "circle_detail", bean);

                    mBannerView.refreshBannerData(bean.getBanners());
                    mAdapter.setData(bean.getTops());

                    // The delay gives the new banner and member row time to lay out, so top_ll
                    // reports its final height. For example, a 900 px header, a 150 px toolbar and
                    // 10 dp at 30 px give a topHeight of 780.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topHeight = top_ll.getHeight() - mToolbarView.getHeight() + SmallUtil.dip2px(CircleDetailActivity.this, 10);
                        }
                    }, 500);

                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<CircleDetailBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * 设置定位参数
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        // getDefaultOption asks for a single high-accuracy fix with address lookup and a 30-second
        // network timeout, so the listener normally fires once per client.
        locationClient.setLocationOption(getDefaultOption());
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(true);
        // setLocationProtocol is static, so the HTTP protocol choice is made for all location
        // clients rather than stored in this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置定位请求的协议

        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Each non-null fix stores the coordinates as strings and reloads page index as a
            // fresh list. A null fix only shows an alert, leaving the post list unloaded until a
            // tab is tapped.
            if (null != loc) {
                lat = loc.getLatitude() + "";
                lon = loc.getLongitude() + "";

                httpGetPublicTravels(true);
            } else {
                Alert("定位失败");
            }
        }
    };

    /**
     * Fetches page index of the circle's posts for the current type. isRefresh replaces the
     * adapter data, while a paged load passes the list to the adapter's refresh method; an empty
     * user id is sent as "0".
     */
    private void httpGetPublicTravels(final boolean isRefresh) {
        String VisitorUserId = CatUtils.getId();
        if (VisitorUserId.equals("")) {
            VisitorUserId = "0";
        }

        Call<FriendTravelNoteBean> call = Http.getHttpService()
                .GetCircleDynamic(index + "", size + "", circleId, type + "", lat, lon, VisitorUserId);
        call.enqueue(new Callback<FriendTravelNoteBean>() {
            @Override
            public void onResponse(Call<FriendTravelNoteBean> call, Response<FriendTravelNoteBean> response) {
                Log.e("circleTravel", Instance.gson.toJson(response.body()));
                FriendTravelNoteBean bean = response.body();
                if (bean != null) {
                    if (bean.get_Status() != null) {
                        if (bean.get_Status().equals("1")) {
                            // A non-empty page re-enables paging. An empty page, including an
                            // empty first page, ends paging and shows the end footer.
                            if (bean.getTravelList() != null && bean.getTravelList().size() > 0) {

                                if (isRefresh) {
                                    friendTravelNoteAdapter.setData(bean.getTravelList());
                                } else {
                                    friendTravelNoteAdapter.refresh(bean.getTravelList());
                                }
                                nextPage = true;
                                RecyclerViewState.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                            } else {
                                nextPage = false;
                                //message:没有更多内容
                                RecyclerViewState.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                            }
                        } else {
                            // A status other than "1" resets the footer but leaves nextPage
                            // unchanged, so after a paged request it stays false and the next
                            // bottom event shows the end footer. A null body or null status
                            // changes nothing, so a Loading footer stays in place.
                            RecyclerViewState.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendTravelNoteBean> call, Throwable t) {
                // Only paged loads roll back: index-- returns to the page that failed and nextPage
                // is set so the next bottom event retries it. For example, loading page 3 fails,
                // index goes back to 2, and reaching the bottom again requests 3.
                if (!isRefresh) {
                    index--;
                    nextPage = true;
                }
                RecyclerViewState.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                Alert("加载失败");
            }
        });
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The client is released on every stop, and location is only started from onCreate, so an
        // activity brought back from the background does not request a new fix.
        destroyLocation();
    }

    /**
     * Scroll offset at which the tab row meets the toolbar; it is 0 until the delayed measurement
     * in httpGetCircleHead runs, and both the pinned-row check and the tab-tap scroll depend on
     * it.
     */
    private int topHeight;

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        int baseColor = getResources().getColor(R.color.appGreen);

        // Alpha rises linearly with scroll and is capped at 1. With mParallaxImageHeight at 840
        // px, a scroll of 420 gives 0.5 and a scroll of 1000 gives 1.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);

        appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));

        // The pinned tab row shows only while the in-page row is scrolled behind the toolbar; with
        // topHeight still 0, any positive scroll shows it.
        if (scrollY > topHeight) {
            top_indicator_ll.setVisibility(View.VISIBLE);
        } else {
            top_indicator_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the toolbar alpha and pinned-row visibility for the restored scroll position,
        // since no scroll callback fires for it.
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }
}
