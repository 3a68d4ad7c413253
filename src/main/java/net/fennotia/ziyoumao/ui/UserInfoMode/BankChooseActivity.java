/*
 * Lets the user pick one of four banks and forwards the chosen name to AddBankInfoActivity, then
 * relays a successful add back to the caller. Each bank row's click reads the text of its paired
 * label, and toAddBankCard puts that text under the "card" key that AddBankInfoActivity reads.
 * When the add screen returns RESULT_OK for request code 1, this screen sets RESULT_OK and
 * finishes, so BankCardActivity reloads its list.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.fennotia.ziyoumao.R;

public class BankChooseActivity extends AppCompatActivity {
    private ImageView img_back;
    private LinearLayout line_cBank;
    private TextView tv_cb;
    private LinearLayout line_nBank;
    private TextView tv_nb;
    private LinearLayout line_jBank;
    private TextView tv_jb;
    private LinearLayout line_gBank;
    private TextView tv_gb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_choose);
        initView();
        initEvent();


    }

    private void initEvent() {

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Each row sends its own label's text, so changing a label's text in the layout changes
        // the bank_name posted to the server.
        line_cBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bankName = tv_cb.getText().toString();
                toAddBankCard(bankName);

            }
        });
        line_nBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bankName = tv_nb.getText().toString();
                toAddBankCard(bankName);
            }
        });
        line_jBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bankName = tv_jb.getText().toString();
                toAddBankCard(bankName);
            }
        });
        line_gBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bankName = tv_gb.getText().toString();
                toAddBankCard(bankName);
            }
        });
    }

    /**
     * Each row must be bound together with its label, since the click handlers read the label
     * fields to get the bank name.
     */
    private void initView() {

        img_back = (ImageView) findViewById(R.id.bank_choose_back);
        line_cBank = (LinearLayout) findViewById(R.id.china_bank);
        line_gBank = (LinearLayout) findViewById(R.id.gs_bank);
        line_jBank = (LinearLayout) findViewById(R.id.js_bank);
        line_nBank = (LinearLayout) findViewById(R.id.ny_bank);
        tv_cb = (TextView) findViewById(R.id.bank_name_cb);
        tv_gb = (TextView) findViewById(R.id.bank_name_gb);
        tv_jb = (TextView) findViewById(R.id.bank_name_jb);
        tv_nb = (TextView) findViewById(R.id.bank_name_nb);


    }

    /**
     * Started for a result with request code 1, so the add screen's outcome comes back here before
     * it reaches the card list.
     */
    private void toAddBankCard(String bankName){

        Intent intent = new Intent(BankChooseActivity.this, AddBankInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("card",bankName);
        intent.putExtras(bundle);
        startActivityForResult(intent,1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without RESULT_OK, e.g. after backing out of the add screen, the chooser stays open so
        // another bank can be picked.
        if (resultCode == RESULT_OK){

            if (requestCode==1){
                setResult(RESULT_OK);
                finish();

            }
        }
    }
}
