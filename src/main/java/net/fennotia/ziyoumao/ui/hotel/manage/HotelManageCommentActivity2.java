/*
 * Shows a hotel's guest comments under four filter tabs and lets the operator reply to them.
 * onCreate binds views, builds the tabs and the list adapter, then fetches the first page.
 * Selecting a tab, pulling to refresh and a successful reply all reset the shared paging state
 * (index, nextPage) and fetch again with isRefresh true, while the adapter's load-more callback
 * fetches the next page. Each successful response replaces or appends list rows, updates the tab
 * counts and, on the first tab, the hotel rating. A row's reply or edit control calls reply, which
 * stores the comment id that httpReplyComment later sends.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelManageCommentBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HotelManageCommentActivity2 extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These view fields are filled when ButterKnife.bind runs in onCreate, so they are null before
     * that point.
     */
    @BindView(R.id.mTabLayout) TabLayout mTabLayout;
    @BindView(R.id.mRefreshLayout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.ratingBar) XLHRatingBar ratingBar;
    @BindView(R.id.hotel_comment_grade) TextView hotel_comment_grade;
    @BindView(R.id.comment_reply_ll) LinearLayout comment_reply_ll;
    @BindView(R.id.comment_reply_et) EditText comment_reply_et;
    private HotelCommentAdapter mAdapter;

    /**
     * index is the zero-based page number sent to the server and grows by one after each
     * successful page; size is both the page size requested and the threshold for spotting the
     * last page.
     */
    private int  index = 0, size = 10;
    /**
     * nextPage turns false once a page comes back shorter than size; onLoadMoreRequested then ends
     * loading instead of sending a request.
     */
    private boolean nextPage = true;
    /**
     * Id of the comment being answered, set by reply and read by httpReplyComment; it stays null
     * until a row's reply or edit control has been tapped.
     */
    private String commentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_manage_comment);
        ButterKnife.bind(this);
        // init must run before the first request, because httpGetHotelOrders hands its results to
        // mAdapter, which init creates.
        init();
        initViews();
        httpGetHotelOrders(true);
    }

    private void initViews() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
    }

    /**
     * The order the tabs are added fixes the position that becomes status, so the first tab added
     * is the one setText treats as the overall tab.
     */
    private void init() {
        mAdapter = new HotelCommentAdapter();
        mTabLayout.addTab(mTabLayout.newTab().setText(titleItems[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleItems[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleItems[2]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleItems[3]));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is sent to the server as the status filter, so it must be
                // stored before the request below reads it.
                status = tab.getPosition();
                comment_reply_ll.setVisibility(View.GONE);
                mRefreshLayout.setRefreshing(true);
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                nextPage = true;
                // Paging restarts from page 0 because the list is being replaced with rows for a
                // different filter.
                index = 0;
                httpGetHotelOrders(true);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {}

            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled near its end.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        // Any touch on the list hides the reply panel; returning false leaves the event
        // unconsumed, so scrolling and row clicks still work.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                comment_reply_ll.setVisibility(View.GONE);
                return  false;
            }
        });
    }

    /**
     * With nextPage false the adapter is told loading has ended and no request is sent.
     */
    @Override public void onLoadMoreRequested() {
        if(!nextPage) mAdapter.loadMoreEnd(true);
        else  httpGetHotelOrders(false);
    }

    /**
     * Resets paging the same way tab selection does, shows the spinner, then reloads page 0 for
     * the current status.
     */
    @Override public void onRefresh() {
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        nextPage = true;
        index = 0;
        mRefreshLayout.setRefreshing(true);
        httpGetHotelOrders(true);
    }

    /**
     * Requests page index of size items for the current status with the stored user id and token;
     * with isRefresh true the result replaces the list, otherwise it is appended. Example: with
     * size 10, a first page of 10 items leaves nextPage true and index 1, so the next scroll
     * fetches page 1; if that returns 4 items, nextPage becomes false and index 2.
     */
    private void httpGetHotelOrders(final boolean isRefresh) {
        Call<HotelManageCommentBean> call = Http.getHttpService().GetHotelComments(index+"",size+"",status+"",CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<HotelManageCommentBean>() {
            @Override public void onResponse(Call<HotelManageCommentBean> call, Response<HotelManageCommentBean> response) {
                HotelManageCommentBean bean = response.body();
                // An empty body only stops the refresh spinner; the list and paging state stay as
                // they were.
                if (bean == null) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    setText(bean);
                    if(isRefresh) mAdapter.setNewData(bean.getCommentItem());
                    else  mAdapter.addData(bean.getCommentItem());
                    // A short page is taken as the last one; a page of exactly size items still
                    // allows one more request, which may come back empty.
                    if(bean.getCommentItem().size() < size) nextPage = false;
                    else nextPage = true;
                    // index advances after a refresh too, since a refresh always loads page 0 and
                    // the next load-more needs page 1.
                    index++;
                    mAdapter.loadMoreComplete();
                }else if(bean.get_Status().equals("-1")){
                    // A "-1" status hands off to SmallUtil.reLogin instead of showing the server
                    // message.
                    SmallUtil.reLogin(HotelManageCommentActivity2.this);
                }else {
                    Alert(bean.get_Message());
                    // Only a load-more request puts the adapter footer into its failed state; a
                    // failed refresh just shows the message.
                    if (!isRefresh) mAdapter.loadMoreFail();
                }
                mRefreshLayout.setRefreshing(false);
            }
            @Override public void onFailure(Call<HotelManageCommentBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                // A network failure shows no message; it stops the spinner and, for load-more,
                // marks the footer as failed.
                if (!isRefresh) mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Appends each count from the response to the matching base title, so a total of 12 shows the
     * first title followed by (12). The rating bar and grade text change only while the first tab
     * is selected, and getHotelStar must hold an integer string for Integer.parseInt.
     */
    private void setText(HotelManageCommentBean bean) {
        mTabLayout.getTabAt(0).setText(titleItems[0]+"("+bean.getTotal()+")");
        mTabLayout.getTabAt(1).setText(titleItems[1]+"("+bean.getNoReplyTotal()+")");
        mTabLayout.getTabAt(2).setText(titleItems[2]+"("+bean.getGoodCommentTotal()+")");
        mTabLayout.getTabAt(3).setText(titleItems[3]+"("+bean.getBadCommentTotal()+")");
        if(status == 0) {
            ratingBar.setCountSelected(Integer.parseInt(bean.getHotelStar()));
            hotel_comment_grade.setText(bean.getHotelStar()+"分");
        }
    }

    @OnClick({R.id.comment_reply_btn}) public void OnClick(View view) {
        httpReplyComment();
    }

    /**
     * Sends the panel's text as the reply to commentId. On a "1" status the panel is hidden and
     * the current tab reloads from page 0, so the row shows its new reply; on any failure the
     * panel stays open with the typed text.
     */
    private void httpReplyComment() {
        Call<JsonBean> call = Http.getHttpService().ReplyComment(commentId, comment_reply_et.getText().toString(), CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    Alert("回复失败");
                    return;
                }
                if(bean.get_Status().equals("1")){
                    comment_reply_ll.setVisibility(View.GONE);
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    nextPage = true;
                    index = 0;
                    httpGetHotelOrders(true);
                    Alert(bean.get_Message());
                }else if(bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(HotelManageCommentActivity2.this);
                }else Alert(bean.get_Message());
            }
            @Override public void onFailure(Call<JsonBean> call, Throwable t) { Alert("回复失败"); }
        });
    }

    /**
     * Opens the reply panel for one comment: stores its id, fills the field with replyComment
     * (empty for a new reply, the current reply when editing), puts the cursor at the end and asks
     * for the soft keyboard. replyComment must not be null, since its length is read.
     */
    private void reply(String commentId, String replyComment) {
        this.commentId = commentId;
        comment_reply_ll.setVisibility(View.VISIBLE);
        comment_reply_et.setText(replyComment);
        comment_reply_et.setSelection(replyComment.length());
        comment_reply_et.requestFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(comment_reply_et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * An inner class, so its row click handlers can call the activity's reply method directly.
     */
    public class HotelCommentAdapter extends BaseQuickAdapter<HotelManageCommentBean.CommentItemBean,BaseViewHolder> {
        public HotelCommentAdapter() { super(R.layout.item_hotel_comment, new ArrayList<HotelManageCommentBean.CommentItemBean>()); }
        @Override protected void convert(BaseViewHolder holder, final HotelManageCommentBean.CommentItemBean item) {
            ImageLoader.headWith(DeviceConfig.context, item.getHeadImgUrl(),((ImageView) holder.getView(R.id.item_head_iv)));
            holder.setText(R.id.item_user_name,item.getNickName());
            ((XLHRatingBar)holder.getView(R.id.ratingBar)).setCountSelected(Integer.parseInt(item.getStar()));
            holder.setText(R.id.item_time,item.getCommentTime());
            holder.setText(R.id.item_in_time,"入住时间："+item.getInDate());
            holder.setText(R.id.item_hotel_name,item.getRoomName());
            holder.setText(R.id.item_comment_content,item.getComment());
            holder.getView(R.id.item_head_iv).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    DeviceConfig.context.startActivity(new Intent(DeviceConfig.context, UserInfoShowActivity.class).putExtra("travelId",item.getUserId()));
                }
            });

            // Only an IsReply value of "1" shows the existing reply block and hides the reply
            // button; any other value shows the button instead.
            if(item.getIsReply().equals("1")){
                holder.getView(R.id.item_reply_rl).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_reply_btn).setVisibility(View.GONE);
                String str = "商家 ("+item.getReplyUserName()+") 回复："+ item.getReplyComment();
                SpannableStringBuilder style=new SpannableStringBuilder(str);
                // The colour span covers only the reply text at the end of str: for a 5-character
                // reply in a 30-character string it spans 25 to 30, leaving the leading label and
                // name uncoloured.
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(DeviceConfig.context, R.color.common_text_3)), str.length()-item.getReplyComment().length(),  str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.item_reply_content,style);

                holder.setText(R.id.item_reply_time,"回复时间："+item.getReplyTime());
            }else {
                holder.getView(R.id.item_reply_btn).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_reply_rl).setVisibility(View.GONE);
            }

            // The edit control is shown on every row, replied or not, and reopens the panel with
            // that row's current reply text.
            holder.getView(R.id.item_reply_edit).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_reply_edit).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    reply(item.getCommentId(),item.getReplyComment());
                }
            });

            // Listeners are set again on each bind because a recycled holder would otherwise keep
            // the previous item's comment id.
            holder.getView(R.id.item_reply_btn).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    reply(item.getCommentId(),"");
                }
            });
        }
    }

    /**
     * Selected tab position, sent as the filter and checked by setText; it starts at 0 to match
     * the first tab shown.
     */
    private int status = 0;
    /**
     * Base tab titles in tab order; setText always builds on these rather than on the current tab
     * text, so counts never pile up.
     */
    private String[] titleItems = new String[]{"全部", "未回复", "好评", "差评"};
}
