/*
 * Collects and confirms a new password for the phone number passed in the intent, then either
 * registers the account or resets its password depending on the flag extra. onCreate binds the
 * views, reads the extras and wires the next button. A click validates both fields, hashes the
 * password with GetMD5Code and sends one of two requests. Either request, on status "1", opens
 * LoginActivity with the phone number and finishes this screen. A null body, any other status or a
 * network failure shows a toast instead.
 */
package net.fennotia.ziyoumao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPasswordActivity extends ToolBarActivity {
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.password_again_et)
    EditText password_again_et;
    @BindView(R.id.next_ibt)
    ImageButton next_ibt;
    /**
     * Read from the intent extra; null if the caller passed none. It is sent unchanged in both
     * requests.
     */
    private String phone_number;
    /**
     * 1 selects registration, as RegisterFragment sends; any other value, including the default 0
     * when the extra is absent, selects password reset.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Binding must come before initEvent, which sets a listener on next_ibt.
        ButterKnife.bind(this);
        intentGet();
        initEvent();
    }

    private void intentGet() {
        phone_number = getIntent().getStringExtra("phone_number");
        flag = getIntent().getIntExtra("flag", 0);
        // Only the registration flow changes the toolbar title here.
        if (flag == 1) {
            setTitle("密码设置");
        }
    }

    private void initEvent() {
        next_ibt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pw1 = password_et.getText().toString();
                String pw2 = password_again_et.getText().toString();
                if (TextUtils.isEmpty(pw1)) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(password_et);
                    password_et.requestFocus();
                    Alert("请输入密码");
                } else if (TextUtils.isEmpty(pw2)) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(password_again_et);
                    password_again_et.requestFocus();
                    Alert("请再次输入密码");
                } else if (!pw1.equals(pw2)) {
                    password_et.setText("");
                    password_again_et.setText("");
                    password_et.requestFocus();
                    Alert("两次密码不相同，请重新输入");
                } else {
                    // Only the hash of pw1 is sent; pw1 equals pw2 at this point.
                    String code = GetMD5Code.encrypt(pw1);
                    // The key is computed on every valid submit, though only the reset request
                    // uses it.
                    String skeyReg = GetSKeyMD5Code.getSKey("User", "changeusercode");
                    if (flag == 1) {
                        httpPhoneRegister(code);
                    } else {
                        httpResetPassword(code, skeyReg);
                    }
                }
            }
        });
    }

    private void httpPhoneRegister(String code) {
        Call<JsonBean> call = Http.getHttpService().PhoneRegister(phone_number, code);
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // Retrofit gives a null body for a non-success HTTP status, so that case gets the
                // same message as a network failure.
                if (bean == null) {
                    Toast.makeText(SetPasswordActivity.this, "注册失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    Alert("注册成功");
                    // The phone number is passed on to the login screen, and finish takes this
                    // screen off the back stack.
                    startActivity(new Intent(SetPasswordActivity.this, LoginActivity.class).putExtra("phone_number", phone_number));
                    finish();
                } else {
                    // Any other status shows the server's own message text.
                    Toast.makeText(SetPasswordActivity.this, bean.get_Message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Toast.makeText(SetPasswordActivity.this, "注册失败，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void httpResetPassword(String code, String skeyReg) {
        // Sends the phone number, the hashed password and the key from GetSKeyMD5Code.
        Call<JsonBean> call = Http.getHttpService().ResetPassword(phone_number, code, skeyReg);
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    Toast.makeText(SetPasswordActivity.this, "验证失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    Alert("密码修改成功");
                    startActivity(new Intent(SetPasswordActivity.this, LoginActivity.class).putExtra("phone_number", phone_number));
                    finish();
                } else {
                    Toast.makeText(SetPasswordActivity.this, bean.get_Message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Toast.makeText(SetPasswordActivity.this, "验证失败，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
