/*
 * Shows the signed-in user's profile tab. A pull-to-zoom scroll view is filled with header,
 * zoom-background and content layouts, and their rows report to this fragment's onClick, which
 * opens the matching screen or flips the busy switch. On each resume the profile is first drawn
 * from the UserInfoBean cached in SharedPreferencesManager, then refreshed by a GetById request
 * whose successful result is cached and redrawn. That request also runs again whenever the tab is
 * shown after being hidden. isBusy mirrors the switch on screen, and tapping the switch changes it
 * locally before SetUserStatus is sent.
 */
package net.fennotia.ziyoumao.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseApplication;
import net.fennotia.ziyoumao.base.BaseFragment;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MineScenicActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyCatShopActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyCatVoiceActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyTravelNoteActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ShowFansActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoEditActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.MyMoenyActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.SettingActivity;
import net.fennotia.ziyoumao.ui.chat.UserDao;
import net.fennotia.ziyoumao.ui.hotel.HotelOrderActivity;
import net.fennotia.ziyoumao.ui.me.JoinCatShopActivity;
import net.fennotia.ziyoumao.ui.photo.MyPhotoActivity;
import net.fennotia.ziyoumao.ui.tour.TourOrderActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every clickable view registered in initViews; onClick dispatches
 * by view id.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The only view bound by ButterKnife; every other view field is found in initViews and stays
     * null until it runs.
     */
    @BindView(R.id.scroll_view)
    PullToZoomScrollViewEx scroll_view;
    private TextView me_nick, me_id, me_follow, me_fensi, switch_left, switch_right;
    private ImageView identity_iv, me_sex, me_head_iv, switch_iv, my_background;
    private LinearLayout me_wallet_ll, mine_photo_ll, me_catshop_ll, mine_info_collect_ll,
            me_service_order_ll, mine_travel_notes_ll, my_cat_voice_ll, me_setting_ll, my_hotel_order,
            switch_ll;
    private TextView me_join;
    private boolean hasMsg = false;//是否有新消息
    private UserDao userDao;
    /**
     * Mirrors the busy switch, where 1 means busy and 0 means idle. Only setBusy writes it, so it
     * stays 0 until data or a tap sets it.
     */
    private int isBusy;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_me_fragment, container, false);
        // Binding must come before initViews, because initViews hands views to scroll_view.
        ButterKnife.bind(this, view);
        init();
        initViews();
        return view;
    }

    private void init() {
        userDao = new UserDao(getContext());
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.me_fans_ll://我的粉丝
                // Passes the user's own id and the cached nickname, so the fans screen opens on
                // this user.
                startActivity(
                        new Intent(getContext(), ShowFansActivity.class).putExtra("userId", CatUtils.getId())
                                .putExtra("nick", SharedPreferencesManager.getUserInfo().getNickName()));
                break;
            case R.id.me_catshop_ll:
                startActivity(new Intent(getActivity(), MyCatShopActivity.class));
                break;
            case R.id.mine_travel_notes_ll:
                // Passes isOwn as the int 1.
                startActivity(new Intent(getActivity(), MyTravelNoteActivity.class).putExtra("isOwn", 1));
                break;
            case R.id.mine_photo_ll://我的照片
                startActivity(new Intent(getContext(), MyPhotoActivity.class));
                break;
            case R.id.me_wallet_ll://我的钱包
                startActivity(new Intent(getActivity(), MyMoenyActivity.class));
                break;
            case R.id.me_service_order_ll://服务订单
                // type is sent as the string "0", not as an int.
                startActivity(new Intent(getActivity(), TourOrderActivity.class).putExtra("type", "0"));
                break;
            case R.id.my_hotel_order://酒店订单
                startActivity(new Intent(getContext(), HotelOrderActivity.class));
                break;
            case R.id.mine_info_collect_ll://采集信息
                startActivity(new Intent(getActivity(), MineScenicActivity.class));
                break;
            case R.id.my_cat_voice_ll://小伴语音
                startActivity(new Intent(getActivity(), MyCatVoiceActivity.class));
                break;
            case R.id.me_setting_ll://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.me_join://加入我们
                startActivity(new Intent(getActivity(), JoinCatShopActivity.class));
                break;
            case R.id.switch_iv://是否忙碌
                // Example: with isBusy 1, a tap calls setBusy(0) and sends "0". The switch redraws
                // before the server answers, and neither a failure nor a rejected status changes
                // it back.
                if (isBusy == 1) {
                    setBusy(0);
                    httpSetUserStatus("0");
                } else {
                    setBusy(1);
                    httpSetUserStatus("1");
                }
                break;
            case R.id.me_head_iv:
                startActivity(new Intent(getActivity(), UserInfoEditActivity.class));
                break;
        }
    }

    private void initViews() {
        // The three layouts are inflated without a parent because the scroll view takes them as
        // its header, zoom and content views.
        View header_view = LayoutInflater.from(getContext()).inflate(R.layout.index_me_header, null, false);
        View header_picture = LayoutInflater.from(getContext()).inflate(R.layout.index_me_image_bg, null, false);
        View content_view = LayoutInflater.from(getContext()).inflate(R.layout.index_me_content, null, false);
        scroll_view.setHeaderView(header_view);
        scroll_view.setZoomView(header_picture);
        scroll_view.setScrollContentView(content_view);
        scroll_view.setParallax(false);
        // The background image sits in the zoom view, not in the header, so it must be looked up
        // from header_picture.
        my_background = ((ImageView) header_picture.findViewById(R.id.me_icon_background));
        //头部
        me_nick = (TextView) header_view.findViewById(R.id.me_nick);
        me_id = (TextView) header_view.findViewById(R.id.me_id);
        me_head_iv = (ImageView) header_view.findViewById(R.id.me_head_iv);
        me_sex = (ImageView) header_view.findViewById(R.id.me_user_sex);
        identity_iv = (ImageView) header_view.findViewById(R.id.identity_iv);
        me_join = (TextView) header_view.findViewById(R.id.me_join);
        switch_ll = (LinearLayout) header_view.findViewById(R.id.switch_ll);
        switch_left = (TextView) header_view.findViewById(R.id.switch_left);
        switch_right = (TextView) header_view.findViewById(R.id.switch_right);
        switch_iv = (ImageView) header_view.findViewById(R.id.switch_iv);
        // Only these three header views react to clicks; the switch labels do not.
        switch_iv.setOnClickListener(this);
        me_join.setOnClickListener(this);
        me_head_iv.setOnClickListener(this);
        //内容
        mine_photo_ll = (LinearLayout) content_view.findViewById(R.id.mine_photo_ll);
        me_catshop_ll = (LinearLayout) content_view.findViewById(R.id.me_catshop_ll);
        mine_info_collect_ll = (LinearLayout) content_view.findViewById(R.id.mine_info_collect_ll);
        me_wallet_ll = (LinearLayout) content_view.findViewById(R.id.me_wallet_ll);
        me_service_order_ll = (LinearLayout) content_view.findViewById(R.id.me_service_order_ll);
        my_cat_voice_ll = (LinearLayout) content_view.findViewById(R.id.my_cat_voice_ll);
        me_setting_ll = (LinearLayout) content_view.findViewById(R.id.me_setting_ll);
        mine_travel_notes_ll = (LinearLayout) content_view.findViewById(R.id.mine_travel_notes_ll);
        my_hotel_order = (LinearLayout) content_view.findViewById(R.id.my_hotel_order);
        // Kept local because the fans row is needed only to register the listener.
        LinearLayout me_fans_ll = (LinearLayout) content_view.findViewById(R.id.me_fans_ll);
        me_follow = (TextView) content_view.findViewById(R.id.me_follow);
        me_fensi = (TextView) content_view.findViewById(R.id.me_fensi);
        me_fans_ll.setOnClickListener(this);
        mine_photo_ll.setOnClickListener(this);
        me_service_order_ll.setOnClickListener(this);
        me_wallet_ll.setOnClickListener(this);
        me_catshop_ll.setOnClickListener(this);
        mine_info_collect_ll.setOnClickListener(this);
        my_cat_voice_ll.setOnClickListener(this);
        me_setting_ll.setOnClickListener(this);
        mine_travel_notes_ll.setOnClickListener(this);
        my_hotel_order.setOnClickListener(this);
    }


    /**
     * 设置服务者状态
     *
     * @param isBusy 1：忙碌;0:空闲
     */
    private void httpSetUserStatus(String isBusy) {
        // Sends the new status ("1" busy, "0" idle) together with the current user id and token.
        Call<JsonBean> call = Http.getHttpService().SetUserStatus(isBusy, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                // The tab may have left its screen while the request was in flight.
                if (getActivity() == null) {
                    return;
                }
                JsonBean userInfoBean = response.body();
                // Retrofit gives a null body for non-2xx responses, so those are dropped here
                // without any message.
                if (userInfoBean != null && userInfoBean.get_Status() != null) {
                    // Status "1" needs no action because the switch already shows the new state.
                    if (userInfoBean.get_Status().equals("1")) {

                    } else if (userInfoBean.get_Status().equals("-1")) {
                        // Status "-1" sends the user to log in again instead of showing an error.
                        SmallUtil.reLogin(getContext());
                    } else {
                        // Any other status shows the server's message to the user.
                        Alert(userInfoBean.get_Message());
                    }
                }

            }

            // Network failures are ignored, and the switch keeps its local state.
            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onResume() {
        // Draws the cached copy first, so the tab shows data before the network answers.
        setData(SharedPreferencesManager.getUserInfo());
        httpGetById();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment that is shown or hidden does not get onResume, so the profile is refreshed
        // here when the tab becomes visible.
        if (!hidden) {
            httpGetById();
        }
        super.onHiddenChanged(hidden);
    }

    private void httpGetById() {
        // Requests only when logged in with a non-empty id and token; otherwise the screen keeps
        // whatever the cache showed.
        if (SmallUtil.isLogin() && !TextUtils.isEmpty(CatUtils.getId()) &&
                !TextUtils.isEmpty(CatUtils.getToken())) {
            Call<UserInfoBean> call = Http.getHttpService()
                    .GetById(CatUtils.getId(), CatUtils.getToken(), System.currentTimeMillis() + "");
            call.enqueue(new Callback<UserInfoBean>() {
                @Override
                public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                    if (getActivity() == null) {
                        return;
                    }
                    UserInfoBean userInfoBean = response.body();
                    // Only status "1" is used. The bean is saved before setData because setData
                    // reads the cached copy to decide whether the switch is shown.
                    if (userInfoBean != null && userInfoBean.get_Status() != null && userInfoBean.get_Status().equals("1")) {
                        SharedPreferencesManager.saveUserInfo(userInfoBean);
                        setData(userInfoBean);
                    }
                }

                @Override
                public void onFailure(Call<UserInfoBean> call, Throwable t) {

                }
            });
        }
    }

    /**
     * A null bean leaves the screen unchanged. The views from initViews must already exist, which
     * holds because onResume follows onCreateView.
     */
    private void setData(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            me_follow.setText("关注 " + userInfoBean.getFollow());
            me_fensi.setText("粉丝 " + userInfoBean.getFans());
            me_id.setText("ID: " + userInfoBean.getId());
            me_nick.setText(userInfoBean.getNickName());
            // The info-collect row appears only when the resource edit power is exactly "1"; null
            // or any other value hides it.
            if (userInfoBean.getResourceEditPower() != null && userInfoBean.getResourceEditPower().equals("1"))
                mine_info_collect_ll.setVisibility(View.VISIBLE);
            else mine_info_collect_ll.setVisibility(View.GONE);
            // Type "0" shows the join entry and hides the certification badge and shop row; any
            // other type shows both and sets the badge image.
            if (userInfoBean.getType().equals("0")) {
                me_join.setVisibility(View.VISIBLE);
                identity_iv.setVisibility(View.GONE);
                me_catshop_ll.setVisibility(View.GONE);
            } else {
                me_join.setVisibility(View.GONE);
                identity_iv.setVisibility(View.VISIBLE);
                me_catshop_ll.setVisibility(View.VISIBLE);
                identity_iv.setImageResource(R.mipmap.renzheng);
            }
            // Reads the cached bean rather than the parameter. INVISIBLE keeps the switch's space
            // in the header while hiding it from guests and type "0" users.
            if (!SmallUtil.isLogin() || SharedPreferencesManager.getUserInfo() == null ||
                    SharedPreferencesManager.getUserInfo().getType().equals("0")) {
                switch_ll.setVisibility(View.INVISIBLE);
            } else {
                switch_ll.setVisibility(View.VISIBLE);
            }
            // Sex "0" shows the male icon; any other value shows the female icon.
            if (userInfoBean.getSex().equals("0")) {
                ImageLoader.headWith(BaseApplication.getInstance(), R.drawable.male, me_sex);
            } else {
                ImageLoader.headWith(BaseApplication.getInstance(), R.drawable.female, me_sex);
            }
            // A busy value that is null or not "1" counts as idle.
            if (userInfoBean.getBusy() != null && userInfoBean.getBusy().equals("1")) {
                setBusy(1);
            } else setBusy(0);

            // Loads the head and background images with the fragment's context, whereas the sex
            // icon above uses the application instance.
            ImageLoader.headWith(getContext(), userInfoBean.getHeadImgUrl(), me_head_iv);
            ImageLoader.bgWith(getContext(), userInfoBean.getHomeImg(), my_background);
        }
    }

    /**
     * Any value other than 1 is treated as idle. Busy highlights the right label and selects the
     * switch image; idle highlights the left label and clears the selection.
     */
    private void setBusy(int busy) {
        if (busy == 1) {
            isBusy = 1;
            switch_right.setTextColor(ContextCompat.getColor(getContext(), R.color.appPopular));
            switch_left.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_9));
            switch_iv.setSelected(true);
        } else {
            isBusy = 0;
            switch_right.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_9));
            switch_left.setTextColor(ContextCompat.getColor(getContext(), R.color.appPopular));
            switch_iv.setSelected(false);
        }
    }
}
