/*
 * Registers a new account by phone number in two steps: request an SMS verification code, then
 * submit the code with a password. A successful code request disables the code button and starts a
 * once-per-second countdown on the handler. The countdown updates the button text until it resets
 * and re-enables the button. The registration request reuses the phone number captured by the code
 * request, hashes the password with MD5 and closes the screen when the server reports status "1".
 * onDestroy removes any pending countdown tick.
 */
package net.fennotia.ziyoumao.UI.LoginMode;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.JsonResult;

public class RegistActivity extends AppCompatActivity {

    private EditText et_phone_number, et_sms_code, et_code;
    private Button bt_get_sms_code;
    /**
     * Set only when the SMS-code button is clicked, and that value is what registration later
     * sends, even if the phone field has been edited since.
     */
    private String phone_number;
    private String sKey;
    private Button bt_argee_reg;
    private ImageView img_back;
    private TextView tv_free_cat_text;

    /**
     * Created with the activity on the main thread, so the timer runs there and can update the
     * button.
     */
    Handler handler=new Handler();
    /**
     * Seconds left before the code may be requested again; reset to 60 when the countdown ends.
     */
    private int sec=60;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown tick so it cannot touch the button after the activity is
        // destroyed.
        handler.removeCallbacks(timer);
        super.onDestroy();
    }


    private void initEvent() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_get_sms_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_number = et_phone_number.getText().toString();
                // Only an 11-character number is sent; anything else shows a prompt and makes no
                // request.
                if (phone_number.length() == 11 && !phone_number.isEmpty()){
                    // Signature built from the controller and action names of the sendCodeToReg
                    // endpoint.
                    sKey = GetSKeyMD5Code.getSKey("User", "sendCodeToReg");
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("phone", phone_number);
                    params.addBodyParameter("skey", sKey);
                    MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.appserver.example/index.php/User/sendCodeToReg", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result.toString();
                            List<Map<String, Object>> maps = JsonResult.JsonData(result);
                            if (maps.get(0).get("status").toString().equals("1")) {
                                Toast.makeText(RegistActivity.this, "验证码发送成功，请您注意查收", Toast.LENGTH_SHORT).show();
                                // Disabling the button before scheduling the first tick stops a
                                // second request while the countdown runs.
                                bt_get_sms_code.setEnabled(false);
                                handler.postDelayed(timer, 1000);
                            } else {
                                Toast.makeText(RegistActivity.this, maps.get(0).get("message").toString(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Toast.makeText(RegistActivity.this, "验证码发送失败,请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    Toast.makeText(RegistActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }

            }
        });
        bt_argee_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone_code=et_sms_code.getText().toString();
                // An empty SMS code makes the click do nothing, with no message shown.
                if (!phone_code.isEmpty()){
                    String user_pwd=et_code.getText().toString();
                    // The hash is computed before the length check but is sent only when the plain
                    // password has at least 6 characters.
                    String user_pwd_md5=GetMD5Code.encrypt(user_pwd);
                    if (!user_pwd.isEmpty()&&user_pwd.length()>=6){
                        String skeyReg=GetSKeyMD5Code.getSKey("User","addUserByPhone");
                        RequestParams params_reg=new RequestParams();
                        params_reg.addBodyParameter("skey",skeyReg);
                        params_reg.addBodyParameter("password",user_pwd_md5);
                        params_reg.addBodyParameter("code",phone_code);
                        // Uses the number stored by the last code request rather than rereading
                        // the phone field.
                        params_reg.addBodyParameter("phone",phone_number);
                        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.appserver.example/index.php/User/addUserByPhone", params_reg, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String result=responseInfo.result;
                                List<Map<String, Object>> maps = JsonResult.JsonData(result);
                                // An empty parse result or any status other than "1" is reported
                                // as a failed registration.
                                if (!maps.isEmpty() && maps.get(0).get("status").toString().equals("1")){
                                    Toast.makeText(RegistActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }else {
                                    Toast.makeText(RegistActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                Toast.makeText(RegistActivity.this, "注册失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else {
                        Toast.makeText(RegistActivity.this, "密码不少于6位", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    private void initView() {
        img_back=(ImageView)findViewById(R.id.reg_back);
        et_phone_number = (EditText) findViewById(R.id.reg_phone_number_edittext);
        et_sms_code = (EditText) findViewById(R.id.reg_sms_code);
        et_code=(EditText)findViewById(R.id.reg_phone_code);
        tv_free_cat_text=(TextView)findViewById(R.id.reg_freeCat_text);
        bt_get_sms_code = (Button) findViewById(R.id.reg_get_sms_code);
        bt_argee_reg=(Button)findViewById(R.id.reg_phone);
    }

    /**
     * Each tick lowers sec and reposts itself after one second. Traced from 60, the first tick
     * shows "59秒后重发" and the tick that reaches 0 shows "0秒后重发". The next tick finds sec at 0, so
     * the button is restored about 61 seconds after the code was sent.
     */
    Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (sec > 0) {
                sec--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bt_get_sms_code.setText(sec+"秒后重发");
                    }
                });
                handler.postDelayed(this, 1000);
            } else {
                // Restoring 60 here lets the next successful code request start a full countdown
                // again.
                sec = 60;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bt_get_sms_code.setText(R.string.getSmsCode);
                        bt_get_sms_code.setEnabled(true);
                    }
                });
            }
        }
    };
}
