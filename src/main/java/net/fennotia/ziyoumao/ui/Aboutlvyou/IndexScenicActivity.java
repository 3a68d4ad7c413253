/*
 * Shows a paged list of resources for one circle, filtered by category tabs. Startup first fetches
 * the circle's categories; initTab builds one tab per category and loads the first, and later tab
 * switches, pull-to-refresh and scrolls to the bottom all call httpGetOwnResources with the shared
 * index, size, type, lat and lon fields. The scroll listener and the response handler share the
 * nextPage flag and the footer state to decide whether another page may be requested. When
 * permission is granted, one location fix fills lat and lon for later requests.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.ClassBean;
import net.fennotia.ziyoumao.model.OwnResourceBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndexScenicActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mTabLayout) TabLayout mTabLayout;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout) SwipeRefreshLayout mRefreshLayout;
    private CommonAdapter<OwnResourceBean.ItemsBean> mAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    /**
     * index is the zero-based page number sent to the server and size the page length, so the
     * third page sends index 2 with size 10.
     */
    private int index, size = 10;
    /**
     * nextPage becomes true after a page returns items; the scroll listener clears it before
     * requesting, so it lets through one request at a time.
     */
    private boolean nextPage = false;
    /**
     * circleId comes from the starting intent; type is the selected category's id and stays null
     * until the categories arrive; lat and lon stay "0" until a location fix arrives.
     */
    private String circleId, type, lat = "0", lon = "0";
    /**
     * Created only after location permission is granted; released and set to null in onStop.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_scenic);
        ButterKnife.bind(this);
        // intentGet must run before httpBasicInfo, which sends circleId, and init must run before
        // any response can touch mAdapter or mEmptyWrapper.
        intentGet();
        init();
        needPermission();
        initEvent();
        httpBasicInfo();
    }

    /**
     * If coarse location is denied, a warning is shown and every request keeps sending "0"
     * coordinates.
     */
    private void needPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request("android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            initLocation();
                        } else {
                            Alert(R.string.permission_location_denied);
                        }
                    }
                });
    }

    private void intentGet() {
        circleId = getIntent().getStringExtra("circleId");
    }

    private void init() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appPopular));
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new CommonAdapter<OwnResourceBean.ItemsBean>(this,
                R.layout.item_index_resource, new ArrayList<OwnResourceBean.ItemsBean>()) {
            @Override
            protected void convert(ViewHolder holder, OwnResourceBean.ItemsBean item, int position) {
                holder.setText(R.id.resource_title, item.getName());
                holder.setText(R.id.resource_address, item.getAddress());
                holder.setText(R.id.resource_scan, item.getScan() + "次浏览");
                holder.setText(R.id.resource_collect, item.getCollect() + "次收藏");
                holder.setText(R.id.resource_distance, item.getDistance() + "以内");
                holder.setText(R.id.resource_phone, item.getPhone());
                holder.sethttpHeadImage(IndexScenicActivity.this, R.id.resource_head_iv, item.getMainImage());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                startActivity(new Intent(IndexScenicActivity.this, ResourceDetailActivity.class)
                        .putExtra("id", mAdapter.getDatas().get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is wrapped so an EmptyView can stand in for missing data; the activity turns it
        // off before each reload and back on after a successful response.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void httpBasicInfo() {
        Call<ClassBean> call = Http.getHttpService().GetCircleClass(circleId, "1");
        call.enqueue(new Callback<ClassBean>() {
            @Override
            public void onResponse(Call<ClassBean> call, Response<ClassBean> response) {
                ClassBean bean = response.body();
                if (bean == null) {
                    return;
                }
                // Status "1" means success; any other status shows the server's message. A null
                // body or an empty category list leaves the screen with no tabs and no resource
                // request.
                if (bean.get_Status().equals("1")) {
                    if (bean.getBasicItems() != null && bean.getBasicItems().size() > 0) {
                        initTab(bean);
                    }
                } else {
                    Alert(bean.get_Message());
                }
            }

            // On a network failure nothing happens, so neither tabs nor the list are loaded.
            @Override
            public void onFailure(Call<ClassBean> call, Throwable t) {

            }
        });
    }

    private void initTab(final ClassBean classBean) {
        // Fewer than five categories fit as fixed tabs, and five or more scroll: 4 gives
        // MODE_FIXED, 5 gives MODE_SCROLLABLE.
        if (classBean.getBasicItems().size() < 5) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        for (int i = 0; i < classBean.getBasicItems().size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(classBean.getBasicItems().get(i).getName()));
        }
        // Adding the first tab already selects it, and the listener is registered afterwards, so
        // no selection callback fires for it; type is set here and the call at the end loads that
        // first category.
        type = classBean.getBasicItems().get(0).getId();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch restarts paging: index goes back to 0, the list is cleared, the
                // footer returns to Normal and the empty view is hidden until the new category's
                // response arrives.
                type = classBean.getBasicItems().get(tab.getPosition()).getId();
                mRefreshLayout.setRefreshing(true);
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                nextPage = true;
                index = 0;
                mAdapter.clear();
                mEmptyWrapper.setShowEmptyView(false);
                httpGetOwnResources();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing; pull-to-refresh is the way to reload it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        httpGetOwnResources();
    }

    private void httpGetOwnResources() {
        mRefreshLayout.setRefreshing(true);
        // index and size are sent as decimal strings, so index 0 and size 10 become "0" and "10";
        // lat and lon are whatever the last location fix set, or "0".
        Call<OwnResourceBean> call = Http.getHttpService().GetResources("" + index, "" + size, type, "", lat, lon, CatUtils.getId());
        call.enqueue(new Callback<OwnResourceBean>() {
            @Override
            public void onResponse(Call<OwnResourceBean> call, Response<OwnResourceBean> response) {
                OwnResourceBean bean = response.body();
                if (bean == null) {
                    // With no body the footer is reset and the spinner stopped, while nextPage
                    // keeps its value.
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // A non-empty page keeps paging open; an empty page ends it and shows the end
                    // footer, so the next scroll to the bottom sends nothing.
                    if (bean.getItems() != null && bean.getItems().size() > 0) {
                        mAdapter.refresh(bean.getItems());
                        nextPage = true;
                    } else {
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }
                    // The empty view is enabled only after a successful response, so it can appear
                    // when the list has no items.
                    mEmptyWrapper.setShowEmptyView(true);
                } else {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<OwnResourceBean> call, Throwable t) {
                // On failure only the spinner stops; the footer and nextPage keep their current
                // values.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer still in Loading means a page request is in flight, so a repeated scroll
            // event is dropped.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (nextPage) {
                // Clearing nextPage first blocks further requests until a response sets it again;
                // index advances before the request reads it, so the second page sends 1.
                nextPage = false;
                RecyclerViewState.setFooterViewState(IndexScenicActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                //发送请求刷新列表。
                httpGetOwnResources();
            } else {
                // When no further page is expected, the end footer is shown instead of sending a
                // request.
                RecyclerViewState.setFooterViewState(IndexScenicActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void initEvent() {
        setToolBarRightText("搜索");
        // The toolbar's right-hand text opens the resource search screen.
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IndexScenicActivity.this, SearchResourceActivity.class));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 0 with the current type and an emptied list; nextPage
        // is left to the response to set.
        mRefreshLayout.setRefreshing(true);
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        index = 0;
        mAdapter.clear();
        httpGetOwnResources();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Error code 0 marks a successful fix. The coordinates are only stored for the next
            // request and do not trigger a reload, so the page already shown keeps the coordinates
            // it was requested with.
            if (null != loc && loc.getErrorCode() == 0) {
                lat = loc.getLatitude() + "";
                lon = loc.getLongitude() + "";
            } else {
                Alert("定位失败");
            }
        }
    };

    /**
     * Runs only after permission is granted; with the option below the client reports a single
     * fix, which the listener turns into lat and lon.
     */
    private void initLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(this);
        // 设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setHttpTimeOut(30000);// 设置网络请求超时时间
        mOption.setNeedAddress(true);// 设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);// 设置是否单次定位
        mOption.setOnceLocationLatest(true);// 设置是否等待wifi刷新
        // setLocationProtocol is a static call, so it applies to location clients in general
        // rather than to this option object alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 设置网络请求的协议
        return mOption;
    }
    private void destroyLocation() {
        // The null check and reset make repeated onStop calls harmless; the client is not
        // recreated on return, since initLocation is reached only from the permission request made
        // in onCreate.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyLocation();
    }
}
