/*
 * Shows another user's profile, identified by the "travelId" intent extra, with a follow toggle, a
 * report dialog and links to related screens. onCreate reads the extra, builds the adapters and
 * dialogs in init, draws any cached profile, and then asks for coarse location. Once a one-shot
 * location fix arrives, httpGetUserInfoById fetches the profile, stores it in commonBean and the
 * cache, and renders it through setViews. commonBean is the shared state that the click handlers,
 * follow, unfollow and report calls all read; a successful follow or unfollow fetches the profile
 * again so the screen reflects the new state. Scrolling fades the app bar from transparent to
 * opaque over the header image height.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseApplication;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoShowBean;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.utils.ACache;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.MyLayoutManager;
import net.fennotia.ziyoumao.view.VSelectorDialog;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:查看个人信息页面
 */
public class UserInfoShowActivity extends ToolBarActivity implements ObservableScrollViewCallbacks, VSelectorDialog.VDialogItemClickListener {

    /**
     * The views below are injected by ButterKnife by view id. init uses them right after
     * setContentView, so the binding must already be in place by then.
     */
    @BindView(R.id.scroll)
    ObservableScrollView mScrollView;
    @BindView(R.id.toolbar)
    Toolbar mToolbarView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.show_bg_iv)
    ImageView show_bg_iv;
    @BindView(R.id.show_bg_rl)
    RelativeLayout show_bg_rl;
    @BindView(R.id.cat_num)
    TextView cat_num;
    @BindView(R.id.follow_num)
    TextView follow_num;
    @BindView(R.id.fans_num)
    TextView fans_num;
    @BindView(R.id.login_time)
    TextView login_time;
    @BindView(R.id.show_distance)
    TextView show_distance;
    @BindView(R.id.register_date)
    TextView register_date;
    @BindView(R.id.show_address)
    TextView show_address;
    @BindView(R.id.show_emotion)
    TextView show_emotion;
    @BindView(R.id.show_introduce)
    TextView show_introduce;
    @BindView(R.id.labelRecycler)
    RecyclerView labelRecycler;
    @BindView(R.id.communityRecycler)
    RecyclerView communityRecycler;
    @BindView(R.id.follow_sign_ll)
    LinearLayout follow_sign_ll;
    @BindView(R.id.follow_sign)
    TextView follow_sign;
    @BindView(R.id.follow_sign_iv)
    ImageView follow_sign_iv;
    @BindView(R.id.include_sex_ll)
    LinearLayout include_sex_ll;
    @BindView(R.id.include_sex_iv)
    ImageView include_sex_iv;
    @BindView(R.id.include_sex)
    TextView include_sex;
    @BindView(R.id.trailRecyclerView)
    RecyclerView trailRecyclerView;
    @BindView(R.id.viewgroup_travelnote)
    ViewGroup viewgroup_travelnote;
    @BindView(R.id.show_cat_shop)
    TextView show_cat_shop;
    @BindView(R.id.show_cat_shop_ll)
    LinearLayout show_cat_shop_ll;
    @BindView(R.id.travel_arrow_ll)
    LinearLayout travel_arrow_ll;
    @BindView(R.id.show_trail_ll)
    LinearLayout show_trail_ll;
    @BindView(R.id.show_community_ll)
    LinearLayout show_community_ll;
    @BindView(R.id.horizontal_line)
    LinearLayout horizontal_line;
    @BindView(R.id.show_label_ll)
    LinearLayout show_label_ll;
    /**
     * Edge length in pixels of each square dynamics thumbnail, computed in addView from the screen
     * width.
     */
    private int width;
    private ACache mCache;
    private CommonAdapter<String> photoAdapter;
    /**
     * Id of the user being shown. It forms the cache key and the chat user name, and it is sent to
     * GetUserInfoById.
     */
    private String travelId;
    private VProgressDialog vProgressDialog;
    /**
     * Scroll distance in pixels (280dp) over which the app bar goes from fully transparent to
     * fully opaque.
     */
    private int mParallaxImageHeight;
    private CommonAdapter<UserInfoShowBean.LabelsBean> labelAdapter;
    private CommonAdapter<UserInfoShowBean.CircleBean> communityAdapter;
    private CommonAdapter<String> trailAdapter;
    /**
     * Stay 0.0 until a location fix arrives. Later profile fetches made after a follow change
     * reuse the last fix rather than locating again.
     */
    private double lon, lat;
    /**
     * Text of the report item picked in the selector dialog. onDialogItemClick sets it just before
     * httpReport reads it.
     */
    private String reportType;
    private VSelectorDialog vSelectorDialog;
    /**
     * Profile currently on screen, taken from the cache or the network. It is null until one of
     * them succeeds, and the click handlers check for that.
     */
    private UserInfoShowBean commonBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_show);
        mCache = ACache.get(this);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // intentGet must come first because travelId is part of the cache key. init must run
        // before setViews because it creates the adapters and the progress dialog.
        intentGet();
        init();
        // The cached profile is keyed by travelId plus a fixed suffix, the same key written after
        // a successful fetch. A cache hit is drawn at once and no spinner is shown. A miss shows
        // the spinner, which is dismissed from the network callback or when the permission is refused.
        UserInfoShowBean cacheBean = (UserInfoShowBean) mCache.getAsObject(travelId + "user_info_show_bean");
        if (cacheBean != null) {
            commonBean = cacheBean;
            setViews(cacheBean);
        } else {
            vProgressDialog.showProgressDlg(R.string.common_loading);
        }
        // Location is requested even after a cache hit, so the cached profile is always followed
        // by a fresh fetch that carries the viewer's coordinates.
        initPermission();
    }

    /**
     * On a grant, the location client starts and the fetch follows from its listener. On a
     * refusal, the spinner is closed and no network fetch happens, so only the cached profile, if
     * any, stays on screen.
     */
    private void initPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            initLocation();
                        } else {
                            vProgressDialog.dismissProgressDlg();
                            Alert(R.string.permission_camera_write_denied);
                        }
                    }
                });
    }

    /**
     * Every branch below reads commonBean (report through httpReport), so taps do nothing until a
     * bean has been shown from the cache or the network.
     */
    @OnClick({R.id.show_report_ll, R.id.show_chat_ll, R.id.show_fans_ll, R.id.show_cat_shop_ll, R.id.dynamics_ll})
    public void Onclick(View view) {
        if (commonBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.show_report_ll://举报
                vSelectorDialog.show();
                break;
            case R.id.show_chat_ll://聊天
                // Chat identity is "zym" plus travelId, so travelId "42" becomes "zym42". The
                // nickname and head image are stored under keys built from it, such as
                // "zym42_nickname", for the chat screen to read.
                String EMUsername = "zym" + travelId;
                MySharedPreferences.StorageBySharedPreference(EMUsername + "_nickname", commonBean.getNickName());//缓存名字
                MySharedPreferences.StorageBySharedPreference(EMUsername + "_headimage", commonBean.getHeadImgUrl());//缓存头像
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra("userName", EMUsername)
                        .putExtra("chatType", 1));
                break;
            case R.id.show_fans_ll:
                startActivity(new Intent(this, ShowFansActivity.class)
                        .putExtra("userId", commonBean.getId())
                        .putExtra("nick", commonBean.getNickName()));
                break;
            case R.id.show_cat_shop_ll:
                startActivity(new Intent(this, CatShopActivity.class)
                        .putExtra("nick", commonBean.getNickName())
                        .putExtra("userId", commonBean.getId()));
                break;
            case R.id.dynamics_ll:
                startActivity(new Intent(this, MyTravelNoteActivity.class)
                        .putExtra("nick", commonBean.getNickName())
                        .putExtra("isOwn", 0)
                        .putExtra("userId", commonBean.getId()));
                break;
            default:
                break;
        }

    }

    /**
     * If the extra is absent, travelId stays null and string concatenation turns the cache key
     * into "nulluser_info_show_bean".
     */
    private void intentGet() {
        travelId = getIntent().getStringExtra("travelId");
    }

    /**
     * Renders a profile and can run more than once: from the cache, then again after each
     * successful fetch. getFotoPlace, getCircle and getLabels must be non-null, because size() is
     * called on them directly.
     */
    private void setViews(final UserInfoShowBean bean) {
        if (bean.getFotoPlace().size() > 0) {
            show_trail_ll.setVisibility(View.VISIBLE);
        } else {
            show_trail_ll.setVisibility(View.GONE);
        }
        if (bean.getCircle().size() > 0) {
            show_community_ll.setVisibility(View.VISIBLE);
        } else {
            show_community_ll.setVisibility(View.GONE);
        }
        if (bean.getLabels().size() > 0) {
            show_label_ll.setVisibility(View.VISIBLE);
        } else {
            show_label_ll.setVisibility(View.GONE);
        }
        // The header image is loaded only for a non-empty URL; otherwise whatever image the view
        // already shows stays.
        if (!TextUtils.isEmpty(bean.getHomeImg())) {
            ImageLoader.bgWith(BaseApplication.getInstance(), bean.getHomeImg(), show_bg_iv);
        }
        setTitle(bean.getNickName());
        // Reads commonBean rather than bean. Both callers assign commonBean to the same object
        // before calling, so the two are the same here.
        show_cat_shop.setText(commonBean.getNickName() + "的喵店");
        cat_num.setText(bean.getId());
        follow_num.setText(bean.getFollow());
        fans_num.setText(bean.getFans());
        login_time.setText(bean.getLastLoginTime());
        show_distance.setText(bean.getDistance());
        register_date.setText(bean.getRegisterTime());
        show_address.setText(bean.getHomeTown());
        show_emotion.setText(bean.getEmotion());
        show_introduce.setText(bean.getIntroduce());
        photoAdapter.setData(bean.getPhotos());
        labelAdapter.setData(bean.getLabels());
        communityAdapter.setData(bean.getCircle());
        trailAdapter.setData(bean.getFotoPlace());
        // isFollow must be non-null, since equals is called on the value returned by the getter.
        if (bean.getIsFollow().equals("1")) {
            follow_sign_iv.setImageResource(R.mipmap.userinfo_show_follow);
            follow_sign.setText("已关注");
        } else {
            follow_sign_iv.setImageResource(R.mipmap.icon_guanzhu_default);
            follow_sign.setText("关注");
        }
        // The listener is replaced on each render and captures that render's bean. "1" triggers
        // unfollow, "0" triggers follow, and any other value does nothing.
        follow_sign_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIsFollow().equals("1")) {
                    httpCancelFollow();
                } else if (bean.getIsFollow().equals("0")) {
                    httpSureFollow();
                }
            }
        });
        // Sex "1" gets the woman style and "0" the man style; any other value leaves the previous
        // background and icon in place.
        if (bean.getSex().equals("1")) {
            include_sex_ll.setBackgroundResource(R.drawable.shape_bg_woman_5);
            include_sex_iv.setImageResource(R.mipmap.hgirl);
        } else if (bean.getSex().equals("0")) {
            include_sex_ll.setBackgroundResource(R.drawable.shape_bg_man_5);
            include_sex_iv.setImageResource(R.mipmap.hboy);
        }
        include_sex.setText(bean.getAge());
        // The cat shop row is shown for every type except "0".
        if (!bean.getType().equals("0")) {
            show_cat_shop_ll.setVisibility(View.VISIBLE);
        } else {
            show_cat_shop_ll.setVisibility(View.GONE);
        }
        addView(bean.getDynamics());
    }

    /**
     * 确认关注
     */
    private void httpSureFollow() {
        // Sends the shown user's id, the viewer's id and the current time in milliseconds as a
        // string. A "1" status triggers a re-fetch so the label and counts update. Any other
        // status shows the server message, and an empty body is silently ignored.
        Call<JsonBean> call = Http.getHttpService()
                .SureFollow(commonBean.getId(), CatUtils.getId(), "" + System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                Log.e("httpSureFollow", Instance.gson.toJson(response.body()));
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null)
                    return;
                if (bean.get_Status().equals("1")) {
                    httpGetUserInfoById();
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络连接失败");

            }
        });
    }

    /**
     * 取消关注
     */
    private void httpCancelFollow() {
        // Mirrors httpSureFollow with the CancelFollow endpoint, including the re-fetch on a "1"
        // status.
        Call<JsonBean> call = Http.getHttpService()
                .CancelFollow(commonBean.getId(), CatUtils.getId(), "" + System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                Log.e("httpCancelFollow", Instance.gson.toJson(response.body()));
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null)
                    return;
                if (bean.get_Status().equals("1")) {
                    httpGetUserInfoById();
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络连接失败");

            }
        });
    }

    /**
     * Clears the container first so repeated renders do not stack thumbnails. For example, on a
     * 1080px screen at density 3, 96dp is 288px, so each thumbnail is (1080 - 288) / 4 = 198px
     * square, with a 10dp right margin.
     */
    private void addView(List<UserInfoShowBean.DynamicsBean> dynamics) {
        viewgroup_travelnote.removeAllViews();
        if (dynamics != null && dynamics.size() > 0) {
            travel_arrow_ll.setVisibility(View.VISIBLE);
            width = (SmallUtil.getScreenWidth(UserInfoShowActivity.this) - SmallUtil.dip2px(UserInfoShowActivity.this, 96)) / 4;
            for (int i = 0; i < dynamics.size(); i++) {
                ImageView image = new ImageView(UserInfoShowActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                ImageLoader.cornerWith(BaseApplication.getInstance(), dynamics.get(i).getImageUrl(), image, 3);
                params.rightMargin = SmallUtil.dip2px(UserInfoShowActivity.this, 10);
                image.setLayoutParams(params);
                viewgroup_travelnote.addView(image);
            }
        } else {
            // When there are no dynamics, a placeholder text replaces the thumbnails and the arrow
            // is hidden.
            TextView textView = new TextView(UserInfoShowActivity.this);
            textView.setText("ta还没有发布动态哦");
            viewgroup_travelnote.addView(textView);
            travel_arrow_ll.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the progress dialog, the report selector and four adapters that start with empty
     * lists; setViews fills them later through setData.
     */
    private void init() {
        setToobarArrow(false);
        vProgressDialog = new VProgressDialog(UserInfoShowActivity.this);
        vSelectorDialog = new VSelectorDialog(this);
        vSelectorDialog.setData(Arrays.asList(Constant.reportTypeItems));
        vSelectorDialog.setDialogClickListener(this);

        // Photos are laid out in a four-column grid; tapping one opens the preview with the full
        // photo list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new CommonAdapter<String>(UserInfoShowActivity.this, R.layout.item_userinfo_edit, new ArrayList<String>()) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setCornerImage(UserInfoShowActivity.this, R.id.id_num, item, 3);
            }
        };
        photoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // getAdapterPosition gives the holder's current position in the list when the tap
                // is handled.
                ShowImageActivity.startPreview(UserInfoShowActivity.this, photoAdapter.getDatas(), holder.getAdapterPosition());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(photoAdapter);

        // Each RecyclerView gets its own layout manager instance, because one layout manager
        // cannot be attached to two RecyclerViews. Auto-measure lets the list size itself to its
        // content.
        MyLayoutManager layout = new MyLayoutManager();
        layout.setAutoMeasureEnabled(true);
        labelRecycler.setLayoutManager(layout);
        labelAdapter = new CommonAdapter<UserInfoShowBean.LabelsBean>(UserInfoShowActivity.this, R.layout.item_label, new ArrayList<UserInfoShowBean.LabelsBean>()) {
            @Override
            protected void convert(ViewHolder holder, final UserInfoShowBean.LabelsBean item, int position) {
                holder.setText(R.id.item_label, item.getName());
                final TextView labelText = holder.getView(R.id.item_label);
                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a label opens NearbyPeopleActivity with searchType 1 and that
                        // label's id.
                        startActivity(new Intent(UserInfoShowActivity.this, NearbyPeopleActivity.class)
                                .putExtra("searchType", 1)
                                .putExtra("searchId", item.getId()));
                    }
                });
            }
        };
        labelRecycler.setAdapter(labelAdapter);
        MyLayoutManager layout2 = new MyLayoutManager();
        layout2.setAutoMeasureEnabled(true);
        communityRecycler.setLayoutManager(layout2);
        communityAdapter = new CommonAdapter<UserInfoShowBean.CircleBean>(UserInfoShowActivity.this, R.layout.item_label, new ArrayList<UserInfoShowBean.CircleBean>()) {
            @Override
            protected void convert(ViewHolder holder, final UserInfoShowBean.CircleBean item, int position) {
                holder.setText(R.id.item_label, item.getName());
                final TextView labelText = holder.getView(R.id.item_label);
                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a circle opens its detail screen, passing both the circle's id
                        // and its name.
                        startActivity(new Intent(UserInfoShowActivity.this, CircleDetailActivity.class)
                                .putExtra("circleId", item.getId())
                                .putExtra("circleName", item.getName()));
                    }
                });
            }
        };
        communityRecycler.setAdapter(communityAdapter);
        MyLayoutManager layout3 = new MyLayoutManager();
        layout3.setAutoMeasureEnabled(true);
        trailRecyclerView.setLayoutManager(layout3);
        trailAdapter = new CommonAdapter<String>(UserInfoShowActivity.this, R.layout.item_label, new ArrayList<String>()) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.item_label,  item);
                final TextView labelText = holder.getView(R.id.item_label);
                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        };
        trailRecyclerView.setAdapter(trailAdapter);
        mParallaxImageHeight = SmallUtil.dip2px(UserInfoShowActivity.this, 280);
        mScrollView.setScrollViewCallbacks(this);
        // The app bar starts fully transparent over the header; onScrollChanged raises its alpha
        // as the page scrolls.
        appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.white)));
    }


    /**
     * A new client is created on each call. Because the permission request runs only from
     * onCreate, returning to this screen after onStop does not locate again.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    private AMapLocationClient locationClient = null;

    /**
     * Asks for a single high-accuracy fix with an address and a 30-second HTTP timeout.
     * setLocationProtocol is a static setter, so it affects every client in the process, not just
     * this option object.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setHttpTimeOut(30000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(true);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        return mOption;
    }

    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Destroying the client here stops any pending fix; if the screen stops before a fix arrives,
     * the profile fetch never runs.
     */
    @Override
    public void onStop() {
        super.onStop();
        destroyLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Any non-null result is used: its coordinates are stored and then the profile is
            // fetched, so lat and lon are set before the request is built.
            if (null != loc) {
                lat = loc.getLatitude();
                lon = loc.getLongitude();
                httpGetUserInfoById();
            } else {
                Alert("定位失败");
            }
        }

    };

    /**
     * Status "1" stores the bean in commonBean, caches it and renders it. Status "-1" sends the
     * user to log in again, and any other status shows the server message.
     */
    private void httpGetUserInfoById() {
        Call<UserInfoShowBean> call = Http.getHttpService()
                .GetUserInfoById(travelId, lat + "", lon + "", CatUtils.getId());
        call.enqueue(new Callback<UserInfoShowBean>() {
            @Override
            public void onResponse(Call<UserInfoShowBean> call, Response<UserInfoShowBean> response) {
                final UserInfoShowBean bean = response.body();
                // The spinner is closed on every path: an empty body, after each status branch,
                // and on failure.
                if (bean == null || bean.get_Status() == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    commonBean = bean;
                    // cache for ten days
                    mCache.put(travelId + "user_info_show_bean", bean, 864000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setViews(bean);
                        }
                    });
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(UserInfoShowActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<UserInfoShowBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }


    /**
     * The float cast avoids integer division, which would give 0 for any scroll below the full
     * height. For example, with a height of 840px, a scrollY of 420 gives alpha 0.5; at 840 or
     * more, Math.min caps it at 1.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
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
        // Re-applies the app bar alpha so it matches the scroll position the view restored.
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onDialogItemClick(VSelectorDialog vSelectorDialog, int position) {
        // position indexes the same array that init gave the dialog, so the text stored here
        // matches the item the user tapped.
        reportType = Constant.reportTypeItems[position];
        httpReport();
    }


    /**
     * 举报
     */
    private void httpReport() {
        // Reports the shown user with the chosen reason, the viewer's id and token. The dialog
        // closes only on a "1" status; on other outcomes it stays open so the user can pick again.
        Call<JsonBean> call = Http.getHttpService()
                .Report("1", commonBean.getId(), reportType, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null)
                    return;
                if (bean.get_Status().equals("1")) {
                    Alert(bean.get_Message());
                    vSelectorDialog.dismiss();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(UserInfoShowActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络连接失败");

            }
        });
    }
}
