/*
 * Drives a profile editing screen: it shows cached profile data at once, refreshes it from the
 * server, lets the user change fields through dialogs, pickers and child screens, and saves
 * everything in one chain of requests. Saving runs commitUserInfo, which walks the photo grid in
 * order, uploads each local path one at a time and collects the resulting URLs in headList. Once
 * the grid is done, httpUpdateUserInfo sends the text fields together with that list. A background
 * thread parses a bundled province.json into three index-aligned lists that feed the three-level
 * area picker. The isChange flag, set by the in-screen edit dialogs, decides whether leaving asks
 * to save, and scrolling fades the app bar colour in.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.UserInfoEditAdapter;
import net.fennotia.ziyoumao.base.BaseApplication;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.AreaPickerBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserDetailInfoBean;
import net.fennotia.ziyoumao.ui.login.PhoneVerificationActivity;
import net.fennotia.ziyoumao.utils.ACache;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.helper.OnStartDragListener;
import net.fennotia.ziyoumao.view.helper.SimpleItemTouchHelperCallback;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the adapter's drag and click callbacks and the scroll view's callbacks, so all three
 * route back into this activity's state.
 */
public class UserInfoEditActivity extends ToolBarActivity implements OnStartDragListener, UserInfoEditAdapter.OnRItemClickListener, ObservableScrollViewCallbacks {


    @BindView(R.id.toolbar)
    Toolbar mToolbarView;

    /**
     * Grid index saved when a photo is tapped, because the edit menu's own callback receives a
     * position parameter that refers to the menu item instead.
     */
    private int currentPosition;

