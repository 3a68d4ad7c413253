/*
 * Shows a paged list of either the users the current user follows or the current user's fans,
 * chosen by the "type" intent extra, and lets each row be followed, unfollowed or removed.
 * onCreate reads the extra, wires the adapter and listeners, then requests page 0. Pull-to-refresh
 * resets paging and reloads from page 0, and the endless-scroll listener asks for the next page.
 * Every page request goes through httpGetFans, whose callback updates the shared index and
 * nextPage fields and sets the footer state that the scroll listener checks before loading again.
 * Row actions come back through onRemove, which picks one of three requests by type and the row's
 * isfollow flag.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.MyFollowAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FollowBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的关注和粉丝
 */

public class MyFollowActivity extends ToolBarActivity implements MyFollowAdapter.OnRemoveFansListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Row adapter, wrapped by adapter so an EmptyView can stand in for the rows.
     */
    private MyFollowAdapter followAdapter;

    private EmptyRecyclerViewAdapter adapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Page size sent with each request and passed to the footer state calls.
     */
    private int size = 10;
    /**
     * Zero-based page number sent with each request. It is raised before a load-more and lowered
     * again by releaseLoadMore if that request fails or returns no body.
     */
    private int index = 0;

    /**
     * "0" lists followed users and any other value lists fans. The value is also given to the
     * adapter and sent as the list type in GetFans.
     */
    private String type = "0";
    /**
     * Becomes false once a page comes back empty, so the scroll listener shows the end footer
     * instead of requesting more.
     */
    private boolean nextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfollow);
        ButterKnife.bind(this);
        // Views are bound first because init uses mRecyclerView and mRefreshLayout, and intentGet
        // must set type before init hands it to the adapter.
        intentGet();
        init();
        initEvent();
        httpGetFans();
    }

    /**
     * 0 关注
     * 1 粉丝
     */
    private void intentGet() {
        type = getIntent().getStringExtra("type");
        if(type.equals("0"))
        setTitle("我的关注");
        else
        setTitle("我的粉丝");
    }

    private void init() {

        followAdapter = new MyFollowAdapter(this, new ArrayList<>(), type);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new EmptyRecyclerViewAdapter(followAdapter);
        adapter.setEmptyView(new EmptyView(this), true);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mRecyclerView.setAdapter(adapter);

        followAdapter.setOnRemoveFansListener(this);

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // The spinner shows from the start because onCreate issues the first request right after
        // init.
        mRefreshLayout.setRefreshing(true);
    }

    private void httpGetFans() {
        // Arguments are page size, page index, list type, then the current user's id and token,
        // all as strings.
        Call<FollowBean> call = Http.getHttpService().GetFans(size + "", index + "", type, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<FollowBean>() {
            @Override
            public void onResponse(Call<FollowBean> call, Response<FollowBean> response) {

                FollowBean bean = response.body();
                // A response without a body stops the spinner and releases a pending load-more.
                // The list stays as it is.
                if (bean == null) {
                    mRefreshLayout.setRefreshing(false);
                    releaseLoadMore();
                    return;
                }
                // Status "1" is success, "-1" sends the user to log in again, and any other status
                // shows the server message. The list is left unchanged in the last two cases.
                if (bean.get_Status().equals("1")) {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                    // An empty or missing list marks the last page. For example, a page of 0 rows
                    // sets nextPage false and shows TheEnd, so further scrolling stops requesting.
                    if (bean.getFanList() != null && bean.getFanList().size() > 0) {
                        nextPage = true;
                    } else {
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(MyFollowActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    }
                    // On success the page, even when empty or null, is always passed to the
                    // adapter's refresh.
                    followAdapter.refresh(bean.getFanList());
                    // Turns the empty view back on after onRefresh hid it for the reload.
                    adapter.setShowEmptyView(true);
                    mRefreshLayout.setRefreshing(false);
                } else if (bean.get_Status().equals("-1")) {
                    mRefreshLayout.setRefreshing(false);
                    SmallUtil.reLogin(MyFollowActivity.this);
                } else {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    Alert(bean.get_Message());
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<FollowBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                releaseLoadMore();
            }
        });
    }

    /**
     * Undoes the index++ made by the scroll listener. If the footer still shows Loading, a
     * load-more was in flight, so index goes back one (for example from 3 to 2) and the next
     * scroll asks for the same page again. onRefresh sets the footer to Normal first, so a refresh
     * keeps index 0.
     */
    private void releaseLoadMore() {
        if (RecyclerViewState.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
            index--;
            RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    private void initEvent() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appPopular));
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 取关我的关注和移除我的粉丝
     * @param position
     */
    @Override
    public void onRemove(int position) {
        // For followed users the row's isfollow flag picks unfollow or follow, so the same button
        // toggles. For fans the only action is removal.
        if (type.equals("0")) {
            if (followAdapter.getItem(position).isfollow) {
                httpCancelFollow(position);
            } else {
                httpSureFollow(position);
            }
        } else {
            httpRemoveFans(position);
        }
    }

    /**
     * 移除用户的粉丝
     * @param position
     */
    private void httpRemoveFans(final int position) {
        // Sends the row's user id and the current user's id, using the position captured when the
        // row's button was pressed.
        Call<JsonBean> call = Http.getHttpService().RemoveFans(followAdapter.getItem(position).getUserId(), CatUtils.getId());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The row is removed only on status 1. A null body or a failure leaves it in
                    // place.
                    followAdapter.getData().remove(position);
                    followAdapter.notifyItemRemoved(position);
                    Alert(bean.get_Message());
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * 关注用户
     * @param position
     */
    private void httpSureFollow(final int position) {
        // The third argument is the current time in milliseconds as a string.
        Call<JsonBean> call = Http.getHttpService().SureFollow(followAdapter.getItem(position).getUserId(), CatUtils.getId(), "" + System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The flag is flipped only on status 1, so the next tap on the row sends the
                    // opposite request. Other statuses and failures change nothing and show no
                    // message.
                    followAdapter.getItem(position).isfollow = !followAdapter.getItem(position).isfollow;
                    Alert(bean.get_Message());
                }

            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * 取关用户
     * @param position
     */
    private void httpCancelFollow(final int position) {
        Call<JsonBean> call = Http.getHttpService().CancelFollow(followAdapter.getItem(position).getUserId(), CatUtils.getId(), "" + System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // Flips isfollow on status 1, so the row's next tap sends a follow request
                    // again.
                    followAdapter.getItem(position).isfollow = !followAdapter.getItem(position).isfollow;
                    Alert(bean.get_Message());
                }

            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // While the footer shows Loading a request is in flight, so further scroll-end events
            // are ignored until the callback resets the footer.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (nextPage) {

                RecyclerViewState.setFooterViewState(MyFollowActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                // Example: after page 0 loads, this sends index 1. A successful callback sets the
                // footer back to Normal so the next scroll can ask for page 2.
                index++;
                httpGetFans();

            } else {
                //the end
                RecyclerViewState.setFooterViewState(MyFollowActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Resets paging before clearing rows (footer Normal, nextPage true, index 0), so the
        // reload starts from page 0 even after the end was reached.
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        mRefreshLayout.setRefreshing(true);
        nextPage =true;
        index = 0;
        // Hides the empty view while the list is cleared so it does not flash during the reload.
        // The success callback turns it back on.
        adapter.setShowEmptyView(false);
        followAdapter.clear();
        httpGetFans();
    }
}
