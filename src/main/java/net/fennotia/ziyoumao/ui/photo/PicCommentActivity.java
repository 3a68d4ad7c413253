/*
 * Shows a single album photo with its author, like count and likers, and a paged list of comments
 * with up to a few nested replies each; it also lets the user like the photo, comment on it, or
 * reply to a comment. The photo's item arrives as the Serializable extra "bean", whose id becomes
 * travelId and is used by every request. httpMyTravalNote stores the detail in commonBean and
 * redraws the header through setViews, while httpGetDynamicComments feeds commentAdapter page by
 * page as MyScrollview reports reaching its bottom. The fields type, commentId and toUserId are
 * set by whichever comment target was tapped last and are read by onComment when sending. On back
 * or home, the latest like and comment counts are returned to the caller.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.PhotoDetaiBean;
import net.fennotia.ziyoumao.model.PicCommentBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LookBigPicActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.utils.ACache;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.DateUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.FluidLayout;
import net.fennotia.ziyoumao.view.MyScrollview;
import net.fennotia.ziyoumao.view.friend.CommonUtils;
import net.fennotia.ziyoumao.view.friend.EaluationListBean;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Response;

/**
 *评论详情
 */
public class PicCommentActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener{
    private ACache mCache;
    private VProgressDialog vProgressDialog;
    @BindView(R.id.mScrollView)
    MyScrollview mScrollView;
    @BindView(R.id.permission_iv)
    ImageView permission_iv;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.note_name_tv)
    TextView note_name_tv;
    @BindView(R.id.note_time_tv)
    TextView note_time_tv;
    @BindView(R.id.note_permission_tv)
    TextView note_permission_tv;
    @BindView(R.id.img_iv)
    ImageView img_iv;
    @BindView(R.id.note_like_tv)
    TextView note_like_tv;
    @BindView(R.id.note_comment_tv)
    TextView note_comment_tv;
    @BindView(R.id.commentView)
    RecyclerView commentView;
    @BindView(R.id.note_like_iv)
    ImageView note_like_iv;

    @BindView(R.id.like_rl)
    RelativeLayout like_rl;
    /**
     * Page size sent with every comment request; it is also passed to RecyclerViewState when the
     * footer state changes.
     */
    private int size = 20;
    /**
     * Zero-based page number. It is reset to 0 by onRefresh, incremented before each load-more
     * request, and decremented again if that request fails.
     */
    private int index = 0;
    /**
     * Id of the shown photo, taken from the launching intent; it stays "" when no "bean" extra is
     * present.
     */
    private String travelId = "";
    private CommonAdapter<PicCommentBean.CommentsBean> commentAdapter;
    private List<FriendTravelNoteBean.TravelListBean> travelBeanList = new ArrayList<>();
    /**
     * Sent as the first argument of AddSysComment: "0" after tapping the photo's comment button,
     * "1" after tapping a comment row.
     */
    private String type="0";
    /**
     * Latest detail response with status "1"; it stays null until one arrives, and the image click
     * and the result set on exit both check for that.
     */
    private PhotoDetaiBean commonBean;
    /**
     * Target user of a reply. It is set only when a comment row is tapped and is kept for later
     * sends.
     */
    private String toUserId;
    /**
     * Id that a new comment is attached to: the photo id for a top-level comment, or the tapped
     * comment's id for a reply.
     */
    private String commentId;
    private EmojiconEditText note_input_et;

    /**
     * The order matters: intentGet must set travelId before the two requests at the end, and init
     * must create vProgressDialog and commentAdapter before their callbacks can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_comment);
        mCache = ACache.get(this);
        intentGet();
        initViews();
        init();
        httpMyTravalNote();
        httpGetDynamicComments(true);
    }
    /**
     * Handles the photo, like and comment buttons of the header.
     */
    @OnClick({R.id.img_iv, R.id.note_like_ll, R.id.note_comment_ll})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_iv:
                // The viewer needs the loaded detail for the photo URL, so taps before the first
                // successful detail response do nothing.
                if (commonBean == null) {
                    break;
                }
                Intent intent = new Intent(this, LookBigPicActivity.class);
                Bundle bundle = new Bundle();
                // Passes a one-element list with the image's URL, size and on-screen position
                // under PICDATALIST, and opens it at item 0; overridePendingTransition(0, 0) turns
                // off the default window animation.
                bundle.putSerializable(LookBigPicActivity.PICDATALIST, (Serializable) setupCoords(img_iv,commonBean.getItems().get(0).getPhotoUrl(),0));
                intent.putExtras(bundle);
                intent.putExtra(LookBigPicActivity.CURRENTITEM,0);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.note_comment_ll://评论
                // Switches the input back to a top-level comment on the photo, undoing any earlier
                // reply target and its hint.
                type="0";
                commentId=travelId;
                note_input_et.requestFocus();
                note_input_et.setHint("");
                SmallUtil.showInputMethod(note_input_et,this);

                break;
            case R.id.note_like_ll://点赞

                // On success the like request reloads the whole detail, which redraws the like
                // icon, count and likers list.
                httpAddPhotoZan(travelId);
                break;

        }
    }
    private List<EaluationListBean.EaluationPicBean> infoList=new ArrayList<>();
    /**
     * Builds the single-entry list the big-picture screen receives. The same infoList instance is
     * cleared and refilled on each call, so every call returns that one list.
     */
    private List<EaluationListBean.EaluationPicBean> setupCoords(ImageView iv_image,String groupItem,int position) {
        int height=iv_image.getHeight();
        int width=iv_image.getWidth();
        int[] points=new int[2];
        iv_image.getLocationInWindow(points);
        infoList.clear();
        EaluationListBean.EaluationPicBean ealuationPicBean = new EaluationListBean.EaluationPicBean();
        ealuationPicBean.imageUrl=groupItem;
        ealuationPicBean.width=width;
        ealuationPicBean.height=height;
        // The horizontal start is a fixed 12dp, converted to pixels, and is not measured from the
        // view.
        ealuationPicBean.x=SmallUtil.dip2px(this,12);
        // The vertical start is the image's top in window coordinates minus the status bar height.
        // For example, a top of 300px with a 72px status bar gives y = 216.
        ealuationPicBean.y=points[1]- CommonUtils.getStatusBarHeight(iv_image);
        infoList.add(ealuationPicBean);
        return infoList;
    }

    /**
     * Gates load-more: onBottom sets it false before firing a request, and the callbacks set it
     * true again when a non-empty page arrives or the request fails.
     */
    private boolean nextPage=true;//是否为第一次请求或还有分页
    /**
     * Loads page index with size items. When isRefresh is true the page goes to
     * commentAdapter.setData; otherwise it goes to commentAdapter.refresh.
     */
    private void httpGetDynamicComments(boolean isRefresh) {
        Call<PicCommentBean> call = Http.getHttpService().GetPhotoComments(travelId,index+"",size+"");
        //异步请求
        call.enqueue(new retrofit2.Callback<PicCommentBean>() {

            @Override
            public void onResponse(Call<PicCommentBean> call, Response<PicCommentBean> response) {
                // Clears the Loading footer first. An empty page then sets it to TheEnd just
                // below.
                RecyclerViewState.setFooterViewState(commentView, LoadingFooter.State.Normal);
                PicCommentBean bean = response.body();
                if (null != bean && null != bean.get_Status()) {
                    Logger.json(Instance.gson.toJson(bean));
                    if (bean.get_Status().equals("1")) {
                        if (bean.getComments() != null && bean.getComments().size() > 0) {
                            if (isRefresh) {
                                commentAdapter.setData(bean.getComments());
                            } else {
                                commentAdapter.refresh(bean.getComments());
                            }
                            nextPage = true;
                        } else {
                            // An empty or missing list marks the end, so later scrolls to the
                            // bottom only show TheEnd and send no request.
                            nextPage = false;
                            RecyclerViewState.setFooterViewState(commentView, LoadingFooter.State.TheEnd);
                        }
                    } else {
                        RecyclerViewState.setFooterViewState(commentView, LoadingFooter.State.Normal);
                        Alert(bean.get_Message());
                    }

                }

            }

            @Override
            public void onFailure(Call<PicCommentBean> call, Throwable t) {
                RecyclerViewState.setFooterViewState(commentView, LoadingFooter.State.Normal);
                // Undoes the index++ done by onBottom, so the next scroll to the bottom asks for
                // the same page again; a refresh always uses index 0, so there is nothing to undo.
                if (!isRefresh) {
                    index--;
                }
                nextPage = true;
            }
        });

    }
    private void intentGet() {
        // A missing extra leaves travelId and commentId as "". Otherwise the header is filled at
        // once from the passed item, before the detail request returns.
        PhotoDetaiBean.ItemsBean cacheBean = (PhotoDetaiBean.ItemsBean) getIntent().getSerializableExtra("bean");
        Logger.json(Instance.gson.toJson(cacheBean));
        if (null != cacheBean) {
            setViews(cacheBean);
            travelId = cacheBean.getId();
        }
         // Starts the comment target at the photo itself, so sending without tapping anything
         // posts a top-level comment.
         commentId=travelId;
    }
    //给图片点赞
    private void httpAddPhotoZan(final String picId) {
        // Sends the photo id with the constant "3" and the current user's id and token. The
        // failure callback is empty, so a network error leaves the screen unchanged.
        Call<JsonBean> call = Http.getHttpService().AddPhotoZan(picId,"3",CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override

            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (null != bean && null != bean.get_Status()) {
                    if (bean.get_Status().equals("1")) {
                        // Rather than flipping the icon locally, the detail is fetched again so
                        // the like state, count and likers come from the server.
                        httpMyTravalNote();
                    }else if(bean.get_Status().equals("-1")){
                        SmallUtil.reLogin(PicCommentActivity.this);
                    }
                }else{
                    vProgressDialog.dismissProgressDlg();
                }
            }
            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
            }
        });

    }
