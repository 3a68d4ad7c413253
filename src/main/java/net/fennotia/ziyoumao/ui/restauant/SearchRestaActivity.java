/*
 * Searches restaurants by a typed keyword and shows the matching stores in a list that grows page
 * by page as the user scrolls. The search view opens on create, and no request is sent until a
 * search completes. Each completed search stores the keyword, resets index, increments searchId
 * and loads page 0 as a refresh. Every request captures the searchId current when it is sent, and
 * both callbacks return early once a newer search has started, so late replies from an earlier
 * search can neither overwrite nor extend the newer results. The scroll listener and the callbacks
 * share index, nextPage and the footer state.
 */
package net.fennotia.ziyoumao.ui.restauant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.orhanobut.logger.Logger;
import com.vtime.eui.view.EasySearchView;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseActivity;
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

public class SearchRestaActivity extends BaseActivity implements EasySearchView.SearchCallback {


    @BindView(R.id.mSearchView)
    EasySearchView mSearchView;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Zero-based page number. Each search resets it, the scroll listener advances it, and a failed
     * next-page request steps it back.
     */
    private int index;
    /**
     * Keyword from the last completed search, sent with every page request, including next pages.
     */
    private String strCon = "";
    private int size = 20;
    private boolean nextPage = true;
    private CommonAdapter<RestauantListBean.ItemsBean> mAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    private VProgressDialog vProgressDialog;
    /**
     * Counts searches, so replies to requests from an earlier search are ignored.
     */
    private int searchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_resta);
        // No request is made here, so the list stays empty until onSearchComplete runs.
        init();
    }

    @Override
    public void onSearchComplete(String key) {
        strCon = key;
        // The empty view is hidden and the footer reset so that the new search starts from a clean
        // list state.
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        index = 0;
        // Incrementing before the request gives any reply still pending from the earlier search a
        // stale id, so that reply is dropped.
        searchId++;
        httpGetStore(true);
    }

    private void init() {
        mSearchView.openSearch();
        // Cancelling the search view closes the whole screen.
        mSearchView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchView.setSearchCallback(this);

        vProgressDialog = new VProgressDialog(this);
        // Each row shows the store name, memo and address, and loads the head image into
        // item_head_iv through ImageLoader.
        mAdapter = new CommonAdapter<RestauantListBean.ItemsBean>(this, R.layout.item_restauant_list, new ArrayList<RestauantListBean.ItemsBean>()) {
            @Override
            protected void convert(ViewHolder holder, RestauantListBean.ItemsBean item, int position) {
                holder.setText(R.id.item_title, item.getStoreName());
                holder.setText(R.id.item_introduce, item.getMemo());
                holder.setText(R.id.item_address, item.getAddress());
                ImageLoader.cornerWith(SearchRestaActivity.this,item.getHeadImg(),(ImageView) holder.getView(R.id.item_head_iv));
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped row's storeId is passed to the detail screen as the "storeId" extra.
                startActivity(new Intent(SearchRestaActivity.this, RestauantDetailActivity.class)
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
        // The wrapper is set as the adapter so that setShowEmptyView can control the empty view
        // separately from the data.
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer still in Loading means a page request is pending, so this scroll event is
            // ignored.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // Clearing nextPage before sending stops repeated end-of-list events from requesting
            // the same page twice. index is advanced, so page 0 is followed by a request for page
            // 1.
            if (nextPage) {
                nextPage = false;
                // loading more
                RecyclerViewState.setFooterViewState(SearchRestaActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetStore(false);
            } else {
                //the end
                RecyclerViewState.setFooterViewState(SearchRestaActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void httpGetStore(final boolean isRefresh) {
        // The id is captured at send time and compared with the field in both callbacks. For
        // example, a page-2 request sent under searchId 1 is ignored if a new search raises
        // searchId to 2 before the reply arrives.
        final int requestId = searchId;
        Call<RestauantListBean> call = Http.getHttpService().GetStore(index + "", size + "", strCon, "0", "1");
        call.enqueue(new Callback<RestauantListBean>() {
            @Override
            public void onResponse(Call<RestauantListBean> call, Response<RestauantListBean> response) {
                if (requestId != searchId) return;
                // The footer is reset on every current response, which clears the Loading state
                // set by the scroll listener.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                RestauantListBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                // When the body or its status is missing, the only effect is that the progress
                // dialog is dismissed. The rows and the paging state are kept.
                if (bean == null || bean.get_Status() == null) {
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("1")) {
                    // A search or page with no items ends paging. A fresh search also empties the
                    // list, so no rows from an earlier keyword remain.
                    if (bean.getItems() == null || bean.getItems().size() <= 0) {
                        if (isRefresh) {
                            mAdapter.setData(new ArrayList<RestauantListBean.ItemsBean>());
                        }
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    } else {
                        // A fresh search replaces the rows, while a next page is passed to
                        // mAdapter.refresh.
                        if (isRefresh) {
                            mAdapter.setData(bean.getItems());
                        } else {
                            mAdapter.refresh(bean.getItems());
                        }
                        nextPage = true;
                    }
                    // The empty view becomes visible again only after a status "1" reply, so an
                    // empty result shows it once the server has answered.
                    mEmptyWrapper.setShowEmptyView(true);
                }

            }

            @Override
            public void onFailure(Call<RestauantListBean> call, Throwable t) {
                // Stale failures are ignored as well, so they neither step index back nor show an
                // alert.
                if (requestId != searchId) return;
                // On a current failure the footer is reset, and a next-page failure also steps
                // index back and reopens paging so that the same page can be requested again. An
                // alert then reports a network connection failure.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (!isRefresh) {
                    index--;
                    nextPage = true;
                }
                Alert("网络连接失败");
            }
        });
    }

}