    @BindView(R.id.right_text)
    TextView right_text;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.scroll)
    ObservableScrollView mScrollView;

    private UserInfoEditAdapter mAdapter;

    private ItemTouchHelper mItemTouchHelper;

    /**
     * Upper bound on grid photos; openAlbum asks the gallery for num minus the current count, so
     * with 3 photos the picker allows 5 more.
     */
    private int num = 8;

    @BindView(R.id.info_area)
    TextView info_area;

    @BindView(R.id.info_nick)
    TextView info_nick;

    @BindView(R.id.info_sex)
    TextView info_sex;

    @BindView(R.id.info_phone)
    TextView info_phone;

    @BindView(R.id.info_phone_ll)
    LinearLayout info_phone_ll;

    @BindView(R.id.info_authentication_ll)
    LinearLayout info_authentication_ll;

    @BindView(R.id.info_authentication)
    TextView info_authentication;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.info_emotion)
    TextView info_emotion;

    @BindView(R.id.info_label)
    TextView info_label;

    @BindView(R.id.info_community)
    TextView info_community;

    @BindView(R.id.bg_rl)
    RelativeLayout bg_rl;

    @BindView(R.id.img_bg_iv)
    ImageView img_bg_iv;

    @BindView(R.id.img_bg_ll)
    LinearLayout img_bg_ll;

    /**
     * Compressed temporary file for the background upload, kept in a field so the callbacks can
     * delete it after any outcome.
     */
    private File file;

    /**
     * True when the pending gallery pick is for the background image rather than the photo grid;
     * openAlbum and onActivityResult both read it to choose their branch.
     */
    private boolean isBg;

    @BindView(R.id.horizontal_line)
    LinearLayout horizontal_line;

    /**
     * Sex code sent on save, either the server value or the picked list position as text.
     */
    private String sex;
    private DatePickerDialog datePickerDialog;
    @BindView(R.id.info_age)
    TextView info_age;
    @BindView(R.id.info_birth)
    TextView info_birth;
    @BindView(R.id.info_introduce)
    TextView info_introduce;

    private ACache mCache;
    /**
     * Side length of one grid cell in pixels, a quarter of the screen width minus a margin; used
     * to size the header.
     */
    private int gridHeight;
    /**
     * Scroll distance over which the app bar goes from transparent to fully opaque.
     */
    private int mParallaxImageHeight;
    /**
     * Set by the in-screen edit dialogs and pickers; when true, leaving the screen asks whether to
     * save.
     */
    private boolean isChange = false;
    private VProgressDialog vProgressDialog;

    /**
     * Index of the grid entry currently handled by the sequential upload chain.
     */
    private int imgPosition;
    /**
     * Remote photo URLs in grid order, filled by the upload chain and joined into the profile
     * update.
     */
    private List<String> headList = new ArrayList<>();

    /**
     * Area parts split from info_area just before saving; when the area text is shorter than three
     * characters they keep earlier values, null at first.
     */
    private String province, city1, area;

    /**
     * Parsing thread; the null check in the handler keeps it from being started a second time.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Area picker data: options2Items.get(p) lists the cities of province p and
     * options3Items.get(p).get(c) the districts of city c, so the three lists must stay aligned by
     * index.
     */
    private ArrayList<AreaPickerBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_edit);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mCache = ACache.get(this);
        // init creates mAdapter and vProgressDialog, which the cache branch and the else branch
        // below both use, so it must run before them.
        initViews();
        init();

        // The cached bean, keyed by user id, lets the screen show the last known profile at once;
        // the loading spinner only appears when nothing is cached.
        UserDetailInfoBean cacheBean = (UserDetailInfoBean) mCache.getAsObject(CatUtils.getId() + "user_info_edit_bean");
        if (cacheBean != null) {
            setViews(cacheBean);
        } else {
            vProgressDialog.showProgressDlg(R.string.common_loading);
        }

        // The server is queried even when a cached bean was shown; the response overwrites both
        // the views and the cache.
        httpGetUserDetailsInfo();
    }

    /**
     * Fetches the profile: status "1" updates cache and views, "-1" sends the user to
     * SmallUtil.reLogin, and any other status shows the server message. The spinner is dismissed
     * on every path, including a null body and a network failure.
     */
    private void httpGetUserDetailsInfo() {
        Call<UserDetailInfoBean> call = Http.getHttpService().GetUserDetailsInfo(CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<UserDetailInfoBean>() {
            @Override
            public void onResponse(Call<UserDetailInfoBean> call, Response<UserDetailInfoBean> response) {
                UserDetailInfoBean bean = response.body();
                if (bean == null) {
                    // A null body only hides the spinner; the cached or empty form stays as it is.
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // Stored under the same key onCreate reads, so the next visit shows this data
                    // before the request returns.
                    mCache.put(CatUtils.getId() + "user_info_edit_bean", bean, 86400);
                    setViews(bean);
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(UserInfoEditActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<UserDetailInfoBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }


    /**
     * Copies a profile bean into the form; sex "0" shows the male label and any other value the
     * female one.
     */
    private void setViews(UserDetailInfoBean bean) {
        if (!TextUtils.isEmpty(bean.getHomeImg())) {
            ImageLoader.Blur(this, bean.getHomeImg(), img_bg_iv);
        }
        info_nick.setText(bean.getNickName());
        sex = bean.getSex();
        if (bean.getSex().equals("0")) {
            info_sex.setText("男");
        } else {
            info_sex.setText("女");
        }
        info_age.setText(bean.getAge());
        info_birth.setText(bean.getBirthday());
        info_introduce.setText(bean.getIntroduce());

        // With no photo list the head image URL becomes the single grid entry, so the grid does
        // not start empty; deleting later refuses to go below one photo.
        if (bean.getPhotos() != null && bean.getPhotos().size() > 0) {
            mAdapter.setData(bean.getPhotos());
        } else {
            List<String> urlList = new ArrayList<>();
            urlList.add(bean.getHeadImgUrl());
            mAdapter.setData(urlList);
        }

        if (TextUtils.isEmpty(bean.getProvince())) {
            info_area.setText("");
        } else {
            // Joined with "-" so the save step can split it back into three parts.
            info_area.setText(bean.getProvince() + "-" + bean.getCity() + "-" + bean.getArea());
        }

        if (TextUtils.isEmpty(bean.getPhone())) {
            info_phone.setText("未绑定");
            info_phone.setEnabled(true);
        } else {
            info_phone.setText(bean.getPhone());
            info_phone_ll.setEnabled(false);
        }

        info_emotion.setText(bean.getEmotion());
        info_label.setText(bean.getLabels());
        info_community.setText(bean.getCircle());

        // Type "1" or "2" shows the verified row; every other type hides it.
        if (bean.getType().equals("1") || bean.getType().equals("2")) {
            info_authentication_ll.setVisibility(View.VISIBLE);
            info_authentication.setText("已认证");
        } else {
            info_authentication_ll.setVisibility(View.GONE);
        }
    }


    private void initViews() {
        setToobarArrow(false);
        setToolBarRightText("完成");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        // This listener shows the spinner and starts the save chain through commitUserInfo.
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vProgressDialog.showProgressDlg(R.string.common_loading);
                commitUserInfo();
            }
        });

        Glide.with(this).load(R.mipmap.userinfo_bg).apply(ImageLoader.blurBGOption).into(img_bg_iv);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bg_rl.getLayoutParams();
        // Example: if the screen is 1080 px wide and dip2px(this, 18) returns 54, (1080 - 54) / 4
        // = 256 by integer division, so the header gets three rows of 768 px plus the dip2px(this,
        // 129) extra.
        gridHeight = (SmallUtil.getScreenWidth(this) - SmallUtil.dip2px(this, 18)) / 4;
        params.height = 3 * gridHeight + SmallUtil.dip2px(this, 129);

        bg_rl.setLayoutParams(params);

        // The app bar starts fully transparent; onScrollChanged raises its alpha.
        appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0f, getResources().getColor(R.color.app_popular)));
        // Fade distance is the header height less a fixed bar allowance; with gridHeight 256 and
        // dip2px returning 351 for 117 and 168 for 56, it is 768 + 351 - 168 = 951 px.
        mParallaxImageHeight = 3 * gridHeight + SmallUtil.dip2px(this, 117) - SmallUtil.dip2px(this, 56);
    }


    /**
     * One ButterKnife handler for every editable row, dispatched by view id.
     */
    @OnClick({R.id.nick_ll, R.id.change_bg, R.id.info_sex_ll, R.id.info_age_ll, R.id.info_birth_ll, R.id.info_emotion_ll, R.id.info_phone_ll, R.id.info_area_ll, R.id.info_introduce_ll, R.id.info_label_ll, R.id.info_community_ll, R.id.info_authentication_ll})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.nick_ll:
                // Nickname must be 1 to 14 characters; a confirmed value is also written to shared
                // preferences under "nicheng" at once, before any save.
                new MaterialDialog.Builder(this).title("修改昵称").inputType(InputType.TYPE_CLASS_TEXT)
                        .inputRange(1, 14).positiveText(R.string.common_confirm).negativeText(R.string.common_cancel)
                        .input("昵称", info_nick.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                isChange = true;
                                info_nick.setText(input.toString());
                                MySharedPreferences.StorageBySharedPreference(UserInfoEditActivity.this, "nicheng", input.toString());
                            }
                        }).show();
                break;

            case R.id.change_bg:
                // The flag routes the later gallery result to the background branch of
                // onActivityResult.
                isBg = true;
                openAlbum();
                break;

            case R.id.info_sex_ll:
                new MaterialDialog.Builder(this).title(R.string.sex).items(R.array.sex)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // List position becomes the sex code, so item 0 gives "0", the
                                // code setViews shows with the male label.
                                sex = position + "";
                                isChange = true;
                                if (position == 0) {
                                    info_sex.setText(R.string.male);
                                } else {
                                    info_sex.setText(R.string.female);
                                }
                            }
                        }).show();
                break;

            case R.id.info_age_ll:

                // Age accepts one or two digits.
                new MaterialDialog.Builder(this).title("年龄").inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(1, 2).positiveText(R.string.common_confirm).negativeText(R.string.common_cancel)
                        .input("年龄", info_age.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                isChange = true;
                                info_age.setText(input.toString());
                            }
                        }).show();
                break;

            case R.id.info_birth_ll:
                Calendar d = Calendar.getInstance(Locale.CHINA);
                Date myDate = new Date();
                d.setTime(myDate);
                int year = d.get(Calendar.YEAR);
                int month = d.get(Calendar.MONTH);
                int day = d.get(Calendar.DAY_OF_MONTH);
                // The dialog opens on today's date; the null listener leaves reading the picker to
                // the custom positive button below.
                datePickerDialog = new DatePickerDialog(this, null, year, month, day);
                datePickerDialog.setTitle("请选择您的生日");
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        try {
                            // DatePicker months start at 0, hence the +1; picking 5 March 1990
                            // gives "1990-3-5" without zero padding. Dates SmallUtil.isAfter
                            // reports as later are rejected with an alert, and a ParseException is
                            // only logged.
                            if (!SmallUtil.isAfter(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth())) {
                                isChange = true;
                                info_birth.setText(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                            } else {
                                Alert("所选日期必须小于当前日期");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                datePickerDialog.show();
                break;

            case R.id.info_emotion_ll:
                new MaterialDialog.Builder(this).title(R.string.userinfo_emotion).items(R.array.userinfo_edit_emotion)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                isChange = true;
                                info_emotion.setText(text);
                            }
                        }).show();
                break;

            case R.id.info_phone_ll:
                // Phone binding is handled by PhoneVerificationActivity with flag 4; no result is
                // read back here.
                startActivity(new Intent(this, PhoneVerificationActivity.class).putExtra("flag", 4));
                break;

            case R.id.info_area_ll:
                ShowPickerView();
                break;

            case R.id.info_introduce_ll:
                // The result comes back under Constant.COMMON_EDIT_CODE with the edited text in
                // "content".
                startActivityForResult(new Intent(this, CommonEditActivity.class).putExtra("title", "个性签名").putExtra("content", info_introduce.getText().toString()), Constant.COMMON_EDIT_CODE);
                break;

            case R.id.info_label_ll:
                // Request codes 2 and 3 are matched in onActivityResult to fill the label and
                // community rows.
                startActivityForResult(new Intent(this, UserInfoLabelActivity.class), 2);
                break;

            case R.id.info_community_ll:
                startActivityForResult(new Intent(this, UserInfoCommunityActivity.class), 3);
                break;

            case R.id.info_authentication_ll:
                startActivity(new Intent(this, AuthDetailActivity.class));
                break;

            default:
                break;
        }
    }


    /**
     * Opens the gallery: one image for the background, or for the grid only as many as still fit
     * under num, e.g. 5 photos leave 3; with 8 already present it alerts instead.
     */
    private void openAlbum() {
        if (isBg) {
            CatUtils.openGallery(this);
        } else if (mAdapter.getData().size() == 8) {
            Alert("最多只能添加" + num + "张图片");
        } else {
            CatUtils.openGallery(this, (num - mAdapter.getData().size()));
        }
    }


    private void init() {
        // Queues the parse request; the handler starts the worker thread when the message is
        // handled on the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        vProgressDialog = new VProgressDialog(this);
        mScrollView.setScrollViewCallbacks(this);
        // The activity is passed here as drag listener and below as item click listener.
        mAdapter = new UserInfoEditAdapter(this, this);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter.setOnRItemClickListener(this);

        // The touch helper wraps the adapter in SimpleItemTouchHelperCallback; onStartDrag starts
        // a drag when the adapter asks.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    @Override
    public void OnRItemClick(int position, boolean isLast) {
        if (isLast) {
            isBg = false;
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(@NonNull Boolean granted) throws Exception {
                    if (granted) {
                        openAlbum();
                    } else {
                        Alert(R.string.permission_camera_write_denied);
                    }
                }
            });

        } else {
            currentPosition = position;
            new MaterialDialog.Builder(this).title("编辑").items(R.array.info_photo_edit)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            if (position == 0) {
                                ShowImageActivity.startPreview(UserInfoEditActivity.this, mAdapter.getData(), currentPosition);
                            } else if (position == 1) {
                                if (mAdapter.getData().size() < 2) {
                                    Alert("无法删除，至少保留一张作为头像");
                                } else {
                                    mAdapter.onItemDismiss(currentPosition);
                                }
                            }
                        }
                    }).show();
        }
    }

    /**
     * Uploads one image immediately, used for the background with type "0". On status "1" the
     * returned message is stored in preferences under "home_img"; the compressed file is deleted
     * on every outcome, and a null body goes through onFailure.
     */
    private void httpUpdateUserImg(String path, String imgType) {

        file = Instance.compress(path);
        Call<JsonBean> call = Http.getHttpService().UpdateUserImg(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file), imgType, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    onFailure(call, null);
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    MySharedPreferences.StorageBySharedPreference(UserInfoEditActivity.this, "home_img", bean.get_Message());
                    file.delete();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(UserInfoEditActivity.this);
                    file.delete();
                } else {
                    Alert(bean.get_Message());
                    file.delete();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("上传失败");
                file.delete();
            }
        });

    }

    private void httpUpdateUserImg() {
        if (imgPosition < mAdapter.getData().size()) {
            if (!mAdapter.getData().get(imgPosition).startsWith("http")) {
                // A local final file, so each callback deletes its own compressed copy rather than
                // the shared field.
                final File file = Instance.compress(mAdapter.getData().get(imgPosition));
                Call<JsonBean> call = Http.getHttpService().UpdateUserImg(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file), "2", CatUtils.getId(), CatUtils.getToken());
                call.enqueue(new retrofit2.Callback<JsonBean>() {
                    @Override
                    public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                        JsonBean bean = response.body();
                        if (bean == null) {
                            onFailure(call, null);
                            return;
                        }
                        if (bean.get_Status().equals("1")) {
                            headList.add(bean.get_Message());
                            imgPosition++;
                            httpUpdateUserImg();
                            file.delete();
                        } else if (bean.get_Status().equals("-1")) {
                            SmallUtil.reLogin(UserInfoEditActivity.this);
                            file.delete();
                        } else {
                            Alert(bean.get_Message());
                            file.delete();
                            vProgressDialog.dismissProgressDlg();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonBean> call, Throwable t) {
                        vProgressDialog.dismissProgressDlg();
                    }
                });

            } else {
                headList.add(mAdapter.getData().get(imgPosition));
                imgPosition++;
                httpUpdateUserImg();
            }
        } else {
            if (info_area.getText().toString().length() >= 3 && info_area.getText().toString() != null) {
                // Limit -1 keeps trailing empty parts, so "P-C-" gives three parts with an empty
                // district instead of two.
                String[] ss = info_area.getText().toString().split("-", -1);
                province = ss[0];
                city1 = ss[1];
                area = ss[2];
            }
            // Reached only after every grid entry has a URL in headList.
            httpUpdateUserInfo();
        }
    }

    /**
     * Clears the results of any earlier attempt and restarts at index 0, so a retry uploads from
     * scratch and does not duplicate URLs.
     */
    private void commitUserInfo() {
        headList.clear();
        imgPosition = 0;
        httpUpdateUserImg();
    }


    private void httpUpdateUserInfo() {

        // Values are read from the views at send time, so they reflect the form once all uploads
        // have finished.
        String NickName = info_nick.getText().toString();
        String Introduce = info_introduce.getText().toString();
        String Phone = info_phone.getText().toString();
        String Birthday = info_birth.getText().toString();
        String Age = info_age.getText().toString();
        Log.e("update", SmallUtil.listToString(headList));
        // Sends the text fields with the joined photo list; status "1" closes the screen, other
        // outcomes keep it open with the spinner hidden.
        Call<JsonBean> call = Http.getHttpService().UpdateUserInfo(NickName, Introduce, sex + "", Phone, province, city1, area, Birthday, Age, info_emotion.getText().toString(), SmallUtil.listToString(headList), CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    onFailure(call, null);
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    finish();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(UserInfoEditActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }


    /**
     * Without edits it finishes at once; otherwise "save" runs the save chain, which closes the
     * screen only on success, and "don't save" finishes and drops the edits.
     */
    private void showExitDialog() {
        if (isChange) {
            new MaterialDialog.Builder(this).
                    content("是否保存修改?").positiveText("保存").negativeText("不保存").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    commitUserInfo();
                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the save prompt instead of closing directly.
        showExitDialog();
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.app_popular);
        // Alpha is scrollY divided by the fade distance, capped at 1: with 951 px, scrolling 475
        // px gives about 0.5, and anything from 951 up gives an opaque bar.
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
        // Reapplies the bar alpha for the restored scroll position so the bar matches it without
        // waiting for a scroll event.
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread, building the three picker lists in locals and handing them to the
     * main thread with post, where the fields are swapped; until that runnable runs, the picker
     * sees the empty lists created with the activity.
     */
    private void initJsonData() {//解析数据

        String JsonData = getJson(BaseApplication.getInstance(), "province.json");//获取assets目录下的json文件数据

        ArrayList<AreaPickerBean> jsonBean = parseData(JsonData);//用Gson 转成实体

		/*
         * 添加省份数据
		 *
		 * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
		 * PickerView会通过getPickerViewText方法获取字符串显示出来。
		 */
        final ArrayList<AreaPickerBean> items1 = jsonBean;
        final ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                }

                for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                    String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                    City_AreaList.add(AreaName);//添加该城市所有地区数据
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            items2.add(CityList);

            /**
             * 添加地区数据
             */
            items3.add(Province_AreaList);
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = items1;
                options2Items = items2;
                options3Items = items3;
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses the array element by element with Gson; on any exception it posts MSG_LOAD_FAILED and
     * returns what was parsed before the error, possibly an empty list.
     */
    public ArrayList<AreaPickerBean> parseData(String result) {//Gson 解析
        ArrayList<AreaPickerBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AreaPickerBean entity = gson.fromJson(data.optJSONObject(i).toString(), AreaPickerBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Reads an asset as one string with line breaks dropped, which does not change the JSON; on
     * IOException it returns what was read so far, and parseData then fails on it.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Three-level picker over the aligned lists; selecting indexes (p, c, a) writes
     * "province-city-district" to info_area, the format setViews uses and the save step splits.
     * Tapping outside does not dismiss it.
     */
    private void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address = options1Items.get(options1).getPickerViewText()
                        + "-" +
                        options2Items.get(options1).get(options2)
                        + "-" +
                        options3Items.get(options1).get(options2).get(options3);

                info_area.setText(address);
                isChange = true;
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                info_label.setText(data.getStringExtra("label"));
            } else if (requestCode == 3) {
                info_community.setText(data.getStringExtra("community"));
            } else if (requestCode == Constant.COMMON_EDIT_CODE) {
                info_introduce.setText(data.getStringExtra("content"));
            } else if (requestCode == 188) {
                if (isBg) {
                    ImageLoader.Blur(this, CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)).get(0), img_bg_iv);
                    httpUpdateUserImg(CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)).get(0), "0");
                } else {
                    mAdapter.refresh(CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)));
                }
            }
        }
    }

}
