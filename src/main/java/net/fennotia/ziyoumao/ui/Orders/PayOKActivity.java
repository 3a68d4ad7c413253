/*
 * Closing screen after a payment: the "opt" extra decides where the order button leads, and the
 * back icon only finishes this screen. An opt of "charge" opens TradeActivity, and any other value
 * opens MyOrderActivity.
 */
package net.fennotia.ziyoumao.UI.Orders;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.UserInfoMode.TradeActivity;

public class PayOKActivity extends AppCompatActivity {

    private Button myorder;
    private ImageView backto;
    private String opt;
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ok);
        initView();
        opt =  getIntent().getStringExtra("opt");
        // opt is dereferenced without a null check, so starting this screen without the extra
        // throws here.
        if(!opt.equals("charge")){
            order_id = getIntent().getStringExtra("order_id");
        }

    }

    private void initView() {
        backto = (ImageView) findViewById(R.id.order_back_icon);
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myorder = (Button) findViewById(R.id.my_order);
        myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The target screen is started on top, and this one stays in the back stack because
               // finish is never called.
               if(opt.equals("charge")){
                   Intent intent = new Intent(PayOKActivity.this,TradeActivity.class);
                   startActivity(intent);
               }else{
                   Intent intent = new Intent(PayOKActivity.this,MyOrderActivity.class);
                   startActivity(intent);
               }
            }
        });
    }
}
