/*
 * Logs a user in with a phone number and password, first against the app's HTTP login endpoint and
 * then against the chat SDK client (EMClient). A click on the login button hashes the typed
 * password, stores the phone and hash in shared preferences, and POSTs them with a signing key. A
 * successful server reply supplies the user id and profile fields. These are used to sign in to
 * the chat service, persist the profile and return RESULT_OK to the caller. The field code carries
 * the hash from the click handler into the nested callbacks, and the progress dialog is shown
 * before the request and dismissed on every outcome path.
 */
package net.fennotia.ziyoumao.UI.LoginMode;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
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
import net.fennotia.ziyoumao.Utils.JsonUserInfo;
import net.fennotia.ziyoumao.utils.MySharedPreferences;

public class PhoneLoginActivity extends AppCompatActivity {
    private EditText et_phone;
    private EditText et_code;
    private Button btn_login;
    /**
     * MD5 of the typed password, set on each login click and read later by the chat login and by
     * SaveUserInfo, so it must be assigned before the request is sent.
     */
    private String code;
    private String loginState;
    private String id_huanxin;
    private ImageView phone_login_back;
    /**
     * Created lazily on the first login click and reused on later clicks; it is non-cancelable, so
     * each callback path below must dismiss it or the screen stays blocked.
     */
    private ProgressDialog loadingDlg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        initView();
        initEvent();
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.phone_number_edittext);
        et_code = (EditText) findViewById(R.id.id_phone_code);
        btn_login = ((Button) findViewById(R.id.phone_login_now));
        phone_login_back = (ImageView) findViewById(R.id.phone_login_back);

    }

    /**
     * Wires the back arrow to close the screen and the login button to run the whole network login
     * sequence.
     */
    private void initEvent() {
        phone_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneLogin = "http://admin.appserver.example/index.php/User/userLogin";
                code = GetMD5Code.encrypt(et_code.getText().toString());
                // The hash and phone are saved before the request, so they stay in preferences
                // even when the login fails.
                MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this,"codeMD5",code);
                // Request signature built from the controller and action names, matching the
                // User/userLogin path of the URL above.
                String Skey = GetSKeyMD5Code.getSKey("User", "userLogin");
                RequestParams params = new RequestParams();
                String phone = et_phone.getText().toString();
                params.addBodyParameter("phone", phone);
                MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this,"phone",et_phone.getText().toString());
                params.addBodyParameter("password", code);
                params.addBodyParameter("skey", Skey);
                if (loadingDlg == null) {
                    loadingDlg = new ProgressDialog(PhoneLoginActivity.this);
                    loadingDlg.setMessage("正在登录...");
                    loadingDlg.setCancelable(false);
                }
                loadingDlg.show();
                // The reply is handled asynchronously; onSuccess parses the body into a list of
                // maps and only the first map is read.
                MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, phoneLogin, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        final List<Map<String, Object>> maps = JsonUserInfo.JsonUser(result);
                        // An empty parse result is treated as wrong credentials; a non-empty one
                        // is checked for status "1".
                        if (maps.size() != 0) {
                            // equals on the stored Object matches only when the value is the
                            // String "1", not a number.
                            if (maps.get(0).get("status").equals("1")) {
                                final String id = maps.get(0).get("id").toString();
                                // Chat account name is "zym" plus the server id, for example id
                                // "42" gives "zym42", and the chat password is the same MD5 hash
                                // sent to the server.
                                EMClient.getInstance().login("zym" + id, code, new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        String nicekname = maps.get(0).get("nickname").toString();
                                        String headimgUrl = maps.get(0).get("headimgurl").toString();
                                        String sex = maps.get(0).get("sex").toString();
                                        String province = maps.get(0).get("province").toString();
                                        String city = maps.get(0).get("city").toString();
                                        String birthday = maps.get(0).get("birthday").toString();
                                        String type = maps.get(0).get("type").toString();
                                        String home_img = maps.get(0).get("home_img").toString();
                                        // The profile is persisted only after the chat login
                                        // succeeds, with loginState "1"; a server success followed
                                        // by a chat failure leaves no profile saved.
                                        SaveUserInfo(code, "1", id, nicekname, headimgUrl, sex, province, city, birthday, type, home_img);
                                        EMClient.getInstance().updateCurrentUserNick(nicekname);
                                        // Loads the locally cached groups and conversations so
                                        // chat screens opened afterwards have data without waiting
                                        // on the network.
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();//加载本地缓存的会话
                                        loadingDlg.dismiss();
                                        // Tells the launching screen that both logins finished
                                        // before this screen closes.
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    // The int parameter named code shadows the hash field inside
                                    // this method; the toast is posted through runOnUiThread so it
                                    // is shown on the main thread.
                                    @Override
                                    public void onError(int code, String error) {
                                        loadingDlg.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(PhoneLoginActivity.this, "登录聊天服务器失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }
                                });

                            } else {
                                // Server answered with a non-"1" status; its own message text is
                                // shown to the user.
                                loadingDlg.dismiss();
                                String message = maps.get(0).get("message").toString();
                                Toast.makeText(PhoneLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else if (maps.size() == 0) {
                            Toast.makeText(PhoneLoginActivity.this, "手机号或密码错误", Toast.LENGTH_SHORT).show();
                            loadingDlg.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        loadingDlg.dismiss();
                        Toast.makeText(PhoneLoginActivity.this, "登录有误，请重新登录", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * Writes each profile value to shared preferences under its own key; code_md5 goes under
     * "code" and loginState under "loginState".
     */
    private void SaveUserInfo(String code_md5, String loginState, String id, String nicename, String headimgUrl, String sex, String province, String city, String birthday, String type, String home_img) {
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "id", id);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "nicename", nicename);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "headimgUrl", headimgUrl);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "home_img", home_img);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "sex", sex);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "province", province);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "birthday", birthday);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "type", type);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "home_img", home_img);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "city", city);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "code", code_md5);
        MySharedPreferences.StorageBySharedPreference(PhoneLoginActivity.this, "loginState", loginState);
    }
}
