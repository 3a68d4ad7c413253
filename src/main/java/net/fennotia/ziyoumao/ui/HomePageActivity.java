package net.fennotia.ziyoumao.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.Adapter.ViewPagerAdapter;
import net.fennotia.ziyoumao.AppUpdate;
import net.fennotia.ziyoumao.Fragment.HomePageFragment.FindFragment;
import net.fennotia.ziyoumao.Fragment.HomePageFragment.HomeFragment;
import net.fennotia.ziyoumao.Fragment.HomePageFragment.MeFragment;
import net.fennotia.ziyoumao.Fragment.HomePageFragment.MessageFragment;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.LoginMode.LoginSplashActivity;
import net.fennotia.ziyoumao.Utils.MySharedPreferences;

/**
 * Four tabs in one ViewPager, indexed 0 home, 1 find, 2 message, 3 me. The list order in
 * initViewPager, the switch in onPageSelected, the click listener and onResume all rely on these
 * indices.
 */
public class HomePageActivity extends AppCompatActivity {

    private HomeFragment    homeFragment;
    private MessageFragment messageFragment;
    private FindFragment    findFragment;
    private MeFragment      meFragment;

    private ViewPager       viewPager;
    private ViewPagerAdapter adapter;
    private List<Fragment>   list;

    private String loginState;
    private ImageView rb_home;
    private ImageView rb_found;
    private ImageView rb_chat;
    private ImageView rb_me;

    private String code_md5;
    private String id;

    /**
     * Request codes record which tab started the login, for onActivityResult.
     */
    private static final int MESSAGE_LOGIN = 0x02;
    private static final int ME_LOGIN      = 0x03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        checkUpdate();
        loginState = MySharedPreferences.getStorageFromSharedPreference(this, "loginState");
        list       = new ArrayList<>();
        id         = MySharedPreferences.getStorageFromSharedPreference(this, "id");
        code_md5   = MySharedPreferences.getStorageFromSharedPreference(this, "codeMD5");
        initView();
        initViewPager();

