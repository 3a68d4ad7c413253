/*
 * Lets the user pick a background track from a paged list fetched over HTTP, previews each tapped
 * track in a looping MediaPlayer, and returns the track's id and name as the activity result.
 * onCreate sets up the toolbar action and the adapter, then calls onRefresh, which resets index to
 * 0 and loads the first page. Scrolling to the end calls httpGetMusics with isRefresh false. The
 * response callback advances index and sets nextPage, and onLoadMoreRequested reads nextPage to
 * decide whether to fetch again. The click handler and the adapter's convert share
 * currentPosition, so the playing row is drawn highlighted and animated; onDestroy releases the
 * player.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.BgmBean;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 选择背景音乐
 */

public class BgmActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private BgmAdapter mAdapter;
    //当前请求第几页数据
    private int index;
    //每页大小
    private int size = 20;
    /**
     * Set by each successful response: true when the page came back full, which is the only case
     * in which onLoadMoreRequested fetches again.
     */
    private boolean nextPage;
    //选中的音乐
    private String musicId = "";
    private String musicName = "";
    //播放器类
    private MediaPlayer player;
    //当前点击的序号
    private int currentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgm);
        initViews();
        init();
        // Loads page 0 right away, so the list fills without a pull gesture.
        onRefresh();
    }

    private void initViews() {
        setToolBarRightText("确定");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the row that was tapped last; a tap alone never closes the screen, only
                // this toolbar button does.
                Intent intent = new Intent();
                intent.putExtra("musicId", musicId);
                intent.putExtra("musicName", musicName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void init() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appGreen));
        mRefreshLayout.setOnRefreshListener(this);
        // One player instance serves every preview; it is reset between tracks and released in
        // onDestroy.
        player = new MediaPlayer();
        player.setLooping(true);//设置循环播放
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mAdapter = new BgmAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is updated before playback starts, so it changes even if the track
                // then fails to load.
                musicId = "" + mAdapter.getItem(position).getId();
                musicName = mAdapter.getItem(position).getMusicName();
                Logger.e(mAdapter.getItem(position).getMusicUrl());
                // A negative currentPosition means nothing has played yet, so the player is still
                // idle and can take a data source; after that it must be reset before
                // setDataSource accepts a new one, and the reset also stops the previous track.
                if (currentPosition >= 0) {
                    player.reset();
                }
                currentPosition = position;
                // Redraws every row so convert can clear the old highlight and mark the new one by
                // comparing against currentPosition.
                mAdapter.notifyDataSetChanged();
                try {
                    player.setDataSource(mAdapter.getItem(position).getMusicUrl());
                    // Preparation runs in the background; playback begins only from the prepared
                    // callback, and with looping on it repeats until the next tap or onDestroy.
                    player.prepareAsync();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            player.start();
                        }
                    });
                } catch (IOException e) {
                    // When the source cannot be set, the row stays highlighted and no sound plays.
                    e.printStackTrace();
                }
            }
        });
        // Reaching the end of the list calls onLoadMoreRequested below.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Passing true to loadMoreEnd hides the load-more view instead of showing an end message.
        if (!nextPage) {
            mAdapter.loadMoreEnd(true);
        } else {
            httpGetMusics(false);
        }
    }

    private void httpGetMusics(final boolean isRefresh) {
        // The spinner turns on for both refreshes and further pages, and every path through the
        // callbacks below turns it off again.
        mRefreshLayout.setRefreshing(true);
        Call<BgmBean> call = Http.getHttpService().GetMusics("" + index,
                "" + size, "");
        call.enqueue(new retrofit2.Callback<BgmBean>() {
            @Override
            public void onResponse(Call<BgmBean> call, Response<BgmBean> response) {
                BgmBean bean = response.body();
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // Without a body the spinner stops and a further page counts as failed. index is
                // unchanged, so the next load asks for the same page again.
                if (bean == null) {
                    mRefreshLayout.setRefreshing(false);
                    if (!isRefresh) mAdapter.loadMoreFail();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    Logger.json(Instance.gson.toJson(bean));
                    if (isRefresh) {
                        //刷新
                        mAdapter.setNewData(bean.getMusics());
                    } else {
                        //加载更多
                        mAdapter.addData(bean.getMusics());
                    }
                    // A short page means there is no more to fetch. With size 20, a 20-row page
                    // sets nextPage true and a 13-row page sets it false. A full last page is
                    // followed by one more request, which returns fewer rows.
                    if (bean.getMusics().size() < size) {
                        nextPage = false;
                    } else {
                        nextPage = true;
                    }
                    // index only advances on success, so a failed or rejected request is retried
                    // with the same page number.
                    index++;
                    mAdapter.loadMoreComplete();
                } else {
                    // For a status other than "1", the server message is shown and, on a refresh,
                    // the old rows stay.
                    Alert(bean.get_Message());
                    if (!isRefresh) mAdapter.loadMoreFail();
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BgmBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                if (!isRefresh) mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        // Restarts from page 0; in the callback, setNewData then replaces all rows.
        index = 0;
        httpGetMusics(true);
    }

    public class BgmAdapter extends BaseQuickAdapter<BgmBean.MusicsBean, BaseViewHolder> {

        public BgmAdapter() {
            super(R.layout.item_photo_bgm, new ArrayList());
        }

        @Override
        protected void convert(BaseViewHolder holder, BgmBean.MusicsBean item) {

            holder.setText(R.id.item_name, item.getMusicName());

            // The row that matches currentPosition gets the accent colour, the pressed icon and
            // the tip animation. Every other row is reset explicitly, because a recycled holder
            // may still carry an earlier highlight.
            if (currentPosition == holder.getAdapterPosition()) {
                ((TextView) holder.getView(R.id.item_name)).setTextColor(ContextCompat.getColor(BgmActivity.this, R.color.appGreen));
                holder.setImageResource(R.id.item_play_iv, R.mipmap.bgm_icon_yinyue_pressed);
                //加载动画
                Animation operatingAnim = AnimationUtils.loadAnimation(BgmActivity.this, R.anim.tip);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                if (operatingAnim != null) {
                    holder.getView(R.id.item_play_iv).startAnimation(operatingAnim);
                }
            } else {
                ((TextView) holder.getView(R.id.item_name)).setTextColor(ContextCompat.getColor(BgmActivity.this, R.color.common_text_3));
                holder.setImageResource(R.id.item_play_iv, R.mipmap.bgm_icon_yinyue_default);
                //取消动画
                holder.getView(R.id.item_play_iv).clearAnimation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop is called only while the player is playing; release follows in every case.
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
    }
}
