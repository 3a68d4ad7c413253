/*
 * Shows the signed-in user's restaurant bookings as a paged list with pull-to-refresh and
 * load-on-scroll. onCreate builds the adapter chain and fires the first request. The scroll
 * listener and onRefresh both go through httpGetStore, and they share index (the current page,
 * starting at 0), size (20 rows per page) and nextPage, which gates further page loads. Tapping a
 * row opens RestOrderDetailActivity for a result, and an OK result reloads from page 0, so a
 * cancelled booking shows its new status.
 */
package net.fennotia.ziyoumao.ui.restauant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.MyRestOrderBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRestOrderActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private VProgressDialog vProgressDialog;
    /**
     * Zero-based page number sent to the server. It is raised before each page load, lowered again
     * if that load is rejected or fails, and reset to 0 on refresh.
     */
    private int index;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    private CommonAdapter<MyRestOrderBean.ItemsBean> mAdapter;
    /**
     * Page size, sent with every request and also handed to the footer helper.
     */
    private int size = 20;
    /**
     * Passed as the third argument of GetYues and never changed in this class.
     */
    private String strCon = "";
    /**
     * True while another page may exist. It is cleared before a page request so a second scroll
     * cannot start another request alongside it, and it stays false once a page comes back empty.
     */
    private boolean nextPage = true;

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A footer already in Loading means a page request is in flight, so this scroll is
            // ignored.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@LoadMore", "the state is Loading, just wait..");
                return;
            }

            // Example: with index 0 and nextPage true, a scroll to the end clears nextPage, shows
            // the loading footer and asks for page 1; the response then decides whether nextPage
            // turns back on.
            if (nextPage) {
                nextPage = false;
                //底部显示loading
                RecyclerViewState.setFooterViewState(
                        MyRestOrderActivity.this,
                        mRecyclerView, size,
                        LoadingFooter.State.Loading, null);
                //获取下页数据接口
                index++;
                httpGetStore(false);
            } else {
                //显示没有更多数据
                RecyclerViewState.setFooterViewState(
                        MyRestOrderActivity.this,
                        mRecyclerView, size,
                        LoadingFooter.State.TheEnd, null);
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rest_order);
        // init must run before the first request so that the adapter and empty wrapper exist when
        // the response arrives.
        init();
        initEvent();
        httpGetStore(true);
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        mAdapter = new CommonAdapter<MyRestOrderBean.ItemsBean>(this,
                R.layout.item_my_rest_order, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, MyRestOrderBean.ItemsBean item, int position) {
                // Splits the booking time into two lines. For a value shaped like yyyy-MM-dd...,
                // characters 5 to 9 give MM-dd and characters 0 to 3 give the year; a value
                // shorter than 10 characters throws.
                holder.setText(R.id.item_time, item.getYuYueShiJian().substring(5, 10) + '\n'
                        + item.getYuYueShiJian().substring(0, 4));
                TextView item_status = holder.getView(R.id.item_status);
                // Status "0" shows as booked in green; every other value shows as cancelled in
                // grey.
                if (item.getStatus().equals("0")) {
                    item_status.setText("已预约");
                    item_status.setTextColor(getResources().getColor(R.color.appGreen));
                } else {
                    item_status.setText("已取消");
                    item_status.setTextColor(getResources().getColor(R.color.common_text_9));
                }
                holder.setText(R.id.item_title, item.getRestarantName());
                holder.setText(R.id.item_subtitle, item.getTravelAgency());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Request code 1 tags the detail screen; onActivityResult reloads on any RESULT_OK
                // whatever the code.
                startActivityForResult(new Intent(MyRestOrderActivity.this, RestOrderDetailActivity.class)
                        .putExtra("orderId", mAdapter.getItem(position).getYueId()), 1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty wrapper sits between the RecyclerView and the adapter, so the empty state is
        // toggled on the wrapper rather than on mAdapter.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * isRefresh true means page 0, whose items replace the list through setData; false means a
     * later page, whose items go to mAdapter.refresh. Page and size are sent as strings, together
     * with the user id and token from CatUtils.
     */
    private void httpGetStore(final boolean isRefresh) {
        Call<MyRestOrderBean> call = Http.getHttpService().GetYues("" + index, ""
                + size, strCon, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<MyRestOrderBean>() {
            @Override
            public void onResponse(Call<MyRestOrderBean> call, Response<MyRestOrderBean> response) {
                // Any response first clears the loading footer, so the end-of-list footer set
                // below can override it.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                final MyRestOrderBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                if (bean != null && bean.get_Status() != null) {
                    if (bean.get_Status().equals("1")) {
                        // A non-empty page re-enables paging. An empty one marks the end and keeps
                        // nextPage false, so later scrolls only show TheEnd.
                        if (bean.getItems() != null && bean.getItems().size() > 0) {
                            if (isRefresh) {
                                mAdapter.setData(bean.getItems());
                            } else {
                                mAdapter.refresh(bean.getItems());
                            }
                            nextPage = true;
                        } else {
                            nextPage = false;
                            RecyclerViewState.setFooterViewState(mRecyclerView,
                                    LoadingFooter.State.TheEnd);
                        }
                        // The empty view is enabled only after a successful answer, so the list is
                        // not shown as empty while a request or refresh is still pending.
                        mEmptyWrapper.setShowEmptyView(true);
                        mRefreshLayout.setRefreshing(false);
                    } else {
                        // A rejected page request undoes its index++ so that the same page is
                        // asked for on the next scroll; for example, a rejected page 2 returns
                        // index to 1.
                        if (!isRefresh) {
                            index--;
                            nextPage = true;
                        }
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<MyRestOrderBean> call, Throwable t) {
                // On failure the footer and swipe indicator are reset, and a failed next page can
                // be requested again.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (!isRefresh) {
                    index--;
                    nextPage = true;
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Hides the empty view during the reload; httpGetStore turns it back on after a successful
        // reply.
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        // Restarts paging at page 0; nextPage is set again by a successful response.
        index = 0;
        httpGetStore(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RestOrderDetailActivity returns RESULT_OK after a successful cancel.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
