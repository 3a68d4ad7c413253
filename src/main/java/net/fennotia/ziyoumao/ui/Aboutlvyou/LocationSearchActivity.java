/*
 * Lets the user pick a nearby place. Creation shows a loading dialog and starts an AMap location
 * fix. When a fix arrives, it stores the coordinates and runs a POI search within 2000 m, using
 * either a default category list or the keyword typed in the toolbar search view. Pages of results
 * fill a RecyclerView, and scrolling to the end asks for the next page. Tapping a row returns its
 * title, latitude and longitude with RESULT_OK and closes the screen. searchKey, index, nextPage
 * and query are shared by the search, scroll and callback paths.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarSearchActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

/**
 * 类描述:搜索地点
 */
public class LocationSearchActivity extends ToolBarSearchActivity implements PoiSearch.OnPoiSearchListener, SearchView.OnQueryTextListener {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until that call has run.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The latest query built by doSearchQuery; onPoiSearched ignores any result whose query is not
     * equal to it.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult;
    private List<PoiItem> poiItems;//poi数据
    private CommonAdapter<PoiItem> poiAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    private VProgressDialog vProgressDialog;
    /**
     * Set only by a successful location fix; while it is null, doSearchQuery builds a query but
     * never sends it.
     */
    private LatLonPoint lp;
    private String strCon; //当前搜索关键字
    /**
     * Starts empty so the first search falls back to the category list; doSearchQuery overwrites
     * it, so page loads reuse the current key.
     */
    private String searchKey = "";

    /**
     * Zero-based page number sent with each query: reset to 0 on submit, raised by one per page
     * load.
     */
    private int index;
    /**
     * Used both as the query page size and as the count handed to the footer state.
     */
    private int size = 20;

    /**
     * Set true by every doSearchQuery call; set false when a result has neither items nor
     * suggestion cities.
     */
    private boolean nextPage = false;//true 可以加载跟多，false 到底部

    //高德地图
    private AMapLocationClient locationClient = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the binding must happen before init,
        // because init uses mRecyclerView.
        setContentView(R.layout.activity_location_search);
        ButterKnife.bind(this);
        init();
        //开启高德地图定位
        initLocation();

    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        // The dialog stays up until the location listener dismisses it; both branches of that
        // listener do so.
        vProgressDialog.showProgressDlg(R.string.common_loading);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        poiAdapter = new CommonAdapter<PoiItem>(this, R.layout.item_poi, new ArrayList<PoiItem>()) {
            @Override
            protected void convert(ViewHolder helper, PoiItem item, int position) {
                // Each row shows the POI title and its snippet as the address.
                helper.setText(R.id.poi_title, item.getTitle());
                helper.setText(R.id.poi_address, item.getSnippet());
            }
        };

        //点击监听
        poiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                PoiItem item = poiAdapter.getItem(position);
                // The coordinates are sent as strings built by concatenation, e.g. latitude 39.9
                // becomes "39.9".
                setResult(RESULT_OK, new Intent().putExtra("location", item.getTitle()).
                        putExtra("lat", "" + item.getLatLonPoint().getLatitude()).
                        putExtra("lon", "" + item.getLatLonPoint().getLongitude())
                );
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The empty-state wrapper is what the RecyclerView holds, while clicks read items straight
        // from poiAdapter.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(poiAdapter);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

    }

    /**
     * 滚动监听
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            //刷新完成后再加载下一页
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            // A Loading footer means a page request is still pending, so returning here avoids
            // sending a duplicate.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (nextPage) {
                // doSearchQuery sets nextPage back to true at once; repeated requests are held off
                // by the Loading footer until onPoiSearched resets it to Normal.
                nextPage = false;
                RecyclerViewState.setFooterViewState(LocationSearchActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                // The page number is incremented here and reset when a new keyword is submitted.
                index++;
                doSearchQuery(searchKey);
            } else {
                // With no more pages, the footer switches to TheEnd.
                RecyclerViewState.setFooterViewState(LocationSearchActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * 定义接收监听的高德地图
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // An error code of 0 marks a usable fix. On failure lp stays null, so no search ever
            // runs on this screen.
            if (loc != null && loc.getErrorCode() == 0) {
                vProgressDialog.dismissProgressDlg();
                lp = new LatLonPoint(loc.getLatitude(), loc.getLongitude());//纬度，经度
                doSearchQuery(searchKey);
            } else {
                vProgressDialog.dismissProgressDlg();
                Toast.makeText(LocationSearchActivity.this, "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * 地图初始化
     */
    private void initLocation() {
        // The client is built on the application context rather than the activity.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mOption = getDefaultOption();
        locationClient.setLocationOption(mOption);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        // Combined with setOnceLocation, the listener is expected to get a single fix.
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so it sets the protocol for every client, not just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        return mOption;
    }


    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String search) {
        nextPage = true;
        // An empty keyword falls back to this category list, so the first search after the
        // location fix uses these categories; next-page requests pass the current key.
        if (TextUtils.isEmpty(search)) {
            // The categories are joined with '|' into one keyword string.
            searchKey = "风景名胜|餐饮服务|住宿服务|体育休闲服务|医疗保健服务|交通设施服务|科教文化服务";
        } else {
            searchKey = search;
        }

        query = new PoiSearch.Query(searchKey, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(size);// 设置每页最多返回多少条poiitem
        // The page number comes from index, so a caller must set index before calling.
        query.setPageNum(index);//设置查询页码

        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a 2000 m circle around the fix; the true flag asks for the results
            // to be sorted by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));

            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    //销毁定位客户端，同时销毁本地定位服务
    private void destroyLocation() {
        // The null check and reset make repeated calls harmless, e.g. on a second onStop.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected void onStop() {
        // Releases the location client when the screen stops.
        destroyLocation();
        super.onStop();
    }

    /////////////////////////////////////////////回调数据/////////////////////////////////////////////

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // The footer resets on every callback, failures included, which lets the scroll listener
        // request again.
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops late responses, e.g. a page that was still loading when a new keyword was
                // submitted.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键词的建议城市
                    if (poiItems != null && poiItems.size() > 0) {
                        poiAdapter.refresh(poiItems);
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        // 有建议城市时不做处理
                    } else {
                        // Neither items nor suggestions: the next scroll to the end shows TheEnd
                        // instead of loading.
                        nextPage = false;
                    }
                }
            } else {
                // Reached when the success code came back without a result or a query.
                Alert("定位失败");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }


    /**
     * 重写查询，自定搜索
     */

    @Override
    public boolean onQueryTextSubmit(String query) {
        strCon = query.toString();
        // A new keyword starts again from page 0; without this reset it would continue from the
        // last page index.
        index = 0;
        doSearchQuery(strCon);
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }


    /**
     * 显示搜索框
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, setting the hint and routing submits to this
        // activity.
        getSearchView().setQueryHint("输入关键字");
        getSearchView().setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }
}
