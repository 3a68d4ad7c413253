package net.fennotia.ziyoumao.ui.index;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.event.NotificationCountEvent;
import net.fennotia.ziyoumao.event.RedDotEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.UnReadCountBean;
import net.fennotia.ziyoumao.model.VersionBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ImageSelectActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.PublishActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.voice.RecordActivity;
import net.fennotia.ziyoumao.ui.login.LoginActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Four tabs, indexed 0 home, 1 find, 2 message, 3 me, switched with show/hide in one container so
 * that each fragment keeps its state. The list order in initFragments, showTab, the click listener
 * and onResume all rely on these indices.
 */
public class HomePageActivity extends AppCompatActivity {

    private HomeFragment    homeFragment;
    private MessageFragment messageFragment;
    private FindFragment    findFragment;
    private MeFragment      meFragment;

    private List<Fragment>   list;
    private int current = -1;

    @BindView(R.id.me_dot)
    TextView me_dot;
    @BindView(R.id.home_dot)
    TextView home_dot;
    @BindView(R.id.news_dot)
    TextView news_dot;
    @BindView(R.id.dialog_nick)
    TextView dialog_nick;
    @BindView(R.id.send_voice_l1)
    LinearLayout send_voice_l1;
    @BindView(R.id.add_ll04)
    LinearLayout add_ll04;
    private View add_panel;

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
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        checkUpdate();
        loginState = MySharedPreferences.getStorageFromSharedPreference(this, "loginState");
        list       = new ArrayList<>();
        id         = MySharedPreferences.getStorageFromSharedPreference(this, "id");
        code_md5   = MySharedPreferences.getStorageFromSharedPreference(this, "codeMD5");
        initView();
        initFragments(savedInstanceState);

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
                                    startActivity(new Intent(HomePageActivity.this, LoginActivity.class).putExtra("flag", 1));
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

