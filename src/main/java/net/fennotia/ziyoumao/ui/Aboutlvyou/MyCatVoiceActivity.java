/*
 * Shows the user's own voice recordings, page by page, under one tab per circle. After binding,
 * onCreate builds the adapter and fetches circle info. initTab then makes the tabs, sets type to
 * the first circle id and loads page 0. Pull-to-refresh, tab changes and the endless scroll
 * listener share the fields index, type and nextPage, plus the footer state. Refresh-style loads
 * replace the list from page 0. Scroll loads raise index first, and restorePaging lowers it again
 * when such a load fails. A tap opens PlayActivity, a long press offers deletion, and the
 * toolbar's right text opens RecordActivity.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CatVoiceBean;
import net.fennotia.ziyoumao.model.CommunityBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.voice.PlayActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.voice.RecordActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCatVoiceActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private VProgressDialog vProgressDialog;
    private CommonAdapter<CatVoiceBean.VoiceItemsBean> mAdapter;
    /**
     * Zero-based page number, sent as the first query argument; for example, the third page goes
     * out as "2" with size "10".
     */
    private int index = 0;
    private int size = 10;
    /**
     * Gates next-page loads. It is cleared when a page request starts and set again when a page
     * returns items or the page request fails.
     */
    private boolean nextPage = true;
    /**
     * Wraps mAdapter and shows an EmptyView when it holds no items; loads hide that view while
     * they run, and a status "1" response turns it back on.
     */
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    /**
     * Circle id of the selected tab; it stays "-1" until initTab runs, so a pull-to-refresh before
     * the circles arrive sends "-1".
     */
    private String type = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_cat_voice);
        // Binding must come before initView and init, because both use the @BindView fields.
        ButterKnife.bind(this);
        initView();
        init();
        initEvent();
        // Voices are not requested here; the first voice load waits until the circles arrive and
        // initTab runs.
        httpGetBasicInfo();

    }


    private void init() {
        setLine(false);
        vProgressDialog = new VProgressDialog(this);
        mAdapter = new CommonAdapter<CatVoiceBean.VoiceItemsBean>(this, R.layout.item_cat_voice, new ArrayList<CatVoiceBean.VoiceItemsBean>()) {
            @Override
            protected void convert(ViewHolder holder, CatVoiceBean.VoiceItemsBean item, int position) {
                holder.setText(R.id.voice_title, item.getTitle());
                holder.setText(R.id.voice_author, "发布者：" + item.getPublishUser());
                holder.setText(R.id.voice_date, "发布时间：" + item.getPublishTime());
                holder.setText(R.id.voice_play_times, "播放次数：" + item.getListenCount());
                holder.setText(R.id.voice_play_time, "时长：" + item.getTotalLength());
                holder.setText(R.id.voice_comment, "评论：" + item.getCommentCount());
                holder.sethttpHeadImage(MyCatVoiceActivity.this, R.id.voice_head_iv, item.getHeadImgUrl());
                // "0" hides both icons, "1" shows only the lock icon, and any other value shows
                // only the pay icon.
                if (item.getIsOwn().equals("0")) {
                    holder.getView(R.id.voice_pay_iv).setVisibility(View.GONE);
                    holder.getView(R.id.voice_lock_iv).setVisibility(View.GONE);
                } else if (item.getIsOwn().equals("1")) {
                    holder.getView(R.id.voice_pay_iv).setVisibility(View.GONE);
                    holder.getView(R.id.voice_lock_iv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.voice_pay_iv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.voice_lock_iv).setVisibility(View.GONE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The whole list goes to PlayActivity along with the tapped position; the raw
                // ArrayList cast throws ClassCastException unless getDatas returns an ArrayList.
                startActivity(new Intent(MyCatVoiceActivity.this, PlayActivity.class).putExtra("position", position)
                        .putParcelableArrayListExtra("bean", (ArrayList) mAdapter.getDatas()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Only the menu item with id delete does anything; other selections are ignored.
                new BottomSheet.Builder(MyCatVoiceActivity.this)
                        .sheet(R.menu.cat_voice_menu)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case R.id.delete:
                                        //删除
                                        httpDelVoice(position);
                                        break;
                                }
                            }
                        }).show();
                return false;
            }
        });
        // Change animations are disabled on the animator before the wrapped adapter and the paging
        // scroll listener are attached.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void httpGetBasicInfo() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<CommunityBean> call = Http.getHttpService().GetCircleInfo(CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<CommunityBean>() {
            @Override
            public void onResponse(Call<CommunityBean> call, Response<CommunityBean> response) {
                CommunityBean bean = response.body();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    Alert("加载失败，请稍后重试");
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // When the first circle's own flag is "1", the tabs come from the second
                    // circle; otherwise they come from the first, so the response needs two
                    // circles in the first case and one in the second.
                    if (bean.getCircles().get(0).getOwn().equals("1")) {
                        initTab(bean.getCircles().get(1).getCircleList());
                    } else {
                        initTab(bean.getCircles().get(0).getCircleList());
                    }
                } else {
                    Alert(bean.get_Message());
                }
                // Reached after both the success and the error-message branches, so the dialog
                // closes either way.
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<CommunityBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
                Alert("网络连接失败，请稍后重试");
            }
        });
    }

    private void httpDelVoice(final int position) {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // The item id is read at the long-pressed index when the request is built, and a
        // successful reply removes the item at that same index.
        Call<JsonBean> call = Http.getHttpService().DelVoice(mAdapter.getDatas().get(position).getId(),
                CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The item is removed from the adapter's backing list and only that row is
                    // notified, so the rest of the list is not rebound.
                    mAdapter.getDatas().remove(position);
                    mAdapter.notifyItemRemoved(position);
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    // Status "-1" calls SmallUtil.reLogin; any other non-"1" status only closes
                    // the dialog, with no message.
                    SmallUtil.reLogin(MyCatVoiceActivity.this);
                    vProgressDialog.dismissProgressDlg();
                } else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void initView() {
        mRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.appPopular));
        mRefreshLayout.setOnRefreshListener(this);

    }

    private void httpGetOwnVoices(final boolean isRefresh) {
        // The page number and page size are sent as strings, together with the tab's circle id, an
        // empty string and the user id.
        Call<CatVoiceBean> call = Http.getHttpService().GetOwnVoicesByCircleId(index + "", size + "", type, "", CatUtils.getId());
        call.enqueue(new Callback<CatVoiceBean>() {
            @Override
            public void onResponse(Call<CatVoiceBean> call, Response<CatVoiceBean> response) {
                CatVoiceBean bean = response.body();
                if (bean == null) {
                    mRefreshLayout.setRefreshing(false);
                    restorePaging(isRefresh);
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    if (bean.getVoiceItems() != null && bean.getVoiceItems().size() > 0) {
                        // A refresh replaces the list with setData; a next-page load passes its
                        // items to mAdapter.refresh instead.
                        if (isRefresh) {
                            mAdapter.setData(bean.getVoiceItems());
                        } else {
                            mAdapter.refresh(bean.getVoiceItems());
                        }
                        nextPage = true;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        // An empty page clears the list only on a refresh; a next-page load keeps
                        // its items. Either way, nextPage becomes false and the footer shows
                        // TheEnd until a tab change, or a refresh that returns items.
                        if (isRefresh) {
                            mAdapter.clear();
                        }
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }
                    // Only a status "1" response re-enables the empty view.
                    mEmptyWrapper.setShowEmptyView(true);
                    mRefreshLayout.setRefreshing(false);
                } else {
                    // Any non-"1" status rolls back a next-page attempt before calling reLogin or
                    // showing the alert.
                    mRefreshLayout.setRefreshing(false);
                    restorePaging(isRefresh);
                    if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(MyCatVoiceActivity.this);
                    } else {
                        Alert("加载失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<CatVoiceBean> call, Throwable t) {
                // A network failure only stops the spinner and rolls back paging; no message is
                // shown.
                mRefreshLayout.setRefreshing(false);
                restorePaging(isRefresh);
            }
        });
    }

    /**
     * Only next-page loads raised index before their request, so only they undo it. For example, a
     * failed load of index 2 returns it to 1, and the next scroll asks for 2 again. Refresh
     * failures leave index at 0 and nextPage unchanged.
     */
    private void restorePaging(boolean isRefresh) {
        if (!isRefresh) {
            index--;
            nextPage = true;
            RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    /**
     * The list must not be empty, because its first element sets type below.
     */
    private void initTab(final List<CommunityBean.CirclesBean.CircleListBean> bean) {
        //类目数量较少时不满足，则关闭滚动
        if (bean.size() < 5) {
            // Fewer than five circles gives fixed tabs; five or more makes them scrollable.
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        for (int i = 0; i < bean.size(); i++) {
            // Tabs are added in list order, so a tab's position indexes straight into bean.
            mTabLayout.addTab(mTabLayout.newTab().setText(bean.get(i).getName()));
        }
        // TabLayout selects the first tab added when none is selected, and that happens before the
        // listener below exists; so the first tab's load is started explicitly at the end.
        type = bean.get(0).getId();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs restarts paging from page 0 and clears the list. The empty view
                // stays hidden until the response decides whether to show it.
                type = bean.get(tab.getPosition()).getId();
                mRefreshLayout.setRefreshing(true);
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                nextPage = true;
                index = 0;
                mAdapter.clear();
                mEmptyWrapper.setShowEmptyView(false);
                httpGetOwnVoices(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Loads the first tab, whose selection did not reach the listener.
        httpGetOwnVoices(true);

    }

    private void initEvent() {
        setToolBarRightText("录音");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCatVoiceActivity.this, RecordActivity.class));
            }
        });
    }

    @Override
    public void onRefresh() {
        // The current tab's type is kept and index returns to 0; nextPage is left as it is until
        // the response sets it.
        mRefreshLayout.setRefreshing(true);
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        index = 0;
        httpGetOwnVoices(true);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A Loading footer means a page request is already in flight, so this scroll event is
            // ignored.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // nextPage is cleared before the request so that further scroll events do nothing
            // until the response arrives; for example, index 0 becomes 1 and the second page is
            // fetched. When nextPage is false, the footer shows TheEnd instead.
            if (nextPage) {
                nextPage = false;
                RecyclerViewState.setFooterViewState(MyCatVoiceActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetOwnVoices(false);
            } else {
                //the end
                RecyclerViewState.setFooterViewState(MyCatVoiceActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
