/*
 * Takes payment of the authentication fee by one of two methods picked in a radio group, then
 * returns to the home page. flag records the choice. A flag of 0 (nothing picked) or 1 sends a
 * WeChat prepay request and hands the signed fields from the response to the WeChat app. A flag of
 * 2 fetches wallet info and, depending on whether a pay password and a stored phone exist, routes
 * to pay-password setup, phone verification or the wallet pay screen. The button handler enqueues
 * these requests and then opens the home page and calls finish(), so every callback runs after
 * that.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.WalletInfoBean;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.PhoneVerificationActivity;
import net.fennotia.ziyoumao.ui.pay.WalletPayActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationCenterActivity extends ToolBarActivity {
    private RadioButton now;
    private RadioButton later;
    /**
     * flag=1 微信支付
     * flag=2 余额支付
     */
    private int flag;
    private RadioGroup rg;
    private RadioButton rb_weixn;
    private RadioButton rb_qianbao;
    private Button bt;
    private ImageView im;
    private IWXAPI api;
    @BindView(R.id.center_price_tv)
    TextView center_price_tv;
    /**
     * Pay password from the last wallet-info response. An empty value routes the user to set a pay
     * password or verify the phone before paying.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authentication_center);
        ButterKnife.bind(this);
        initview();
        // The header image shows the avatar URL stored under headimgUrl.
        String img = MySharedPreferences.getStorageFromSharedPreference(this, "headimgUrl");
        ImageLoader.headWith(this, img, im);
        event();
    }

    private void event() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // near_store_add_now sets flag to 1 (WeChat) and near_store_add_later sets it to 2
                // (wallet). Any other id leaves flag unchanged.
                switch (checkedId) {
                    case R.id.near_store_add_now:
                        now.setChecked(true);
                        later.setChecked(false);
                        flag = 1;
                        break;
                    case R.id.near_store_add_later:
                        flag = 2;
                        now.setChecked(false);
                        later.setChecked(true);
                        break;
                }
            }
        });


        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag 0 covers the case where the user never touched the radio group.
                if (flag == 1 || flag == 0) {

                    /**
                     * 微信支付
                     */
                    api = WXAPIFactory.createWXAPI(AuthenticationCenterActivity.this, "YOUR_WECHAT_APP_ID");
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    // The prepay request is sent only when WeChat is installed and its API is
                    // supported. Otherwise a dialog explains why and no request is made.
                    if (!api.isWXAppInstalled()) {
                        new AlertDialog.Builder(AuthenticationCenterActivity.this).setMessage("请先安装微信才能支付").setPositiveButton("确定", null).create().show();
                    } else if (!api.isWXAppSupportAPI()) {
                        new AlertDialog.Builder(AuthenticationCenterActivity.this).setMessage("您的微信版本过低，无法支付").setPositiveButton("确定", null).create().show();
                    } else {
                        // Requests a prepay order with the fixed amount literal "199". The last
                        // argument comes from GetSKeyMD5Code.getSKey for the Order/wx_prePay pair.
                        Call<ResponseBody> call = Http.getHttpService().TenPrePay("2", "认证费用", "199", CatUtils.getId(), CatUtils.getToken(), GetSKeyMD5Code.getSKey("Order", "wx_prePay"));
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                JSONObject json;
                                try {
                                    // response.body() is read directly. A JSON or read error shows
                                    // a retry toast, while a status other than 1 or -1 produces no
                                    // feedback.
                                    json = new JSONObject(response.body().string());
                                    if (json.getString("_Status").equals("1")) {
                                        // Each PayReq field takes the response key of the same
                                        // meaning, with "package" going into packageValue.
                                        PayReq request = new PayReq();
                                        request.appId = "YOUR_WECHAT_APP_ID";
                                        request.partnerId = json.getString("partnerId");
                                        request.prepayId = json.getString("prepayId");
                                        request.packageValue = json.getString("package");
                                        request.nonceStr = json.getString("nonceStr");
                                        request.timeStamp = json.getString("timeStamp");
                                        request.sign = json.getString("sign");

                                        // A fresh IWXAPI is created and registered before sendReq
                                        // hands the request to the WeChat app.
                                        api = WXAPIFactory.createWXAPI(AuthenticationCenterActivity.this, "YOUR_WECHAT_APP_ID");
                                        api.registerApp("YOUR_WECHAT_APP_ID");
                                        api.sendReq(request);
                                    } else if (json.getString("_Status").equals("-1")) {
                                        SmallUtil.reLogin(AuthenticationCenterActivity.this);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(AuthenticationCenterActivity.this, "支付失败，请稍后重试", Toast.LENGTH_LONG).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(AuthenticationCenterActivity.this, "支付失败，请稍后重试", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Toast.makeText(AuthenticationCenterActivity.this, "网络异常，支付失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                }

                if (flag == 2) {
                    //余额支付
                    Call<WalletInfoBean> call = Http.getHttpService().GetWalletInfo(CatUtils.getId(), CatUtils.getToken(), System.currentTimeMillis() + "");
                    call.enqueue(new Callback<WalletInfoBean>() {
                        @Override
                        public void onResponse(Call<WalletInfoBean> call, Response<WalletInfoBean> response) {
                            WalletInfoBean bean = response.body();
                            if (bean == null) {
                                Toast.makeText(AuthenticationCenterActivity.this, "获取钱包信息失败", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (bean.get_Status().equals("1")) {
                                bean.getBalance();
                                bean.getLocked();
                                password = bean.getPassword();
                                bean.getLockedReason();
                                final String phone = MySharedPreferences.getStorageFromSharedPreference(AuthenticationCenterActivity.this, "phone");

                                // Empty password with a stored phone opens pay-password setup with
                                // flag 7 and closes this page. A non-empty password opens
                                // WalletPayActivity with fee 199, purpose 5 and an explanation
                                // label. Empty password and empty phone opens phone verification
                                // with flag 4 and part 0. For any pair of values exactly one of
                                // these three branches runs.
                                if (password.equals("") && !phone.equals("")) {
                                    Intent it = new Intent(AuthenticationCenterActivity.this, SetNewPayCodeAcitivty.class);
                                    it.putExtra("flag", 7);
                                    startActivity(it);
                                    finish();
                                }

                                if (!password.equals("")) {
                                    Intent it = new Intent(AuthenticationCenterActivity.this, WalletPayActivity.class);
                                    it.putExtra("fei", "199");
                                    it.putExtra("purpose", "5");
                                    it.putExtra("explain", "钱包认证");
                                    startActivity(it);

                                }
                                if (password.equals("") && phone.equals("")) {
                                    Intent it = new Intent(AuthenticationCenterActivity.this, PhoneVerificationActivity.class);
                                    it.putExtra("flag", 4);
                                    it.putExtra("part", 0);
                                    startActivity(it);
                                    finish();
                                }
                            } else if (bean.get_Status().equals("-1")) {
                                SmallUtil.reLogin(AuthenticationCenterActivity.this);
                            } else {
                                Toast.makeText(AuthenticationCenterActivity.this, bean.get_Message(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<WalletInfoBean> call, Throwable t) {
                            Toast.makeText(AuthenticationCenterActivity.this, "获取钱包信息失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                //跳转到首页

                Intent it = new Intent(AuthenticationCenterActivity.this, HomePageActivity.class);
                // Runs for every flag right after the request is enqueued, so the home page opens
                // and finish() is called before any payment or wallet callback arrives.
                startActivity(it);
                finish();
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, since it writes to center_price_tv. The price extra goes
     * through the toString(String) helper from the base class before display.
     */
    private void initview() {
        center_price_tv.setText(toString(getIntent().getStringExtra("price")));
        now = (RadioButton) findViewById(R.id.near_store_add_now);
        later = (RadioButton) findViewById(R.id.near_store_add_later);
        rg = (RadioGroup) findViewById(R.id.chose);
        bt = (Button) findViewById(R.id.start_renzheng);
        im = (ImageView) findViewById(R.id.img_touxiang);
    }

}
