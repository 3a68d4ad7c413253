/*
 * Wraps the WeChat SDK for login and payment from the given Context. The constructor creates and
 * registers the API instance, then warns with alerts if WeChat is missing or its API is
 * unsupported. Both payment entry points fill POST parameters and pass them to wx_pay. wx_pay adds
 * an skey, blocks the screen with a progress dialog, and asks the server to prepare a payment. On
 * status 1 it turns the response into a PayReq for WeChat; every other outcome shows an alert.
 */
package net.fennotia.ziyoumao.PayConfig;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;

import org.json.JSONException;
import org.json.JSONObject;

public class Wechat {
    private Context m_context = null;
    /**
     * Created and registered once in the constructor; the login and payment requests all go
     * through this instance.
     */
    private IWXAPI  api;

    public Wechat(Context context) {

        m_context = context;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(m_context, "YOUR_WECHAT_APP_ID");
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        // These checks only show alerts: construction continues and api is kept either way.
        if (!(api.isWXAppInstalled())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
            builder.setMessage("请先安装微信才能支付")
                    .setPositiveButton("确定", null)
                    .create()
                    .show();
        }

        if (!(api.isWXAppSupportAPI())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
            builder.setMessage("您的微信版本过低，无法支付")
                    .setPositiveButton("确定", null)
                    .create()
                    .show();
        }
    }

    public void wx_login() {
        SendAuth.Req req = new SendAuth.Req();
        // sendReq only hands the authorization request to WeChat; nothing here waits for or reads
        // the result.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }
    /**
     * Top-up: money and user_id are passed through unchecked, and payType 1 marks the request as a
     * recharge.
     */
    public void wx_pay2Charge(String money, String user_id) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("money", money);
        params.addBodyParameter("payType", "1"); // payType 1：充值
        params.addBodyParameter("user_id", user_id);
        wx_pay(params);
    }

    //通过订单支付
    public void wx_payOrder(String order_id) {
        // Only order_id is set here; wx_pay adds skey before sending.
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_id", order_id);
        wx_pay(params);
    }

    private void wx_pay(RequestParams params) {
        final ProgressDialog loadingDlg = new ProgressDialog(m_context);
        loadingDlg.setMessage("正在加载...");
        // Not cancelable, so the dialog stays until one of the two callbacks below dismisses it.
        loadingDlg.setCancelable(false);
        loadingDlg.show();

        // Added here rather than in the callers, so every prepay request carries it. It is built
        // from the same "Order" and "wx_prePay" pair that appears in the URL path.
        params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("Order", "wx_prePay"));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "https://admin.pay-service.example/index.php/Order/wx_prePay", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing, so the dialog closes on every outcome, including a
                // JSONException. That exception is printed and an alert is shown for it.
                loadingDlg.dismiss();
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    // Only status 1 counts as success. A missing status makes getInt throw
                    // JSONException, which ends in the catch below.
                    if (1 == json.getInt("status")) {
                        PayReq req           = new PayReq();
                        // Must match the appId registered in the constructor. The other six fields
                        // are copied unchanged from the server's prepay response under lowercase
                        // keys.
                        req.appId            = "YOUR_WECHAT_APP_ID";
                        req.partnerId        = json.getString("partnerid");
                        req.prepayId         = json.getString("prepayid");
                        req.packageValue     = json.getString("package");
                        req.nonceStr         = json.getString("noncestr");
                        req.timeStamp        = json.getString("timestamp");
                        req.sign             = json.getString("sign");
                        api.sendReq(req);

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
                        builder.setMessage("支付失败，" + json.getString("message"))
                                .setPositiveButton("确定", null)
                                .create()
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
                    builder.setMessage("支付失败，数据错误")
                            .setPositiveButton("确定", null)
                            .create()
                            .show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Dismissed first, as in onSuccess, so the blocking dialog also closes when the
                // network request fails.
                loadingDlg.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
                builder.setMessage("支付失败，网络错误")
                        .setPositiveButton("确定", null)
                        .create()
                        .show();
            }
        });
    }
}
