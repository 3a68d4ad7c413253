/*
 * Lets the user search stores by keyword and pick one, which is returned to the caller as the
 * activity result under "agencyId" and "agencyStr". Each search from the search view resets the
 * page index, increments searchId and requests the first page. Scrolling to the end goes through
 * the endless scroll listener, which raises index and asks for the next page with the same
 * keyword. Every reply is checked against the searchId captured when its request was sent, and
 * nextPage together with the footer state decides whether another page may be requested. Cancel
 * finishes without setting a result.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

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

public class SearchTravelAgencyActivity extends BaseActivity implements EasySearchView.SearchCallback {
    @BindView(R.id.mSearchView)
    EasySearchView mSearchView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommonAdapter<RestauantListBean.ItemsBean> mAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    private VProgressDialog vProgressDialog;
    /**
     * Keyword of the current search, sent with the first page and with every later page; it stays
     * empty until the first search completes.
     */
    private String strCon = "";
    /**
     * size is the page size sent with each request and handed to the footer; index is the page
     * number, 0 for the first page of a search, raised before each later page and lowered again if
     * that page fails.
     */
    private int size = 20, index;
    /**
     * Allows the next page to load. It is cleared before each page request and set again when
     * a page comes back with items or a page request fails.
     */
    private boolean nextPage = true;
    /**
     * Counts searches, so replies to requests from an earlier search are ignored.
     */
    private int searchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_resta);
        init();
    }

    @Override
    public void onSearchComplete(String key) {
        strCon = key;
        // Hides the empty view while the new search loads, so the previous search's empty state
        // does not flash; it is turned back on once a reply with status "1" arrives.
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        // index and searchId must change before httpGetStore runs, because the request reads index
        // and captures searchId when it is built.
        index = 0;
        searchId++;
        httpGetStore(true);
    }

    private void init() {
        mSearchView.openSearch();
        mSearchView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchView.setSearchCallback(this);
        vProgressDialog = new VProgressDialog(this);
        // Each row shows the store name and contact in the same text color.
        mAdapter = new CommonAdapter<RestauantListBean.ItemsBean>(this, R.layout.item_travel_agency, new ArrayList<RestauantListBean.ItemsBean>()) {
            @Override
            protected void convert(ViewHolder holder, RestauantListBean.ItemsBean item, int position) {
                holder.setColorText(R.id.item_agency_name, item.getStoreName(), getResources().getColor(R.color.common_text_6));
                holder.setColorText(R.id.item_contact, item.getContact(), getResources().getColor(R.color.common_text_6));
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The caller reads the chosen store from these two extras in its result handler.
                intent.putExtra("agencyId", mAdapter.getItem(position).getStoreId());
                intent.putExtra("agencyStr", mAdapter.getItem(position).getStoreName());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The recycler view gets the wrapper rather than mAdapter, so the empty view can be
        // toggled around the same data.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void httpGetStore(final boolean isRefresh) {
        // Taken at send time; both callbacks return early when a newer search has changed searchId
        // since.
        final int requestId = searchId;
        Call<RestauantListBean> call = Http.getHttpService().GetStore(index + "", size + "", strCon, "1", "1");
        call.enqueue(new Callback<RestauantListBean>() {
            @Override
            public void onResponse(Call<RestauantListBean> call, Response<RestauantListBean> response) {
                if (requestId != searchId) return;
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                RestauantListBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                if (bean != null && bean.get_Status() != null) {
                    if (bean.get_Status().equals("1")) {
                        // An empty page clears the list only on a refresh, so earlier pages stay
                        // on screen; either way paging stops and the footer shows the end.
                        // Example: a search returns 20 items, the scroll asks for index 1, no
                        // items come back, and the footer switches to TheEnd.
                        if (bean.getItems() == null || bean.getItems().size() <= 0) {
                            if (isRefresh) {
                                mAdapter.setData(new ArrayList<RestauantListBean.ItemsBean>());
                            }
                            nextPage = false;
                            RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                        } else {
                            // A first page replaces the data through setData, while later pages
                            // are handed to refresh.
                            if (isRefresh) {
                                mAdapter.setData(bean.getItems());
                            } else
                                mAdapter.refresh(bean.getItems());
                            nextPage = true;
                        }
                        // Enabled after any status "1" reply, so a search with no hits shows the
                        // empty view.
                        mEmptyWrapper.setShowEmptyView(true);
                    }
                } else vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<RestauantListBean> call, Throwable t) {
                if (requestId != searchId) return;
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // A failed later page rolls index back and re-allows paging, so the next scroll
                // retries the same page. Example: page 2 fails, index returns to 1, and the next
                // scroll raises it to 2 again; a failed first page leaves index at 0.
                if (!isRefresh) {
                    index--;
                    nextPage = true;
                }
                Toast.makeText(SearchTravelAgencyActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 获得recyclerView的LoadingFooter
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            // While the footer is Loading a request is already in flight, so the scroll event is
            // ignored.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
            } else if (nextPage) {
                // Cleared before the request so further scroll events arriving before the reply do
                // not send a second request.
                nextPage = false;
                //LoadingFooter的状态设置为loading
                RecyclerViewState.setFooterViewState(SearchTravelAgencyActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                //这里自动帮你处理了上拉后，状态变成Loading，你要做的是请求网络数据,如：
                index++;
                httpGetStore(false);
            } else {
                //the end
                RecyclerViewState.setFooterViewState(SearchTravelAgencyActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }

        }
    };
}
