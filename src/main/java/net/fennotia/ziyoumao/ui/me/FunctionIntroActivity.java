/*
 * Shows a paged, pull-to-refresh list of function introductions fetched from the server, 20 items
 * per page. httpGetFunctions is the single loader: a refresh replaces the list and a load-more
 * call appends to it. The loader shares index, the next page number, and nextPage, whether a
 * further page may exist, with onRefresh and onLoadMoreRequested. Tapping an item opens a web view
 * with the item's name and URL.
 */
package net.fennotia.ziyoumao.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FunctionBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CommonWebViewActivity;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FunctionIntroActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private FunctionAdapter mAdapter;

    /**
     * Page size sent with every request; it is also the threshold for deciding that a page was the
     * last one.
     */
    private int size = 20;
    /**
     * Zero-based page number, raised after each successful page and reset to 0 by onRefresh.
     */
    private int index;
    /**
     * Cleared when a page returns fewer than size items, which makes the next load-more request
     * end the list.
     */
    private boolean nextPage = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_intro);
        init();
        // The first load counts as a refresh, so its result replaces the empty list.
        httpGetFunctions(true);
    }

    private void init() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appGreen));
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new FunctionAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(FunctionIntroActivity.this, CommonWebViewActivity.class)
                        .putExtra("title", mAdapter.getItem(position).getName())
                        .putExtra("url", mAdapter.getItem(position).getUrl()));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onLoadMoreRequested() {
        // The true argument ends load-more without asking the server again.
        if (!nextPage) {
            mAdapter.loadMoreEnd(true);
        } else {
            httpGetFunctions(false);
        }
    }

    /**
     * 获取功能介绍
     */
    private void httpGetFunctions(final boolean isRefresh) {
        // Page and size go as strings, for example "2" and "20" for the third page.
        Call<FunctionBean> call = Http.getHttpService().GetFunctions(index + "", size + "");
        call.enqueue(new Callback<FunctionBean>() {
            @Override
            public void onResponse(Call<FunctionBean> call, Response<FunctionBean> response) {
                FunctionBean bean = response.body();
                // Without a body, only the spinner stops; a load-more call is marked failed so the
                // adapter can retry.
                if (bean == null) {
                    mRefreshLayout.setRefreshing(false);
                    if (!isRefresh) mAdapter.loadMoreFail();
                    return;
                }
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (bean.get_Status().equals("1")) {

                    Logger.json(Instance.gson.toJson(bean));

                    if (isRefresh) {
                        // A refresh replaces the data, while load-more appends to it.
                        mAdapter.setNewData(bean.getItems());
                    } else {
                        mAdapter.addData(bean.getItems());
                    }

                    // A full page of 20 keeps nextPage true, while a page of 7 marks the end.
                    if (bean.getItems().size() < size) {
                        nextPage = false;
                    } else {
                        nextPage = true;
                    }

                    // The page number advances only on success, so a failed page is requested
                    // again with the same index.
                    index++;
                    mAdapter.loadMoreComplete();

                } else {
                    Alert(bean.get_Message());
                    if (!isRefresh) mAdapter.loadMoreFail();
                }
                // Runs for both a success and a server error, so the refresh spinner always stops
                // once a body has arrived.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<FunctionBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                if (!isRefresh) mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        // Restarts from page 0; nextPage is updated again by the response.
        index = 0;
        httpGetFunctions(true);
    }

    /**
     * Each row shows only the item's name and publish date; the click handler reads the URL from
     * the same item.
     */
    public class FunctionAdapter extends BaseQuickAdapter<FunctionBean.ItemsBean, BaseViewHolder> {
        public FunctionAdapter() {
            super(R.layout.item_function_intro, new ArrayList<FunctionBean.ItemsBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, FunctionBean.ItemsBean item) {
            helper.setText(R.id.function_title, item.getName());
            helper.setText(R.id.function_date, item.getPublishDate());
        }
    }
}
