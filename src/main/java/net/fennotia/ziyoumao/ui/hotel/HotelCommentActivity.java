/*
 * Shows a hotel's comments as a paged list with pull-to-refresh and load-more. onCreate reads the
 * hotel id, wires the refresh listener and adapter, then requests the first page. onRefresh resets
 * the page state before reloading, and onLoadMoreRequested asks for the next page only while more
 * pages are expected. Each successful response updates the header score, replaces or appends rows,
 * advances the page index and decides from the page's size whether another page exists. The inner
 * adapter binds each comment row, including an optional merchant reply.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelCommentBean;
import net.fennotia.ziyoumao.model.HotelManageCommentBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class  HotelCommentActivity
 * --酒店评论列表
 */

public final class HotelCommentActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These four views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.mRefreshLayout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.ratingBar) XLHRatingBar ratingBar;
    @BindView(R.id.hotel_comment_grade) TextView hotel_comment_grade;

    private HotelCommentAdapter mAdapter;

    /**
     * Read from the "hotelId" extra and sent with every comment request; it stays null if the
     * extra is absent.
     */
    private String hotelId;

    /**
     * Page number sent to the server, not an item offset: it starts at 0, rises by one per
     * successful page and returns to 0 on refresh, so after two good loads it is 2.
     */
    private int index = 0;
    /**
     * Requested page size, also the end-of-list test: a page with fewer than 10 items means no
     * further pages.
     */
    private int size = 10;
    /**
     * Gates load-more requests; set from the size of each successful page and reset to true on
     * refresh.
     */
    private boolean nextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_comment);
        ButterKnife.bind(this);
        // Must run before the first request, which sends hotelId.
        intentGet();
        init();
        initViews();
        // Sets refresh mode, so the first page replaces the adapter's data.
        httpGetHotelOrders(true);
    }

    private void intentGet() {
        hotelId = getIntent().getStringExtra("hotelId");
    }

    private void initViews() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
    }

    private void init() {
        mRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the first load; each response or failure callback turns it off.
        mRefreshLayout.setRefreshing(true);

        mAdapter = new HotelCommentAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onLoadMoreRequested() {
        // After a short page, ends load-more instead of requesting a page that would be empty.
        if (!nextPage) {
            mAdapter.loadMoreEnd(true);
        } else {
            httpGetHotelOrders(false);
        }
    }

    @Override
    public void onRefresh() {
        // Index goes back to 0 so page 0 is fetched again, and refresh mode makes it replace every
        // row loaded so far.
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        nextPage = true;
        index = 0;
        mRefreshLayout.setRefreshing(true);
        httpGetHotelOrders(true);
    }

    //获取所有用户评论
    private void httpGetHotelOrders(final boolean isRefresh) {
        Call<HotelCommentBean> call = Http.getHttpService().GetAllHotelComments(hotelId, index + "", size + "");
        call.enqueue(new Callback<HotelCommentBean>() {
            @Override
            public void onResponse(Call<HotelCommentBean> call, Response<HotelCommentBean> response) {
                HotelCommentBean bean = response.body();
                // A null body or status leaves the list unchanged, stops the spinner and marks a
                // load-more as failed.
                if (bean != null && bean.get_Status() != null) {
                    // Status "1" is success, "-1" sends the user to log in again, and any other
                    // status shows the server's message.
                    if (bean.get_Status().equals("1")) {
                        setText(bean);
                        if (isRefresh) mAdapter.setNewData(bean.getCommentItem());
                        else mAdapter.addData(bean.getCommentItem());
                        // With size 10, a page of 7 items stops paging, while a page of exactly 10
                        // keeps it on, so one more request is made.
                        if (bean.getCommentItem().size() < size) nextPage = false;
                        else nextPage = true;
                        // Advanced only on success, so a failed or rejected page is retried with
                        // the same index.
                        index++;
                        mAdapter.loadMoreComplete();
                    } else if (bean.get_Status().equals("-1"))
                        SmallUtil.reLogin(HotelCommentActivity.this);
                    else {
                        Alert(bean.get_Message());
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (!isRefresh) mAdapter.loadMoreFail();
                    }
                    // Runs after all three status branches, including the re-login one.
                    mRefreshLayout.setRefreshing(false);
                } else {
                    mRefreshLayout.setRefreshing(false);
                    if (!isRefresh) mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<HotelCommentBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                if (!isRefresh) mAdapter.loadMoreFail();
                // Network or parse failure: the list is left as it was.
                Alert("加载失败，请检查网络");
            }
        });
    }

    /**
     * Fills the header from the hotel's score: the bar shows it as a star count and the text adds
     * the "分" suffix.
     */
    private void setText(HotelCommentBean bean){
        // getHotelStar() must parse as an integer: it sets the star count and is shown as the score.
        ratingBar.setCountSelected(Integer.parseInt(bean.getHotelStar()));
        hotel_comment_grade.setText(bean.getHotelStar()+"分");
    }

    /**
     * Row adapter over comment items from the item_hotel_comment layout; it starts empty and gets
     * rows only from setNewData and addData.
     */
    public class HotelCommentAdapter extends BaseQuickAdapter<HotelManageCommentBean.CommentItemBean, BaseViewHolder> {

        public HotelCommentAdapter() {
            super(R.layout.item_hotel_comment, new ArrayList<HotelManageCommentBean.CommentItemBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, final HotelManageCommentBean.CommentItemBean item) {
            //头像
            ImageLoader.headWith(DeviceConfig.context, item.getHeadImgUrl(), (ImageView) helper.getView(R.id.item_head_iv));
            //用户昵称
            helper.setText(R.id.item_user_name, item.getNickName());
            //分数
            ((XLHRatingBar) helper.getView(R.id.ratingBar)).setCountSelected(Integer.parseInt(item.getStar()));
            //时间
            helper.setText(R.id.item_time, item.getCommentTime());
            //入住时间
            helper.setText(R.id.item_in_time, "入住时间：" + item.getInDate());
            //房间名
            helper.setText(R.id.item_hotel_name, item.getRoomName());
            //评论内容
            helper.setText(R.id.item_comment_content, item.getComment());
            // Tapping the avatar opens UserInfoShowActivity, passing the commenter's user id as
            // "travelId".
            helper.getView(R.id.item_head_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceConfig.context.startActivity(new Intent(DeviceConfig.context, UserInfoShowActivity.class).putExtra("travelId", item.getUserId()));
                }
            });
            //回复
            if (item.getIsReply().equals("1")) {
                helper.getView(R.id.item_reply_rl).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_reply_btn).setVisibility(View.GONE);

                String tempStr = "商家 (" + item.getReplyUserName() + ") 回复：" + item.getReplyComment();
                SpannableStringBuilder builder = new SpannableStringBuilder(tempStr);
                // The span starts where the reply text starts, so only that text is recolored:
                // with name "A" and reply "ok", the prefix is 10 characters and the span covers 10
                // to 12.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(DeviceConfig.context, R.color.common_text_3)),
                        tempStr.length() - item.getReplyComment().length(), tempStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.item_reply_content, builder);
                helper.setText(R.id.item_reply_time, "回复时间：" + item.getReplyTime());
            } else {
                helper.getView(R.id.item_reply_btn).setVisibility(View.GONE);
                helper.getView(R.id.item_reply_rl).setVisibility(View.GONE);
            }
            // The reply edit field is hidden on every bind, whatever the reply state.
            helper.getView(R.id.item_reply_edit).setVisibility(View.GONE);
        }

    }
}
