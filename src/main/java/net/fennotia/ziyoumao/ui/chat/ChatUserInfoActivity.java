/*
 * Shows a chat contact's profile (nickname, memo and avatar) fetched from the server, and lets the
 * user add or delete the friend, edit the memo, or open the full profile page. onCreate binds the
 * views, reads the peer ID, starts a background check of the Hyphenate contact list and requests
 * the profile. The check's result, kept in isFriend, sets the button text and the memo row's
 * visibility and decides what the button click does. When the peer ID is the user's own account,
 * the button and memo row are hidden.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatUserInfoActivity extends ToolBarActivity {

    /**
     * ButterKnife fills these fields; they are package-private because the generated binding class
     * assigns them directly.
     */
    @BindView(R.id.info_memo)
    TextView info_memo;
    @BindView(R.id.info_memo_ll)
    LinearLayout info_memo_ll;
    @BindView(R.id.user_info_btn)
    TextView user_info_btn;
    @BindView(R.id.user_info_name)
    TextView user_info_name;
    @BindView(R.id.user_info_head_iv)
    ImageView user_info_head_iv;

    private UserDao userDao;
    private String userName;
    /**
     * Stays false until the contact check confirms a match, so a click before then takes the
     * add-friend path.
     */
    private boolean isFriend = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user_info);
        // Binding must come before intentGet, which hides bound views.
        ButterKnife.bind(this);
        intentGet();
        init();
        initViews();
        http();
    }

    private void init() {
        userDao = new UserDao(this);
    }

    private void http() {
        Call<UserBean> call = Http.getHttpService().GetUserPhotoInfo(userName, CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                UserBean userBean = response.body();
                // A missing body is reported; "1" fills the views from the first user,
                // and "-1" forces a new login.
                if (userBean == null) {
                    Alert("获取用户信息失败");
                    return;
                }
                if (userBean.get_Status().equals("1")) {
                    // Only the first entry of the returned user list is used; its nickname is also
                    // cached under the peer ID.
                    user_info_name.setText(userBean.getUsers().get(0).getNickName());
                    info_memo.setText(userBean.getUsers().get(0).getMemo());
                    ImageLoader.headWith(ChatUserInfoActivity.this, userBean.getUsers().get(0).getHeadImgUrl(), user_info_head_iv);
                    SharedPreferencesManager.setNickName(userName, userBean.getUsers().get(0).getNickName());
                } else if (userBean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(ChatUserInfoActivity.this);
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                Alert("获取用户信息失败");
            }
        });
    }


    private void intentGet() {
        userName = getIntent().getStringExtra("userName");
        // The user's own account has the ID "zym" plus their own ID; viewing it hides the friend
        // button and the memo row.
        if (userName.equals("zym" + CatUtils.getId())) {
            user_info_btn.setVisibility(View.GONE);
            info_memo_ll.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // The contact list comes from the server, so it is fetched on a new thread and applied on
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<String> contactList = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (String contact : contactList) {
                                // Only contacts starting with "zym" are compared, and a match only
                                // ever sets isFriend to true, never back to false.
                                if (contact.startsWith("zym")) {
                                    EaseUser user = new EaseUser(contact);
                                    if (user.getUsername().equals(userName)) {
                                        isFriend = true;
                                    }
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Friends see the memo row and a delete-friend button;
                                    // everyone else gets an add-friend button and no memo row.
                                    if (isFriend) {
                                        info_memo_ll.setVisibility(View.VISIBLE);
                                        user_info_btn.setText("删除好友");
                                    } else {
                                        info_memo_ll.setVisibility(View.GONE);
                                        user_info_btn.setText("添加好友");
                                    }
                                }
                            });
                        }
                    });
                } catch (HyphenateException e) {
                    // A failed contact fetch is only printed, and the views keep their layout
                    // defaults.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @OnClick({R.id.user_info_btn, R.id.info_memo_ll, R.id.user_info_page_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_page_rl:
                // The profile page gets the peer ID without its first three characters, so "zym42"
                // opens travelId "42".
                startActivity(new Intent(this, UserInfoShowActivity.class)
                        .putExtra("travelId", userName.substring(3, userName.length())));
                break;
            case R.id.user_info_btn:
                if (isFriend) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs off the UI thread; on an exception the screen stays open and
                                // no result is set.
                                EMClient.getInstance().contactManager().deleteContact(userName);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Alert("好友删除成功");
                                        // RESULT_OK tells a caller that started this screen for a
                                        // result that the friend was deleted.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Alert("好友删除失败");
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    // The request message must be 1 to 14 characters; an empty input falls back to
                    // the R.string.Add_a_friend text.
                    new MaterialDialog.Builder(this)
                            .title("发送好友验证申请")
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .inputRange(1, 14)
                            .positiveText(R.string.common_confirm)
                            .negativeText(R.string.common_cancel)
                            .input("验证申请", "", false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    if (TextUtils.isEmpty(input)) {
                                        String s = getResources().getString(R.string.Add_a_friend);
                                        addContact(userName, s);
                                    } else {
                                        addContact(userName, input.toString());
                                    }
                                }
                            })
                            .show();
                }
                break;
            case R.id.info_memo_ll:
                // The memo dialog starts with the current memo and accepts 1 to 14 characters.
                new MaterialDialog.Builder(this)
                        .title("修改备注")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .inputRange(1, 14)
                        .positiveText(R.string.common_confirm)
                        .negativeText(R.string.common_cancel)
                        .input("备注", info_memo.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // The memo is shown and saved locally only after the server
                                // returns "1".
                                httpMergeFriend(input.toString());
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Runs off the UI thread; only success closes the screen, a failure is printed and reported.
     */
    private void addContact(final String userName, final String reason) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a worker thread, so the results are posted back with runOnUiThread.
                    EMClient.getInstance().contactManager().addContact(userName, reason);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Alert("好友请求发送成功");
                            // Closes the screen without setting a result, unlike a successful
                            // delete.
                            finish();
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Alert("好友请求发送失败");
                        }
                    });
                }
            }
        }).start();
    }

    private void httpMergeFriend(final String memo) {
        // Sends the peer ID, the new memo and the user's own ID, but no token.
        Call<JsonBean> call = Http.getHttpService().MergeFriend(userName, memo, CatUtils.getId());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean userBean = response.body();
                if (userBean != null && userBean.get_Status().equals("1")) {
                    info_memo.setText(memo);
                    Log.e("MergeFriend", userName);
                    // Uses the same key as ChatActivity's one-to-one chat card cache, so the chat
                    // screen reads the edited memo.
                    SharedPreferencesManager.setInfo("zym" + CatUtils.getId()+userName+SharedPreferencesManager.USER_MEMO, memo);
                } else {
                    // A missing body or any status other than "1" is reported the same way as a
                    // network failure.
                    Alert("备注修改失败");
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("备注修改失败");
            }
        });
    }
}
