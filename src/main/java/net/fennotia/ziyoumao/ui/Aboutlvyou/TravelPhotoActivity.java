/*
 * Shows one user's travel album. It reads signId and signName from the launching intent, requests
 * the album from the server, and fills a header (avatar, nickname, intro, blurred background,
 * follow state) and a list of entries. The request is enqueued in intentGet before init creates
 * mAdapter; its reply arrives later through the callback, which stores commonBean and passes the
 * list to the adapter. Avatar, chat, follow and share all work from the first entry of
 * commonBean's travel list. Scrolling tints the app bar from transparent to the popular colour.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.TravelPhotoAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 作用：个人相册
 */

public class TravelPhotoActivity extends ToolBarActivity implements ObservableScrollViewCallbacks{


    /**
     * Lists the album entries; init turns off its nested scrolling so it moves with mScrollView
     * instead of scrolling on its own.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private TravelPhotoAdapter mAdapter;

    /**
     * Page size sent as a string with each album request; together with index the first request
     * asks for "0" and "20".
     */
    private int size=20;

    /**
     * signId names the album owner to the server; signName is both the screen title and the share
     * title.
     */
    private String signId,signName;

    @BindView(R.id.photo_intro)
    TextView photo_intro;

    @BindView(R.id.photo_head_iv)
    ImageView photo_head_iv;

    @BindView(R.id.photo_nick)
    TextView photo_nick;

    @BindView(R.id.photo_bg_iv)
    ImageView photo_bg_iv;

    @BindView(R.id.scroll)
    ObservableScrollView mScrollView;

