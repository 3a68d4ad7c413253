/*
 * Shows an order summary passed in through Intent extras and lets the user pay by WeChat or by
 * wallet. Tapping either payment row switches the radio images and sets flag, and the confirm
 * button hands the displayed price and payorder to the matching SmallUtil pay call. The activity
 * is registered on EventBus from onCreate to onDestroy, and a WXPayEvent with status 0 closes it.
 * In onCreate, binding and initview must come before intentGet and event, since both use the views
 * found there.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.event.WXPayEvent;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CommonButton;
import net.fennotia.ziyoumao.view.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    private ImageView weixin_radio,qianbao_radio,mainimg;
    private RelativeLayout weixin,qianbao;
    private TextView my_title,my_jiaqian,xingming,haoma,youxiang,chuxingrenshu,traveltime,beizhu;
    private String payorder,password;
    @BindView(R.id.common_btn)
    CommonButton common_btn;
    private IWXAPI api;

    /**
     * Starts at 1, so WeChat pay is used if the user taps neither row.
     */
    int flag =1;//1为微信支付，2为钱包支付


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_pay);
        // Fills commonTitleBar and common_btn, which event() uses later.
        ButterKnife.bind(this);
        // Registration lets WXPayEvent receive payment results; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initview();
        intentGet();
        event();
    }

    private void intentGet() {
        Intent it=getIntent();
        String img = it.getStringExtra("img");
        //需要引用glide包支持

        Glide.with(this)
                .load(img)
                .into(mainimg);

        String title = it.getStringExtra("title");
        my_title.setText(title);
        String jiaqian = it.getStringExtra("jiaqian");
        my_jiaqian.setText(jiaqian);
        String mingzi = it.getStringExtra("mingzi");
        xingming.setText(mingzi);
        String dianhua = it.getStringExtra("dianhua");
        haoma.setText(dianhua);
        String email = it.getStringExtra("youxiang");
        youxiang.setText(email);
        // payorder is not shown; it is kept to pass to whichever pay call the button makes.
        payorder = it.getStringExtra("payorder");
        String liuyan = it.getStringExtra("liuyan");
        beizhu.setText(liuyan);
        String shuliang = it.getStringExtra("shuliang");
        chuxingrenshu.setText(shuliang);
        String time = it.getStringExtra("time");
        traveltime.setText(time);

    }

    private void event() {
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                weixin_radio.setImageResource(R.drawable.btn_radio_on);
                qianbao_radio.setImageResource(R.drawable.btn_radio_off);
                flag =1;
            }
        });
        qianbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weixin_radio.setImageResource(R.drawable.btn_radio_off);
                qianbao_radio.setImageResource(R.drawable.btn_radio_on);
                flag =2;
            }
        });

        commonTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        common_btn.setBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The amount sent is read back from the displayed price text, so it is whatever
                // the "jiaqian" extra held.
                if (flag ==1 || flag == 0)
                {
                    SmallUtil.weChatPay(OrderConfirmActivity.this,"7","微信支付",my_jiaqian.getText().toString(),null , payorder);//微信支付

                }
                // flag holds one value at a time, so at most one of the two pay calls runs per
                // tap.
                if (flag == 2)
                {
                    SmallUtil.walletPay(OrderConfirmActivity.this,"6","钱包支付",my_jiaqian.getText().toString(), payorder);//钱包支付
                }

            }
        });

    }

    private void initview() {
        weixin_radio=findViewById(R.id.weixn_radio);
        qianbao_radio=findViewById(R.id.qianbao_radio);
        weixin=findViewById(R.id.weixinpay);
        qianbao=findViewById(R.id.qianbao);
        mainimg=findViewById(R.id.maninimag);
        my_title=findViewById(R.id.fuwutitle);
        my_jiaqian=findViewById(R.id.jiaiqan);
        xingming=findViewById(R.id.text_people);
        haoma=findViewById(R.id.haoma);
        youxiang=findViewById(R.id.text_dianziyouxiang);
        chuxingrenshu=findViewById(R.id.text_renshu);
        traveltime=findViewById(R.id.text_chuxingshijian);
        beizhu=findViewById(R.id.beizhu_xinxi);

    }

    /**
     * Runs on the main thread; only status 0 closes the screen, and any other status leaves it
     * open so the user can pay again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPayEvent(WXPayEvent event) {
        int isSuccess = event.getStatus();
        if (isSuccess == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