    /**
     * Asks the server for the latest Android version; a different one than this build's opens a
     * dialog whose button downloads it in the browser.
     */
    private void checkUpdate() {
        Http.getHttpService().GetLastVersion("Android", SmallUtil.getVersion(), System.currentTimeMillis() + "")
                .enqueue(new Callback<VersionBean>() {
                    @Override
                    public void onResponse(Call<VersionBean> call, Response<VersionBean> response) {
                        final VersionBean bean = response.body();
                        if (bean != null && "1".equals(bean.get_Status()) && bean.getVersion() != null
                                && !bean.getVersion().equals(SmallUtil.getVersion()) && !isFinishing()) {
                            new AlertDialog.Builder(HomePageActivity.this)
                                    .setTitle("发现新版本 " + bean.getVersion())
                                    .setMessage(bean.getDescription())
                                    .setNegativeButton("以后再说", null)
                                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownloadUrl())));
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<VersionBean> call, Throwable t) {
                    }
                });
    }

    /**
     * The unread notification count goes to the find tab, which shows it with the sender's head.
     */
    private void checkUnread() {
        if (!SmallUtil.isLogin()) {
            return;
        }
        Http.getHttpService().GetUnreadMsgCount(CatUtils.getId(), CatUtils.getToken())
                .enqueue(new Callback<UnReadCountBean>() {
                    @Override
                    public void onResponse(Call<UnReadCountBean> call, Response<UnReadCountBean> response) {
                        UnReadCountBean bean = response.body();
                        if (bean != null && "1".equals(bean.get_Status())) {
                            EventBus.getDefault().post(new NotificationCountEvent(bean.get_Message(), bean.getHeadImgUrl()));
                        }
                    }

                    @Override
                    public void onFailure(Call<UnReadCountBean> call, Throwable t) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redDotEventBus(RedDotEvent event) {
        // New messages or invitations light the message tab's dot unless that tab is showing.
        if (current != 2) {
            news_dot.setVisibility(View.VISIBLE);
        }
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
    private void initFragments(Bundle savedInstanceState) {
        String[] tags = {"home", "find", "message", "me"};
        if (savedInstanceState != null) {
            for (String tag : tags) {
                list.add(getSupportFragmentManager().findFragmentByTag(tag));
            }
            homeFragment    = (HomeFragment) list.get(0);
            findFragment    = (FindFragment) list.get(1);
            messageFragment = (MessageFragment) list.get(2);
            meFragment      = (MeFragment) list.get(3);
            for (Fragment fragment : list) {
                if (!fragment.isHidden()) {
                    current = list.indexOf(fragment);
                }
            }
            return;
        }
        findFragment    = new FindFragment();
        messageFragment = new MessageFragment();
        homeFragment    = new HomeFragment();
        meFragment      = new MeFragment();
        list.add(homeFragment);
        list.add(findFragment);
        list.add(messageFragment);
        list.add(meFragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            transaction.add(R.id.home_container, list.get(i), tags[i]);
            if (i != 0) {
                transaction.hide(list.get(i));
            }
        }
        transaction.commit();
        current = 0;
    }

    /**
     * Tabs 2 and 3 need login: a logged-out user gets the login screen, and the tab shows once it
     * answers RESULT_OK. The request code tells onActivityResult which tab to open.
     */
    private void showTab(int position) {
        if (position == 2 || position == 3) {
            loginState = MySharedPreferences.getStorageFromSharedPreference(HomePageActivity.this, "loginState");
            if (!loginState.equals("1")) {
                startActivityForResult(new Intent(HomePageActivity.this, LoginActivity.class), position == 2 ? MESSAGE_LOGIN : ME_LOGIN);
                return;
            }
        }
        if (position == 2) {
            news_dot.setVisibility(View.GONE);
        }
        if (position != current) {
            getSupportFragmentManager().beginTransaction().hide(list.get(current)).show(list.get(position)).commit();
            current = position;
        }
        rb_home.setSelected(position == 0);
        rb_found.setSelected(position == 1);
        rb_chat.setSelected(position == 2);
        rb_me.setSelected(position == 3);
        add_panel.setVisibility(View.GONE);
    }

    /**
     * The "+" opens the publish panel: a travel note for everyone, a voice, and a service for
     * users who serve (type other than "0").
     */
    @OnClick({R.id.add_ll04, R.id.home_add_rl})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.home_add_rl:
                if (!SmallUtil.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (add_panel.getVisibility() == View.VISIBLE) {
                    add_panel.setVisibility(View.GONE);
                    return;
                }
                dialog_nick.setText("Hi，" + CatUtils.getNickName());
                boolean serves = SharedPreferencesManager.getUserInfo() != null
                        && !"0".equals(SharedPreferencesManager.getUserInfo().getType());
                add_ll04.setVisibility(serves ? View.VISIBLE : View.GONE);
                add_panel.setVisibility(View.VISIBLE);
                break;
            case R.id.add_ll04:
                add_panel.setVisibility(View.GONE);
                startActivity(new Intent(this, PublishActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed login refreshes the fragments and opens the tab. Any other result
        // leaves them as they were; the me tab refreshes itself when it shows, and onResume,
        // which follows, asks for the unread count.
        if (resultCode == RESULT_OK) {
            messageFragment.initListFragmnet();
            homeFragment.addView();
            switch (requestCode) {
                case MESSAGE_LOGIN: // 登录.
                    showTab(2);
                    break;
                case ME_LOGIN:
                    showTab(3);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginState = MySharedPreferences.getStorageFromSharedPreference(HomePageActivity.this, "loginState");
        // A logged-out user may stay on tab 0 or 1 but is moved off tabs 2 and 3.
        if (!loginState.equals("1") && current > 1) {
            showTab(0);
        }
        checkUnread();
        EaseUI.getInstance().getNotifier().reset();
    }

    View.OnClickListener iv_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == rb_home) {
                showTab(0);
            } else if (v == rb_found) {
                showTab(1);
            } else if (v == rb_chat) {
                showTab(2);
            } else if (v == rb_me) {
                showTab(3);
            } else if (v.getId() == R.id.add_ll01) {
                add_panel.setVisibility(View.GONE);
                startActivity(new Intent(HomePageActivity.this, ImageSelectActivity.class));
            } else if (v == send_voice_l1) {
                add_panel.setVisibility(View.GONE);
                startActivity(new Intent(HomePageActivity.this, RecordActivity.class));
            }
        }
    };

    private void initView() {
        rb_home  = (ImageView)findViewById(R.id.home_rb1);
        rb_found = (ImageView)findViewById(R.id.home_rb2);
        rb_chat  = (ImageView)findViewById(R.id.home_rb3);
        rb_me    = (ImageView)findViewById(R.id.home_rb4);
        // The first tab shows from the start, so its selection is set by hand.
        rb_home.setSelected(true);
        rb_home.setOnClickListener(iv_listener);
        rb_found.setOnClickListener(iv_listener);
        rb_chat.setOnClickListener(iv_listener);
        rb_me.setOnClickListener(iv_listener);
        add_panel = findViewById(R.id.add_panel);
        findViewById(R.id.add_ll01).setOnClickListener(iv_listener);
        send_voice_l1.setOnClickListener(iv_listener);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
