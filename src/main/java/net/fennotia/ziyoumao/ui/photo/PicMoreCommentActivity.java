/*
 * Shows one photo comment with its replies and lets the user post a reply. onCreate reads the top
 * comment from the intent, builds the list adapter with that comment as a header row, and fetches
 * the first page of replies. The scroll listener then requests further pages by bumping index.
 * commentId and toUserId hold the current reply target: they start at the top comment, change when
 * a reply row or the header is tapped, and are read by onComment when posting. A successful post
 * resets to page zero and reloads the list.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.PicCommentBean;
import net.fennotia.ziyoumao.model.PicSecondCommentBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.DateUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PicMoreCommentActivity extends ToolBarActivity {

    /**
     * Reply target for the next post; header and row taps change it, and onComment reads it.
     */
    private String commentId;
    private String toUserId;
    @BindView(R.id.note_input_et)
    EmojiconEditText note_input_et;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommonAdapter<PicSecondCommentBean.CommentsBean.UpperCommentBean.CommentItemBean> mAdpater;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    /**
     * Page size sent with every page request and passed to the footer state helper.
     */
    private int size = 20;
    /**
     * Page number, starting at 0. It is incremented before each load-more, decremented if that
     * load fails, and reset to zero after a successful post.
     */
    private int index;
    /**
     * Guards load-more. It is cleared before each page request and set again when a non-empty
     * page arrives or the page request fails.
     */
    private boolean nextPage = true;
    /**
     * Top comment passed in the intent. It supplies the id for the reply requests, the header row
     * content and the default reply target.
     */
    private PicCommentBean.CommentsBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_comment);
        // intentGet must run before init and the first fetch, because both read mBean.
        intentGet();
        init();
        httpGetDynamicSubComments(true);
    }

    /**
     * Posts a reply only when the user is logged in and the input is non-empty; otherwise it shows
     * a prompt.
     */
    public void onComment(View view) {
        if (!SmallUtil.isLogin()) {
            Alert("请先登录");
        } else {
            String content = note_input_et.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Alert("评论内容不能为空");
            } else {
                httpAddTravelComment(commentId, toUserId);
            }
        }
    }

    private void httpAddTravelComment(String travelId, String toUserId) {
        // The text goes through SmallUtil.toUTF before sending, matching the fromUTF used when
        // rows are shown. The current time in milliseconds is sent as a string.
        Call<JsonBean> call = Http.getHttpService().AddSysComment("1", SmallUtil.toUTF(note_input_et.getText().toString())
                , travelId, toUserId, System.currentTimeMillis() + "", CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                // The server message is shown for every non-null body, whatever its status.
                Alert(bean.get_Message());
                // On status 1 the keyboard is hidden and the input cleared. Page zero is then
                // reloaded as a refresh so the new reply appears.
                if (bean.get_Status().equals("1")) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(note_input_et.getWindowToken(), 0);
                    note_input_et.clearFocus();
                    note_input_et.setText("");
                    index = 0;
                    httpGetDynamicSubComments(true);
                } else if (bean.get_Status().equals("-1")) {//重新登陆
                    SmallUtil.reLogin(PicMoreCommentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络错误，评论失败");
            }
        });
    }

    private void httpGetDynamicSubComments(final boolean isRefresh) {
        // The request is always keyed by mBean's id, whatever the current reply target is.
        Call<PicSecondCommentBean> call = Http.getHttpService().GetSubPhotoComments(index + "", size + "", mBean.getId());
        call.enqueue(new Callback<PicSecondCommentBean>() {
            @Override
            public void onResponse(Call<PicSecondCommentBean> call, Response<PicSecondCommentBean> response) {
                PicSecondCommentBean bean = response.body();
                if (bean == null) {
                    // A null body is handled exactly like a network failure, including the page
                    // rollback for load-more.
                    onFailure(call, null);
                    return;
                }
                // The footer returns to Normal before the status check, so a status other than 1
                // leaves it Normal with no change to the data.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (bean.get_Status().equals("1")) {
                    if (bean.getComments() != null && bean.getComments().size() > 0) {
                        if (isRefresh) {
                            // Only the first entry of getComments is read, and its upper comment's
                            // item list is the page. A refresh replaces the adapter data through
                            // setData; a load-more goes through refresh instead.
                            mAdpater.setData(bean.getComments().get(0).getUpperComment().getCommentItem());
                        } else {
                            mAdpater.refresh(bean.getComments().get(0).getUpperComment().getCommentItem());
                        }
                        nextPage = true;
                    } else {
                        // An empty page ends paging: later scrolls stop requesting pages and the
                        // footer shows TheEnd.
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }
                }
            }

            @Override
            public void onFailure(Call<PicSecondCommentBean> call, Throwable t) {
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // A failed load-more steps index back so the next scroll retries the same page. A
                // failed refresh changes nothing.
                if (!isRefresh) {
                    index--;
                    nextPage = true;
                }
            }
        });
    }

    private void intentGet() {
        // The intent must carry a serialized PicCommentBean.CommentsBean under the key bean;
        // without it mBean is null and the next line throws.
        mBean = (PicCommentBean.CommentsBean) getIntent().getSerializableExtra("bean");
        toUserId = mBean.getUserId();
        commentId = mBean.getId();
        note_input_et.setHint("回复" + mBean.getNickName());
    }

    private void init() {
        // Rows start from an empty list; data arrives later through setData or refresh in the page
        // callback.
        mAdpater = new CommonAdapter<PicSecondCommentBean.CommentsBean.UpperCommentBean.CommentItemBean>(this, R.layout.item_note_more_comment, new ArrayList<PicSecondCommentBean.CommentsBean.UpperCommentBean.CommentItemBean>()) {
            @Override
            protected void convert(ViewHolder helper, final PicSecondCommentBean.CommentsBean.UpperCommentBean.CommentItemBean item, int position) {
                helper.setText(R.id.comment_name_tv, item.getNickName());
                helper.setText(R.id.comment_time_tv, DateUtils.getTimeText(item.getCommentTime()));
                ((EmojiconTextView) helper.getView(R.id.comment_content_tv)).setText(SmallUtil.fromUTF(item.getComment()));
                TextView textView = helper.getView(R.id.comment_content_tv);
                // LinkMovementMethod is needed for the ClickableSpan set below to receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                helper.sethttpHeadImage(PicMoreCommentActivity.this, R.id.comment_head_iv, item.getHeadImgUrl());
                // When the reply is aimed at the top comment's author, the text is shown plain.
                // Otherwise it is prefixed with 回复@nick: and the @nick part becomes a link to that
                // user's profile.
                String secondNick = item.getUpperNickName();
                String comment = SmallUtil.fromUTF(item.getComment());
                if (mBean.getNickName().equals(secondNick)) {
                    textView.setText(comment);
                } else {
                    String content = "回复@" + secondNick + ":" + comment;
                    SpannableStringBuilder style = new SpannableStringBuilder(content);
                    // The span runs from index 2 to the nick length plus 3, which covers the @ and
                    // the nickname. For nick Tom the content is 回复@Tom:..., so the span is [2, 6)
                    // and covers @Tom.
                    style.setSpan(new Clickable(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(PicMoreCommentActivity.this, UserInfoShowActivity.class).putExtra("travelId", item.getUpperUserId()));
                        }
                    }), 2, secondNick.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(style);
                }
            }
        };
        mAdpater.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is reduced by one to account for the header row at the top. The
                // tapped reply then becomes the new reply target.
                commentId = mAdpater.getItem(position - 1).getId();
                toUserId = mAdpater.getItem(position - 1).getUserId();
                note_input_et.setHint("回复@" + mAdpater.getItem(position - 1).getNickName());
                note_input_et.requestFocus();
                SmallUtil.showInputMethod(note_input_et, PicMoreCommentActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });
        // The wrapper shows EmptyView when there are no rows and also hosts the header. It, not
        // mAdpater, is the RecyclerView's adapter.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdpater);
        mEmptyWrapper.setEmptyView(new EmptyView(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mEmptyWrapper);
        // mOnScrollListener is a field initialised at construction, so it already exists when init
        // runs.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        initHeaderView();
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A footer in the Loading state means a page request is in flight, so this scroll
            // event is ignored.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (nextPage) {
                // nextPage is cleared before the request, so further scroll events cannot start a
                // second load-more until the callback sets it again.
                nextPage = false;
                RecyclerViewState.setFooterViewState(PicMoreCommentActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetDynamicSubComments(false);
            } else {
                // Once paging has ended, reaching the bottom only shows TheEnd again.
                RecyclerViewState.setFooterViewState(PicMoreCommentActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void initHeaderView() {

        // The header shows the top comment from mBean and uses the same view ids as the reply
        // rows.
        View convertView = LayoutInflater.from(this).inflate(R.layout.include_note_comment, null);
        convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView comment_name_tv = (TextView) convertView.findViewById(R.id.comment_name_tv);
        TextView comment_time_tv = (TextView) convertView.findViewById(R.id.comment_time_tv);
        TextView comment_content_tv = (TextView) convertView.findViewById(R.id.comment_content_tv);
        ImageView comment_head_iv = (ImageView) convertView.findViewById(R.id.comment_head_iv);
        LinearLayout comment_ll = (LinearLayout) convertView.findViewById(R.id.comment_ll);

        comment_name_tv.setText(mBean.getNickName());
        comment_time_tv.setText(DateUtils.getTimeText(mBean.getCommentTime()));
        comment_content_tv.setText(SmallUtil.fromUTF(mBean.getComment()));
        ImageLoader.headWith(this, mBean.getHeadImgUrl(), comment_head_iv);

        comment_head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a profile from the header avatar requires login, but the @nick link in
                // reply rows does not check it.
                if (!SmallUtil.isLogin()) {
                    Alert("请先登录");
                } else {
                    startActivity(new Intent(PicMoreCommentActivity.this, UserInfoShowActivity.class).putExtra("travelId", mBean.getUserId()));
                }
            }
        });

        comment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header switches the reply target back to the top comment after a row
                // tap has changed it.
                toUserId = mBean.getUserId();
                commentId = mBean.getId();
                note_input_et.setHint("回复" + mBean.getNickName());
                note_input_et.requestFocus();
                SmallUtil.showInputMethod(note_input_et, PicMoreCommentActivity.this);
            }
        });
        mEmptyWrapper.addHeaderView(convertView);//添加头结点
    }

    /**
     * Span that forwards taps to the given listener and colours the text with appPopular.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         **/
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState
         **/
        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState is not called, so the link text gets only this colour and no
            // underline.
            ds.setColor(ContextCompat.getColor(PicMoreCommentActivity.this, R.color.appPopular));
        }
    }

}