private void httpMyTravalNote() {
    String VisitorUserId = CatUtils.getId();
    // With no logged-in id, "0" is sent as the visitor id.
    if(CatUtils.getId().equals("")){
        VisitorUserId="0";
    }
    Call<PhotoDetaiBean> call = Http.getHttpService().GetAlbumPhotoById(travelId,VisitorUserId);
    //异步请求
    call.enqueue(new retrofit2.Callback<PhotoDetaiBean>() {
        @Override
        public void onResponse(Call<PhotoDetaiBean> call, Response<PhotoDetaiBean> response) {
            final PhotoDetaiBean bean = response.body();
            if (bean == null) {
                vProgressDialog.dismissProgressDlg();
                return;
            }
            Logger.json(Instance.gson.toJson(bean));
            // Only status "1" replaces commonBean and redraws; any other status shows the server
            // message and keeps the previous detail.
            if (bean.get_Status().equals("1")) {
                vProgressDialog.dismissProgressDlg();
                commonBean=bean;
                        // Only the first item of the response is shown; the same item 0 is read on
                        // exit for the returned counts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setViews(bean.getItems().get(0));
                            }
                        });

            }else{
                Alert(bean.get_Message());
                vProgressDialog.dismissProgressDlg();
            }

        }

        @Override
        public void onFailure(Call<PhotoDetaiBean> call, Throwable t) {
            vProgressDialog.dismissProgressDlg();
        }
    });

}
    private void setViews(PhotoDetaiBean.ItemsBean bean) {
        ImageLoader.headWith(this,bean.getHeadImgUrl(), head_iv);
        note_name_tv.setText(bean.getNickName());
        note_time_tv.setText(bean.getDate());
        ImageLoader.defaultWith(this,bean.getPhotoUrl(), img_iv);
        // The icon shows the pressed state only when getIsLike is exactly "1"; any other value
        // shows the default icon.
        if(bean.getIsLike().equals("1")){
            note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_pressed);
        }else{
            note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_default);
        }
        note_like_tv.setText(bean.getZanCount());
        note_comment_tv.setText(bean.getCommentCount());
        // The likers row is hidden when the like list is empty.
        if (bean.getZanItem().size() > 0) {
            like_rl.setVisibility(View.VISIBLE);
        } else {
            like_rl.setVisibility(View.GONE);
        }
        FluidLayout.LayoutParams lp;
        lp = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears the likers from the previous call, since a reload would otherwise add a second
        // set of names.
        flowlayout.removeAllViews();
        for (int i = 0; i < bean.getZanItem().size(); i++) {
            TextView textView = new TextView(this);
            // Every name but the last gets a " , " suffix. For likers A, B and C the views read "A
            // , ", "B , " and "C".
            if(i!=bean.getZanItem().size()-1){
                textView.setText(bean.getZanItem().get(i).getNickName()+" , ");
            }else{
                textView.setText(bean.getZanItem().get(i).getNickName());
            }
            textView.setTextSize(13);
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each name opens that liker's profile. The user id travels under the extra
                    // key "travelId".
                    startActivity(new Intent(PicCommentActivity.this,UserInfoShowActivity.class).putExtra("travelId",bean.getZanItem().get(finalI).getUserId()));
                }
            });
            textView.setTextColor(ContextCompat.getColor(this, R.color.appGreen));
            flowlayout.addView(textView, lp);
        }
    }
    @BindView(R.id.flowlayout)
    FluidLayout flowlayout;

    //初始化界面
    private void initViews(){
         // Looked up by id instead of through @BindView, and called before init so the adapter's
         // click handlers can use it.
         note_input_et = (EmojiconEditText) findViewById(R.id.note_input_et);
    }
    private void init() {
        vProgressDialog = new VProgressDialog(this);
        // Load-more is driven by the outer scroll view reaching its bottom, not by the
        // RecyclerView itself.
        mScrollView.setOnScrollBottom(new MyScrollview.ScrollBottomListener() {
            @Override
            public void onBottom() {
                //网络加载更多数据
                LoadingFooter.State state = RecyclerViewState.getFooterViewState(commentView);
                // A request already in flight shows the Loading footer, so repeated bottom events
                // while waiting send nothing.
                if (state == LoadingFooter.State.Loading) {
                    Log.d("@ListFooter", "the state is Loading, just wait..");
                    return;
                } else if (nextPage) {

                    // Clearing the flag before the request keeps a second bottom event from also
                    // sending a request; the callbacks set it again.
                    nextPage = false;
                    RecyclerViewState.setFooterViewState(PicCommentActivity.this, commentView, size, LoadingFooter.State.Loading, null);
                    // The page is advanced before sending. For example, after the first page
                    // (index 0) this requests index 1.
                    index++;
                    httpGetDynamicComments(false);
                } else {
                    RecyclerViewState.setFooterViewState(PicCommentActivity.this, commentView, size, LoadingFooter.State.TheEnd, null);
                }
            }

            @Override
            public void onTop() {

            }
        });
       setHide(false);
        // Each row binds one comment, its author's avatar and time, and any nested replies. Its
        // tap handlers also set the shared reply state.
        commentAdapter = new CommonAdapter<PicCommentBean.CommentsBean>(this, R.layout.item_travel_note_comment, new ArrayList<PicCommentBean.CommentsBean>()) {
            @Override
            protected void convert(ViewHolder helper, final PicCommentBean.CommentsBean item, final int position) {
                helper.setText(R.id.comment_name_tv,item.getNickName());
                helper.setText(R.id.comment_time_tv,DateUtils.getTimeText(item.getCommentTime()));
                ((EmojiconTextView) helper.getView(R.id.comment_content_tv)).setText(SmallUtil.fromUTF(item.getComment()));
                helper.sethttpHeadImage(PicCommentActivity.this,R.id.comment_head_iv,item.getHeadImgUrl());

                //点击回复
             LinearLayout  second_comment_ll = (LinearLayout)helper.getView(R.id.second_comment_ll);
                second_comment_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(PicCommentActivity.this,PicMoreCommentActivity.class).putExtra("bean",item));
                    }
                });
                //点击头像
                helper.getView(R.id.comment_head_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!SmallUtil.isLogin()){
                            Alert("请先登录");
                        }else{
                            startActivity(new Intent(PicCommentActivity.this,UserInfoShowActivity.class).putExtra("travelId",item.getUserId()));
                        }

                    }
                });
                //点击发表评论
                helper.getView(R.id.comment_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Makes the next send a reply to this comment, addressed to its author,
                        // and shows that author in the hint.
                        type="1";
                      toUserId=item.getUserId();
                        commentId=  item.getId();
                        note_input_et.setHint("回复@" + item.getNickName());
                        note_input_et.requestFocus();
                        SmallUtil.showInputMethod(note_input_et,PicCommentActivity.this);
                    }
                });

                // 设置显示动态评论的评论
                if (item.getUpperComment() != null) {
                    // Nested replies are drawn only when getUpperComment is present. The container
                    // is emptied before adding, because rows are reused for other comments.
                    ViewGroup second_comment_vg = (ViewGroup) helper.getView(R.id.second_comment_vg);
                    //循环添加评论
                    second_comment_vg.removeAllViews();
                    second_comment_vg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(PicCommentActivity.this,PicMoreCommentActivity.class).putExtra("bean",item));
                        }
                    });

                    // More than two replies shows a link with the total count that opens
                    // PicMoreCommentActivity with the whole comment. For example, a total of "5"
                    // shows the link, while "2" hides it.
                    if (Integer.parseInt(item.getUpperComment().getTotalCommentCount()) > 2) {
                        helper.getView(R.id.more_comment_ll).setVisibility(View.VISIBLE);
                        helper.setText(R.id.more_comment, "查看全部" + item.getUpperComment().getTotalCommentCount() + "条回复");
                        helper.getView(R.id.more_comment_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(PicCommentActivity.this,PicMoreCommentActivity.class).putExtra("bean",item));
                            }
                        });
                    } else {
                        helper.getView(R.id.more_comment_ll).setVisibility(View.GONE);
                    }

                    // Adds one TextView for each reply the server included, each with 3dp top and
                    // bottom margins.
                    for (int i = 0; i < item.getUpperComment().getCommentItem().size(); i++) {
                        TextView textView = new TextView(PicCommentActivity.this);
                        // Without LinkMovementMethod the ClickableSpans below would be drawn but
                        // would not receive taps.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = SmallUtil.dip2px(PicCommentActivity.this, 3);
                        params.bottomMargin = SmallUtil.dip2px(PicCommentActivity.this, 3);
                        textView.setLayoutParams(params);
                        String firstNick=item.getUpperComment().getCommentItem().get(i).getUpperNickName();
                        String secondNick=item.getUpperComment().getCommentItem().get(i).getNickName();
                        String comment = SmallUtil.fromUTF(item.getUpperComment().getCommentItem().get(i).getComment());
                        final int     finalI = i;
                        // A reply aimed at the comment's own author reads "nick:text", and only
                        // the replier's name is clickable, opening their profile.
                        if (item.getNickName().equals(firstNick)){
                            String content=secondNick+":"+comment;
                            SpannableStringBuilder style = new SpannableStringBuilder(content);
                            style.setSpan(new Clickable(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(PicCommentActivity.this,UserInfoShowActivity.class).putExtra("travelId",item.getUpperComment().getCommentItem().get(finalI).getUserId()));

                                }
                            }), 0, secondNick.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            textView.setText(style);
                        }else{
                            // Other replies name both users with a three-character marker between
                            // them, and each name links to its own profile.
                            String content=secondNick+"回复@"+firstNick+":"+comment;
                            SpannableStringBuilder style = new SpannableStringBuilder(content);
                            style.setSpan(new Clickable(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(PicCommentActivity.this,UserInfoShowActivity.class).putExtra("travelId",item.getUpperComment().getCommentItem().get(finalI).getUserId()));

                                }
                            }), 0, secondNick.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            // This span starts two characters into the marker and ends after
                            // firstNick, so it covers "@" plus the name. With secondNick "Ann" and
                            // firstNick "Bo", the marker fills 3–5, the span runs from 5 to 8, and
                            // ":" sits at 8.
                            style.setSpan(new Clickable(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(PicCommentActivity.this,UserInfoShowActivity.class).putExtra("travelId",item.getUpperComment().getCommentItem().get(finalI).getUpperUserId()));

                                }
                            }), secondNick.length()+2, firstNick.length()+3+secondNick.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            textView.setText(style);
                        }
                        second_comment_vg.addView(textView);
                    }
                }

            }
        };
        // Turning off nested scrolling lets the list move with the enclosing scroll view rather
        // than scroll on its own.
        commentView.setNestedScrollingEnabled(false);
        commentView.setLayoutManager(new LinearLayoutManager(this));
        commentView.setAdapter(commentAdapter);
    }
    /**
     * 评论
     */
    public void onComment(View view) {
        // Refuses to send when the user is not logged in or the input is empty. Otherwise the
        // current commentId and toUserId decide what the comment attaches to.
        if(!SmallUtil.isLogin()){
            Alert("请先登录");
        }else{
            String  content=note_input_et.getText().toString();
            if(TextUtils.isEmpty(content)){
                Alert("评论内容不能为空");
            }else{
                httpAddTravelComment(commentId,toUserId);
            }
        }

    }
    /**
     * A link span that runs the given listener and draws its text in the app's highlight colour.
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
            // Because super is not called, only the colour is applied and the default underline is
            // not drawn.
            ds.setColor(ContextCompat.getColor(PicCommentActivity.this,R.color.appPopular));
        }
    }
    /**
     * The parameter travelId hides the field of the same name: here it is the commentId passed in,
     * which is either the photo id or a comment id.
     */
    private void httpAddTravelComment(final String travelId, String toUserId) {
        // The text is converted with SmallUtil.toUTF before sending, and the current time in
        // milliseconds is sent as a string.
        Call<JsonBean> call = Http.getHttpService().AddSysComment(type,SmallUtil.toUTF(note_input_et.getText().toString()),travelId,toUserId,System.currentTimeMillis()+"",CatUtils.getId(),CatUtils.getToken());
        //异步请求
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override

            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                final JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                // On success the keyboard is hidden and the input is cleared, and onRefresh
                // reloads the detail and the first comment page so the new comment and count
                // appear.
                if(bean.get_Status().equals("1")){
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(note_input_et.getWindowToken(), 0);
                    note_input_et.clearFocus();
                    note_input_et.setText("");
                    onRefresh();
                }else if(bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(PicCommentActivity.this);
                }else{
                    Alert(bean.get_Message());
                }
            }
            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
            }
        });

    }


    @Override
    public void onRefresh() {
        // Going back to page 0 makes the refresh load replace the list instead of adding to it.
        index=0;
        httpMyTravalNote();
        httpGetDynamicComments(true);
    }

    @Override
    public void onBackPressed() {
        // 详情尚未加载成功时不返回结果
        if (commonBean != null) {
            // The extras carry the counts from the last successful detail load, so a like or
            // comment made here reaches the caller.
            Intent intent = new Intent();
            intent.putExtra("isLike", commonBean.getItems().get(0).getIsLike());
            intent.putExtra("likeCount", commonBean.getItems().get(0).getZanCount());
            intent.putExtra("commentCount", commonBean.getItems().get(0).getCommentCount());
            setResult(RESULT_OK, intent);
        }
        finish();
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;

        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button returns the same result as the back key before finishing.
            if (commonBean != null) {
                Intent intent = new Intent();
                intent.putExtra("isLike", commonBean.getItems().get(0).getIsLike());
                intent.putExtra("likeCount", commonBean.getItems().get(0).getZanCount());
                intent.putExtra("commentCount", commonBean.getItems().get(0).getCommentCount());
                setResult(RESULT_OK, intent);
            }
            finish();
            isConsumed = true;
        } else {
            isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }
}
