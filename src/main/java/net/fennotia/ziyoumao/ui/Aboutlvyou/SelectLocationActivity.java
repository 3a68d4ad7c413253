/*
 * Lets the user pick a place: it takes one high-accuracy location fix, shows the fix's city as a
 * header row, then searches points of interest within 2000 metres of the fix and lists them page
 * by page. The location listener stores the fix in lp and starts the first search. The scroll
 * listener asks for later pages by raising index and searching again, and onPoiSearched accepts
 * only replies to the latest query. Tapping the 'no location' row, the city row or a listed place
 * ends the activity with RESULT_OK and a "location" extra; the last two also add "lon" and "lat"
 * as strings.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

/**
 * Acts as the listener of every PoiSearch created in doSearchQuery.
 */
public class SelectLocationActivity extends ToolBarActivity implements PoiSearch.OnPoiSearchListener {
    private PoiResult poiResult; // poi返回的结果
    /**
     * Page number sent with each query; it starts at 0 and only the scroll listener raises it.
     */
    private int index;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommonAdapter<PoiItem> poiAdapter;
    private List<PoiItem> poiItems;// poi数据
    private String location;
    private VProgressDialog vProgressDialog;
    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient locationClient = null;

    private TextView cityTextView;
    /**
     * Serves as the page size of each query and as the count handed to the footer-state helper.
     */
    private int size = 20;
    /**
     * Centre of the latest successful fix; until then it is null, doSearchQuery sends nothing, and
     * onStart may start a new location client.
     */
    private LatLonPoint lp;
    private PoiSearch poiSearch;
    /**
     * The most recently issued query; onPoiSearched compares each reply against it, so a reply to
     * an older query is dropped.
     */
    private PoiSearch.Query query;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    /**
     * doSearchQuery sets this to true on every call, so it stays true after each page unless
     * onPoiSearched gets a page with no items and no suggested cities; the scroll listener then
     * shows the end footer instead of searching.
     */
    private boolean nextPage = false;
    /**
     * Fires when the list reaches its end. If a page is already loading it waits; otherwise it
     * shows the loading footer and requests the next page around the same point. For example,
     * after page 0 returns items, reaching the end sets index to 1 and searches again.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
            } else {
                if (nextPage) {
                    nextPage = false;
                    // loading more
                    RecyclerViewState.setFooterViewState(SelectLocationActivity.this, mRecyclerView, size,
                        LoadingFooter.State.Loading, null);
                    index++;
                    doSearchQuery(lp);
                } else {
                    // the end
                    RecyclerViewState.setFooterViewState(SelectLocationActivity.this, mRecyclerView, size,
                        LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        ButterKnife.bind(this);
        init();
        initLocation();
    }

    /**
     * Builds the list: a header block holding a fixed 'no location' row, a 1-pixel divider and the
     * city row, placed on a wrapper around the POI adapter.
     */
    private void init() {
        vProgressDialog = new VProgressDialog(this);
        // Dismissed by the location listener on both success and failure, so it stays up until the
        // first fix attempt ends.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new CommonAdapter<PoiItem>(this, R.layout.item_poi, new ArrayList<PoiItem>()) {
            @Override
            protected void convert(ViewHolder helper, PoiItem item, int position) {
                helper.setText(R.id.poi_title, item.getTitle());
                helper.setText(R.id.poi_address, item.getSnippet());
            }
        };
        poiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the header block, so only positions above 0 are handled and
                // position p reads item p-1; a tap on position 3 returns the third result's title
                // and coordinates.
                if (position > 0) {
                    location = poiAdapter.getItem(position - 1).getTitle();
                    setResult(RESULT_OK, new Intent().putExtra("location", location).putExtra("lon",
                        poiAdapter.getItem(position - 1).getLatLonPoint().getLongitude() + "").putExtra("lat",
                        poiAdapter.getItem(position - 1).getLatLonPoint().getLatitude() + ""));
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The header is added to this wrapper rather than to poiAdapter, which matches the offset
        // of one used in the click handler.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(poiAdapter);
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        textView.setText("不显示位置");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = SmallUtil.dip2px(this, 70);
        textView.setTextSize(16);
        textView.setPadding(SmallUtil.dip2px(this, 15), 0, 0, 0);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(params);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row returns only the "location" extra, with no "lon" or "lat", so callers
                // must allow those to be absent.
                setResult(RESULT_OK, new Intent().putExtra("location", "不显示位置"));
                finish();
            }
        });
        View view = new View(this);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.common_gray_e0));
        view.setLayoutParams(lineParams);
        linear.addView(textView);
        linear.addView(view);
        // Stays empty and has no click listener until a fix succeeds and the location listener
        // fills in the city.
        cityTextView = new TextView(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        params2.height = SmallUtil.dip2px(this, 70);
        cityTextView.setTextSize(16);
        cityTextView.setPadding(SmallUtil.dip2px(this, 15), 0, 0, 0);
        cityTextView.setTextColor(Color.parseColor("#333333"));
        cityTextView.setBackgroundColor(Color.WHITE);
        cityTextView.setGravity(Gravity.CENTER_VERTICAL);
        cityTextView.setLayoutParams(params2);

        linear.addView(cityTextView);
        mEmptyWrapper.addHeaderView(linear);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Creates a client on the application context, applies the single-shot options and starts it;
     * the result arrives in locationListener.
     */
    private void initLocation() {
        // 初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // The address data requested here is what lets the listener read the city from the fix.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        mOption.setGpsFirst(false);// 设置GPS不优先
        mOption.setHttpTimeOut(30000);// 设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);// 设置返回逆地理地址信息
        mOption.setOnceLocation(true);// 设置单次定位
        mOption.setOnceLocationLatest(true);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 设置网络请求的协议为HTTP
        return mOption;
    }

    /**
     * Runs for each reply from searchPOIAsyn. The footer is reset to Normal whatever the outcome,
     * and only code 1000 is handled further. A page with items goes to poiAdapter.refresh; an
     * empty page with no suggested cities clears nextPage, so the next scroll shows the end
     * footer.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得poiitem数据
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        poiAdapter.refresh(poiItems);
                    } else if (suggestionCities == null || suggestionCities.size() <= 0) {
                        nextPage = false;
                    }
                }
            } else {
                // Reached when the code is 1000 but the reply or its query is null.
                Alert("定位失败");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation loc) {
            // An error code of 0 counts as success. A null fix or any other code only closes the
            // dialog and shows a toast, leaving lp null until the activity is stopped and started
            // again.
            if (null != loc && loc.getErrorCode() == 0) {
                vProgressDialog.dismissProgressDlg();
                lp = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
                // 解析定位结果
                location = loc.getCity();
                cityTextView.setText(location);
                // The handler reads coordinates from the captured loc, so it returns this fix's
                // position together with its city.
                cityTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK, new Intent().putExtra("location", location)
                            .putExtra("lon", loc.getLongitude() + "").putExtra("lat", loc.getLatitude() + ""));
                        finish();
                    }
                });
                // Requests the first POI page around the new point.
                doSearchQuery(lp);
            } else {
                vProgressDialog.dismissProgressDlg();
                Toast.makeText(SelectLocationActivity.this, "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * 开始进行poi搜索
     * 
     * @param lp
     */
    protected void doSearchQuery(LatLonPoint lp) {
        // Builds a new query for the page in index and replaces the query field, so replies to
        // earlier queries are dropped in onPoiSearched. nextPage is set even when lp is null and
        // no search is sent.
        nextPage = true;
        query = new PoiSearch.Query("风景名胜|餐饮服务|住宿服务|体育休闲服务|医疗保健服务|交通设施服务|科教文化服务", "",
                ""); // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(size);// 设置每页最多返回多少条poiitem
        query.setPageNum(index);// 设置查询页码

        if (lp != null) {
            // A new PoiSearch is created for every page.
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));// 设置搜索区域为以lp点为圆心，其周围2000米范围
            poiSearch.searchPOIAsyn();// 异步poi查询
        }
    }

    /**
     * Nulling the field is what lets onStart tell that a new client is needed.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start after onCreate the client already exists, so this only restarts
        // location after onStop released the client before any fix arrived.
        if (locationClient == null && lp == null) {
            initLocation();
        }
    }

    @Override
    protected void onStop() {
        // The client is released whenever the activity stops. If no fix was taken yet, onStart
        // starts a new client on return.
        destroyLocation();
        super.onStop();
    }
}
