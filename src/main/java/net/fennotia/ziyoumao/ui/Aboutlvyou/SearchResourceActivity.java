/*
 * Searches resources by keyword near the device's location and opens a detail screen for the
 * tapped one. On creation it asks for coarse location permission; if granted, a single AMap
 * location fix fills lat and lon, which otherwise stay "0". Queries and pull-to-refresh go through
 * search, which cancels the request held in mCall, resets paging and clears the list before
 * httpGetOwnResources loads page 0. The endless scroll listener loads later pages by raising
 * index, sharing the footer state, nextPage and index with the request callbacks. The location
 * client is released in onStop.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Menu;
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

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarSearchActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.OwnResourceBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.decoration.ListSpaceDecoration;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResourceActivity extends ToolBarSearchActivity implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private CommonAdapter<OwnResourceBean.ItemsBean> mAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    private int index = 0;
    private int size = 10;
    /**
     * Last submitted query, null until the first submit.
     */
    private String strCon;
    /**
     * Coordinates are sent as text. They stay "0" until a location fix arrives, so a search made
     * before the fix, or after a denied permission, sends "0".
     */
    private String lat = "0";
    private String lon = "0";
    private AMapLocationClient locationClient;
    private boolean nextPage;
    /**
     * The most recent request, kept so that search can cancel it before starting a new one.
     */
    private Call<OwnResourceBean> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_search);
        ButterKnife.bind(this);

        // The permission result arrives asynchronously, so init below runs without waiting for it.
        // A denial only shows an alert and leaves the coordinates at "0".
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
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
        init();
    }


    private void httpGetOwnResources() {
        mRefreshLayout.setRefreshing(true);
        // Paging numbers are passed as strings, so index 2 and size 10 go out as "2" and "10".
        Call<OwnResourceBean> call = Http.getHttpService().GetResources("" + index, "" + size, "-1", strCon, lat, lon, CatUtils.getId());
        // Stored before enqueue so that a search started while this call is pending can cancel it.
        mCall = call;
        call.enqueue(new Callback<OwnResourceBean>() {
            @Override
            public void onResponse(Call<OwnResourceBean> call, Response<OwnResourceBean> response) {
                OwnResourceBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (bean.getItems() != null && bean.getItems().size() > 0) {
                        mAdapter.refresh(bean.getItems());
                        nextPage = true;
                    } else {
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }
                    mEmptyWrapper.setShowEmptyView(true);
                } else {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<OwnResourceBean> call, Throwable t) {
                // A call canceled by search also ends in onFailure. Returning here keeps it from
                // rolling back index, nextPage, the footer or the spinner, which now belong to the
                // newer request.
                if (call.isCanceled()) {
                    return;
                }
                // Only a next-page request, shown by the Loading footer, has its index++ undone so
                // the page can be retried. The footer reset below runs for every failure,
                // first-page ones included.
                if (RecyclerViewState.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                    index--;
                    nextPage = true;
                }
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void init() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appPopular));
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new CommonAdapter<OwnResourceBean.ItemsBean>(this, R.layout.item_index_resource, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, OwnResourceBean.ItemsBean item, int position) {
                holder.setText(R.id.resource_title, item.getName());
                holder.setText(R.id.resource_address, item.getAddress());
                // A scan count of 12 shows as "12次浏览", and the collect count gets the "次收藏" suffix
                // the same way.
                holder.setText(R.id.resource_scan, item.getScan() + "次浏览");
                holder.setText(R.id.resource_collect, item.getCollect() + "次收藏");
                holder.setText(R.id.resource_distance, item.getDistance());
                holder.setText(R.id.resource_phone, item.getPhone());
                holder.sethttpHeadImage(SearchResourceActivity.this, R.id.resource_head_iv, item.getMainImage());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen with the resource id and keeps this screen on the back
                // stack.
                startActivity(new Intent(SearchResourceActivity.this, ResourceDetailActivity.class)
                        .putExtra("id", mAdapter.getDatas().get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.addItemDecoration(new ListSpaceDecoration(SmallUtil.dip2px(this, 10)));
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (nextPage) {
                // Cleared before the request, so scroll events during it show the end footer until
                // a non-empty response or a failed request sets the flag again.
                nextPage = false;
                RecyclerViewState.setFooterViewState(SearchResourceActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetOwnResources();
            } else {
                RecyclerViewState.setFooterViewState(SearchResourceActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    @Override
    public boolean onQueryTextSubmit(String query) {
        strCon = query.toString();
        search();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getSearchView().setQueryHint("资源搜索");
        getSearchView().setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The pending request is canceled before the list and index are reset, so its response cannot
     * land in the new, cleared list.
     */
    private void search() {
        mEmptyWrapper.setShowEmptyView(false);
        if (mCall != null) {
            mCall.cancel();
        }
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        index = 0;
        mAdapter.clear();
        httpGetOwnResources();
    }

    @Override
    public void onRefresh() {
        search();
    }


    private void initLocation() {
        // Called only from the permission callback in onCreate, so location is requested once per
        // creation and is not restarted after onStop.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Error code 0 marks a successful fix. On failure, an alert is shown and lat and lon
            // keep their previous values.
            if (null != loc && loc.getErrorCode() == 0) {
                lat = "" + loc.getLatitude();
                lon = "" + loc.getLongitude();
            } else {
                Alert("定位失败");
            }
        }
    };

    /**
     * Builds one-shot, high-accuracy options with a 30000 ms HTTP timeout and address lookup.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setHttpTimeOut(30000);
        mOption.setNeedAddress(true);
        // With once-location set, the listener gets a single result and the client stops locating.
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(true);
        // This is a static call, so it sets the location protocol for the whole AMap library, not
        // only for this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        return mOption;
    }

    private void destroyLocation() {
        // The client is null when permission was denied or the client was already destroyed.
        // Nulling it afterwards means a second onStop does nothing.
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
