/*
 * Shows the signed-in user's notification messages in a paged RecyclerView with pull-to-refresh.
 * On creation it first asks for the unread count: zero loads page 0 at once, while a non-zero
 * count shows the unread messages from that response under a "MORE" footer that loads further
 * pages when tapped. Scrolling to the end raises index and requests the next page, and the
 * response and failure handlers reset the footer and roll index back when a scroll load gets no
 * usable body. The handlers share index, size, skipCount and nextPage, and a pull-to-refresh
 * resets index and skipCount to 0 before reloading.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.NotificationCountEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.NotificationBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.DateUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * **********************************************
 *
 * @文件名称： NotificationCenterActivity
 * @功 能： 消息中心
 * **********************************************
 */
public class NotificationCenterActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * mAdapter holds the message rows, but mEmptyWrapper wraps it and is the adapter actually set
     * on the RecyclerView, so footer views attach to the wrapper.
     */
    private CommonAdapter<NotificationBean.MsgsBean> mAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    /**
     * index is the page number sent with each request, starting at 0; size is fixed at 20;
     * skipCount takes the unread count from httpGetUnReadMsg and is sent with every page until
     * onRefresh sets it back to 0.
     */
    private int index, size = 20, skipCount;
    /**
     * nextPage gates scroll loading: it is cleared while a scroll request is in flight, set true
     * after a non-empty page or a failed load, and set false after an empty page.
     */
    private boolean nextPage = true;
    private TextView moreText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        // init must run before httpGetUnReadMsg because the responses write into mAdapter and the
        // RecyclerView footer that init sets up.
        init();
        initViews();
        initEvent();
        httpGetUnReadMsg();
    }


    private void initViews() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appPopular));
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void init() {
        mAdapter = new CommonAdapter<NotificationBean.MsgsBean>(this, R.layout.item_notification_center, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder helper, NotificationBean.MsgsBean item, int position) {
                helper.sethttpImage(NotificationCenterActivity.this, R.id.item_head_iv, item.getHeadImgUrl());
                helper.setText(R.id.item_nick, item.getNickName());
                helper.setText(R.id.item_time, DateUtils.getTimeText(item.getContentTime()));
                helper.sethttpImage(NotificationCenterActivity.this, R.id.item_photo_iv, item.getCircleImg());
                TextView textView = helper.getView(R.id.item_content);
                ImageView imageView = helper.getView(R.id.item_like_iv);
                // Content type "0" is a like, so the heart image shows and the text is hidden;
                // every other type shows the decoded content and hides the heart.
                if (item.getContentType().equals("0")) {// 点赞
                    textView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    textView.setText(SmallUtil.fromUTF(item.getContent()));
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a row opens the travel note detail, passing the message's circle id as
                // the "travelId" extra.
                startActivity(new Intent(NotificationCenterActivity.this, TravelNoteDetailActivity.class)
                        .putExtra("travelId", mAdapter.getItem(position).getCircleId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Wrapping here lets the footer helpers and addFooterView work on the same adapter the
        // list shows.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setAdapter(mEmptyWrapper);
    }

    /**
     * 获取游记消息列表
     *
     * @param isRefresh
     */
    private void httpGetTravelAlbum(final boolean isRefresh) {
        // Paging values go out as strings; the second scroll load, for example, sends "2", "20"
        // and the current skipCount.
        Call<NotificationBean> call = Http.getHttpService().GetMsgs(index + "", size + "", skipCount + "", CatUtils.getId(),
                CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<NotificationBean>() {
            @Override
            public void onResponse(Call<NotificationBean> call, Response<NotificationBean> response) {
                NotificationBean bean = response.body();
                // The footer returns to Normal before the body is checked, so a Loading footer is
                // cleared whatever the status. Loading means a scroll load, which advanced index.
                boolean scrolled = RecyclerViewState.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading;
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (bean != null && bean.get_Status() != null) {
                    Log.e("GetMsgs", Instance.gson.toJson(bean));
                    if (bean.get_Status().equals("1")) {
                        if (bean.getMsgs() != null && bean.getMsgs().size() > 0) {
                            // The first load and pull-to-refresh pass isRefresh true and go
                            // through setData; scroll and MORE loads pass false and go through
                            // refresh.
                            if (isRefresh)
                                mAdapter.setData(bean.getMsgs());
                            else
                                mAdapter.refresh(bean.getMsgs());
                            nextPage = true;
                        } else {
                            // An empty page ends paging: nextPage stays false, so the next scroll
                            // shows TheEnd instead of sending a request, and index is left as it
                            // is until onRefresh resets it.
                            nextPage = false;
                            RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                        }
                    } else if (bean.get_Status().equals("-1")) {
                        // Status "-1" sends the user to log in again; the spinner is still stopped
                        // below.
                        SmallUtil.reLogin(NotificationCenterActivity.this);// 重新登录
                    } else {
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                    // The refresh spinner is stopped here when the body and its status are
                    // present.
                    mRefreshLayout.setRefreshing(false);
                } else {
                    // With no body or status, a scroll load undoes its index++ so the next scroll
                    // asks for the same page; e.g. index 2 goes back to 1.
                    if (scrolled) index--;
                    nextPage = true;
                    mRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<NotificationBean> call, Throwable t) {
                // The footer is still Loading here because onResponse never ran, so the same check
                // finds a scroll load and rolls back index and nextPage.
                if (RecyclerViewState.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                    index--;
                    nextPage = true;
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                // The spinner is stopped on every failure, whether or not a scroll load was
                // pending.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 获取游记未读消息
     */
    private void httpGetUnReadMsg() {
        // Called once from onCreate; its result decides whether the list starts from page 0 or
        // from the unread messages.
        Call<NotificationBean> call = Http.getHttpService().GetUnReadMsg(CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<NotificationBean>() {
            @Override
            public void onResponse(Call<NotificationBean> call, Response<NotificationBean> response) {
                NotificationBean bean = response.body();
                if (bean != null && bean.get_Status() != null) {
                    Log.e("httpGetUnReadMsg", Instance.gson.toJson(bean));
                    if (bean.get_Status().equals("1")) {
                        // A NotificationCountEvent carrying "0" is posted before the count is
                        // read.
                        EventBus.getDefault().post(new NotificationCountEvent("0", ""));
                        // The unread count string becomes skipCount, e.g. "3" gives 3, and every
                        // later page request sends it.
                        skipCount = Integer.parseInt(bean.getUnReadCount());
                        // With no unread messages the list loads page 0 as a refresh.
                        if (bean.getUnReadCount().equals("0")) {
                            index = 0;
                            httpGetTravelAlbum(true);
                        } else {
                            // With unread messages, the footer is set to MORE, which also makes
                            // onLoadNextPage return early, so further pages load only through this
                            // click until the footer changes.
                            RecyclerViewState.setFooterViewState(NotificationCenterActivity.this, mRecyclerView, 0, LoadingFooter.State.MORE, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // index is still 0 here, so the first tap requests page 0
                                    // together with the saved skipCount.
                                    httpGetTravelAlbum(false);
                                }
                            }, 0);
                            mAdapter.refresh(bean.getMsgs());
                        }
                    } else if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(NotificationCenterActivity.this);// 重新登录
                    }
                }
            }

            // A failed unread request leaves the list empty until the user pulls to refresh.
            @Override
            public void onFailure(Call<NotificationBean> call, Throwable t) {
            }
        });
    }

    /**
     * Builds a 40dp white "展示更多" text row and adds it as the wrapper's footer.
     */
    private void addFooterView() {
        moreText = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SmallUtil.dip2px(this, 40f));
        moreText.setGravity(Gravity.CENTER);
        moreText.setLayoutParams(params);
        moreText.setText("展示更多");
        moreText.setBackgroundColor(Color.WHITE);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer is removed before loading, so it is not left below the rows that
                // arrive.
                mEmptyWrapper.removeFooterView(mEmptyWrapper.getFooterView());
                httpGetTravelAlbum(false);
            }
        });
        mEmptyWrapper.addFooterView(moreText);
    }

    /**
     * Runs when the list is scrolled to its end and decides whether to request another page.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            // A Loading footer means a request is already pending, and a MORE footer means loading
            // waits for a tap, so neither sends a request.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.MORE) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (nextPage) {
                // nextPage is cleared and index raised before the request; the response or failure
                // handler restores them if the load fails, e.g. index 1 becomes 2 and drops back
                // to 1 on failure.
                nextPage = false;
                RecyclerViewState.setFooterViewState(NotificationCenterActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetTravelAlbum(false);
            } else {
                RecyclerViewState.setFooterViewState(NotificationCenterActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    @Override
    public void onRefresh() {
        // Both paging values go back to 0 so the whole list reloads from the first page, and the
        // footer is cleared of MORE, Loading or TheEnd.
        index = 0;
        skipCount = 0;
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        httpGetTravelAlbum(true);
    }

}
