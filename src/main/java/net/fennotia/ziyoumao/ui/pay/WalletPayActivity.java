/*
 * Pays an amount from the user's wallet after a password check. onCreate reads the amount,
 * purpose, explanation, flag and optional order id from the launching Intent, fills the labels,
 * and wires two listeners: one sends the user to phone verification to recover the password, the
 * other opens a PayPopWindow. When the popup reports that the password is finished, its MD5 hash
 * and the Intent values are sent as a map to WalletPay. Success posts a WXPayEvent on the default
 * EventBus, starts the popup animation and closes the activity, while any error dismisses the
 * popup and shows a toast.
 */
package net.fennotia.ziyoumao.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.event.WXPayEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.login.PhoneVerificationActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletPayActivity extends ToolBarActivity {

    //订单编号所在的布局
    @BindView(R.id.wallet_pay_order_num_ll)
    LinearLayout wallet_pay_order_num_ll;
    //订单编号
    String orderid=null;
    private TextView dingdanhao;
    //显示动画的布局
    private View background;
    //支付的金额
    private String fei;
    //支付目的
    private String purpose;
    //支付说明
    private String explain;
    //Context
    private Context context;
    //PopWindow
    private PayPopWindow popWindow;
    //为1时请求中附带订单号
    private int flag;
    //显示金额
    private TextView jiaqian;
    //按钮点击去进行支付

    private Button bt;
    private TextView tv_zhaohuimima;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walletpay);
        // Binding must come before the visibility switch below, because wallet_pay_order_num_ll is
        // set only by ButterKnife.
        ButterKnife.bind(this);
        //获取传入的值
        Intent it = getIntent();
        fei = it.getStringExtra("fei");
        purpose = it.getStringExtra("purpose");
        explain = it.getStringExtra("explain");
        // Defaults to 0 when the extra is absent, which leaves the order number out of the
        // request.
        flag=it.getIntExtra("flag",0);
        orderid = it.getStringExtra("orderid");
        // The order row is shown only when an order id was passed, but the label text is set
        // further down in either case.
        if(orderid!=null){
            wallet_pay_order_num_ll.setVisibility(View.VISIBLE);
        }else {
            wallet_pay_order_num_ll.setVisibility(View.GONE);
        }
        //传自己的值
        context = this;
        jiaqian = (TextView) findViewById(R.id.jiaqian);
        //动画
        background = findViewById(R.id.home_background);
        bt = (Button) findViewById(R.id.phone_login_now);
        dingdanhao = (TextView) findViewById(R.id.dingdanhao);
        dingdanhao.setText(orderid);
        tv_zhaohuimima = (TextView) findViewById(R.id.zhaohuimima);
        //判断值
        if (fei != null) {
            // When no amount was passed, the label keeps the layout's default text.
            jiaqian.setText(fei);
        }
        //找回密码的点击事件
        tv_zhaohuimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去往找回密码的页面
                startActivity(new Intent(WalletPayActivity.this,PhoneVerificationActivity.class).putExtra("flag",3));
                finish();

            }
        });
        //立即支付的点击事件
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开弹框
                popWindow = new PayPopWindow(context, background);
                popWindow.showAsDropDown(background);
                //接口回调
                popWindow.setOnFinishInput(new OnPasswordInputFinish() {
                    @Override
                    public void inputFinish() {
                        //获取密码
                        String password = GetMD5Code.encrypt(popWindow.getStrPassword());
                        //生成签名
                        String skey = GetSKeyMD5Code.getSKey("User","wallet_password");
                        Map<String, String> map = new HashMap<String, String>();
                        // refOrder depends on flag, not on whether orderid is non-null.
                        if (flag == 1) {//为1的时候附带订单号
                            map.put("refOrder", orderid);
                        }
                        //skey
                        map.put("skey", skey);
                        //支付类型
                        map.put("Purpose", purpose);
                        //支付费用
                        map.put("fee", fei + "");
                        //密码
                        map.put("Password", password);
                        // Together with the entries above, these keys are sent as the request
                        // parameters; fee is built as fei + "", so a missing amount extra is sent
                        // as the text null.
                        map.put("UserId", CatUtils.getId());
                        map.put("Token", CatUtils.getToken());
                        map.put("Explain", explain);
                        //发起钱包支付请求
                        Call<JsonBean> call = Http.getHttpService().WalletPay(map);
                        call.enqueue(new Callback<JsonBean>() {
                            @Override
                            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                                JsonBean bean = response.body();
                                if (bean == null) {
                                    // A null body comes from a non-2xx reply or unreadable
                                    // content; the popup is dismissed and the HTTP reason phrase
                                    // from response.message() is shown.
                                    popWindow.dismiss();
                                    Toast.makeText(WalletPayActivity.this,response.message(),Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Any status other than "1" counts as failure, and there is no
                                // separate re-login branch here.
                                if (bean.get_Status().equals("1")) {
                                    //发送post
                                    EventBus.getDefault().post(new WXPayEvent(0));
                                    //控制动画进行状态
                                    popWindow.StartAnima();


                                    // The activity finishes right after StartAnima is called,
                                    // without waiting for the animation to end.
                                    WalletPayActivity.this.finish();
                                } else {
                                    //关闭动画弹框
                                    popWindow.dismiss();
                                    //密码或者参数错误

                                    Toast.makeText(WalletPayActivity.this,bean.get_Message(),Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonBean> call, Throwable t) {
                                // On a transport failure, the exception's message is shown as it
                                // is.
                                popWindow.dismiss();
                                Toast.makeText(WalletPayActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }
}
