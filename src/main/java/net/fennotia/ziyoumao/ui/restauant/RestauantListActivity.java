/*
 * Shows a paged list of restaurants fetched over HTTP, with pull-to-refresh, endless scrolling and
 * a wrapper adapter that can show an empty view. onCreate builds the adapter and scroll listener,
 * then loads page 0 as a refresh. Pulling down resets index to 0 and reloads. Scrolling to the end
 * advances index and requests the next page. index, nextPage and the footer state are shared by
 * the scroll listener and the response callbacks, and those callbacks step index back when a
 * next-page request fails or is refused. Tapping a row opens the detail screen with that row's
 * storeId, and the search bar opens the search screen.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.RestauantListBean;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestauantListActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Zero-based page number sent as the first request argument. Only the scroll listener advances
     * it, onRefresh resets it, and a failed or refused next-page request steps it back.
     */
    private int index;
    /**
     * Page size sent with each request and also passed to the footer helper when the footer
     * changes state.
     */
    private int size = 20;
    /**
     * Search term sent with every request. Nothing in this class changes it, so each request sends
     * the empty term.
     */
    private String strCon = "";
    /**
     * Gate for endless scrolling. It is cleared when a page request starts, set again when a
     * page comes back with items or a next-page request is not served, and stays false after an
     * empty page.
     */
    private boolean nextPage = true;
    private CommonAdapter<RestauantListBean.ItemsBean> mAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    private VProgressDialog vProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restauant_list);
        init();
        initEvent();
        // The first load is a refresh, so its result replaces the adapter's initially empty list
        // instead of being appended to it.
        httpGetStore(true);
    }


    @OnClick({R.id.search_ll})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                startActivity(new Intent(this, SearchRestaActivity.class));
                break;
            default:
                break;
        }
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void init() {
        setToolBarRightText("我的预约");
        // The toolbar's right-hand area opens MyRestOrderActivity.
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RestauantListActivity.this, MyRestOrderActivity.class));
            }
        });
        vProgressDialog = new VProgressDialog(this);
        // Each row shows the store name, memo and address, and loads the head image into
        // item_head_iv through ImageLoader.
        mAdapter = new CommonAdapter<RestauantListBean.ItemsBean>(this, R.layout.item_restauant_list, new ArrayList<RestauantListBean.ItemsBean>()) {
            @Override
            protected void convert(ViewHolder holder, RestauantListBean.ItemsBean item, int position) {
                holder.setText(R.id.item_title, item.getStoreName());
                holder.setText(R.id.item_introduce, item.getMemo());
                holder.setText(R.id.item_address, item.getAddress());
                ImageLoader.cornerWith(RestauantListActivity.this,item.getHeadImg(),(ImageView) holder.getView(R.id.item_head_iv));
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the inner adapter's data, and that row's storeId is passed to
                // the detail screen as the "storeId" extra.
                startActivity(new Intent(RestauantListActivity.this, RestauantDetailActivity.class)
                        .putExtra("storeId",mAdapter.getItem(position).getStoreId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 使用 EmptyRecyclerViewAdapter 包装原始数据 Adapter
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        // The RecyclerView holds the wrapper rather than mAdapter, so setShowEmptyView can switch
        // the empty view on and off without touching the data adapter.
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer already in Loading means a page request is in flight, so another scroll to
            // the end does nothing until the response resets the footer.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // nextPage is cleared before the request so that repeated end-of-list callbacks cannot
            // request the same page twice. For example, with index 0 the first call sets index to
            // 1 and requests page 1, and the second call only shows TheEnd.
            if (nextPage) {
                nextPage = false;
                // loading more
                RecyclerViewState.setFooterViewState(RestauantListActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetStore(false);
            } else {
                //the end
                RecyclerViewState.setFooterViewState(RestauantListActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void httpGetStore(final boolean isRefresh) {
        // index and size are sent as strings, together with strCon and two fixed arguments.
        Call<RestauantListBean> call = Http.getHttpService().GetStore(index + "", size + "", strCon, "0", "1");
        call.enqueue(new Callback<RestauantListBean>() {
            @Override
            public void onResponse(Call<RestauantListBean> call, Response<RestauantListBean> response) {
                // The footer returns to Normal on every response, before the body is examined, so
                // the Loading state set by onLoadNextPage is cleared whatever the outcome.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                RestauantListBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                // When the body or its status is missing, the only effect is that the progress
                // dialog is dismissed. The list and the paging state are not changed.
                if (bean == null || bean.get_Status() == null) {
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("1")) {
                    // An empty page ends paging. On a refresh it also clears the list. On a next
                    // page the existing rows stay and the footer shows TheEnd.
                    if (bean.getItems() == null || bean.getItems().size() <= 0) {
                        if (isRefresh) {
                            mAdapter.setData(new ArrayList<RestauantListBean.ItemsBean>());
                        }
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    } else {
                        // A refresh replaces the rows with this page, while a next page is passed
                        // to mAdapter.refresh.
                        if (isRefresh) {
                            mAdapter.setData(bean.getItems());
                        } else {
                            mAdapter.refresh(bean.getItems());
                        }
                        nextPage = true;
                    }
                    // The empty view, which onRefresh hides, is enabled again only when a response
                    // with status "1" arrives.
                    mEmptyWrapper.setShowEmptyView(true);
                    mRefreshLayout.setRefreshing(false);
                } else {
                    // Any other status refuses the page. A next-page request then steps index back
                    // and reopens paging, so the same page is requested again. For example, index
                    // 3 goes back to 2, and the next scroll requests page 3 again.
                    if (!isRefresh) {
                        index--;
                        nextPage = true;
                    }
                    mRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<RestauantListBean> call, Throwable t) {
                // The spinner stops here. A failed next-page request resets the footer, steps the
                // index back and allows the same page to be requested again.
                mRefreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    index--;
                    nextPage = true;
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The empty view is hidden and the footer reset while reloading. index returns to 0, so
        // the reply replaces the list through the refresh path.
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        index = 0;
        httpGetStore(true);
    }
}
