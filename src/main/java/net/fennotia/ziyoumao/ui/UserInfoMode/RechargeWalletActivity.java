/*
 * Lets the user top up the wallet through WeChat Pay. A radio group picks the payment method, an
 * edit box holds the amount, and the button requests a prepay order from the server. The server's
 * JSON reply is copied into a WeChat PayReq and handed to the WeChat app through the IWXAPI
 * created on that click. A progress dialog covers the request and is dismissed once the callback
 * has handled the reply or the failure.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值钱包
 */

public class RechargeWalletActivity extends ToolBarActivity {
    private RadioButton now, later;
    private EditText qian;
    private Button bt_chongzhi;
    private RadioGroup rg;
    private RadioButton rb_weixin;
    private RadioButton rb_ali;
    private VProgressDialog vProgressDialog;
    /**
     * 0 until the user touches the radio group, then 1 for the first option and 2 for the second.
     * The pay button treats 0 like 1.
     */
    private int flag;//更新支付方式参数
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhiqianbao);
        ButterKnife.bind(this);

        init();
        // These lookups must finish before event(), so the listeners attach to real views.
        qian = (EditText) findViewById(R.id.edtInput);
        now = (RadioButton) findViewById(R.id.near_store_add_now);
        later = (RadioButton) findViewById(R.id.near_store_add_later);
        rg = (RadioGroup) findViewById(R.id.chose);
        bt_chongzhi = (Button) findViewById(R.id.start_chongzhi);
        event();
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    //判断输入是否为金额
    public static boolean isEmail(String strEmail) {
        String strPattern = "^[1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    private void event() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                group.getCheckedRadioButtonId();
                switch (checkedId) {
                    // Both buttons are set explicitly alongside flag, so the two options stay
                    // exclusive on screen and flag follows the checked one.
                    case R.id.near_store_add_now:
                        now.setChecked(true);
                        later.setChecked(false);
                        flag = 1;
                        break;
                    case R.id.near_store_add_later:
                        flag =2;
                        now.setChecked(false);
                        later.setChecked(true);
                        break;
                }
            }
        });
        bt_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only flag 0 or 1 starts the WeChat flow; with flag 2 the click has no effect.
                if(flag==1||flag==0){
                    api = WXAPIFactory.createWXAPI(RechargeWalletActivity.this, "YOUR_WECHAT_APP_ID");
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    // Payment stops with a dialog before any request is made when WeChat is
                    // missing or reports that it does not support the API.
                    if (!api.isWXAppInstalled()) {
                        new AlertDialog.Builder(RechargeWalletActivity.this).setMessage("请先安装微信才能支付").setPositiveButton("确定", null).create().show();
                    } else if (!api.isWXAppSupportAPI()) {
                        new AlertDialog.Builder(RechargeWalletActivity.this).setMessage(
                                "您的微信版本过低，无法支付").setPositiveButton("确定", null).create().show();
                    } else {

                        vProgressDialog.showProgressDlg(R.string.common_loading);
                        // The amount text is sent exactly as typed, together with the order
                        // description, user id, token and a key computed from "Order" and
                        // "wx_prePay".
                        Call<ResponseBody> call = Http.getHttpService().TenPrePay(
                                "1",//微信
                                "充值钱包",
                                qian.getText().toString(),
                                CatUtils.getId(),
                                CatUtils.getToken(),
                                GetSKeyMD5Code.getSKey("Order","wx_prePay")
                        );
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    // The body string is parsed as JSON, and its "_Status" picks
                                    // the branch. "1" pays, "-1" forces a new login, and anything
                                    // else shows the server's "message".
                                    String result = response.body().string();
                                    JSONObject json = new JSONObject(result);
                                    if (json.getString("_Status").equals("1")) {
                                        // Each PayReq field comes from the same-named key in the
                                        // reply, except packageValue, which reads "package".
                                        // sendReq then hands the request to WeChat through the api
                                        // built in this click.
                                        PayReq request = new PayReq();
                                        request.appId = "YOUR_WECHAT_APP_ID";
                                        request.partnerId = json.getString("partnerId");
                                        request.prepayId = json.getString("prepayId");
                                        request.packageValue = json.getString("package");
                                        request.nonceStr = json.getString("nonceStr");
                                        request.timeStamp = json.getString("timeStamp");
                                        request.sign = json.getString("sign");
                                        api.sendReq(request);
                                    } else if (json.getString("_Status").equals("-1")) {
                                        SmallUtil.reLogin(RechargeWalletActivity.this);
                                    } else {
                                        new AlertDialog.Builder(RechargeWalletActivity.this).setMessage("支付失败，" + json.getString("message")).setPositiveButton("确定", null).create().show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    new AlertDialog.Builder(RechargeWalletActivity.this).setMessage("支付失败，数据错误").setPositiveButton("确定", null).create().show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Reached after success and after either caught exception, so the
                                // progress dialog closes on every path that returns normally.
                                vProgressDialog.dismissProgressDlg();

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                new AlertDialog.Builder(RechargeWalletActivity.this).setMessage("支付失败").setPositiveButton("确定", null).create().show();
                                vProgressDialog.dismissProgressDlg();
                            }
                        });


                    }

                }

            }
        });
    }


}
