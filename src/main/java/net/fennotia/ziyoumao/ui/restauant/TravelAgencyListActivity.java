/*
 * Shows a paged list of stores from GetStore and returns the tapped store's id and name to the
 * caller, coloring the entry whose id equals the "agencyId" extra green. Pull-to-refresh resets
 * the page number to 0 and replaces the list. Scrolling to the end raises the page number and
 * fetches the next page, gated by the nextPage flag and the footer state. Replies and failures
 * restore the spinner, footer and page number. The search button opens SearchTravelAgencyActivity,
 * and an OK result from it is passed straight back to this screen's caller.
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
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.RestauantListBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SearchTravelAgencyActivity;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelAgencyListActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private VProgressDialog vProgressDialog;
    private CommonAdapter<RestauantListBean.ItemsBean> mAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    /**
     * Page size: sent to the server as text and also passed to the footer state helper.
     */
    private int size = 20;
    /**
     * Zero-based page number. It is raised before a next-page request and stepped back when that
     * request fails, so a failed page is asked for again.
     */
    private int index;
    /**
     * Search string sent with every request; nothing in this class changes it from empty.
     */
    private String strCon = "";
    /**
     * Id of the store already chosen by the caller. It may be null when the extra is absent, in
     * which case no row matches and all rows use the grey text color.
     */
    private String agencyId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_agency_list);
        // Reads agencyId before init() builds the adapter, whose rows compare against it.
        IntentGet();
        init();
        initEvent();
        // First load counts as a refresh, so its items go through setData on the fresh adapter.
        httpGetStore(true);
    }

    @OnClick({R.id.search_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_ll:// 搜索
                // Request code 2 is not checked in onActivityResult, which reacts to any OK
                // result.
                startActivityForResult(new Intent(TravelAgencyListActivity.this, SearchTravelAgencyActivity.class),
                        2);
                break;
            default:
                break;
        }
    }

    private void IntentGet() {
        agencyId = getIntent().getStringExtra("agencyId");
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        // Rows start empty and are filled by httpGetStore; convert colors name and contact alike
        // so the chosen store stands out on both lines.
        mAdapter = new CommonAdapter<RestauantListBean.ItemsBean>(this, R.layout.item_travel_agency, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, RestauantListBean.ItemsBean item, int position) {
                if (item.getStoreId().equals(agencyId)) {
                    holder.setColorText(R.id.item_agency_name, item.getStoreName(), getResources().getColor(R.color.appGreen));
                    holder.setColorText(R.id.item_contact, item.getContact(), getResources().getColor(R.color.appGreen));
                }else{
                    holder.setColorText(R.id.item_agency_name, item.getStoreName(), getResources().getColor(R.color.common_text_6));
                    holder.setColorText(R.id.item_contact, item.getContact(), getResources().getColor(R.color.common_text_6));
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The extras "agencyId" and "agencyStr" match the keys read back in
                // onActivityResult, so a pick here and a pick from search reach the caller in the
                // same shape.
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
        // The list is wrapped so an empty view can be shown; it stays hidden until the first
        // successful reply turns it on.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

    }

    /**
     * 上拉加载
     */
    private boolean nextPage = true;
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            // The footer is already Loading while a page request is out, so this second trigger is
            // ignored.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@ListLoader", "the state is Loading, just wait..");
            } else {

                if (nextPage) {
                    // Example: with index 0, this scroll sets index to 1 and requests page 1; if
                    // that fails, index returns to 0 and nextPage to true.
                    nextPage = false;
                    RecyclerViewState.setFooterViewState(TravelAgencyListActivity.this, mRecyclerView,
                            size, LoadingFooter.State.Loading, null);
                    index++;
                    httpGetStore(false);
                } else {
                    //the end
                    RecyclerViewState.setFooterViewState(TravelAgencyListActivity.this, mRecyclerView,
                            size, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };

    /**
     * isRefresh picks between replacing the list (page 0) and handing items to refresh (later
     * pages), and decides whether a failure must roll back index and nextPage.
     */
    private void httpGetStore(final boolean isRefresh) {
        // 返回一个Call对象
        Call<RestauantListBean> call = Http.getHttpService().GetStore("" + index, "" + size, strCon, "1", "1");
        call.enqueue(new Callback<RestauantListBean>() {
            @Override
            public void onResponse(Call<RestauantListBean> call, Response<RestauantListBean> response) {
                // The footer returns to Normal before the body is checked, so every reply clears
                // the Loading state that onLoadNextPage set.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                RestauantListBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                if (bean == null || bean.get_Status() == null) {
                    vProgressDialog.dismissProgressDlg();
                    mRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        // A null body or status on a next-page request undoes its index++ so the
                        // same page is asked for on the next scroll.
                        index--;
                        nextPage = true;
                    }
                    return;
                }
                // Only status "1" updates the list. Any other status leaves the list unchanged,
                // stops the spinner and lets a failed page be asked for again.
                switch (bean.get_Status()) {
                    case "1":
                        if (bean.getItems() != null && bean.getItems().size() > 0) {
                            if (isRefresh) {
                                // On a refresh that returns no items, setData is not called, so
                                // the rows shown before the refresh remain.
                                mAdapter.setData(bean.getItems());
                            } else {
                                mAdapter.refresh(bean.getItems());
                            }
                            nextPage = true;
                        } else {
                            // An empty page ends paging: later scrolls show the TheEnd footer
                            // without sending a request.
                            nextPage = false;
                            RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                        }
                        // The empty view is shown only after a successful reply, so it never
                        // appears while the first load is still pending.
                        mEmptyWrapper.setShowEmptyView(true);
                        mRefreshLayout.setRefreshing(false);
                        break;
                    default:
                        mRefreshLayout.setRefreshing(false);
                        if (!isRefresh) {
                            index--;
                            nextPage = true;
                        }
                }
            }

            @Override
            public void onFailure(Call<RestauantListBean> call, Throwable t) {
                // A failure stops the spinner and resets the footer. A failed page steps the page
                // number back, so the next scroll asks for it again; the list is not touched.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                mRefreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    index--;
                    nextPage = true;
                }
            }


        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Hides the empty view while reloading; the next successful reply shows it again.
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        // Paging restarts at page 0, and the reply replaces the list because isRefresh is true.
        index = 0;
        httpGetStore(true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked id and name are copied into a new result and this screen closes too, so the
        // caller receives the search choice as if it had been tapped here.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("agencyId", data.getStringExtra("agencyId"));
            intent.putExtra("agencyStr", data.getStringExtra("agencyStr"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
