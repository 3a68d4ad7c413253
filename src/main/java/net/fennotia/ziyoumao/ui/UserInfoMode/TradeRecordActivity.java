/*
 * Lists the user's wallet transactions in pages of 20, fetched from the server with the user's id
 * and token. A swipe refresh clears the list and fetches page 0 again. Scrolling to the end asks
 * for the next page only while the last page was full. The index, nextPage flag and footer state
 * are shared by the refresh, scroll and response paths. Each request that fails moves the index
 * back so the same page is fetched on the next attempt. Tapping a row opens the detail screen with
 * that record.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.TradeRecordBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TradeDetailsActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TradeRecordActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private EmptyRecyclerViewAdapter mEmptyWrapper;
    private CommonAdapter<TradeRecordBean.CitysBean> mAdapter;
    private List<TradeRecordBean.CitysBean> commonBeanList;

    /**
     * Zero-based page number sent as the first query value; it is raised before each load-more and
     * lowered again if that load fails.
     */
    private int index = 0;
    private int size = 20;
    /**
     * True while the last page came back full, so another page may exist.
     */
    private boolean nextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        ButterKnife.bind(this);
        initViews();
        init();
        initEvent();
        // The first fetch runs after init, because the response appends to commonBeanList and
        // refreshes the adapter made there.
        httpGetWalletRecords();
    }

    private void init() {
        commonBeanList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener starts with the list and is already assigned, because field initialisers
        // run before onCreate.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mAdapter = new CommonAdapter<TradeRecordBean.CitysBean>(this, R.layout.item_trade_record, commonBeanList) {
            @Override
            protected void convert(ViewHolder holder, TradeRecordBean.CitysBean item, int position) {
                holder.setText(R.id.item_title, item.getExplain());
                holder.setText(R.id.item_date, item.getCreateTime());
                holder.setText(R.id.item_price, item.getFee());
                if (item.getStatus().equals("0")) {
                    holder.setText(R.id.item_status, "进行中");
                    holder.setTextColorRes(R.id.item_status, R.color.red);
                } else if (item.getStatus().equals("1")) {
                    holder.setText(R.id.item_status, "已完成");
                    holder.setTextColorRes(R.id.item_status, R.color.appPopular);
                } else {
                    // Any status other than "0" or "1" gets the grey colour and an empty status
                    // text.
                    holder.setText(R.id.item_status, "");
                    holder.setTextColorRes(R.id.item_status, R.color.common_text_9);
                }
            }
        };
        mAdapter.setOnItemClickListener(this);
        // The adapter is wrapped to show EmptyView when the list is empty; the wrapper, not
        // mAdapter, is the one set on the RecyclerView.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(TradeRecordActivity.this));
        mRecyclerView.setAdapter(mEmptyWrapper);
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initViews() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        index = 0;
        // The empty placeholder is hidden while reloading so a cleared list does not flash the
        // empty view before data arrives.
        mEmptyWrapper.setShowEmptyView(false);
        // Clearing before the fetch makes the new page 0 replace the old rows instead of being
        // appended to them.
        commonBeanList.clear();
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        httpGetWalletRecords();
        // nextPage is reset after enqueueing; the response callback runs later and sets it from
        // the returned page size.
        nextPage = true;
    }

    /**
     * 获取钱包信息
     */
    private void httpGetWalletRecords() {
        Call<TradeRecordBean> call = Http.getHttpService().GetWalletRecords("" + index, "" + size, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<TradeRecordBean>() {
            @Override
            public void onResponse(Call<TradeRecordBean> call, Response<TradeRecordBean> response) {
                TradeRecordBean bean = response.body();
                if (bean == null) {
                    restorePaging();
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // A footer left as Loading by load-more is reset first, so a later scroll is
                    // not ignored as a request still in flight.
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // A full page means more may exist: 20 rows gives nextPage true, 7 rows or a
                    // null list marks the end.
                    if (bean.getCitys() != null && bean.getCitys().size() == size) {
                        nextPage = true;
                    } else {
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }
                    // The empty view is enabled only after a successful reply, so it shows only
                    // when the server really returned no records.
                    mEmptyWrapper.setShowEmptyView(true);
                    if (bean.getCitys() != null) {
                        commonBeanList.addAll(bean.getCitys());
                    }
                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(false);
                } else if (bean.get_Status().equals("-1")) {
                    // Status "-1" rolls back the page index and starts the re-login flow.
                    restorePaging();
                    SmallUtil.reLogin(TradeRecordActivity.this);
                    mRefreshLayout.setRefreshing(false);
                } else {
                    restorePaging();
                    // Other statuses show the server's own message and keep the rows already
                    // loaded.
                    Alert(bean.get_Message());
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<TradeRecordBean> call, Throwable t) {
                restorePaging();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Undoes the index++ from load-more, for example 3 back to 2, so the failed page is fetched
     * again; page 0 stays 0. The footer goes back to Normal so scrolling can retry.
     */
    private void restorePaging() {
        if (index > 0) {
            index--;
        }
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            // A footer still in Loading means a request is in flight, so a second scroll event
            // does not raise the index twice.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (nextPage) {
                // loading more
                RecyclerViewState.setFooterViewState(TradeRecordActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetWalletRecords();
            } else {
                // With no more pages the footer just shows the end state and no request is sent.
                RecyclerViewState.setFooterViewState(TradeRecordActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }

    };

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes commonBeanList directly, and the record is passed under the "bean"
        // key, so the bean type must be Serializable or Parcelable for putExtra to accept it.
        startActivity(new Intent(TradeRecordActivity.this, TradeDetailsActivity.class).putExtra("bean", commonBeanList.get(position)));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed, so they do nothing here.
        return false;
    }
}
