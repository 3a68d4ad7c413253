/*
 * Shows the signed-in user's own tours in three tabs, one per listing state, with swipe-to-refresh
 * and paged loading. From the list the user can open a tour, edit it, or take it off shelf or put
 * it on shelf. onCreate builds the views and popups, wires the adapter and tab listener, then
 * loads the first page. Tab changes, refreshes and scroll-to-end requests all go through
 * httpGetOwnTours, which shares index, pageNext and noteType with them. Clicking a row's drop icon
 * records its id in goodsId and opens the popup for the current tab, whose buttons read that id
 * for the shelf calls or the edit screen.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.TourPriceBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.RatingBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourGoodsInfoActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private GoodsAdapter goodsAdapter;

    /**
     * editPopupWindow offers edit and take-off-shelf, onPopupWindow offers edit and put-on-shelf;
     * both are created once in initPopupWindow and reused for every row.
     */
    private PopupWindow editPopupWindow;
    private PopupWindow onPopupWindow;

    /**
     * Tour id of the row whose drop icon was last tapped, set just before a popup opens; every
     * popup action reads it.
     */
    private String goodsId;
    /**
     * Status filter sent to the server: tab 0 sends "1", tab 1 "0", tab 2 "2"; the default "1"
     * matches tab 0, which is selected at start.
     */
    private String noteType = "1";

    /**
     * index is the page number sent with each request, reset to 0 on refresh and raised by one
     * after each successful page; size is the page length, and pageNext turns false once a page
     * returns fewer than size items.
     */
    int index;
    int size = 10;
    private boolean pageNext = true;

    /**
     * Scratch list reused by every row's convert call through split; its contents are only valid
     * until the next row is bound.
     */
    private List<String> labelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_info);
        ButterKnife.bind(this);

        // initViews must come before initEvent because it builds the popups the tab listener
        // dismisses; the initial load below uses the default noteType "1" since no tab-selection
        // event fires for the first tab.
        initViews();
        init();
        initEvent();

        httpGetOwnTours(true);
    }

    private void init() {
        goodsAdapter = new GoodsAdapter();
        mRecyclerView.setAdapter(goodsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Load-more callbacks arrive at onLoadMoreRequested when the list is scrolled to its end.
        goodsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                startActivity(new Intent(TourGoodsInfoActivity.this, TourDetailActivity.class).putExtra("tourId", goodsAdapter.getItem(position).getTourId()));
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Example: the last page returned 7 of 10 items, so pageNext is false and the footer is
        // switched to its end state without sending a request.
        if (!pageNext) {
            goodsAdapter.loadMoreEnd(true);
        } else {
            httpGetOwnTours(false);
        }
    }


    /**
     * Example: "a,b,c,d" yields four entries. An empty label yields one empty entry, because
     * String.split on "" returns a single empty string, so one blank tag is shown.
     */
    private void split(String label) {
        labelList.clear();
        String[] parts = label.split(",");
        for (int i = 0; i < parts.length; i++) {
            labelList.add(parts[i]);
        }
    }


    /**
     * Each popup's edit action opens SendServiceActivity with goodsId as serviceId, unlike the
     * toolbar action, which opens it with no id; every action dismisses its popup before starting
     * its work.
     */
    private void initPopupWindow() {
        View editContentView = LayoutInflater.from(this).inflate(R.layout.pop_goods_edit, null);
        TextView pop_edit = (TextView) editContentView.findViewById(R.id.pop_edit);
        TextView pop_off1 = (TextView) editContentView.findViewById(R.id.pop_off);
        pop_off1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPopupWindow.dismiss();
                httpOffShelf();
            }
        });

        pop_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPopupWindow.dismiss();
                startActivity(new Intent(TourGoodsInfoActivity.this, SendServiceActivity.class).putExtra("serviceId", goodsId));
            }
        });
        View onContentView = LayoutInflater.from(this).inflate(R.layout.pop_goods_on2, null);
        TextView pop_edit2 = (TextView) onContentView.findViewById(R.id.pop_edit);
        TextView pop_on = (TextView) onContentView.findViewById(R.id.pop_on);
        pop_edit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPopupWindow.dismiss();
                startActivity(new Intent(TourGoodsInfoActivity.this, SendServiceActivity.class).putExtra("serviceId", goodsId));
            }
        });

        pop_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopupWindow.dismiss();
                httpOnShelf();
            }
        });
        // Created focusable, then setFocusable(false) keeps input with the activity while open;
        // with outside touch enabled and a background drawable set, a tap elsewhere closes the
        // popup.
        onPopupWindow = new PopupWindow(onContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        onPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        onPopupWindow.setFocusable(false);
        onPopupWindow.setOutsideTouchable(true);
        editPopupWindow = new PopupWindow(editContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        editPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        editPopupWindow.setFocusable(false);
        editPopupWindow.setOutsideTouchable(true);

    }

    private void initViews() {
        setLine(false);
        // A new tour: SendServiceActivity without a serviceId creates one.
        setToolBarRightText("发布");
        setRightLayoutClickListener(v -> startActivity(new Intent(this, SendServiceActivity.class)));
        mTabLayout.addTab(mTabLayout.newTab().setText("销售中"));
        mTabLayout.addTab(mTabLayout.newTab().setText("审核中"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已下架"));

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appPopular));
        initPopupWindow();
    }

    private void initEvent() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both popups are closed first because goodsId and the offered actions belong to
                // the previous tab's rows.
                editPopupWindow.dismiss();
                onPopupWindow.dismiss();
                if (tab.getPosition() == 0) {
                    noteType = "1";
                    // The spinner is turned on by hand because this load isn't started by a swipe;
                    // httpGetOwnTours turns it off in both callbacks.
                    mRefreshLayout.setRefreshing(true);
                    httpGetOwnTours(true);
                } else if (tab.getPosition() == 1) {
                    noteType = "0";
                    mRefreshLayout.setRefreshing(true);
                    httpGetOwnTours(true);
                } else {
                    noteType = "2";
                    mRefreshLayout.setRefreshing(true);
                    httpGetOwnTours(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mRefreshLayout.setOnRefreshListener(this);
    }


    private void httpOnShelf() {
        // On success only an alert is shown. Status "-1" sends the user to log in again, and
        // network failures show an alert.
        Call<JsonBean> call = Http.getHttpService().OnShelf(goodsId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) return;
                if (bean.get_Status().equals("1")) {
                    Alert("上架成功");
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourGoodsInfoActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络错误");
            }
        });
    }

    /**
     * Same outcomes as httpOnShelf; neither call reloads the list, so the changed tour stays in
     * the current tab until the next refresh or tab change.
     */
    private void httpOffShelf() {
        Call<JsonBean> call = Http.getHttpService().OffShelf(goodsId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) return;
                if (bean.get_Status().equals("1")) {
                    Alert("下架成功");
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourGoodsInfoActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络错误");
            }
        });
    }

    /**
     * isRefresh true replaces the list starting from page 0; false appends the next page.
     */
    private void httpGetOwnTours(final boolean isRefresh) {
        if (isRefresh) index = 0;
        // Example: the third page of tab 0 sends index "2", size "10" and noteType "1", plus the
        // user id and token.
        Call<TourPriceBean> call = Http.getHttpService().GetOwnTours("" + index, "" + size, noteType, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<TourPriceBean>() {
            @Override
            public void onResponse(Call<TourPriceBean> call, Response<TourPriceBean> response) {
                TourPriceBean bean = response.body();
                // The spinner stops before any check, so a missing body or status still clears it
                // while leaving the list unchanged.
                mRefreshLayout.setRefreshing(false);
                if (bean == null || bean.get_Status() == null) return;
                Logger.json(Instance.gson.toJson(bean));
                if (bean.get_Status().equals("1")) {
                    if (isRefresh)
                        goodsAdapter.setNewData(bean.getItems());
                    else
                        goodsAdapter.addData(bean.getItems());
                    // Fewer than size items means the server had no more: 10 returned keeps
                    // pageNext true, 6 sets it false so the next load-more request ends the list.
                    if (bean.getItems().size() < size)
                        pageNext = false;
                    else
                        pageNext = true;
                    goodsAdapter.loadMoreComplete();
                    // Raised only on success, so a failed page is requested again with the same
                    // index.
                    index++;
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourGoodsInfoActivity.this);
                } else {
                    Alert(bean.get_Message());
                    // Only a load-more call puts the footer into its failed state; a refresh is
                    // shown by the swipe spinner instead.
                    if (!isRefresh) goodsAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<TourPriceBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                if (!isRefresh) goodsAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Setting pageNext true here does not decide the outcome: the response arrives later on
        // the main thread and sets pageNext from the new page's size.
        index = 0;
        httpGetOwnTours(true);
        pageNext = true;
    }

    /**
     * Inner rather than static, so rows read and write the activity's goodsId, noteType, labelList
     * and popups.
     */
    public class GoodsAdapter extends BaseQuickAdapter<TourPriceBean.ItemsBean, BaseViewHolder> {

        public GoodsAdapter() {
            super(R.layout.item_goods_info, new ArrayList<TourPriceBean.ItemsBean>());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final TourPriceBean.ItemsBean item) {
            /*--------------------------设置视图-------------------------*/
            viewHolder.getView(R.id.item_drop_iv).setVisibility(View.VISIBLE);
            /*--------------------------更新数据-------------------------*/
            viewHolder.setText(R.id.item_from, item.getFrom());
            viewHolder.setText(R.id.item_to, item.getTo());
            viewHolder.setText(R.id.item_day, item.getCycle() + "日游");
            viewHolder.setText(R.id.item_price, item.getPrice());
            // The title is prefixed with the tour id in brackets, e.g. id 12 and title T give
            // "[12]T". The server's star value is halved for the rating bar, so "9" shows 4.5, and
            // a non-numeric star throws NumberFormatException from Float.parseFloat.
            viewHolder.setText(R.id.item_title, "[" + item.getTourId() + "]" + item.getTitle());
            ((RatingBar) viewHolder.getView(R.id.ratingBar)).setRating(Float.parseFloat(item.getStar()) / 2f);
            /*--------------------------添加监听-------------------------*/
            viewHolder.getView(R.id.item_drop_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goodsId is taken from this row at tap time; tabs "0" and "1" get the edit
                    // and take-off-shelf popup, tab "2" the edit and put-on-shelf popup.
                    goodsId = item.getTourId();
                    if (noteType.equals("0")) {
                        editPopupWindow.showAsDropDown(v, 0, 0);
                    } else if (noteType.equals("1")) {
                        editPopupWindow.showAsDropDown(v, 0, 0);
                    } else if (noteType.equals("2")) {
                        onPopupWindow.showAsDropDown(v, 0, 0);
                    }
                }
            });
            ((ViewGroup) viewHolder.getView(R.id.label_vg)).removeAllViews();
            // The label container was emptied just before because rows are recycled; without that,
            // tags from a previously bound item would remain.
            split(item.getLabels());
            // At most three tags are shown: 5 labels show 3, 2 labels show 2.
            int j = labelList.size() > 2 ? 3 : labelList.size();
            for (int i = 0; i < j; i++) {
                TextView textView = new TextView(TourGoodsInfoActivity.this);
                // Each tag is 64 by 20 dp with a 10 dp gap on its right, converted to pixels for
                // the current screen.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(SmallUtil.dip2px(TourGoodsInfoActivity.this, 64), SmallUtil.dip2px(TourGoodsInfoActivity.this, 20));
                param.rightMargin = SmallUtil.dip2px(TourGoodsInfoActivity.this, 10);
                textView.setLayoutParams(param);
                textView.setTextColor(ContextCompat.getColor(TourGoodsInfoActivity.this, R.color.appPopular));
                textView.setText(labelList.get(i));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.border_white_green);
                ((ViewGroup) viewHolder.getView(R.id.label_vg)).addView(textView);
            }

            // The row image comes from item.getImg and is loaded into head_iv.
            ImageLoader.defaultWith(TourGoodsInfoActivity.this, item.getImg(), (ImageView) viewHolder.getView(R.id.head_iv));
        }
    }
}