        // The listener is registered only when logged in at creation. A login made later in this
        // activity does not add it.
        if (loginState.equals("1")) {
            EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected(final int error) {
                    // Posted to the UI thread because the toasts and startActivity below need it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because loginState may have been refreshed since this
                            // listener was registered.
                            if (loginState.equals("1")) {
                                if (error == EMError.USER_REMOVED) {
                                    Toast.makeText(HomePageActivity.this, "账号已被锁定", Toast.LENGTH_SHORT).show();
                                } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                                    // loginState is set to "0" before the login screen opens, so
                                    // onResume treats the user as logged out when returning.
                                    EMClient.getInstance().logout(true);
                                    MySharedPreferences.StorageBySharedPreference(HomePageActivity.this, "loginState", "0");
                                    Toast.makeText(HomePageActivity.this, "账号已在其他设备登录，请重新登录", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(HomePageActivity.this, LoginSplashActivity.class));
                                } else {
                                    if (NetUtils.hasNetwork(HomePageActivity.this)) {
                                        Toast.makeText(HomePageActivity.this, "无法连接聊天服务器", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(HomePageActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });

                }
            });
        }
    }

    private void checkUpdate() {
        AppUpdate appUpdate = new AppUpdate(HomePageActivity.this);
        // Every callback is empty, so this screen reacts to no update outcome.
        appUpdate.checkUpdateForAndroid(new AppUpdate.OnResult() {
            @Override
            public void onNewVersion() {

            }

            @Override
            public void onLatestVersion() {

            }

            @Override
            public void onDownloading(long taget, long speed) {

            }

            @Override
            public void onDownLoaCompleted() {

            }

            @Override
            public void onError() {

            }
        });
    }
    /**
     * Logs in only when no earlier session exists. The outcome is only logged.
     */
    private void loginChat(String id, String code_md5) {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().login(id, code_md5, new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.d("main", "登陆聊天服务器成功");

                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onError(int i, String s) {
                    Log.d("main", "登陆聊天服务器失败！" + s);

                }
            });
        }
    }
    private void initViewPager() {
        findFragment    = new FindFragment();
        messageFragment = new MessageFragment();
        homeFragment    = new HomeFragment();
        meFragment      = new MeFragment();
        list.add(homeFragment);
        list.add(findFragment);
        list.add(messageFragment);
        list.add(meFragment);

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tabs 2 and 3 need login. loginState is read again from preferences because a
                // login can happen elsewhere. The page still switches; if login is cancelled,
                // onResume moves back to tab 0. The request code tells onActivityResult which
                // fragment to refresh.
                if (position == 2 || position == 3) {
                    loginState = MySharedPreferences.getStorageFromSharedPreference(HomePageActivity.this, "loginState");
                    if (!loginState.equals("1")) {
                        startActivityForResult(new Intent(HomePageActivity.this, LoginSplashActivity.class), position == 2 ? MESSAGE_LOGIN : ME_LOGIN);
                    }
                }

                switch (position) {
                    case 0:
                        rb_home.setSelected(true);
                        rb_found.setSelected(false);
                        rb_chat.setSelected(false);
                        rb_me.setSelected(false);
                        break;
                    case 1:
                        rb_home.setSelected(false);
                        rb_found.setSelected(true);
                        rb_chat.setSelected(false);
                        rb_me.setSelected(false);
                        break;
                    case 2:
                        rb_home.setSelected(false);
                        rb_found.setSelected(false);
                        rb_chat.setSelected(true);
                        rb_me.setSelected(false);
                        break;
                    case 3:
                        rb_home.setSelected(false);
                        rb_found.setSelected(false);
                        rb_chat.setSelected(false);
                        rb_me.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed login refreshes a fragment. Any other result leaves it as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MESSAGE_LOGIN: // 登录.
                    messageFragment.initListFragmnet();
                    break;
                case ME_LOGIN:
                    meFragment.initData();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginState = MySharedPreferences.getStorageFromSharedPreference(HomePageActivity.this, "loginState");
        // A logged-out user may stay on tab 1 but is moved off tabs 2 and 3. For tab 0 this is a
        // no-op.
        if (!loginState.equals("1") && viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(0, false);
        }
        EaseUI.getInstance().getNotifier().reset();
    }

    View.OnClickListener iv_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setCurrentItem also fires onPageSelected when the page actually changes. That call
            // runs the login check and sets the same selection state again.
            if (v == rb_home) {
                viewPager.setCurrentItem(0, false);
                rb_home.setSelected(true);
                rb_found.setSelected(false);
                rb_chat.setSelected(false);
                rb_me.setSelected(false);
            } else if (v == rb_found) {
                viewPager.setCurrentItem(1, false);
                rb_home.setSelected(false);
                rb_found.setSelected(true);
                rb_chat.setSelected(false);
                rb_me.setSelected(false);
            } else if (v == rb_chat) {
                viewPager.setCurrentItem(2, false);
                rb_home.setSelected(false);
                rb_found.setSelected(false);
                rb_chat.setSelected(true);
                rb_me.setSelected(false);
            } else if (v == rb_me) {
                viewPager.setCurrentItem(3, false);
                rb_home.setSelected(false);
                rb_found.setSelected(false);
                rb_chat.setSelected(false);
                rb_me.setSelected(true);
            }
        }
    };

    private void initView() {
        viewPager = (ViewPager)findViewById(R.id.home_vp);
        // A limit of 4 covers the three other pages, so all four fragments stay created while
        // switching tabs.
        viewPager.setOffscreenPageLimit(4);
        rb_home  = (ImageView)findViewById(R.id.home_rb1);
        rb_found = (ImageView)findViewById(R.id.home_rb2);
        rb_chat  = (ImageView)findViewById(R.id.home_rb3);
        rb_me    = (ImageView)findViewById(R.id.home_rb4);
        // onPageSelected does not fire for the first page, so the initial selection is set by
        // hand.
        rb_home.setSelected(true);
        rb_home.setOnClickListener(iv_listener);
        rb_found.setOnClickListener(iv_listener);
        rb_chat.setOnClickListener(iv_listener);
        rb_me.setOnClickListener(iv_listener);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("您确定要退出吗？")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNeutralButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task moves to the background instead of finishing, so this activity
                        // is not destroyed.
                        HomePageActivity.this.moveTaskToBack(true);
                    }
                }).create().show();
    }
}
