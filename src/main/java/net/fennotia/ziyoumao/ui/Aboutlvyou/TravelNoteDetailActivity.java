/*
 * Shows one post with its paged comments and lets the user comment on the post or reply to a
 * comment. onCreate shows a cached copy of the post if one exists, then fetches the post and the
 * first comment page, and each successful post fetch refreshes that cache. Scrolling the outer
 * scroll view to its bottom loads the next comment page, gated by the footer state and the
 * nextPage flag that the comment callback resets. The fields type, commentId and toUserId hold the
 * current reply target: onCommentEvent or a tap on a comment row sets them, onComment sends them,
 * and a successful send calls onRefresh to reload from page 0.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.TravelNoteAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.TravelNoteCommentBean;
import net.fennotia.ziyoumao.utils.ACache;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.DateUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.MyScrollview;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelNoteDetailActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, TravelNoteAdapter.OnCommentListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.commentView)
    RecyclerView commentView;
    @BindView(R.id.mScrollView)
    MyScrollview mScrollView;
    private ACache mCache;
    private CommonAdapter<TravelNoteCommentBean.CommentsBean> commentAdapter;
    private TravelNoteAdapter friendTravelNoteAdapter;
    private FriendTravelNoteBean commonBean;
    private EmojiconEditText note_input_et;
    private VProgressDialog vProgressDialog;
    /**
     * Page size sent with every comment request and passed to the footer helper.
     */
    private int size = 10;
    /**
     * Zero-based comment page; onBottom raises it before a load-more request, a failed load-more
     * lowers it again, and onRefresh resets it to 0.
     */
    private int index = 0;
    /**
     * Post id from the intent; it is also the cache key prefix and the default comment target.
     */
    private String travelId = "";
    /**
     * User the next reply goes to; null until a comment row is tapped, and onCommentEvent leaves
     * it as it was.
     */
    private String toUserId;
    /**
     * Id the next comment attaches to: the post id when type is "0", or a comment's id when type
     * is "1".
     */
    private String commentId;
    private List<FriendTravelNoteBean.TravelListBean> travelBeanList = new ArrayList<>();
    /**
     * Comment kind sent to AddTravelComment: "0" comments on the post, "1" replies to the comment
     * in commentId.
     */
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travel_note_detail);
        mCache = ACache.get(this);
        intentGet();
        initViews();
        init();

        // A cached post displays at once and the spinner shows only when nothing is cached; the
        // network fetch runs in both cases so the cache stays current.
        FriendTravelNoteBean cacheBean = (FriendTravelNoteBean) mCache.getAsObject(travelId + "travel_note_detail");
        if (cacheBean != null) {
            setViews(cacheBean);
        } else {
            vProgressDialog.showProgressDlg(R.string.common_loading);
        }
        httpMyTravalNote();
        httpGetDynamicComments(true);
    }

    private void httpGetDynamicComments(final boolean isRefresh) {
        // index and size go as strings, so the request asks for page index holding size entries,
        // e.g. page 1 of 10.
        Call<TravelNoteCommentBean> call = Http.getHttpService().GetDynamicComments(travelId, index + "", size + "");
        call.enqueue(new Callback<TravelNoteCommentBean>() {
                         @Override
                         public void onResponse(Call<TravelNoteCommentBean> call, Response<TravelNoteCommentBean> response) {
                             // The footer returns to Normal on every response before the body is
                             // examined, so the Loading state set by onBottom never stays on
                             // screen.
                             RecyclerViewState.setFooterViewState(commentView, LoadingFooter.State.Normal);
                             TravelNoteCommentBean bean = response.body();
                             // A missing body is handled as a failure, which also rolls back index
                             // for a load-more.
                             if (bean == null) {
                                 onFailure(call, null);
                                 return;
                             }
                             if (bean.get_Status().equals("1")) {
                                 if (bean.getComments() != null && bean.getComments().size() > 0) {
                                     // A refresh hands the page to setData; a load-more hands it
                                     // to the adapter's refresh method.
                                     if (isRefresh) {
                                         commentAdapter.setData(bean.getComments());
                                     } else {
                                         commentAdapter.refresh(bean.getComments());
                                     }
                                     nextPage = true;
                                 } else {
                                     // A null or empty page marks the end: nextPage false makes
                                     // onBottom show the end footer instead of requesting again.
                                     nextPage = false;
                                     RecyclerViewState.setFooterViewState(commentView, LoadingFooter.State.TheEnd);
                                 }
                             } else {
                                 RecyclerViewState.setFooterViewState(commentView, LoadingFooter.State.Normal);
                                 Alert(bean.get_Message());
                             }
                         }

                         @Override
                         public void onFailure(Call<TravelNoteCommentBean> call, Throwable t) {
                             RecyclerViewState.setFooterViewState(commentView, LoadingFooter.State.Normal);
                             // Only a load-more undoes its step: index goes back by one and
                             // nextPage reopens, so the next bottom scroll retries the same page.
                             // Example: a failed request for page 2 leaves index at 1, and the
                             // next scroll raises it to 2 again.
                             if (!isRefresh) {
                                 index--;
                                 nextPage = true;
                             }
                             Alert("网络异常，请稍后重试");
                         }
                     }

        );
    }

    private void intentGet() {
        travelId = toString(getIntent().getStringExtra("travelId"));
        // commentId starts as the post id so the first comment targets the post itself.
        commentId = travelId;
    }

    private void httpMyTravalNote() {
        String VisitorUserId = CatUtils.getId();
        // A user with no login id is sent as visitor "0".
        if (CatUtils.getId().equals("")) {
            VisitorUserId = "0";
        }
        Call<FriendTravelNoteBean> call = Http.getHttpService().GetCircleDynamicDetails(travelId, VisitorUserId);
        call.enqueue(new Callback<FriendTravelNoteBean>() {
                         @Override
                         public void onResponse(Call<FriendTravelNoteBean> call, Response<FriendTravelNoteBean> response) {
                             final FriendTravelNoteBean bean = response.body();
                             if (bean == null) {
                                 vProgressDialog.dismissProgressDlg();
                                 return;
                             }
                             Logger.json(Instance.gson.toJson(bean));
                             if (bean.get_Status().equals("1")) {
                                 // This is the entry onCreate reads on the next open of the same
                                 // post.
                                 mCache.put(travelId + "travel_note_detail", bean);
                                 vProgressDialog.dismissProgressDlg();
                                 commonBean = bean;
                                 runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         // Post details reach the screen only through setViews,
                                         // which fills the post list adapter.
                                         setViews(bean);
                                     }
                                 });
                             } else {
                                 Alert(bean.get_Message());
                                 vProgressDialog.dismissProgressDlg();
                             }

                         }

                         @Override
                         public void onFailure(Call<FriendTravelNoteBean> call, Throwable t) {
                             vProgressDialog.dismissProgressDlg();
                         }
                     }

        );
    }


    /**
     * Gate for load-more: onBottom clears it before each request so repeated bottom events start
     * no second request, and the comment callback sets it true after a non-empty page.
     */
    private boolean nextPage = true;

    private void setViews(FriendTravelNoteBean bean) {
        // The post is shown as a list built from getTravelList, so the header uses the same
        // adapter as post lists elsewhere.
        friendTravelNoteAdapter.setData(bean.getTravelList());
    }

    private void initViews() {
        note_input_et = (EmojiconEditText) findViewById(R.id.note_input_et);
        // Nested scrolling is off so the outer scroll view moves both lists together and receives
        // the bottom events that drive paging.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void init() {
        friendTravelNoteAdapter = new TravelNoteAdapter(this, new ArrayList<FriendTravelNoteBean.TravelListBean>(), 2);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registering this activity routes the adapter's comment action to onCommentEvent.
        friendTravelNoteAdapter.setOnCommentListener(this);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(friendTravelNoteAdapter);
        vProgressDialog = new VProgressDialog(this);

        // Paging for comments hangs on the outer scroll view rather than on commentView, since
        // commentView does not scroll by itself.
        mScrollView.setOnScrollBottom(new MyScrollview.ScrollBottomListener() {
            @Override
            public void onBottom() {
                LoadingFooter.State state = RecyclerViewState.getFooterViewState(commentView);
                // A bottom event while the footer already shows Loading is dropped, so at most one
                // page request runs at a time.
                if (state == LoadingFooter.State.Loading) {
                    Log.d("@LoadMore", "the state is Loading, just wait..");
                    return;
                }
                // Example: with nextPage true and index 0, the flag drops to false, the footer
                // shows Loading, index becomes 1 and page 1 is requested with isRefresh false.
                if (nextPage) {
                    nextPage = false;
                    RecyclerViewState.setFooterViewState(TravelNoteDetailActivity.this, commentView, size, LoadingFooter.State.Loading, null);
                    index++;
                    httpGetDynamicComments(false);
                } else {
                    RecyclerViewState.setFooterViewState(TravelNoteDetailActivity.this, commentView, size, LoadingFooter.State.TheEnd, null);
                }
            }

            @Override
            public void onTop() {

            }
        });

        setHide(false);

        // Binds each comment row: name, time text, decoded comment text and avatar, tap targets,
        // and the nested replies built below.
        commentAdapter = new CommonAdapter<TravelNoteCommentBean.CommentsBean>(this, R.layout.item_travel_note_comment, new ArrayList<TravelNoteCommentBean.CommentsBean>()) {
            @Override
            protected void convert(ViewHolder helper, final TravelNoteCommentBean.CommentsBean item, int position) {
                helper.setText(R.id.comment_name_tv, item.getNickName());
                helper.setText(R.id.comment_time_tv, DateUtils.getTimeText(item.getCommentTime()));
                ((EmojiconTextView) helper.getView(R.id.comment_content_tv)).setText(SmallUtil.fromUTF(item.getComment()));
                helper.sethttpHeadImage(TravelNoteDetailActivity.this, R.id.comment_head_iv, item.getHeadImgUrl());
                LinearLayout second_comment_ll = (LinearLayout) helper.getView(R.id.second_comment_ll);
                // Tapping the reply area opens MoreCommentActivity with the whole comment item as
                // the extra "bean".
                second_comment_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(TravelNoteDetailActivity.this, MoreCommentActivity.class).putExtra("bean", item));
                    }
                });
                helper.getView(R.id.comment_head_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a commenter's profile needs a login; the user id travels under
                        // the key "travelId".
                        if (!SmallUtil.isLogin()) {
                            Alert("请先登录");
                        } else {
                            startActivity(new Intent(TravelNoteDetailActivity.this, UserInfoShowActivity.class).putExtra("travelId", item.getUserId()));
                        }
                    }
                });
                helper.getView(R.id.comment_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row switches to reply mode: type "1", the comment's author
                        // and id become the target, and the hint names the user being answered;
                        // onCommentEvent switches back to the post.
                        type = "1";
                        toUserId = item.getUserId();
                        commentId = item.getId();
                        note_input_et.setHint("回复@" + item.getNickName());
                        note_input_et.requestFocus();
                        SmallUtil.showInputMethod(note_input_et, TravelNoteDetailActivity.this);
                    }
                });
                // Nested replies render only when the comment carries an UpperComment; otherwise
                // the container is cleared and the "more" row hidden, which matters because rows
                // are recycled.
                if (item.getUpperComment() != null) {
                    ViewGroup second_comment_vg = (ViewGroup) (helper.getView(R.id.second_comment_vg));
                    // The container is rebuilt on each bind, since a recycled row would otherwise
                    // keep the TextViews added for an earlier comment.
                    second_comment_vg.removeAllViews();
                    second_comment_vg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(TravelNoteDetailActivity.this, MoreCommentActivity.class).putExtra("bean", item));
                        }
                    });
                    // The total count arrives as a string and is parsed; a value above 2 shows a
                    // row offering all replies, e.g. "5" shows it and "2" hides it. A non-numeric
                    // value throws NumberFormatException.
                    if (Integer.parseInt(item.getUpperComment().getTotalCommentCount()) > 2) {
                        helper.getView(R.id.more_comment_ll).setVisibility(View.VISIBLE);
                        helper.setText(R.id.more_comment, "查看全部" + item.getUpperComment().getTotalCommentCount() + "条回复");
                        helper.getView(R.id.more_comment_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(TravelNoteDetailActivity.this, MoreCommentActivity.class).putExtra("bean", item));
                            }
                        });
                    } else {
                        helper.getView(R.id.more_comment_ll).setVisibility(View.GONE);
                    }

                    // Each nested reply gets its own TextView with LinkMovementMethod, without
                    // which its ClickableSpans would not react to taps, and 3dp top and bottom
                    // margins.
                    for (int i = 0; i < item.getUpperComment().getCommentItem().size(); i++) {
                        TextView textView = new TextView(TravelNoteDetailActivity.this);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = SmallUtil.dip2px(TravelNoteDetailActivity.this, 3.0F);
                        params.bottomMargin = SmallUtil.dip2px(TravelNoteDetailActivity.this, 3.0F);
                        textView.setLayoutParams(params);
                        final String firstNick = item.getUpperComment().getCommentItem().get(i).getUpperNickName();
                        String secondNick = item.getUpperComment().getCommentItem().get(i).getNickName();
                        String comment = SmallUtil.fromUTF(item.getUpperComment().getCommentItem().get(i).getComment());
                        // A final copy of i lets the click listeners below look up this reply
                        // after the loop has moved on.
                        final int finalI = i;
                        // When the reply answers the top comment's author, the text is just the
                        // replier's name, a colon and the comment, and only the name is clickable.
                        if (item.getNickName().equals(firstNick)) {
                            String content = secondNick + ":" + comment;
                            SpannableStringBuilder style = new SpannableStringBuilder(content);
                            style.setSpan(new Clickable(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(TravelNoteDetailActivity.this, UserInfoShowActivity.class).putExtra("travelId", item.getUpperComment().getCommentItem().get(finalI).getUserId()));
                                }
                            }), 0, secondNick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            textView.setText(style);
                        } else {
                            // Otherwise both names are clickable. Example: replier "Ann" and
                            // answered user "Bo" give "Ann回复@Bo:…"; the first span covers 0 to 3
                            // ("Ann"), the second runs from 3+2=5 to 2+3+3=8, covering "@Bo" and
                            // opening that user's profile.
                            String content = secondNick + "回复@" + firstNick + ":" + comment;
                            SpannableStringBuilder style = new SpannableStringBuilder(content);
                            style.setSpan(new Clickable(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(TravelNoteDetailActivity.this, UserInfoShowActivity.class).putExtra("travelId", item.getUpperComment().getCommentItem().get(finalI).getUserId()));
                                }
                            }), 0, secondNick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new Clickable(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(TravelNoteDetailActivity.this, UserInfoShowActivity.class).putExtra("travelId", item.getUpperComment().getCommentItem().get(finalI).getUpperUserId()));
                                }
                            }), secondNick.length() + 2, firstNick.length() + 3 + secondNick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            textView.setText(style);
                        }
                        second_comment_vg.addView(textView);
                    }
                } else {
                    ((ViewGroup) helper.getView(R.id.second_comment_vg)).removeAllViews();
                    helper.getView(R.id.more_comment_ll).setVisibility(View.GONE);
                }
            }
        };
        // commentView does not scroll on its own either; the outer scroll view moves it.
        commentView.setNestedScrollingEnabled(false);
        commentView.setLayoutManager(new LinearLayoutManager(this));
        commentView.setAdapter(commentAdapter);
    }

    /**
     * Sends only for a logged-in user with non-empty text; the target is whatever commentId and
     * toUserId hold at that moment.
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

    /**
     * The travelId parameter hides the field and receives commentId, so for a reply it holds the
     * comment's id, not the post id. The text is encoded with SmallUtil.toUTF and the current time
     * in milliseconds goes as a string.
     */
    private void httpAddTravelComment(String travelId, String toUserId) {
        Call<JsonBean> call = Http.getHttpService().AddTravelComment(type, SmallUtil.toUTF(note_input_et.getText().toString()), travelId, toUserId, System.currentTimeMillis() + "", CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
                         @Override
                         public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                             final JsonBean bean = response.body();
                             if (bean == null) {
                                 onFailure(call, null);
                                 return;
                             }
                             // Status "1" hides the keyboard, clears the input and calls onRefresh
                             // so the new comment shows; "-1" sends the user to log in again;
                             // anything else shows the server's message.
                             if (bean.get_Status().equals("1")) {
                                 InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                 inputmanger.hideSoftInputFromWindow(note_input_et.getWindowToken(), 0);
                                 note_input_et.clearFocus();
                                 note_input_et.setText("");
                                 onRefresh();
                             } else if (bean.get_Status().equals("-1")) {
                                 SmallUtil.reLogin(TravelNoteDetailActivity.this);
                             } else {
                                 Alert(bean.get_Message());
                             }
                         }

                         @Override
                         public void onFailure(Call<JsonBean> call, Throwable t) {
                             Alert("评论失败，请检查网络");
                         }
                     }
        );
    }

    @Override
    public void onRefresh() {
        // Back to page 0, then both requests rerun; the comment request with isRefresh true
        // replaces the list.
        index = 0;
        httpMyTravalNote();
        httpGetDynamicComments(true);
    }

    @Override
    public void onCommentEvent() {
        // Switches to a comment on the post: type "0", commentId back to the post id and the reply
        // hint cleared, before the keyboard opens.
        type = "0";
        commentId = travelId;
        note_input_et.requestFocus();
        note_input_et.setHint("");
        SmallUtil.showInputMethod(note_input_et, this);
    }

    /**
     * Span that forwards taps to the given listener and draws its text in appPopular.
     * updateDrawState sets only the colour and skips the superclass, so the span is not
     * underlined.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(TravelNoteDetailActivity.this, R.color.appPopular));
        }
    }
}
