/*
 * Screen for recovering the wallet payment password by SMS: it reads the stored phone number,
 * shows it masked in the tip text, lets the user request a code and then submits the typed code
 * for checking. onCreate must run initView before getPhone, because getPhone writes into tv_tip.
 * The phone it loads is the shared field used by both the send request and the check request. Both
 * requests go through the application-wide MyApplication.httpUtils with an skey built from the
 * same User/action pair as the URL path, and each reply is parsed by JsonResult into a list whose
 * first map carries message and status. Only a status of "1" on the check moves on to
 * SetNewPayCodeAcitivty.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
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
import net.fennotia.ziyoumao.ui.UserInfoMode.SetNewPayCodeAcitivty;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.JsonResult;
import net.fennotia.ziyoumao.utils.MySharedPreferences;

/**
 * 忘记钱包密码  输入收到的短信验证码
 */
public class ForgetPayCodeActivity extends AppCompatActivity {

    private TextView tv_tip;//show tip
    private Button bt_send_code;
    private EditText et_code;
    private Button bt_commit;
    private TextView tv_notify_time;
    private ImageView forget_back_icon;

    /**
     * Loaded once in getPhone and read by both sendCode and the commit handler, so it stays null
     * until onCreate has run getPhone.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pay_code);

        // Order matters: views must be bound before getPhone sets tv_tip, and phone must be loaded
        // before any click handler can send it.
        initView();
        getPhone();
        initEvent();
    }

    private void initEvent() {
        //返回操作
        forget_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bt_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is sent exactly as typed, with no empty or length check here; the
                // server's status decides whether it matches.
                String code = et_code.getText().toString();
                String skey = GetSKeyMD5Code.getSKey("User", "checkCode");
                RequestParams params = new RequestParams();
                params.addQueryStringParameter("skey", skey);
                params.addQueryStringParameter("code", code);
                params.addQueryStringParameter("phone", phone);
                MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.travel.example/index.php/User/checkCode", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The first map's message is shown whatever the outcome, and its status
                        // string alone decides whether to continue.
                        List<Map<String, Object>> maps = JsonResult.JsonData(responseInfo.result);
                        Toast.makeText(ForgetPayCodeActivity.this, maps.get(0).get("message").toString(), Toast.LENGTH_SHORT).show();
                        if (maps.get(0).get("status").toString().equals("1")) {
                            Intent intent=new Intent(ForgetPayCodeActivity.this,SetNewPayCodeAcitivty.class);
                            Bundle bundle=new Bundle();
                            // The next screen receives the string "2" under the key type; nothing
                            // else is passed along.
                            bundle.putString("type","2");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(ForgetPayCodeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void initView() {
        tv_tip = (TextView) findViewById(R.id.tips_forget);
        bt_send_code = (Button) findViewById(R.id.get_sms);
        et_code = (EditText) findViewById(R.id.code_et);
        bt_commit = (Button) findViewById(R.id.foget_commit);
        tv_notify_time = (TextView) findViewById(R.id.forget_left_time);
        forget_back_icon = (ImageView) findViewById(R.id.forget_back_icon);
    }

    private void getPhone() {
        // Read from the shared preferences entry stored under the key phone.
        phone = MySharedPreferences.getStorageFromSharedPreference(ForgetPayCodeActivity.this, "phone");
        // Masking keeps characters 0-2 and 7-10 with four stars between, so 13812345678 becomes
        // 138****5678; a stored value shorter than 11 characters makes substring throw here.
        String phone_pre = phone.substring(0, 3);
        String phone_beh = phone.substring(7, 11);
        String common = "****";
        String tip = "请输入" + phone_pre + common + phone_beh + "收到的短信验证码";
        tv_tip.setText(tip);
    }

    private void sendCode() {
        RequestParams params = new RequestParams();
        // Unlike the check, which uses GET query parameters, this request sends phone and skey as
        // POST body fields.
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User", "sendCode"));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.travel.example/index.php/User/sendCode", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<Map<String, Object>> maps = JsonResult.JsonData(responseInfo.result);
                // Only the message is shown and status is not checked, so the screen stays as it
                // is after success or refusal.
                Toast.makeText(ForgetPayCodeActivity.this, maps.get(0).get("message").toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(ForgetPayCodeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
