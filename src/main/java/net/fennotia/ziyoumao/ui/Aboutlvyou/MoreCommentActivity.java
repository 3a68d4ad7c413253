/*
 * Shows one travel-note comment with its replies and lets the user post a reply. intentGet reads
 * the parent comment from the intent extra "bean". init then builds the reply list, wraps it with
 * an empty view, and adds a header that repeats the parent comment. Replies are fetched 20 at a
 * time by page index, driven by the end-of-list scroll listener, and posting a reply resets the
 * index to 0 and reloads. commentId and toUserId hold the current reply target: the parent comment
 * at start, switched by tapping a reply row or the header.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Context;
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
import net.fennotia.ziyoumao.model.NoteMoreCommentBean;
import net.fennotia.ziyoumao.model.TravelNoteCommentBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.DateUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreCommentActivity extends ToolBarActivity {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.note_input_et)
    EmojiconEditText note_input_et;
    /**
     * Page size sent with each sub-comment request.
     */
    private int size = 20;
    /**
     * Whether another page may be requested. The scroll listener and an empty page clear it; a
     * non-empty page or a failed page load sets it again.
     */
    private boolean nextPage = true;
    /**
     * Zero-based page number, sent as a string. It goes up before each next-page load, back down
     * when that load fails, and to 0 after posting.
     */
    private int index = 0;
    private CommonAdapter<NoteMoreCommentBean.CommentsBean.UpperCommentBean.CommentItemBean> mAdpater;
    //并且将mAdpater封装成mEmptyWrapper
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    /**
     * Parent comment from the intent. Its id selects which replies are listed, and its nickname
     * decides whether a reply row gets the @ prefix.
     */
    private TravelNoteCommentBean.CommentsBean mBean;
    /**
     * Target of the next posted reply. It starts as the parent comment and changes when a reply
     * row or the header is tapped.
     */
    private String commentId;
    private String toUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_comment);
        // Must run before init, because the adapter's row binding and the header both read mBean.
        intentGet();
        init();

        // true makes the first result replace the list through setData.
        httpGetDynamicSubComments(true);
    }

    /**
     * Posting needs a logged-in user and non-empty text. The reply goes to whatever commentId and
     * toUserId hold at that moment.
     */
    public void onComment(View view) {
        if (!SmallUtil.isLogin()) {
            Alert("请先登录");
        } else {
            String s = note_input_et.getText().toString();
            if (TextUtils.isEmpty(s)) {
                Alert("评论内容不能为空");
            } else {
                httpAddTravelComment(commentId, toUserId);
            }
        }
    }

    private void httpAddTravelComment(String id, String uid) {
        // The text passes through SmallUtil.toUTF before sending. The current time in
        // milliseconds, the stored user id and the token are sent with it.
        Call<JsonBean> call = Http.getHttpService().AddTravelComment("1", SmallUtil.toUTF(note_input_et.getText().toString()), id, uid, "" + System.currentTimeMillis(),
                CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                Alert(bean.get_Message());
                // Status "1" means the reply was saved, and "-1" sends the user to log in again.
                // Any other status only shows the message.
                if (bean.get_Status().equals("1")) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(note_input_et.getWindowToken(), 0);
                    note_input_et.clearFocus();
                    note_input_et.setText("");
                    // Going back to page 0 with a refresh load replaces the list, so the new reply
                    // shows from the first page.
                    index=0;
                    httpGetDynamicSubComments(true);
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(MoreCommentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    private void httpGetDynamicSubComments(final boolean isRefreash) {
        // Page index and size go as strings, and the parent comment's id selects the replies.
        Call<NoteMoreCommentBean> call = Http.getHttpService().GetDynamicSubComments(index + "", size + "", mBean.getId());
        call.enqueue(new Callback<NoteMoreCommentBean>() {
            @Override
            public void onResponse(Call<NoteMoreCommentBean> call, Response<NoteMoreCommentBean> response) {
                NoteMoreCommentBean bean = response.body();
                // A missing body is handled like a network failure, so a failed next-page load
                // still rolls back index.
                if (bean == null) {
                    onFailure(call, null);
                    return;
                }
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // Only status "1" changes the list or nextPage. Other statuses just reset the
                // footer.
                if (bean.get_Status().equals("1")) {
                    if (bean.getComments() != null && bean.getComments().size() > 0) {
                        if (isRefreash) {
                            // Only the first entry of comments is read. Its upper comment's item
                            // list holds this page of replies.
                            mAdpater.setData( bean.getComments().get(0).getUpperComment().getCommentItem());
                        } else {
                            // Later pages go through refresh rather than setData.
                            mAdpater.refresh( bean.getComments().get(0).getUpperComment().getCommentItem());
                        }
                        nextPage = true;
                    } else {
                        // An empty comments list ends paging and shows the end footer.
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);

                    }
                }
            }

            @Override
            public void onFailure(Call<NoteMoreCommentBean> call, Throwable t) {
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // Only next-page loads undo the index increment made by the scroll listener, since
                // a refresh already targets page 0.
                if (!isRefreash) {
                    index--;
                    nextPage = true;
                }
            }
        });
    }

    private void intentGet() {
        // The "bean" extra is required. Without it mBean is null and the next line throws.
        mBean = (TravelNoteCommentBean.CommentsBean) getIntent().getSerializableExtra("bean");
        toUserId = mBean.getUserId();
        commentId = mBean.getId();
        note_input_et.setHint("回复" + mBean.getNickName());
    }

    private void init() {
        // Rows start from an empty list and are filled by httpGetDynamicSubComments.
        mAdpater = new CommonAdapter<NoteMoreCommentBean.CommentsBean.UpperCommentBean.CommentItemBean>(this, R.layout.item_note_more_comment, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder helper, final NoteMoreCommentBean.CommentsBean.UpperCommentBean.CommentItemBean item, int position) {
                helper.setText(R.id.comment_name_tv, item.getNickName());
                helper.setText(R.id.comment_time_tv, DateUtils.getTimeText(item.getCommentTime()));
                EmojiconTextView commont_content_tv = helper.getView(R.id.comment_content_tv);
                commont_content_tv.setText(SmallUtil.fromUTF(item.getComment()));
                TextView textView = (TextView) helper.getView(R.id.comment_content_tv);
                // Needed so the ClickableSpan set below receives taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                helper.sethttpHeadImage(MoreCommentActivity.this, R.id.comment_head_iv, item.getHeadImgUrl());
                String content;
                String nick = item.getUpperNickName();
                String comment = SmallUtil.fromUTF(item.getComment());
                // A reply to the parent author shows as plain text. A reply to anyone else gets a
                // "回复@nick:" prefix whose nickname part opens that user's profile.
                if (mBean.getNickName().equals(nick)) {
                    textView.setText(comment);
                } else {
                    content = "回复@" + nick + ":" + comment;
                    SpannableStringBuilder style = new SpannableStringBuilder(content);
                    // The span runs from index 2 to nick.length()+3, covering the @ and the
                    // nickname. For nick "Ann" it covers indices 2 to 5, "@Ann", and stops before
                    // the colon at 6.
                    style.setSpan(new Clickable(new View.OnClickListener() {
                        @Override
                        public void onClick(View widget) {
                            startActivity(new Intent(MoreCommentActivity.this, UserInfoShowActivity.class).putExtra("travelId", item.getUpperUserId()));
                        }
                    }), 2, nick.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(style);
                }
            }
        };
        mAdpater.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The position is shifted down by one before the lookup, so position 1 maps to the
                // first reply. The tapped reply becomes the target of the next post.
                commentId = mAdpater.getItem(position - 1).getId();
                toUserId = mAdpater.getItem(position - 1).getUserId();
                note_input_et.setHint("回复@" + mAdpater.getItem(position - 1).getNickName());
                note_input_et.requestFocus();
                SmallUtil.showInputMethod(note_input_et, MoreCommentActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // The wrapper must exist before initHeaderView runs, because that method adds the header
        // to it.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdpater);
        mEmptyWrapper.setEmptyView(new EmptyView(MoreCommentActivity.this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        initHeaderView();
    }

    private void initHeaderView() {
        // The header repeats the parent comment above the replies.
        View convertView = LayoutInflater.from(this).inflate(R.layout.include_note_comment, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(layoutParams);
        TextView comment_name_tv = (TextView) convertView.findViewById(R.id.comment_name_tv);
        TextView comment_time_tv = (TextView) convertView.findViewById(R.id.comment_time_tv);
        TextView comment_content_tv = (TextView) convertView.findViewById(R.id.comment_content_tv);
        ImageView comment_head_iv = (ImageView) convertView.findViewById(R.id.comment_head_iv);
        LinearLayout comment_ll = (LinearLayout) convertView.findViewById(R.id.comment_ll);

        comment_name_tv.setText(mBean.getNickName());
        comment_time_tv.setText(DateUtils.getTimeText(mBean.getCommentTime()));
        comment_content_tv.setText(SmallUtil.fromUTF(mBean.getComment()));
        ImageLoader.headWith(MoreCommentActivity.this, mBean.getHeadImgUrl(), comment_head_iv);
        comment_head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the parent author's profile from the header requires login.
                if (!SmallUtil.isLogin()) {
                    Alert("请先登录");
                } else {
                    startActivity(new Intent(MoreCommentActivity.this, UserInfoShowActivity.class).putExtra("travelId", mBean.getUserId()));
                }
            }
        });
        comment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header body switches the reply target back to the parent comment.
                toUserId = mBean.getUserId();
                commentId = mBean.getId();
                note_input_et.setHint("回复" + mBean.getNickName());
                note_input_et.requestFocus();
                SmallUtil.showInputMethod(note_input_et, MoreCommentActivity.this);
            }
        });
        mEmptyWrapper.addHeaderView(convertView);
    }

    /**
     * Nothing happens while the footer shows Loading. nextPage is cleared before the request, so a
     * second scroll event cannot ask for the same page. It becomes true again after a
     * non-empty page arrives. If the request fails, the index is rolled back and paging resumes.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");

            } else {
                if (nextPage) {
                    nextPage = false;
                    // The footer goes to Loading at once, so scroll events during the request take
                    // the wait branch above.
                    RecyclerViewState.setFooterViewState(MoreCommentActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    index++;
                    httpGetDynamicSubComments(false);
                } else {
                    RecyclerViewState.setFooterViewState(MoreCommentActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };

    /**
     * An inner class, so updateDrawState can use the activity as the Context for the colour.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass method is not called, so the default link underline and link colour
            // are not applied; only the app colour is set.
            ds.setColor(ContextCompat.getColor(MoreCommentActivity.this, R.color.appPopular));
        }
    }
}
