/*
 * Runs the login screen. It checks that the phone and password fields are not empty, then sends
 * the phone and the password, passed through GetMD5Code.encrypt, to the PhoneLogin service. On
 * status "1" it saves the returned user and sets loginState to "1", then logs in to the Hyphenate
 * chat client. Only when that chat login succeeds does it load groups and conversations, open
 * HomePageActivity and finish the host activity. Every other outcome shows a message and closes
 * the progress dialog. The forgot-password link opens PhoneVerificationActivity with flag 2.
 */
package net.fennotia.ziyoumao.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseFragment;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.chat.DemoDBManager;
import net.fennotia.ziyoumao.ui.chat.DemoHelper;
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

public class LoginFragment extends BaseFragment {
    /**
     * Created in init, so onCreateView must run before httpPhoneLogin. It is shown when a request
     * starts and dismissed on each callback path.
     */
    private VProgressDialog vProgressDialog;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.code_et)
    EditText code_et;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root layout params of the layout are not resolved against the
        // container.
        View convertView = inflater.inflate(R.layout.fragment_login, null);
        // Binding has to come before init and before any click, since both handlers read phone_et
        // and code_et.
        ButterKnife.bind(this, convertView);
        init();
        return convertView;
    }

    /**
     * One handler serves both buttons and dispatches on the view id.
     */
    @OnClick({R.id.next_ibt, R.id.forget_password})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.next_ibt:
                // The checks run in order, so an empty phone field stops before the password is
                // examined and only one field shakes. Whitespace-only input counts as non-empty.
                if (phone_et.getText().toString().equals("")) {
                    Alert("手机号不能为空");
                    YoYo.with(Techniques.Shake).duration(300).playOn(phone_et);

                } else if (code_et.getText().toString().equals("")) {
                    Alert("密码不能为空");
                    YoYo.with(Techniques.Shake).duration(300).playOn(code_et);
                } else {
                    httpPhoneLogin();
                }
                break;
            case R.id.forget_password:
                // Flag 2 selects forgot-password mode, which after a verified code opens
                // SetPasswordActivity without a flag.
                startActivity(new Intent(getContext(), PhoneVerificationActivity.class).putExtra("flag", 2));
                break;
        }
    }

    public void init() {
        vProgressDialog = new VProgressDialog(getContext());
    }

    /**
     * Enqueues the request asynchronously. The progress dialog stays up until one of the callback
     * branches dismisses it.
     */
    private void httpPhoneLogin() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        String code = GetMD5Code.encrypt(code_et.getText().toString());
        // The app version and the current time in milliseconds, as a string, go with every login
        // request.
        final Call<UserInfoBean> call = Http.getHttpService().PhoneLogin(phone_et.getText().toString(), code, SmallUtil.getVersion(), System.currentTimeMillis() + "");
        call.enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                final UserInfoBean bean = response.body();
                // Retrofit leaves the body null for a non-2xx response or an empty body, and that
                // case is reported as a failed login.
                if (bean == null) {
                    Alert("登录失败");
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // Status "1" means success; any other status shows the server's own message.
                if (bean.get_Status().equals("1")) {
                    // The user and loginState are saved before the chat login starts, so they stay
                    // stored even if the chat login then fails.
                    SharedPreferencesManager.saveUserInfo(bean);
                    MySharedPreferences.StorageBySharedPreference("loginState", "1");
                    String mima = bean.getPassword();
                    // The chat password is the returned password passed through
                    // GetMD5Code.encrypt. The chat user name is "zym" followed by the user id.
                    String scode = GetMD5Code.encrypt(mima);
                    EMClient.getInstance().login("zym" + bean.getId(), scode, new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            // The fragment can be detached while the chat login runs. Without an
                            // activity there is nothing to navigate from, so the method returns.
                            final Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }

                            DemoDBManager.getInstance().closeDB();
                            // 获取置顶
                            CatUtils.GetConversationTop(activity);
                            EMClient.getInstance().updateCurrentUserNick(bean.getNickName());
                            // 加载当前用户的群组和会话
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // The null argument means nothing waits on the contact fetch, so
                            // navigation goes ahead at once.
                            DemoHelper.getInstance().asyncFetchContactsFromServer(null);
                            Intent it = new Intent(activity, HomePageActivity.class);
                            activity.startActivity(it);
                            // Finishing the host with RESULT_OK takes the login screen off the
                            // back stack, so back from the home page does not return here.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                            vProgressDialog.dismissProgressDlg();
                        }

                        // The failure toast and the dismissal are posted to the UI thread through
                        // the activity.
                        @Override
                        public void onError(int i, final String s) {
                            // 环信登陆失败
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), "登录聊天服务器失败" + s, Toast.LENGTH_SHORT).show();
                                    vProgressDialog.dismissProgressDlg();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                } else {
                    Alert(bean.get_Message());//返回错误信息
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                // Reached when no HTTP response arrived at all, as opposed to the server rejecting
                // the login.
                vProgressDialog.dismissProgressDlg();
                Alert("登录失败，请检查网络");
            }
        });
    }


}
