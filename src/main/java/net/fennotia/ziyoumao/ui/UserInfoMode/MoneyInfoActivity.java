/*
 * Confirmation screen after a withdrawal request: it shows the amount from the info extra and
 * keeps the order id. The in-progress button opens WthDrawInfoActivity with that order id, and the
 * wallet button opens MyMoenyActivity.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.ui.UserInfoMode.MyMoenyActivity;

public class MoneyInfoActivity extends AppCompatActivity {


    private TextView tv_money;//显示金额
    private Button bt_money_info;//提现中
    private Button bt_my_bag;//钱包

    /**
     * Stays null when the screen is launched without extras, and is then passed on as id
     * unchanged.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_info);

        initView();
        initEvent();
        //接受提现金额
        Intent intent = getIntent();
        Bundle order = intent.getExtras();
        if (order != null) {
           // Expects the amount at index 0 and the order id at index 1; an array shorter than two
           // throws.
           String []ids = order.getStringArray("info");
            String moeny = ids[0];
            tv_money.setText(moeny);
            order_id = ids[1];
        }
    }

    private void initEvent() {
        bt_my_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new wallet screen without finishing this one, so back returns here.
                startActivity(new Intent(MoneyInfoActivity.this, MyMoenyActivity.class));
            }
        });
        bt_money_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoneyInfoActivity.this, WthDrawInfoActivity.class);
                Bundle b = new Bundle();
                b.putString("id", order_id);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        tv_money = (TextView) findViewById(R.id.out_money);
        bt_money_info = (Button) findViewById(R.id.moeny_info);
        bt_my_bag = (Button) findViewById(R.id.my_bag);
    }
}
