/*
 * Shows one trade record passed in through the launching intent under the key "bean". onCreate
 * reads the record first and only then calls initViews, which binds the layout views and fills
 * them from that record, so the two calls must stay in this order.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.os.Bundle;
import android.widget.TextView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.model.TradeRecordBean;

/**
 * 交易详情
 */

public class TradeDetailsActivity extends ToolBarActivity {
    TextView shangpin, jiaoyifangshi, shijian, zhuangtai, shuliang, jine;
    /**
     * Set only from the intent extra; initViews dereferences it and its getters with no null
     * check, so the launcher must always supply the record.
     */
    private TradeRecordBean.CitysBean commonBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_details);
        intentGet();
        initViews();
    }

    private void intentGet() {
        commonBean = (TradeRecordBean.CitysBean) getIntent().getSerializableExtra("bean");
    }

    private void initViews() {
        shangpin = (TextView) findViewById(R.id.shangpin);
        shuliang = (TextView) findViewById(R.id.shuliang);
        jine = (TextView) findViewById(R.id.jine);
        jiaoyifangshi = (TextView) findViewById(R.id.zhifufangshi);
        shijian = (TextView) findViewById(R.id.shijian);
        zhuangtai = (TextView) findViewById(R.id.zhuangtai);

        shangpin.setText(commonBean.getExplain());
        // Quantity is fixed at one rather than read from the record.
        shuliang.setText("1");
        jine.setText(commonBean.getFee());
        // Pay type codes "0", "1", "2" and "4" each map to a fixed label; any other code, such as
        // "3", sets no text and the view keeps what the layout gives it.
        if (commonBean.getPayType().equals("0")) {
            jiaoyifangshi.setText("钱包支付");
        }
        if (commonBean.getPayType().equals("1")) {
            jiaoyifangshi.setText("微信支付");
        }
        if (commonBean.getPayType().equals("2")) {
            jiaoyifangshi.setText("支付宝支付");
        }
        if (commonBean.getPayType().equals("4")) {
            jiaoyifangshi.setText("平台返现");
        }
        shijian.setText(commonBean.getCreateTime());
        // Only status "0" counts as in progress; every other value, including an unknown one,
        // shows as completed.
        if (commonBean.getStatus().equals("0")) {
            zhuangtai.setText("进行中");
        } else {
            zhuangtai.setText("已完成");
        }
    }

}
