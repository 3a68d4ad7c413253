/*
 * Shows the user's wallet. It fetches the balance, lock state and pay-password status from the
 * server, fills the balance text, and wires the recharge and withdraw buttons plus a top-right
 * menu. onCreate looks up views first, then starts the asynchronous request, then attaches
 * listeners. The response callback later writes into the views found earlier, and may turn off
 * both buttons or hand off to setting a new pay password. The popup menu leads to pay-code
 * management and trade records.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.WalletInfoBean;
import net.fennotia.ziyoumao.ui.pay.TripMoney;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的钱包
 */

public class MyMoenyActivity extends ToolBarActivity {
    private ImageView trip_back_icon;
    private Button common_green_btn;//充值
    private Button common_gray_btn;//提现
    private TextView tv_money;//钱数数量
    private TextView tv_reason;//原因
    /**
     * Raw strings from the wallet response, stored here when the callback runs. locked is compared
     * against "1", and an empty password starts the new-password flow.
     */
    private String yue;
    private String locked;
    private String password;
    private String lockedReason;
    /**
     * pop view
     */

    private ImageView img_show_pop;
    private TextView tv_code;
    private TextView tv_trade;
    private PopupWindow pop;
    private Boolean setCode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_moeny);
        initViews();
        // The request is queued here, but its callback runs only after onCreate returns, so
        // initEvent has already set the click listeners by then. setOnClickListener makes a view
        // clickable again, so this order lets the lock check's setClickable(false) take effect.
        httpGetWalletInfo();
        initEvent();
    }
    private void httpGetWalletInfo() {
        // Sends the user id, the token and the current time in milliseconds as a decimal string.
        Call<WalletInfoBean> call = Http.getHttpService().GetWalletInfo(CatUtils
                        .getId(), CatUtils.getToken(), System.currentTimeMillis() + "");
        call.enqueue(new Callback<WalletInfoBean>() {
            @Override
            public void onResponse(Call<WalletInfoBean> call, Response<WalletInfoBean>
                    response) {
                WalletInfoBean bean = response.body();
                // A null body covers responses with no parsed bean, such as HTTP error codes, and
                // gets the same toast as a network failure.
                if (bean == null) {
                    Toast.makeText(MyMoenyActivity.this, "获取钱包信息失败", Toast.LENGTH_LONG).show();
                    return;
                }
                // Status "1" is success. "-1" means the session is invalid and sends the user to
                // log in again. Any other value shows the server's message.
                if (bean.get_Status().equals("1")) {
                    yue=bean.getBalance();
                    locked=bean.getLocked();
                    password=bean.getPassword();
                    if(password.equals("")){
                        // With no pay password set, the user is sent to set one with flag 1
                        // attached, and this screen finishes. The rest of this block still runs on
                        // the finishing activity.
                        startActivity(new Intent(MyMoenyActivity.this,SetNewPayCodeAcitivty.class).putExtra("flag",1));
                        finish();
                    }
                    lockedReason=bean.getLockedReason();
                    tv_money.setText(yue);
                    // A locked wallet still shows its balance, but both buttons stop responding
                    // and the lock reason fills the reason text.
                    if(locked.equals("1")){
                        common_gray_btn.setClickable(false);
                        common_green_btn.setClickable(false);
                        tv_reason.setText(lockedReason);
                    }

                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(MyMoenyActivity.this);
                } else {
                    Toast.makeText(MyMoenyActivity.this, bean.get_Message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<WalletInfoBean> call, Throwable t) {
                Toast.makeText(MyMoenyActivity.this, "获取钱包信息失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initEvent() {
        setToolBarRightImg(R.mipmap.tab_icon_more_black_default);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });

        common_gray_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyMoenyActivity.this, TripMoney.class));
            }
        });
        common_green_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyMoenyActivity.this, RechargeWalletActivity.class));

            }
        });
    }

    private void initViews() {
        common_green_btn = (Button)findViewById(R.id.common_green_btn);
        common_gray_btn = (Button) findViewById(R.id.common_gray_btn);
        common_green_btn.setText("充     值");
        common_gray_btn.setText("提     现");
        tv_money = (TextView) findViewById(R.id.trip_moeny);
        tv_reason = (TextView) findViewById(R.id.yuanyin);

    }

    private void showPopupWindow(View view) {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_bank_pop, null);

        // The popup is 114 dp wide, wraps its content height and is focusable. It is shown 12 dp
        // left of and 1 dp below the anchor view.
        pop = new PopupWindow(contentView, SmallUtil.dip2px(this, 114), WindowManager.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(getResources().getDrawable(R.color.textWhite));
        pop.showAsDropDown(view, -SmallUtil.dip2px(this, 12), SmallUtil.dip2px(this, 1));
        tv_code = (TextView) contentView.findViewById(R.id.code_mangager);
        tv_trade= (TextView) contentView.findViewById(R.id.trade);
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu entry opens its screen and then dismisses the popup. pop holds the
                // instance from the latest showPopupWindow call.
                startActivity(new Intent(MyMoenyActivity.this,SetTradeCodeActivty.class));
                pop.dismiss();

            }
        });
        tv_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyMoenyActivity.this, TradeRecordActivity.class));
                pop.dismiss();
            }
        });
    }

}
