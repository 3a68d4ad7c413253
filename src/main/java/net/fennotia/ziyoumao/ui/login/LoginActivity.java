/*
 * Shows a login screen with Login and Register tabs plus buttons for third-party sign-in. WeChat
 * and QQ go through UMShareAPI: any stored authorization is deleted, then platform info is
 * requested into authListener. authListener forwards the avatar URL, name and openid to httpLogin.
 * httpLogin posts these to the app server through Retrofit and saves the returned user. It then
 * either sends the user to phone verification or records the login state and signs in to Hyphenate
 * chat. onActivityResult forwards results to UMShareAPI, which needs them to finish an
 * authorization.
 */
package net.fennotia.ziyoumao.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.CommonPagerAdapter;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.chat.DemoDBManager;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private VProgressDialog vProgressDialog;


    /**
     * Titles map by index to the fragments array built in init: Login first, Register second.
     */
    private String[] titleItems = {"登录", "注册"};
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    private Fragment[] fragments;
    private CommonPagerAdapter pageAdapter;
    /**
     * Read from the "flag" intent extra, defaulting to 0. Only 0 makes the back button finish; any
     * other value starts HomePageActivity and leaves this activity open.
     */
    private int flag;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The translucent status flag is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        intentGet();
        init();
    }

    @OnClick({R.id.back_ll, R.id.weibo_iv, R.id.wechat_iv, R.id.qq_iv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                if (flag == 0) {
                    finish();
                } else {
                    startActivity(new Intent(this, HomePageActivity.class));
                }

                break;
            case R.id.weibo_iv:
                // Weibo sign-in only shows a "not supported yet" alert.
                Alert("暂未支持");
                break;
            case R.id.wechat_iv:
                // The progress dialog is dismissed right here when WeChat is not installed;
                // otherwise one of authListener's callbacks dismisses it.
                vProgressDialog.showProgressDlg(R.string.common_loading);
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                if (!api.isWXAppInstalled()) {
                    Snackbar.make(mTabLayout, "请先安装微信", Snackbar.LENGTH_SHORT).show();
                    vProgressDialog.dismissProgressDlg();
                } else {

                    // Any stored WeChat authorization is deleted first, with a null listener so
                    // the request does not wait on it, and then platform info is requested.
                    boolean isauth = UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN);
                    if (isauth) {
                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
                    }

                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }

                break;

            case R.id.qq_iv:

                vProgressDialog.showProgressDlg(R.string.common_loading);
                boolean isauthQQ = UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.QQ);
                if (isauthQQ) {
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, null);
                }

                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);

                break;
        }
    }

    private void intentGet() {
        flag= getIntent().getIntExtra("flag",0);
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);

        fragments = new Fragment[]{new LoginFragment(), new RegisterFragment()};
        pageAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titleItems);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setTabsFromPagerAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * Shared by both WeChat and QQ. Every terminal callback dismisses the progress dialog, and
     * only onComplete continues to the server login.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {


            vProgressDialog.dismissProgressDlg();
            // Keys missing from the platform map yield null, which is passed on to httpLogin
            // unchanged.
            String headimagurl = map.get("iconurl");
            String nickname = map.get("name");
            String openid = map.get("openid");
            Logger.e(headimagurl + "\n" + nickname + "\n" + openid + "" + "\n");



            httpLogin(nickname, openid, headimagurl);


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            vProgressDialog.dismissProgressDlg();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            vProgressDialog.dismissProgressDlg();
        }
    };

    private void httpLogin(String nickname, String openid, String headimagurl) {
        // Sends the third-party profile along with the app version and the fixed platform string
        // "Android".
        Call<UserInfoBean> call = Http.getHttpService().Login(headimagurl, nickname, openid, SmallUtil.getVersion(), "Android");
        call.enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {

                final UserInfoBean bean = response.body();
                // Success requires a non-null body whose _Status is "1"; a null body, such as from
                // an error response, shows the login-failed alert instead.
                if (bean != null && bean.get_Status().equals("1")) {

                    SharedPreferencesManager.saveUserInfo(bean);


                    //如果未绑定手机号码，就进行绑定
                    if (TextUtils.isEmpty(bean.getPhone())) {
                        startActivity(new Intent(LoginActivity.this, PhoneVerificationActivity.class).putExtra("flag", 4).putExtra("part", 1));
                    } else {
                        MySharedPreferences.StorageBySharedPreference("loginState", "1");
                        String mima = bean.getPassword();
                        // The chat password is the MD5 of the server-returned password, and the
                        // chat user is "zym" plus the user id, e.g. id 42 logs in as "zym42".
                        String scode = GetMD5Code.encrypt(mima);


                        EMClient.getInstance().login("zym" + bean.getId(), scode, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // After the chat login succeeds it calls DemoDBManager.closeDB,
                                // fetches the conversation top via CatUtils, sets the chat
                                // nickname, and then loads groups and conversations.
                                DemoDBManager.getInstance().closeDB();
                                CatUtils.GetConversationTop(LoginActivity.this);
                                //环信的昵称
                                EMClient.getInstance().updateCurrentUserNick(bean.getNickName());
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                vProgressDialog.dismissProgressDlg();
                            }

                            @Override
                            public void onError(int i, final String s) {

                               // The toast is posted through runOnUiThread so that it shows on the
                               // main thread.
                               runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoginActivity.this, "登录聊天服务器失败" + s, Toast.LENGTH_SHORT).show();
                                        vProgressDialog.dismissProgressDlg();
                                    }
                                });

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }

                    // The activity finishes in both branches right after the chat login is
                    // started, without waiting for its callback.
                    vProgressDialog.dismissProgressDlg();
                    finish();
                } else {
                    Alert("登录失败");
                }

            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                Alert("网络连接失败");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, UMShareAPI would not get the authorization result and
        // authListener would never be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
