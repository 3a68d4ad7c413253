/*
 * Shows a paged list of travel notes for one user: the current user when the "isOwn" extra is 1,
 * otherwise the user given by the "userId" extra. On create it wires the adapter and listeners,
 * shows any cached first page from ACache at once, then always requests page 0 as a refresh.
 * httpMyTravalNote serves both refresh and load-more, and isRefresh decides whether rows are
 * replaced, whether the result is cached and whether index is rolled back on failure. The scroll
 * listener and pull-to-refresh share index and nextPage with that callback, and the footer state
 * blocks overlapping load-more requests.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.TravelNoteAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.utils.ACache;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.decoration.ListSpaceDecoration;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的游记和好友游记
 */

public class MyTravelNoteActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Row adapter, also given isOwn, and wrapped by mEmptyWrapper for the empty view.
     */
    private TravelNoteAdapter friendTravelNoteAdapter;

    private EmptyRecyclerViewAdapter mEmptyWrapper;

    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout) SwipeRefreshLayout mRefreshLayout;

    private int size = 10;
    /**
     * Zero-based page number sent to GetTravels. It is raised before a load-more and lowered again
     * if that request fails or returns an error status.
     */
    private int index = 0;

    /**
     * Set false when a page comes back empty, which makes the scroll listener show the end footer
     * instead of requesting.
     */
    private boolean nextPage = true;

    private String nick;
    /**
     * The user whose notes are listed, set in intentGet from the current user's id or the intent.
     * It is also part of the cache key.
     */
    private String userId;
    /**
     * 1 for the current user's own notes, 0 by default. It is sent to the server as a string and
     * given to the adapter.
     */
    private int isOwn;


    /**
     * Holds the last successful first-page response per user, under the key userId + "my_travel_note".
     */
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travel_note);
        // The order matters: intentGet sets userId and isOwn, which init passes to the adapter,
        // and readCache needs both userId and the mCache created in init.
        intentGet();
        init();
        initEvent();
        readCache();
    }

    private void intentGet() {
        isOwn = getIntent().getIntExtra("isOwn",0);
        nick = getIntent().getStringExtra("nick");
        // The title is set only when a non-empty nick is passed.
        if(!TextUtils.isEmpty(nick)){
            setTitle(nick+"的动态");
        }
        if(isOwn==1){
            // Own notes get a toolbar button that opens NotificationCenterActivity.
            setToolBarRightImg(R.mipmap.wodedongtai_icon_tongzhi_default);
            setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyTravelNoteActivity.this, NotificationCenterActivity.class));
                }
            });
            userId = CatUtils.getId();
        }else{
            userId = getIntent().getStringExtra("userId");
        }
    }

    private void readCache() {
        // The stored object is cast back to the response type. Null means nothing is cached for
        // this user.
        FriendTravelNoteBean cacheBean = (FriendTravelNoteBean) mCache.getAsObject(userId+"my_travel_note");

        if(cacheBean!=null){
           friendTravelNoteAdapter.setData(cacheBean.getTravelList());
        }else{
            mRefreshLayout.setRefreshing(true);
        }
        // The request runs whether or not a cached page was shown, so cached rows are replaced
        // once the server answers.
        httpMyTravalNote(true);
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void init() {

        mCache = ACache.get(this);

        friendTravelNoteAdapter = new TravelNoteAdapter(this, new ArrayList(),isOwn);

        mEmptyWrapper = new EmptyRecyclerViewAdapter(friendTravelNoteAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(this));

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.addItemDecoration(new ListSpaceDecoration(SmallUtil.dip2px(this, 10)));

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
        // The spinner is turned on for every launch, before readCache checks for a cached page.
        mRefreshLayout.setRefreshing(true);
    }

    /**
     * isOwn 0 好友的
     * isOwn 1 自己的
     */
    private void httpMyTravalNote(final boolean isRefresh) {
        // Arguments are whose notes, page size, page index, isOwn, the viewer's id and the current
        // time in milliseconds, all as strings.
        Call<FriendTravelNoteBean> call = Http.getHttpService().GetTravels(userId, size + "", index + "",isOwn+"", CatUtils.getId(),  System.currentTimeMillis()+"");
        call.enqueue(new Callback<FriendTravelNoteBean>() {
            @Override
            public void onResponse(Call<FriendTravelNoteBean> call, Response<FriendTravelNoteBean> response) {
                FriendTravelNoteBean bean = response.body();
                // A missing body or status only stops the spinner, leaving footer and index as
                // they are.
                if(bean!=null&&bean.get_Status()!=null){
                    if(bean.get_Status().equals("1")){
                        // Only a refresh response is stored, including empty lists. The cache
                        // therefore holds the most recently loaded first page.
                        if(isRefresh){
                            mCache.put(userId+"my_travel_note", bean);
                        }
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                        if (bean.getTravelList() != null && bean.getTravelList().size() > 0) {
                            // A refresh replaces the rows through setData, and a load-more passes
                            // the page to refresh. An empty refresh clears the rows, and an empty
                            // load-more page leaves them as they are.
                            if(isRefresh){
                                friendTravelNoteAdapter.setData(bean.getTravelList());
                            }else{
                                friendTravelNoteAdapter.refresh(bean.getTravelList());
                            }
                            nextPage = true;
                        } else {
                            if(isRefresh){
                                friendTravelNoteAdapter.setData(new ArrayList());
                            }
                            nextPage = false;
                            // Example: an empty second page sets nextPage false and the TheEnd
                            // footer, so further scrolling sends no request.
                            RecyclerViewStateUtils.setFooterViewState(MyTravelNoteActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        }
                        mEmptyWrapper.setShowEmptyView(true);
                        mRefreshLayout.setRefreshing(false);
                    }else{
                        // On a non-success status a load-more gives back its page number. For
                        // example, index 2 returns to 1, so the next scroll retries page 2, while
                        // a refresh keeps index 0.
                        Alert(bean.get_Message());
                        if(!isRefresh){
                            index--;
                        }
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        mRefreshLayout.setRefreshing(false);
                    }
                }else{
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<FriendTravelNoteBean> call, Throwable t) {
                // Same rollback as for an error status, so a failed load-more can be retried on
                // the next scroll.
                if(!isRefresh){
                    index--;
                }
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);

            // A load-more is already in flight, and its callback resets the footer to Normal when
            // it completes.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (nextPage) {

                RecyclerViewStateUtils.setFooterViewState(MyTravelNoteActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpMyTravalNote(false);
            } else {

                //the end
                RecyclerViewStateUtils.setFooterViewState(MyTravelNoteActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Returns to page 0 but keeps the current rows until the response replaces them through
        // setData. The empty view stays hidden until that response turns it back on, and nextPage
        // is set again only by a successful response.
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        index = 0;
        mEmptyWrapper.setShowEmptyView(false);
        httpMyTravalNote(true);
    }
}
