/*
 * Runs one verification screen for several flows, selected by the int extra "flag": 0 by default,
 * 1 for the payment password with the passed phone locked, 2 for forgot password, 3 with the
 * stored user's phone locked, and 4 for binding a phone. Requesting a code needs an 11-character
 * phone; it calls GetVerificationCode and, on success, starts a 60-second countdown driven by
 * handler and timer. Submitting checks the code with CheckVerificationCode and opens the next
 * screen according to flag. Flag 4 calls BindPhone instead and then logs in to the Hyphenate chat
 * client. A "part" extra of 4 resets loginState to "0" when the user leaves by back or home.
 */
package net.fennotia.ziyoumao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.UserInfoMode.SetNewPayCodeAcitivty;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneVerificationActivity extends ToolBarActivity {
    private VProgressDialog vProgressDialog;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.send_btn)
    ImageButton send_btn;
    /**
     * Read from phone_et on each click and reused by the request methods, so those requests always
     * use the number that was current at the last click.
     */
    private String phone_number;
    /**
     * Comes from the "flag" extra and defaults to 0. It sets the title and field locking in
     * intentGet, and the next screen after verification.
     */
    private int flag;
    /**
     * Comes from the "part" extra. Only the value 4 is acted on, by resetting loginState when the
     * user leaves.
     */
    private int part;
    /**
     * Created during construction on the main thread, so it posts timer to the main looper.
     */
    Handler handler = new Handler();
    /**
     * Counts the seconds left. It is reset to 60 when the countdown ends, so the next successful
     * send starts again from 60.
     */
    private int sec = 60;//倒计时60秒
    /**
     * Each run lowers sec and reposts itself one second later. For example, the first run after a
     * send shows 59, the run that reaches 0 still reposts, and the run after that restores the
     * green label and enables the button.
     */
    Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (sec > 0) {
                sec--;
                runOnUiThread(new Runnable() {
                    public void run() {
                        get_code.setTextColor(ContextCompat.getColor(PhoneVerificationActivity.this, R.color.common_text_9));
                        get_code.setText(sec + "秒后重发");

                    }
                });
                handler.postDelayed(this, 1000);//1 秒
            } else {
                sec = 60;
                runOnUiThread(new Runnable() {
                    public void run() {
                        get_code.setTextColor(ContextCompat.getColor(PhoneVerificationActivity.this, R.color.appGreen));
                        get_code.setText(R.string.getSmsCode);
                        get_code.setEnabled(true);
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification);
        // Binding has to come before intentGet, which writes to phone_et and disables it.
        ButterKnife.bind(this);
        init();
        intentGet();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown stops updating get_code once the activity is
        // destroyed.
        handler.removeCallbacks(timer);
        super.onDestroy();
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    /**
     * Any flag outside 1–4 keeps the default title and leaves the phone field editable.
     */
    private void intentGet() {
        flag = getIntent().getIntExtra("flag", 0);
        part = getIntent().getIntExtra("part", 0);
        if (flag == 1) {
            //设置支付密码
            setTitle("设置支付密码");
            phone_et.setText(getIntent().getStringExtra("phone"));
            phone_et.setEnabled(false);
        } else if (flag == 2) {
            setTitle("忘记密码");

        } else {
            if (flag == 3) {
                setTitle("找回密码");
                // Takes the phone from the locally saved user info rather than from the intent.
                phone_et.setText(SharedPreferencesManager.getUserInfo().getPhone());
                phone_et.setEnabled(false);
            }
            if (flag == 4) {
                setTitle("绑定手机号");
            }
        }
    }

    private void initEvent() {
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_number = phone_et.getText().toString();
                // Only the length is checked: any 11 characters pass, and an empty string already
                // fails on length.
                if (phone_number.length() == 11 && !TextUtils.isEmpty(phone_number)) {
                    //发送验证码
                    get_code.setEnabled(false);
                    httpGetVerificationCode();
                } else {
                    YoYo.with(Techniques.Shake).duration(300).playOn(phone_et);
                    Alert("请输入正确的手机号码");
                }
            }
        });
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_number = phone_et.getText().toString();
                if (phone_number.length() == 11 && !TextUtils.isEmpty(phone_number)) {
                    String phone_code = code_et.getText().toString();
                    if (TextUtils.isEmpty(phone_code)) {
                        YoYo.with(Techniques.Shake).duration(300).playOn(code_et);
                        Alert("验证码不能为空");
                    } else {
                        // Flag 4 sends the code straight to BindPhone and skips
                        // CheckVerificationCode.
                        if (flag == 4) {
                            //跳转绑定手机号方法
                            httpBindPhone(phone_code);
                        } else {
                            httpCheckVerificationCode();
                        }

                    }
                } else {
                    YoYo.with(Techniques.Shake).duration(300).playOn(phone_et);
                    Alert("请输入正确的手机号码");
                }
            }
        });
    }

    /**
     * Flag 4 never reaches this method. Flags outside 0–3 show the success message but stay on
     * this screen.
     */
    private void httpCheckVerificationCode() {
        Call<JsonBean> call = Http.getHttpService().CheckVerificationCode(phone_number, code_et.getText().toString());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    Alert("验证成功");
                    // Flag 0 passes flag 1 on to SetPasswordActivity, while flag 2 opens it
                    // without a flag. Flags 1 and 3 both open SetNewPayCodeAcitivty.
                    if (flag == 0) {
                        startActivity(new Intent(PhoneVerificationActivity.this, SetPasswordActivity.class).putExtra("phone_number", phone_number)
                                .putExtra("flag", 1));
                        finish();
                    }
                    if (flag == 1) {
                        startActivity(new Intent(PhoneVerificationActivity.this, SetNewPayCodeAcitivty.class));
                        finish();
                    }
                    if (flag == 2) {
                        startActivity(new Intent(PhoneVerificationActivity.this, SetPasswordActivity.class).putExtra("phone_number", phone_number));
                        finish();
                    }
                    if (flag == 3) {
                        startActivity(new Intent(PhoneVerificationActivity.this, SetNewPayCodeAcitivty.class));
                        finish();
                    }
                } else {
                    Toast.makeText(PhoneVerificationActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Toast.makeText(PhoneVerificationActivity.this, "网络连接失败,请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void httpGetVerificationCode() {
        // Sends the current time in milliseconds, as a string, along with the number.
        Call<JsonBean> call = Http.getHttpService().GetVerificationCode(phone_number, System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    Toast.makeText(PhoneVerificationActivity.this, "验证码发送成功，请您注意查收", Toast.LENGTH_SHORT).show();
                    // Stays disabled for the whole countdown; the final timer run enables it
                    // again.
                    get_code.setEnabled(false);//设置按钮不可点击
                    // The first tick arrives one second after the code is sent, so the label first
                    // reads 59.
                    handler.postDelayed(timer, 1000);//设置每秒调用 timer
                } else {
                    // Re-enabled because the click disabled it and no countdown will start after a
                    // failure.
                    get_code.setEnabled(true);
                    Toast.makeText(PhoneVerificationActivity.this, "验证码发送失败,请检查您的网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                get_code.setEnabled(true);
                Toast.makeText(PhoneVerificationActivity.this, "验证码发送失败,请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the phone and code together with the saved user id, the token, and a key from
     * GetSKeyMD5Code for "User" and "checkCode". On success it logs in to the chat client with the
     * saved user, and each outcome closes the progress dialog.
     */
    private void httpBindPhone(String checkCode) {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<JsonBean> call = Http.getHttpService().BindPhone(phone_number, checkCode,
                SharedPreferencesManager.getInfo(SharedPreferencesManager.USERINFO_USER_ID), CatUtils.getToken(), GetSKeyMD5Code.getSKey("User", "checkCode"));
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                // Writes the response body, serialized with the shared Gson instance, to the error
                // log.
                Log.e("httpBindPhone", Instance.gson.toJson(response.body()));
                JsonBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    // The phone and loginState are stored before the chat login, so they remain
                    // even if that login fails.
                    MySharedPreferences.StorageBySharedPreference(PhoneVerificationActivity.this, "phone", phone_number);
                    MySharedPreferences.StorageBySharedPreference("loginState", "1");
                    // Uses the locally saved user rather than the BindPhone response, so the chat
                    // name and password come from the last saved login.
                    final UserInfoBean userBean = SharedPreferencesManager.getUserInfo();
                    String mima = userBean.getPassword();
                    String scode = GetMD5Code.encrypt(mima);
                    EMClient.getInstance().login("zym" + userBean.getId(), scode, new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            EMClient.getInstance().updateCurrentUserNick(userBean.getNickName());
                            // 加载当前用户的群组和会话
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            vProgressDialog.dismissProgressDlg();
                            // Finishing returns to whichever screen opened this one.
                            finish();
                        }

                        @Override
                        public void onError(int i, final String s) {
                            // 环信登陆失败
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PhoneVerificationActivity.this, "登录聊天服务器失败" + s, Toast.LENGTH_SHORT).show();
                                    vProgressDialog.dismissProgressDlg();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                } else {
                    vProgressDialog.dismissProgressDlg();
                    // Uses the server's message when a body exists, and the generic bind-failure
                    // text otherwise.
                    Alert(bean != null ? bean.get_Message() : "绑定失败");
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
                Alert("网络连接失败,请检查您的网络");
            }
        });
    }

    /**
     * super finishes the activity first; loginState is then reset only for part 4.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (part == 4) {
            MySharedPreferences.StorageBySharedPreference("loginState", "0");
        }
    }

    /**
     * The toolbar home button gets the same part-4 loginState reset as back, then finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (part == 4) {
                MySharedPreferences.StorageBySharedPreference("loginState", "0");
            }
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