    @BindView(R.id.toolbar)
    Toolbar mToolbarView;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.follow_iv)
    ImageView follow_iv;

    @BindView(R.id.chat_follow_ll)
    LinearLayout chat_follow_ll;

    @BindView(R.id.photo_follow)
    TextView photo_follow;

    /**
     * Latest album reply. It is null until the first reply and is overwritten by every reply, even
     * one whose status is not "1". hasAlbum, OnClick and showShare read it.
     */
    private FriendTravelNoteBean commonBean;

    /**
     * Scroll distance in pixels at which the app bar reaches full opacity; init sets it from
     * 280dp.
     */
    private int mParallaxImageHeight;


    /**
     * Local copy of the follow relation. OnClick uses it to choose between follow and cancel;
     * setData and successful follow calls keep it current.
     */
    private boolean isFollow=false;
    /**
     * Owner's user id, taken from the first entry in setData. Both follow requests send it, and it
     * stays null until a non-empty album has loaded.
     */
    private String id;// 关注的用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_photo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Reads the extras and starts the album request; the reply later fills the adapter that
        // init creates.
        intentGet();
        init();
        initViews();
        initEvent();
    }

    private void initViews() {
        setToobarArrow(false);
        //标题栏右侧按钮
        setToolBarRightImg(R.mipmap.share);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });// 右侧按钮按事件监听
    }

    //防止代码重复点击
    @OnClick({R.id.photo_head_iv,R.id.photo_follow_ll,R.id.chat_ll})
    public void OnClick(View view){
        // The avatar and chat branches need a loaded album. The follow branch depends on id having
        // been set by setData.
        switch (view.getId()){

            case R.id.photo_head_iv://头像
                if (!hasAlbum()) {
                    break;
                }
                // The first entry's user id opens that user's profile.
                String userId=commonBean.getTravelList().get(0).getUserId();
                startActivity(new Intent(TravelPhotoActivity.this,UserInfoShowActivity.class).putExtra("travelId",userId));
                break;
            case R.id.photo_follow_ll://关注
                if(isFollow){
                    httpCancelFollow();
                }else {
                    httpSureFollow();
                }
                break;
            case R.id.chat_ll://聊天
                if (!hasAlbum()) {
                    break;
                }
                // The chat peer name is "zym" plus the owner id, so user id 42 gives "zym42".
                startActivity(new Intent(TravelPhotoActivity.this, ChatActivity.class)
                        .putExtra("userName","zym"+commonBean.getTravelList().get(0).getUserId())
                        .putExtra("chatType",1));
                break;
        }
    }

    private void intentGet() {
        signId=getIntent().getStringExtra("signId");
        signName=getIntent().getStringExtra("signName");
        setTitle(signName);
        httpGetTravelAlbum();
    }
    /**
     * Page index for the album request. This class only reads it, so it stays 0.
     */
    private int index;
    private void httpGetTravelAlbum() {
        // Arguments in order: page index, page size, album owner, current user's id. All are sent
        // as strings.
        Call<FriendTravelNoteBean> call=Http.getHttpService().GetTravelAlbum(index+"",size+"",signId, CatUtils.getId());
        call.enqueue(new Callback<FriendTravelNoteBean>() {
            @Override
            public void onResponse(Call<FriendTravelNoteBean> call, Response<FriendTravelNoteBean> response) {
                final FriendTravelNoteBean bean = response.body();
                // Stored before the status check, so a null body or an error status also replaces
                // the earlier album.
                commonBean=bean;
                if (bean != null && bean.get_Status()!= null) {
                    Logger.json(String.valueOf(Instance.gson.toJson(bean)));
                    // "1" fills the header and the list, and "-1" sends the user to log in again.
                    // Any other status is ignored without a message.
                    if (bean.get_Status().equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setData(bean);
                            }
                        });
                        // The list goes to the adapter even when it is empty, although setData
                        // leaves the header unchanged in that case.
                        mAdapter.setData(bean.getTravelList());

                    }else if(bean.get_Status().equals("-1")){
                        SmallUtil.reLogin(TravelPhotoActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendTravelNoteBean> call, Throwable t) {
                Alert("网络连接失败");
            }
        });
    }

    /**
     * With an empty or null list this returns at once, so the chat/follow row and header keep
     * their layout defaults.
     */
    private void setData(FriendTravelNoteBean bean) {
        if (bean.getTravelList() == null || bean.getTravelList().isEmpty()) {
            return;
        }
        id=bean.getTravelList().get(0).getUserId();
        // The chat and follow controls are hidden on the current user's own album.
        if(id.equals(CatUtils.getId())){
            chat_follow_ll.setVisibility(View.GONE);
        }else {
            chat_follow_ll.setVisibility(View.VISIBLE);
        }
        //判断是否关注
        if(bean.getTravelList().get(0).getRelationship().equals("1")){
            isFollow=true;
            follow_iv.setImageResource(R.mipmap.daoyouhuodong_icon_yiguanzhu_default);
            photo_follow.setText("已关注");
        }else {
            isFollow = false;
            photo_follow.setText("关注");
            follow_iv.setImageResource(R.mipmap.daoyouhuodong_icon_guanzhu_default);
        }
        ImageLoader.headWith(this,bean.getTravelList().get(0).getHeadImgUrl(),photo_head_iv);
        photo_nick.setText(bean.getTravelList().get(0).getNickName());
        photo_intro.setText(bean.getIntroduct());
        // The background reuses the avatar URL, drawn blurred.
        ImageLoader.Blur(this,bean.getTravelList().get(0).getHeadImgUrl(),photo_bg_iv);
    }


    private void initEvent() {

    }

    private void init() {
        // Starts with an empty list; the album reply fills it through setData.
        mAdapter=new TravelPhotoAdapter(this,new ArrayList<FriendTravelNoteBean.TravelListBean>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mParallaxImageHeight = SmallUtil.dip2px(this,280);
        mScrollView.setScrollViewCallbacks(this);
        // Alpha 0 makes the app bar start fully transparent over the header image until
        // onScrollChanged tints it.
        appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.white)));
    }


    private boolean hasAlbum() {
        return commonBean != null && commonBean.getTravelList() != null && !commonBean.getTravelList().isEmpty();
    }

    private void showShare() {
        if (!hasAlbum()) {
            return;
        }
        String img;
        FriendTravelNoteBean.TravelListBean travelListBean=commonBean.getTravelList().get(0);
        // The share picture is the first entry's first image, or the avatar when that image is
        // empty.
        if (TextUtils.isEmpty(travelListBean.getImage1())){
            img=travelListBean.getHeadImgUrl();
        }else {
            img=travelListBean.getImage1();
        }
        // The entry content is passed through fromUTF before sharing, and the link comes from the
        // reply's signShare.
        CatUtils.showShare(this,signName, SmallUtil.fromUTF(commonBean.getTravelList().get(0).getContent()),img,commonBean.getSignShare());
    }

    //关注
    private void httpSureFollow() {
        // Sends owner id, current user id and the current time in milliseconds. The button changes
        // only on status "1"; a network failure leaves it unchanged with no message.
        Call<JsonBean> call=Http.getHttpService().SureFollow(id, CatUtils.getId() ,System.currentTimeMillis()+"");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                if (bean == null) {
                    return;
                }
                // On success the local state and button switch to followed; otherwise the server's
                // message is shown.
                if(bean.get_Status().equals("1")){
                    isFollow=true;
                    follow_iv.setImageResource(R.mipmap.daoyouhuodong_icon_yiguanzhu_default);
                    photo_follow.setText("已关注");
                }else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }
    //取消关注
    private void httpCancelFollow() {
        // Mirror of httpSureFollow: on status "1" the button reverts to the follow prompt,
        // otherwise the server's message is shown.
        Call<JsonBean> call=Http.getHttpService().CancelFollow(id, CatUtils.getId() ,System.currentTimeMillis()+"");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                if (bean == null) {
                    return;
                }
                if(bean.get_Status().equals("1")){
                    isFollow=false;
                    follow_iv.setImageResource(R.mipmap.daoyouhuodong_icon_guanzhu_default);
                    photo_follow.setText("关注");
                }else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Alpha grows linearly with scroll and is capped at 1. If mParallaxImageHeight is 560 px,
        // scrollY 280 gives 0.5, and 560 or more gives a fully opaque bar.
        int baseColor = getResources().getColor(R.color.app_popular);
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
    }


    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the tint for the restored scroll position, since the bar was reset to
        // transparent in init.
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }
}
