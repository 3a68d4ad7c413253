/*
 * Shows a paged list of tours for one city, filtered by a trip-length tab, and fetches each page
 * with a Retrofit call. onCreate builds the list and the tabs and then requests the first page.
 * Tab changes, pull-to-refresh and a city chosen in CityListActivity reset the page index and
 * refresh, while scrolling to the end asks for the next page. Every request reads the shared
 * index, size, cityStr, strCon and cycleStr fields, and httpGetOwnTours advances index after each
 * successful page. A generation counter lets a newer refresh make replies to older requests be
 * dropped.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.TourListBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CityListActivity;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.RatingBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourListActivity extends ToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.city_name)
    TextView city_name;
    /**
     * Page number sent with each request. It starts at 0, is reset to 0 before a refresh and grows
     * by one after each successful page, so after two successful loads the next request sends "2".
     */
    private int index;
    /**
     * Bumped by every refresh request; responses issued under an older value are ignored.
     */
    private int requestGen;
    private GoodsAdapter goodsAdapter;
    /**
     * Tab titles in tab order; onTabSelected maps positions 0 to 3 onto cycleStr.
     */
    private String[] tourItem = {"全部", "一日游", "两日游", "三日游"};
    /**
     * Page size sent with every request. Each reply's item count is compared against it to decide
     * whether more pages exist.
     */
    private int size = 20;
    private String cityStr = "北京";
    private String strCon = "";
    /**
     * Set after each successful page. It is false when the page came back shorter than size, which
     * makes onLoadMoreRequested stop fetching.
     */
    private boolean pageNext = true;
    /**
     * Scratch list that split refills for each row in convert. It is shared by all rows, so its
     * contents hold only during one convert call.
     */
    private List<String> labelList = new ArrayList<>();
    /**
     * Cycle filter sent with each request; "-1" goes with the first tab, and "1" to "3" with the
     * other tabs.
     */
    private String cycleStr = "-1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_list);


        // init must run before any request, because the reply handler uses goodsAdapter and
        // mRefreshLayout.
        init();
        initTab();

        // The first page is loaded as a refresh, so it replaces the adapter's data and takes a new
        // request generation.
        httpGetOwnTours(true);
    }

    @OnClick({R.id.select_city_ll, R.id.search_ll})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.select_city_ll:
                // The chosen city comes back through onActivityResult under SELECT_CITY_CODE.
                startActivityForResult(new Intent(this, CityListActivity.class), SELECT_CITY_CODE);
                break;
            case R.id.search_ll:
                startActivity(new Intent(this, SearchTourActivity.class));
                break;
        }
    }

    private void init() {
        goodsAdapter = new GoodsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped row's tour id in the "tourId" extra.
                startActivity(new Intent(TourListActivity.this, TourDetailActivity.class).putExtra("tourId", goodsAdapter.getItem(position).getTourId()));
            }
        });
        // Registering with the recycler view lets the adapter call onLoadMoreRequested when the
        // list reaches its end.
        goodsAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appPopular));
        mRefreshLayout.setOnRefreshListener(this);


    }

    private void initTab() {
        for (int i = 0; i < tourItem.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tourItem[i]));
        }
        // The listener is attached only after every tab exists, so adding the tabs triggers no
        // request; the first page comes from onCreate.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The page index is reset so that the new filter starts from the first page. For
                // example, tab position 2 sets cycleStr to "2" and then refreshes from index 0.
                index = 0;
                if (tab.getPosition() == 0) {
                    cycleStr = "-1";
                } else if (tab.getPosition() == 1) {
                    cycleStr = "1";
                } else if (tab.getPosition() == 2) {
                    cycleStr = "2";
                } else if (tab.getPosition() == 3) {
                    cycleStr = "3";
                }
                httpGetOwnTours(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 查询
     */
    private void httpGetOwnTours(final boolean isRefresh) {
        // The request is built from the current fields, with index and size sent as strings, for
        // example "0" and "20" on a first load.
        Call<TourListBean> call = Http.getHttpService().GetTours("" + index, "" + size, cityStr, strCon, cycleStr);
        // A refresh bumps the counter and owns the new value. A load-more takes the current value,
        // so a refresh started later makes the load-more reply stale.
        final int gen = isRefresh ? ++requestGen : requestGen;
        call.enqueue(new Callback<TourListBean>() {
            @Override
            public void onResponse(Call<TourListBean> call, Response<TourListBean> response) {
                // A stale reply returns here before it can stop the spinner, replace the data or
                // advance index.
                if (gen != requestGen) {
                    return;
                }
                TourListBean bean = response.body();
                // The spinner is stopped before the body is checked, so it also stops when the
                // body is null.
                mRefreshLayout.setRefreshing(false);
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                // Status "1" means the items are usable; "-1" sends the user to log in again, and
                // any other status shows the server message.
                if (bean.get_Status().equals("1")) {
                    if (isRefresh) {
                        goodsAdapter.setNewData(bean.getItems());
                    } else {
                        goodsAdapter.addData(bean.getItems());
                    }
                    // For example, 20 items with size 20 leave pageNext true, while 7 items set it
                    // false and end paging.
                    if (bean.getItems().size() < size) {
                        pageNext = false;
                    } else {
                        pageNext = true;
                    }
                    // index advances only on success, so a failed load-more asks for the same page
                    // again.
                    index++;
                    goodsAdapter.loadMoreComplete();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourListActivity.this);
                    // Only a load-more has a pending load-more state to mark as failed; a refresh
                    // reports through the spinner instead.
                    if (!isRefresh) goodsAdapter.loadMoreFail();
                } else {
                    Alert(bean.get_Message());
                    if (!isRefresh) goodsAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<TourListBean> call, Throwable t) {
                if (gen != requestGen) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // On a network failure, index and the adapter's data stay unchanged.
                if (!isRefresh) goodsAdapter.loadMoreFail();
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Once a short page has been seen, the adapter is told that the data has ended and no
        // request is sent.
        if (!pageNext) {
            goodsAdapter.loadMoreEnd(true);
        } else {
            httpGetOwnTours(false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from the first page with the current city and cycle filter.
        index = 0;
        httpGetOwnTours(true);
    }

    /**
     * Fills labelList from a comma-separated string. "a,b" gives two entries, and an empty string
     * leaves the list empty. String.split drops trailing empty pieces, so "a,b," also gives two
     * entries.
     */
    private void split(String label) {
        labelList.clear();
        if (label.isEmpty()) {
            return;
        }
        String[] labelStrArr = label.split(",");
        for (int i = 0; i < labelStrArr.length; i++) {
            labelList.add(labelStrArr[i]);
        }
    }

    /**
     * Request code matched in onActivityResult for the city picker.
     */
    private static final int SELECT_CITY_CODE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and the current city and filter stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CITY_CODE:
                    // The new city is read from the "cityName" extra, and the cycle filter goes
                    // back to the first tab's value.
                    cityStr = data.getStringExtra("cityName");
                    cycleStr = "-1";
                    city_name.setText(cityStr);
                    // Selecting tab 0 fires onTabSelected, which resets index and refreshes. When
                    // tab 0 is already selected, selecting it again would reach only the empty
                    // onTabReselected, so onRefresh is called directly.
                    if (mTabLayout.getSelectedTabPosition() != 0) {
                        mTabLayout.getTabAt(0).select();
                    } else {
                        onRefresh();
                    }
                    break;
            }
        }
    }


    /**
     * Row adapter that uses the activity as its context and reuses its labelList through split.
     */
    public class GoodsAdapter extends BaseQuickAdapter<TourListBean.ItemsBean, BaseViewHolder> {
        public GoodsAdapter() {
            // The adapter starts with an empty list; setNewData and addData in httpGetOwnTours
            // fill it.
            super(R.layout.item_goods_info, new ArrayList<TourListBean.ItemsBean>());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TourListBean.ItemsBean itemsBean) {
            //出发地
            baseViewHolder.setText(R.id.item_from, itemsBean.getFrom());
            baseViewHolder.setText(R.id.item_to, itemsBean.getTo());
            //几日游
            baseViewHolder.setText(R.id.item_day, itemsBean.getCycle() + "日游");
            //价格
            baseViewHolder.setText(R.id.item_price, itemsBean.getPrice());
            //标题
            baseViewHolder.setText(R.id.item_title, "[" + itemsBean.getTourId() + "]" + itemsBean.getTitle());

            //自定义星星
            RatingBar ratingBar = baseViewHolder.getView(R.id.ratingBar);
            // The star string is halved for the rating bar, so "9" shows as 4.5.
            ratingBar.setRating((Float.parseFloat(itemsBean.getStar()) / 2));

            //标签
            ViewGroup labelViewGroup = baseViewHolder.getView(R.id.label_vg);
            // Recycled rows still hold the previous row's labels, so they are removed before new
            // ones are added.
            labelViewGroup.removeAllViews();
            split(itemsBean.getLabels());
            // This local count shadows the page-size field and caps the labels at three. For
            // example, "a,b,c,d" shows three chips, and "a" shows one.
            int size = 0;
            if (labelList.size() > 2) {
                size = 3;
            } else {
                size = labelList.size();
            }

            for (int i = 0; i < size; i++) {
                TextView labeTextView = new TextView(TourListActivity.this);
                // Each chip is 64 by 20 dp with a 10 dp right margin, converted to pixels through
                // dip2px.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams
                        (SmallUtil.dip2px(TourListActivity.this, 64),
                                SmallUtil.dip2px(TourListActivity.this, 20));
                param.rightMargin = SmallUtil.dip2px(TourListActivity.this, 10);
                labeTextView.setLayoutParams(param);
                labeTextView.setTextColor(ContextCompat.getColor(TourListActivity.this, R.color.appPopular));
                labeTextView.setText(labelList.get(i));
                labeTextView.setTextSize(11);
                labeTextView.setGravity(Gravity.CENTER);
                labeTextView.setBackgroundResource(R.drawable.border_white_green);

                labelViewGroup.addView(labeTextView);

            }


            // The row image is loaded into head_iv through ImageLoader.
            ImageLoader.defaultWith(TourListActivity.this, itemsBean.getImg(), (ImageView) baseViewHolder.getView(R.id.head_iv));
        }
    }
}
