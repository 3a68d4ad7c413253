/*
 * Opens a one-to-one or group chat, with the peer or group ID and chat type read from the
 * launching Intent's extras. It builds a ChatFragment from those values, then makes two
 * asynchronous requests: one fetches the chat card, which is cached in SharedPreferencesManager,
 * and the other, for groups only, fetches the group notice and passes it to the fragment. While
 * the activity is alive it is registered on EventBus, so group nickname changes reach the fragment
 * title. In a one-to-one chat, each onResume stores the fragment's title as the peer's nickname.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.orhanobut.logger.Logger;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.event.GroupChangeEvent;
import net.fennotia.ziyoumao.event.SearchMsgEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天activity
 */
public class ChatActivity extends AppCompatActivity {
    /**
     * Set to the newest instance in onCreate and reset to null in onDestroy, so it holds null
     * whenever onDestroy has run last.
     */
    public static ChatActivity activityInstance;
    private String userName;
    /**
     * Stays 0 when the Intent carries no extras, so then neither the one-to-one nor the group
     * branches below run.
     */
    private int chatType; //chatType为1表示单聊, 为2表示群聊
    ChatFragment chatFragment;
    private EaseUI easeUI;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // 状态栏亮色模式并设为透明
        StatusBarUtil.StatusBarLightMode(this);
        // The translucent status flag exists only from API 19, so older devices keep the light
        // status bar mode alone.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        activityInstance = this;
        // Registration is what lets the two @Subscribe methods receive events, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        //get user id or group id
        Intent intent = getIntent();
        Bundle bd = intent.getExtras();
        // With no extras, userName stays null and chatType stays 0.
        if (bd != null) {
            userName = bd.getString("userName");
            chatType = bd.getInt("chatType");
        }
        easeUI = EaseUI.getInstance();
        // 开始初始化chatfragment
        newChatUI();
        httpGetChatCard();
        if (chatType == 2) {
            httpGetGroupoNotice();
        }
    }


    /**
     * 获取发消息卡片
     */
    private void httpGetChatCard() {
        String targetId;
        // A one-to-one peer ID loses its first three characters, so "zym42" is sent as "42"; group
        // IDs are sent whole.
        if (chatType == 1) {
            //单聊时去掉用户名前缀
            targetId = userName.substring(3);
        } else {
            targetId = userName;
        }
        // The server's type is chatType minus one, so a one-to-one chat sends "0" and a group
        // sends "1".
        Call<JsonBean> call = Http.getHttpService().GetChatCard((chatType - 1) + "", targetId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean jsonBean = response.body();
                // A missing body or status is ignored without any message.
                if (jsonBean == null || jsonBean.get_Status() == null) {
                    return;
                }
                // Status "1" caches the message under the peer memo key (one-to-one) or the group
                // card key (group); "-1" sends the user to log in again; other statuses are
                // ignored.
                if (jsonBean.get_Status().equals("1")) {
                    //聊天额外信息
                    if (chatType == 1) {
                        //个人信息
                        SharedPreferencesManager.setInfo("zym" + CatUtils.getId() + userName + SharedPreferencesManager.USER_MEMO, jsonBean.get_Message());
                    } else if (chatType == 2) {
                        //群组名片
                        SharedPreferencesManager.setInfo(userName + "zym" + CatUtils.getId()+SharedPreferencesManager.GROUP_CARD, jsonBean.get_Message());
                    }
                } else if (jsonBean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(ChatActivity.this);
                }
            }

            // A network failure is ignored, so the cached card from an earlier visit stays in
            // place.
            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
            }
        });
    }

    /**
     * 获取群公告
     */
    private void httpGetGroupoNotice() {
        // Unlike the card request, this sends only the group ID, with no user ID or token.
        Call<JsonBean> call = Http.getHttpService().GetGroupoNotice(userName);
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean jsonBean = response.body();
                if (jsonBean == null || jsonBean.get_Status() == null) {
                    return;
                }
                if (jsonBean.get_Status().equals("1")) {
                    // A notice is shown only if it is non-empty and differs from the one last
                    // stored, so each notice appears once; otherwise the fragment gets "" and
                    // shows nothing.
                    if (TextUtils.isEmpty(jsonBean.get_Message()) || jsonBean.get_Message().equals(SharedPreferencesManager.getInfo(userName + SharedPreferencesManager.GROUP_NOTICE))) {
                        chatFragment.setNotice("");
                    } else {
                        // The new notice is stored before it is shown, so the next visit treats it
                        // as already seen.
                        SharedPreferencesManager.setInfo(userName + SharedPreferencesManager.GROUP_NOTICE, jsonBean.get_Message());
                        chatFragment.setNotice(jsonBean.get_Message());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
            }
        });
    }

    /**
     * Passes the chat type and peer or group ID under the keys "chatType" and "userId", then adds
     * the fragment to the R.id.chat_fragment container.
     */
    private void newChatUI() {
        // 生成一个聊天界面的Fragment
        chatFragment = new ChatFragment();
        // 将信息传递进去
        Bundle args = new Bundle();
        args.putInt("chatType", chatType);
        args.putString("userId", userName);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.chat_fragment, chatFragment).commit();
    }

    /**
     * activity切换
     *
     * @param requestCode 2表示跳转成功返回后结束activity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 2 closes the chat; every other result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    //跳转后结束activity
                    this.finish();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * An empty nickname leaves the current title unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPayEvent(GroupChangeEvent event) {
        if (!TextUtils.isEmpty(event.getNick())) {
            chatFragment.changeTitle(event.getNick());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SearchMsgEvent(SearchMsgEvent event) {
        // Logs only when the event carries a non-empty string; the chat itself is not changed.
        if (!TextUtils.isEmpty(event.getStr())) {
            Logger.e("SearchMsgEvent");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only one-to-one chats store a nickname; group titles are left alone.
        if (chatType == 1) {
            EaseUserUtils.setUserNick(this,userName,chatFragment.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
        EventBus.getDefault().unregister(this);
    }

}
