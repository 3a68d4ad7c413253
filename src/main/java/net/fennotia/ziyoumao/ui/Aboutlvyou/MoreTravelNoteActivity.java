/*
 * Shows a two-column grid of travel notes, loaded 10 per page, with pull-to-refresh. onCreate
 * binds views, sets up the adapter, listeners and spinner, then fetches page 0. The scroll
 * listener raises index and loads the next page; onRefresh cancels the pending page call, resets
 * index to 0 and replaces the data. Each request sends the stored user id, or "0" when none is
 * stored, and a short page ends paging.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.HeaderSpanSizeLookup;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.TravelNoteGridAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.decoration.SpaceItemDecoration;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreTravelNoteActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size. A page with exactly this many items means another may follow.
     */
    private int size = 10;
    private int index = 0;
    private TravelNoteGridAdapter mDataAdapter = null;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Set by each successful load. Once false, the scroll listener shows the end footer instead of
     * loading.
     */
    private boolean pageNext = true;
    private String userId;
    /**
     * Last next-page call, kept so onRefresh can cancel it. Refresh calls are not stored here.
     */
    private Call<FriendTravelNoteBean> mPageCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_note);
        ButterKnife.bind(this);
        initViews();
        init();
        initEvent();
        httpGetPowerTravels(false);
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void httpGetPowerTravels(final boolean isRefresh) {
        // Read again on every request, so the id in storage at call time is the one sent.
        userId = MySharedPreferences.getStorageFromSharedPreference("id");
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        Call<FriendTravelNoteBean> call = Http.getHttpService().GetPowerTravels(size + "",
                index + "", userId);
        if (!isRefresh) {
            mPageCall = call;
        }
        call.enqueue(new Callback<FriendTravelNoteBean>() {
            @Override
            public void onResponse(Call<FriendTravelNoteBean> call, Response<FriendTravelNoteBean> response) {
                FriendTravelNoteBean bean = response.body();
                // A null body or a status other than "1" goes to the error branch.
                if (bean != null && "1".equals(bean.get_Status())) {
                    if (isRefresh) {
                        // A refresh replaces the data, while page loads go through the adapter's
                        // refresh.
                        mDataAdapter.setData(bean.getTravelList());
                    } else {
                        mDataAdapter.refresh(bean.getTravelList());
                    }
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // For example, 7 items with size 10 sets pageNext false and shows the end
                    // footer, while 10 items leaves paging open.
                    if (bean.getTravelList() != null && bean.getTravelList().size() == size) {
                        pageNext = true;
                    } else {
                        pageNext = false;
                        RecyclerViewStateUtils.setFooterViewState(MoreTravelNoteActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    }
                    mRefreshLayout.setRefreshing(false);
                } else {
                    // Without a body, the HTTP status message is shown. A failed page load
                    // decrements index, so the next scroll asks for the same page again.
                    Alert(bean != null ? bean.get_Message() : response.message());
                    if (!isRefresh) {
                        index--;
                    }
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<FriendTravelNoteBean> call, Throwable t) {
                // A call cancelled by onRefresh returns here without touching index, which
                // onRefresh has already reset to 0. Rolling it back would leave index at -1.
                if (call.isCanceled()) {
                    return;
                }
                if (!isRefresh) {
                    index--;
                }
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                mRefreshLayout.setRefreshing(false);
                Alert("加载失败，请检查网络");
            }
        });
    }

    private void init() {
        //初始化适配器
        mDataAdapter = new TravelNoteGridAdapter(this, new ArrayList<>());
        //初始化头尾布局的适配器
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);

        //给RecycleView设置适配器
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Adds 10 dp of spacing, converted to pixels, between grid items.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SmallUtil.dip2px(this, 10)));
        // The spinner shows for the first load from onCreate and is cleared in the response and
        // failure handlers.
        mRefreshLayout.setRefreshing(true);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");

            } else {
                // pageNext is not cleared here. Repeat scroll events are held back only by the
                // Loading footer check above.
                if (pageNext) {
                    RecyclerViewStateUtils.setFooterViewState(MoreTravelNoteActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    index++;
                    httpGetPowerTravels(false);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(MoreTravelNoteActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                }

            }
        }
    };

    private void initViews() {
        //设置下拉刷新的按钮的颜色
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
    }

    @Override
    public void onRefresh() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        if (mPageCall != null) {
            // A pending next-page load is cancelled so its result cannot be added after the
            // refreshed data.
            mPageCall.cancel();
        }
        index = 0;
        httpGetPowerTravels(true);
    }
}
