/*
 * Lets the user search circles by keyword and pick one, handing the chosen circle's id and name
 * back to the calling activity. A submitted query or a pull-to-refresh goes through search, which
 * resets paging and clears the list before httpGetOwnResources loads page 0. Scrolling to the
 * bottom fires the endless scroll listener, which raises index and requests the next page. The
 * request is built from index, size and strCon, and its callback updates the footer state,
 * nextPage and the refresh spinner. The listener reads the same footer state and nextPage, and
 * skips new requests while the footer shows Loading.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarSearchActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CommunityBean;
import net.fennotia.ziyoumao.model.SearchCircleBean;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.decoration.ListSpaceDecoration;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own refresh listener, registered in init, and its own query listener, registered in
 * onPrepareOptionsMenu.
 */
public class SearchCircleActivity extends ToolBarSearchActivity implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private CommonAdapter<CommunityBean.CirclesBean.CircleListBean> mAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    /**
     * index is the zero-based page number and size the page length, so the second page asks for
     * index 1 with 10 items. nextPage is true after a page came back non-empty, or after a
     * next-page request failed so that it can be asked for again.
     */
    private int index = 0;
    private int size = 10;
    /**
     * Last submitted query text, null until the first submit, so a pull-to-refresh before any
     * search sends a null search content.
     */
    private String strCon;
    private boolean nextPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the mRefreshLayout and mRecyclerView ids bound below.
        setContentView(R.layout.activity_resource_search);
        // Binding must run before init, because init configures the bound views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Shows the spinner and sends one asynchronous request for page index; Retrofit delivers the
     * callback on the main thread, so it can touch the views directly.
     */
    private void httpGetOwnResources() {
        mRefreshLayout.setRefreshing(true);
        SearchCircleBean circleBean = new SearchCircleBean();
        circleBean.setIndex(index);
        circleBean.setSize(size);
        circleBean.setSearchCon(strCon);
        Call<CommunityBean> call = Http.getHttpService().SearchCircleInfo(circleBean);
        call.enqueue(new Callback<CommunityBean>() {
            @Override
            public void onResponse(Call<CommunityBean> call, Response<CommunityBean> response) {
                CommunityBean bean = response.body();
                // Status "1" marks success. A null body or any other status leaves the list, index
                // and nextPage as they are and only resets the footer.
                if (bean != null && bean.get_Status().equals("1")) {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // Only the first entry of circles is read. A non-empty page means another may
                    // follow, and an empty page marks the end of results.
                    if (bean.getCircles().get(0).getCircleList() != null && bean.getCircles().get(0).getCircleList().size() > 0) {
                        mAdapter.refresh(bean.getCircles().get(0).getCircleList());
                        nextPage = true;
                    } else {
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }
                    // The empty placeholder is re-enabled only after a successful response, so it
                    // stays hidden while search has the list cleared and the request is still
                    // running.
                    mEmptyWrapper.setShowEmptyView(true);
                } else {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<CommunityBean> call, Throwable t) {
                // A Loading footer means this was a next-page request, because search resets the
                // footer to Normal. Undoing index++ lets the same page be asked for again: a
                // failed request for index 2 leaves index 1, and the next scroll raises it back to
                // 2.
                if (RecyclerViewState.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                    index--;
                    nextPage = true;
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void init() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appPopular));
        mRefreshLayout.setOnRefreshListener(this);
        // Starts with an empty list, and each row shows only the circle name.
        mAdapter = new CommonAdapter<CommunityBean.CirclesBean.CircleListBean>(this, R.layout.item_mine_circle, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, CommunityBean.CirclesBean.CircleListBean item, int position) {
                holder.setText(R.id.name, item.getName());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mAdapter's own data list; the caller reads the "circleId" and
                // "circleName" extras from the RESULT_OK intent after this screen closes.
                setResult(RESULT_OK, new Intent()
                        .putExtra("circleId", mAdapter.getDatas().get(position).getId())
                        .putExtra("circleName", mAdapter.getDatas().get(position).getName()));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The RecyclerView gets the wrapper rather than mAdapter, so the empty view can stand in
        // for an empty list.
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.addItemDecoration(new ListSpaceDecoration(SmallUtil.dip2px(this, 10)));

    }

    /**
     * Runs when the list is scrolled to its end.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (nextPage) {
                // Cleared before the request, so further scroll events show the end footer until a
                // non-empty response or a failed request sets the flag again.
                nextPage = false;
                RecyclerViewState.setFooterViewState(SearchCircleActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetOwnResources();
            } else {
                RecyclerViewState.setFooterViewState(SearchCircleActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Hides the empty view and resets the footer, index and list so the new results start from
     * page 0.
     */
    private void search() {
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        index = 0;
        mAdapter.clear();
        httpGetOwnResources();
    }

    @Override
    public void onRefresh() {
        search();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Stored so that later next-page requests and refreshes reuse the same search text.
        strCon = query.toString();
        search();
        // Returning false lets the SearchView also perform its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every menu preparation, so the hint and listener are set again each time.
        getSearchView().setQueryHint("搜索圈子");
        getSearchView().setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }
}
