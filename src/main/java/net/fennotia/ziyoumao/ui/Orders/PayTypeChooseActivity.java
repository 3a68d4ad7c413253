/*
 * Lets the user pay for an order or, when the intent's "opt" extra is "charge", top up a balance,
 * choosing among wallet, Wechat and Ali_Pay entries. Each click disables its entry and starts a
 * flow. Ali_Pay results come back through alipay_result_Handler, and Wechat results arrive through
 * onNewIntent. Wallet payment first gets a password from PayCodeActivity, then sends a POST in
 * WalletPay. In charge mode a success opens PayOKActivity at once, while in order mode
 * checkPayResult polls the order status endpoint, sharing opt, order_id, dlg and tryCount across
 * these callbacks.
 */
package net.fennotia.ziyoumao.UI.Orders;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.PayCodeActivity;
import net.fennotia.ziyoumao.PayConfig.AliPayResult;
import net.fennotia.ziyoumao.PayConfig.Ali_Pay;
import net.fennotia.ziyoumao.PayConfig.Wechat;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.ui.UserInfoMode.SetNewPayCodeAcitivty;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeChooseActivity extends AppCompatActivity {

    /**
     * alipay_result_Handler handles only messages with this what value and ignores any other.
     */
    private static final int SDK_PAY_FLAG =1;

    private TextView tv_price;
    private TextView tv_head;
    /**
     * Holds the top-up amount in charge mode. The click handlers only check that it is non-empty
     * and pass the raw text on.
     */
    private EditText tv_money;
    private ImageView order_back_icon;
    private LinearLayout ll_wallet;
    private LinearLayout ll_wechat;
    private LinearLayout ll_alipay;
    private LinearLayout ll_chargehead;
    private LinearLayout ll_payhead;
    /**
     * Read from the intent only in order mode, so in charge mode it stays null.
     */
    private String order_id;
    /**
     * Must be supplied by the launching intent, since onCreate calls equals on it directly.
     */
    private String opt;
    /**
     * Created by checkPayResult and dismissed either by getOrderStatus on a paid reply or by
     * onOrderFailed, so it must be set before either runs.
     */
    private ProgressDialog dlg;
    /**
     * Counts status-poll retries. checkPayResult resets it to 0 and getOrderStatus stops retrying
     * once it reaches 3.
     */
    private int tryCount = 0;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the activity, and handleMessage runs there. The Ali_Pay click handler hands it to Ali_Pay.
     */
    private Handler alipay_result_Handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the raw result String, which AliPayResult parses into result
                    // and status.
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Top-ups skip the server check, while an order payment is confirmed by
                        // polling.
                        if (opt.equals("charge")){
                            startActivity(new Intent(PayTypeChooseActivity.this,PayOKActivity.class).putExtra("opt",opt));
                            finish();
                        }else{
                            // 向服务端确认订单是否已支付
                            checkPayResult(order_id);
                        }
                    } else {
                        // Re-enables the entry that was disabled on click so the user can try
                        // again.
                        ll_alipay.setEnabled(true);
                        new AlertDialog.Builder(PayTypeChooseActivity.this)
                                .setMessage("\u652f\u4ed8\u5931\u8d25").setPositiveButton("\u786e\u5b9a", null).setCancelable(true).create().show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type_choose);
        initView();
        // Must come after initView, because the charge branch changes views that initView looks
        // up.
        opt = getIntent().getStringExtra("opt");
        // Charge mode hides the wallet entry, so WalletPay only runs in order mode.
        if (opt.equals("charge")){
            ll_wallet.setVisibility(View.GONE);
            ll_payhead.setVisibility(View.GONE);
            ll_chargehead.setVisibility(View.VISIBLE);
            tv_head.setText(R.string.charge);
        }else {
            order_id = getIntent().getStringExtra("order_id");
            tv_price.setText(getIntent().getStringExtra("price"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent below return the new intent rather than the one that created
        // the activity.
        setIntent(intent);

        // The default 1 matches neither branch, so an intent without payResult, or with any value
        // other than 0 or -1, changes nothing.
        int errorCode = getIntent().getIntExtra("payResult",1);
        if (errorCode == 0){
            // 微信支付成功
            if (opt.equals("charge")){
                startActivity(new Intent(PayTypeChooseActivity.this,PayOKActivity.class).putExtra("opt",opt));
                finish();
            }else{
                checkPayResult(order_id);
            }
        }else if (errorCode == -1){
            // 微信支付失败
            ll_wechat.setEnabled(true);
            new AlertDialog.Builder(PayTypeChooseActivity.this)
                    .setMessage("\u652f\u4ed8\u5931\u8d25").setPositiveButton("\u786e\u5b9a", null).setCancelable(true).create().show();
        }

    }

    /**
     * Polls the order status endpoint after a 500 ms sleep on the calling thread. An unpaid reply,
     * a status other than 1, or a network failure each increment tryCount and call this method
     * again until tryCount reaches 3, so at most four requests are sent. For example, four unpaid
     * replies take tryCount through 0, 1, 2 and 3 and then reach onOrderFailed. A JSON parse error
     * fails at once without a retry.
     */
    private void getOrderStatus(){
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        // GetSKeyMD5Code derives skey from the controller and action names, which match the URL
        // path.
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("Order","orderStatus"));
        params.addQueryStringParameter("order_id",order_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET,
                "https://admin.shop.example/index.php/Order/orderStatus",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (json.getInt("status") == 1){
                                JSONObject data = json.getJSONObject("data");
                                // Only status_paid equal to 1 counts as paid, and then order_id
                                // and opt are forwarded to PayOKActivity.
                                if (data.getInt("status_paid") == 1){
                                    dlg.dismiss();
                                    startActivity(new Intent(PayTypeChooseActivity.this,PayOKActivity.class)
                                            .putExtra("order_id",order_id).putExtra("opt",opt));
                                    finish();
                                }else {
                                    if (tryCount < 3){
                                        tryCount ++;
                                        getOrderStatus();
                                    }else {
                                        onOrderFailed();
                                    }
                                }
                            }else {
                                if (tryCount < 3){
                                    tryCount ++;
                                    getOrderStatus();
                                }else {
                                    onOrderFailed();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            onOrderFailed();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (tryCount < 3){
                            tryCount ++;
                            getOrderStatus();
                        }else {
                            onOrderFailed();
                        }
                    }
                });
    }

    /**
     * Ends polling by dismissing dlg, which must already exist, and showing an alert.
     */
    private void onOrderFailed(){
        dlg.dismiss();
        new AlertDialog.Builder(PayTypeChooseActivity.this)
                .setMessage("\u8ba2\u5355\u672a\u652f\u4ed8").setPositiveButton("\u786e\u5b9a", null)
                .setPositiveButton("\u67e5\u770b\u8ba2\u5355", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(true).create().show();
    }

    /**
     * Starts order confirmation by re-enabling all three payment entries and resetting the retry
     * counter. It also shows the progress dialog that getOrderStatus or onOrderFailed later
     * dismisses. The parameter shadows the field, but every call site passes the field itself.
     */
    private void checkPayResult(String order_id){
        ll_alipay.setEnabled(true);
        ll_wechat.setEnabled(true);
        ll_wallet.setEnabled(true);
        tryCount = 0;

        dlg = new ProgressDialog(PayTypeChooseActivity.this);
        dlg.setMessage("\u6b63\u5728\u52a0\u8f7d...");
        dlg.show();

        getOrderStatus();
    }

    /**
     * Looks up the views and wires the click handlers. Each payment handler disables its own entry
     * before starting, and later code re-enables it on failure or in checkPayResult.
     */
    private void initView() {
        tv_price = findViewById(R.id.price);
        tv_head = findViewById(R.id.head);
        tv_money = findViewById(R.id.money);
        order_back_icon = findViewById(R.id.order_back_icon);
        order_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_wallet = findViewById(R.id.wallet);
        ll_wechat = findViewById(R.id.wechat);
        ll_alipay = findViewById(R.id.alipay);
        ll_chargehead = findViewById(R.id.charge_head);
        ll_payhead = findViewById(R.id.pay_head);

        ll_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_wallet.setEnabled(false);
                // Request code 666 ties this launch to the branch in onActivityResult that reads
                // the password.
                startActivityForResult(new Intent(PayTypeChooseActivity.this, PayCodeActivity.class), 666);

            }
        });

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In charge mode wx_pay2Charge gets the amount and the user id stored under "id"
                // in MySharedPreferences; otherwise wx_payOrder gets the order id. An empty amount
                // only shows a toast and leaves the entry enabled.
                Wechat wxPay = new Wechat(PayTypeChooseActivity.this);
                if (opt.equals("charge")){
                    if (tv_money.getText().toString().isEmpty()){
                        Toast.makeText(PayTypeChooseActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u91d1\u989d", Toast.LENGTH_SHORT).show();
                    }else {
                        ll_wechat.setEnabled(false);
                        wxPay.wx_pay2Charge(tv_money.getText().toString(), MySharedPreferences.getStorageFromSharedPreference(PayTypeChooseActivity.this, "id"));
                    }
                }else {
                    ll_wechat.setEnabled(false);
                    wxPay.wx_payOrder(order_id);
                }
            }
        });

        ll_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the Wechat handler but passes alipay_result_Handler, so the outcome
                // reaches handleMessage.
                Ali_Pay alipay = new Ali_Pay(PayTypeChooseActivity.this, alipay_result_Handler);
                if (opt.equals("charge")){
                    if (tv_money.getText().toString().isEmpty()){
                        Toast.makeText(PayTypeChooseActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u91d1\u989d", Toast.LENGTH_SHORT).show();
                    }else {
                        ll_alipay.setEnabled(false);
                        alipay.charge(tv_money.getText().toString(), MySharedPreferences.getStorageFromSharedPreference(PayTypeChooseActivity.this, "id"));
                    }
                }else{
                    ll_alipay.setEnabled(false);
                    alipay.Pay(order_id);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 666, any result other than RESULT_OK, such as backing out of
        // PayCodeActivity, only re-enables the wallet entry.
        if (resultCode == RESULT_OK && requestCode == 666){
            // The pwd extra returned by PayCodeActivity is sent as the password body parameter.
            String pwd = data.getStringExtra("pwd");
            WalletPay(pwd);
        }else if (requestCode == 666){
            ll_wallet.setEnabled(true);
        }
    }

    /**
     * POSTs order_id, password and skey as body parameters while a non-cancelable progress dialog
     * is shown. Status 1 opens PayOKActivity, and status 2 offers SetNewPayCodeAcitivty with type
     * "0". Any other status or a parse error shows a toast. The wallet entry is re-enabled on
     * every outcome, success or failure.
     */
    private void WalletPay(String pwd){
        RequestParams params = new RequestParams();
        params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("Order","walletPay"));
        params.addBodyParameter("order_id",order_id);
        params.addBodyParameter("password",pwd);
        final ProgressDialog dialog = new ProgressDialog(PayTypeChooseActivity.this);
        dialog.setMessage("\u6b63\u5728\u4ed8\u6b3e...");
        dialog.setCancelable(false);
        dialog.show();
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://admin.shop.example/index.php/Order/walletPay", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        ll_wallet.setEnabled(true);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (json.getInt("status") == 1){
                                startActivity(new Intent(PayTypeChooseActivity.this,PayOKActivity.class).putExtra("opt",opt));
                                finish();
                            }else if (json.getInt("status") == 2){
                                // Inside this branch the local builder shadows the progress dialog
                                // variable, which was already dismissed at the top of onSuccess.
                                android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(PayTypeChooseActivity.this);
                                dialog.setMessage("\u60a8\u8fd8\u6ca1\u6709\u8bbe\u7f6e\u94b1\u5305\u652f\u4ed8\u5bc6\u7801\uff0c\u65e0\u6cd5\u5b8c\u6210\u652f\u4ed8");
                                dialog.setPositiveButton("\u7acb\u5373\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(PayTypeChooseActivity.this, SetNewPayCodeAcitivty.class).putExtra("type","0"));
                                    }
                                });
                                dialog.show();
                            }else {
                                Toast.makeText(PayTypeChooseActivity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PayTypeChooseActivity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure only shows a toast and restores the UI; there is no
                        // retry, unlike the status polling.
                        Toast.makeText(PayTypeChooseActivity.this, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        ll_wallet.setEnabled(true);
                    }
                });
    }

}
