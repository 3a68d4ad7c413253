/*
 * Drives the first step of phone sign-up. It checks that an 11-character phone number was typed,
 * asks the server to send a verification code, and runs a one-second countdown on the code button.
 * Once the server accepts the typed code, it opens SetPasswordActivity with the number and flag 1.
 * The phone_number field is shared state: each click on the code or next button refreshes it from
 * the input before any request, and both requests read it. Pending countdown posts are cleared in
 * onDestroyView so no tick runs after the view is gone.
 */
package net.fennotia.ziyoumao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseFragment;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CommonWebViewActivity;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends BaseFragment {
    /**
     * Created in init once the fragment has a context.
     */
    private VProgressDialog vProgressDialog;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.get_code)
    TextView get_code;
    /**
     * Last number taken from phone_et by a click; both requests send this value rather than
     * rereading the field.
     */
    private String phone_number;
    Handler handler = new Handler();
    /**
     * Seconds left before another code can be requested; reset to 60 when the countdown ends so
     * the next successful request starts from the full count.
     */
    private int sec = 60;
    /**
     * Each run does one of two things: while sec is above zero it decrements, shows the remaining
     * seconds in grey and reposts itself; at zero it restores the count and the green label and
     * enables the button. Started with sec at 60, the first run shows 59, the 60th shows 0, and
     * the 61st re-enables the button about 61 seconds after the send succeeded.
     */
    Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (sec > 0) {
                sec--;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        get_code.setText(sec + "秒后重发");
                        get_code.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_text_9));
                    }
                });
            // Reposting only inside the positive branch is what ends the loop once sec reaches
            // zero.
            handler.postDelayed(this, 1000);
            }else {
                sec = 60;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        get_code.setTextColor(ContextCompat.getColor(getActivity(), R.color.appGreen));
                        get_code.setText(R.string.getSmsCode);
                        get_code.setEnabled(true);
                    }
                });
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind the views before init or any click handler touches them.
        View convertView = inflater.inflate(R.layout.fragment_register, null);
        ButterKnife.bind(this, convertView);
        init();
        return convertView;
    }

    /**
     * One handler serves three views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.service_tv, R.id.get_code, R.id.next_ibt})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.service_tv:
                startActivity(new Intent(getActivity(), CommonWebViewActivity.class).putExtra("title", "服务条款")
                        .putExtra("url", "http://www.travelapp.example/shengming.html"));
                break;
            case R.id.get_code:
                phone_number = phone_et.getText().toString();
                // Any input of exactly 11 characters passes; otherwise the field shakes and an
                // alert is shown instead of sending a request.
                if (phone_number.length() != 11|| TextUtils.isEmpty(phone_number)) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(phone_et);
                    Alert("请输入正确的手机号码");
                } else {
                    httpGetVerificationCode();

                }
                break;
            case R.id.next_ibt:
                phone_number = phone_et.getText().toString();
                // Same phone test as the code button; then the code field must also be non-empty
                // before the check request is sent.
                if (phone_number.length() != 11|| TextUtils.isEmpty(phone_number)) {
                    YoYo.with(Techniques.Shake).duration(300).playOn(phone_et);
                    Alert("请输入正确的手机号码");
                } else {
                    String phone_code = code_et.getText().toString();
                    if (TextUtils.isEmpty(phone_code)) {
                        YoYo.with(Techniques.Shake).duration(300).playOn(code_et);
                        Alert("验证码不能为空");

                    } else {

                        httpCheckVerificationCode();
                    }

                }
                break;
        }
    }

    public void init() {
        vProgressDialog = new VProgressDialog(getContext());
    }


    /*获取验证码*/
    private void httpGetVerificationCode() {
        // The current time in milliseconds is sent as a string alongside the phone number.
        Call<JsonBean> call = Http.getHttpService().GetVerificationCode(phone_number, System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // Status "1" means the code was sent; only then is the button disabled and the
                // countdown started, so a failed send leaves the button usable.
                if (bean.get_Status().equals("1")) {
                    Alert("验证码发送成功，请您注意查收");
                    get_code.setEnabled(false);
                    // The first tick comes one second later and changes the label to 59 seconds.
                    handler.postDelayed(timer,1000);
                } else {
                    Alert("验证码发送失败,请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /*校验验证码*/
    private void httpCheckVerificationCode() {
        Call<JsonBean> call = Http.getHttpService().CheckVerificationCode(phone_number, code_et.getText().toString());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                // The response can arrive after the fragment has left its activity; returning here
                // keeps the alert and startActivity from running without one.
                if (getActivity() == null) {
                    return;
                }
                JsonBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                    Alert("验证成功");
                    // Flag 1 tells SetPasswordActivity to register a new account rather than reset
                    // a password.
                    startActivity(new Intent(getActivity(), SetPasswordActivity.class).putExtra("phone_number", phone_number).putExtra("flag", 1));
                } else {
                    Alert("验证失败");
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending post on this handler, which stops the countdown from
        // touching views that no longer exist.
        handler.removeCallbacksAndMessages(null);
    }


}
