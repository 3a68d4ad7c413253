/*
 * Withdrawal screen: it shows the locally stored account balance and the bank card passed in the
 * launching Intent. Its out_money button posts the amount, the password, the user id, the real
 * name and the card details to the wallet_withdraw_cash endpoint. bankName and bankNum come from
 * the bankcard extra in onCreate and are sent unchanged by the click handler. A reply is read into
 * a GsonMoeny, and on status 1 the requested amount and the returned order id are forwarded to
 * MoneyInfoActivity under the key info.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.view.PwdEditText;
import net.fennotia.ziyoumao.Other.BankCard;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.GsonMoeny;

/**
 * 提现界面
 */
public class GetMoenyActivity extends AppCompatActivity {


    private TextView tv_bank;//bankName
    private TextView tv_last;//最后四位
    private TextView tv_moeny;//账户金额
    private EditText et_get_money;//提现金额
    private Button out_money;//确认提交提现信息
    /**
     * Set from preferences in onCreate and overwritten from tv_moeny on each click; it is not part
     * of the request.
     */
    private String money;//显示的账户金额
    /**
     * Captured at click time and read again inside the callback, so the amount shown on the next
     * screen is the one typed when the request was sent.
     */
    private String withDraw;//提现金额
    private String bankName;
    private String bankNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_moeny);

        initView();
        initEvent();

        //获取本地存储的money
        money = MySharedPreferences.getStorageFromSharedPreference(this, "money");
        tv_moeny.setText(money);
        //接受传递来的bankName,BankNum
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // If the extras exist but hold no bankcard, both bank fields stay null and the
            // TextViews keep their layout text.
            BankCard bankcard = (BankCard) extras.get("bankcard");
            if (bankcard != null) {
                bankName = bankcard.getBank();
                tv_bank.setText(bankName);
            }
            if (bankcard != null) {
                bankNum = bankcard.getCardNum();
                // Only the last four digits are shown: for 6222021234567890, length 16,
                // substring(12, 16) gives 7890; a number shorter than four characters makes the
                // start index negative and substring throws.
                int length = bankNum.length();
                String lastFour = bankNum.substring(length - 4, length);
                tv_last.setText(lastFour);
            }
        }
    }

    private void initEvent() {
        out_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                money = tv_moeny.getText().toString();
                withDraw = et_get_money.getText().toString();
                AlertDialog.Builder al = new AlertDialog.Builder(GetMoenyActivity.this).setTitle("请输入支付密码");
                View view1 = LayoutInflater.from(GetMoenyActivity.this).inflate(R.layout.dialog_input_code, null);
                PwdEditText et_code = (PwdEditText) findViewById(R.id.input_code_get_money);
                String truename = MySharedPreferences.getStorageFromSharedPreference(GetMoenyActivity.this, "true_name");
                String id = MySharedPreferences.getStorageFromSharedPreference(GetMoenyActivity.this, "id");
                RequestParams params = new RequestParams();
                // skey is built for the same User/wallet_withdraw_cash pair that ends the request
                // URL.
                String sKey = GetSKeyMD5Code.getSKey("User", "wallet_withdraw_cash");
                params.addBodyParameter("skey", sKey);
                // The typed password goes through GetMD5Code.encrypt, and that result is what is
                // sent as password.
                String encrypt = GetMD5Code.encrypt(et_code.getText().toString());
                params.addBodyParameter("password", encrypt);
                params.addBodyParameter("user_id", id);
                // The amount is sent as the typed string; it is not compared with the balance
                // here.
                params.addBodyParameter("money", withDraw);
                params.addBodyParameter("true_name", truename);
                params.addBodyParameter("bank_name", bankName);
                params.addBodyParameter("card_number", bankNum);
                MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "https://admin.travel.example/index.php/User/wallet_withdraw_cash", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("9876", responseInfo.result);
                        Gson gson = new Gson();
                        GsonMoeny gm = gson.fromJson(responseInfo.result, GsonMoeny.class);
                        // Any status other than 1 produces no message; only a network failure
                        // shows a toast.
                        if (gm.getStatus() == 1) {
                            Intent i = new Intent(GetMoenyActivity.this, MoneyInfoActivity.class);
                            Bundle b = new Bundle();
                            // The amount goes at index 0 and the order id at index 1, the
                            // positions MoneyInfoActivity reads back.
                            String[] info={withDraw,gm.getOrder_id().toString()};
                            b.putCharSequenceArray("info",info);
                            i.putExtras(b);
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(GetMoenyActivity.this, "提现失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void initView() {
        tv_bank = (TextView) findViewById(R.id.bank_name_get_moeny);
        tv_last = (TextView) findViewById(R.id.card_last);
        tv_moeny = (TextView) findViewById(R.id.get_moeny_num);
        et_get_money = (EditText) findViewById(R.id.moeny_get_et);
        out_money = (Button) findViewById(R.id.out_money);
    }
}
