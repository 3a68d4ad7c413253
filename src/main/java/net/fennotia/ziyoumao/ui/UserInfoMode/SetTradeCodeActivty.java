/*
 * Offers two pay-password options. Changing it opens the change screen and closes this one.
 * Recovering a forgotten one goes through phone verification with flag 3 and leaves this screen on
 * the back stack. Views are looked up in initView before initEvent attaches the listeners.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.ui.login.PhoneVerificationActivity;

public class SetTradeCodeActivty extends ToolBarActivity {
    private RelativeLayout rela_change_code;
    private RelativeLayout rela_foget_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_trade_code_activty);
        initView();
        initEvent();
    }
    private void initEvent() {
        rela_change_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetTradeCodeActivty.this,ChangePayCodeActivity.class));
                // Because of finish(), pressing back from the change screen goes past this menu.
                finish();
            }
        });
        rela_foget_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetTradeCodeActivty.this,PhoneVerificationActivity.class).putExtra("flag",3));
            }
        });

    }

    private void initView() {
        rela_change_code= (RelativeLayout) findViewById(R.id.change_pay_code);
        rela_foget_code=(RelativeLayout) findViewById(R.id.forget_pay_code);


    }
}
