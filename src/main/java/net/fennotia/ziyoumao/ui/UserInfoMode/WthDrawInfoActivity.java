/*
 * Runs a cash-withdrawal screen: onCreate reads the balance, bank name, card number and holder
 * name from the launching Intent, initView shows them, and initEvent wires the submit and back
 * buttons. Submit checks the typed amount against the balance, then opens PayCodeActivity for a
 * result. Only when that returns OK with a non-empty code does onActivityResult post the
 * withdrawal and report the server's answer. The extras must be read before initView, which
 * displays them, and initView must run before initEvent, which attaches listeners to the views it
 * found.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.PayCodeActivity;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class WthDrawInfoActivity extends AppCompatActivity {
    private TextView tv_money,tv_bankName,tv_cardNumber;
    private TextView tv_wth_money;
    private double money;
    private String bankName;
    private String cardNumber;
    private String true_name;
    private Button btn_submit;
    private ImageView wth_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wth_draw_info);
        // Defaults to 0 when the extra is missing, so every positive amount then fails the balance
        // check.
        money=getIntent().getDoubleExtra("money",0);
        bankName=getIntent().getStringExtra("bankName");
        cardNumber=getIntent().getStringExtra("cardNumber");
        true_name=getIntent().getStringExtra("true_name");
        initView();
        initEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 pairs this branch with the startActivityForResult call in the submit
        // listener. Other codes, and a PayCodeActivity that returns without RESULT_OK, are
        // ignored.
        if (resultCode==RESULT_OK&&requestCode==1)
        {
            String payCode=data.getStringExtra("pwd");
            // An empty code sends nothing and shows no message.
            if (!payCode.isEmpty())
            {
                final ProgressDialog dialog=new ProgressDialog(WthDrawInfoActivity.this);
                dialog.setMessage("正在提交...");
                // Not cancelable, so the user cannot dismiss it while the request is in flight;
                // both callbacks dismiss it.
                dialog.setCancelable(false);
                dialog.show();

                RequestParams params=new RequestParams();
                // The skey is built from the same controller and action names that end the request
                // path.
                params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User","wallet_withdraw_cash"));
                params.addBodyParameter("user_id", MySharedPreferences.getStorageFromSharedPreference(WthDrawInfoActivity.this,"id"));
                params.addBodyParameter("password",payCode);
                // The amount is sent as the text in the field, not as the double parsed in the
                // submit check.
                params.addBodyParameter("money",tv_wth_money.getText().toString());
                params.addBodyParameter("true_name",true_name);
                params.addBodyParameter("bank_name",bankName);
                params.addBodyParameter("card_number",cardNumber);
                MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "https://admin.service.example/index.php/User/wallet_withdraw_cash", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(responseInfo.result);
                            // Status 1 counts as accepted. The dialog's button returns RESULT_OK
                            // so the launching screen can tell the withdrawal went in.
                            if (jsonObject.getInt("status")==1)
                            {
                                new AlertDialog.Builder(WthDrawInfoActivity.this).setMessage("提现申请提交成功，请等待审核")
                                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }).create().show();
                            }
                            else
                            {
                                // Any other status shows the server's own message and leaves the
                                // screen open for another try.
                                Toast.makeText(WthDrawInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply arrived but could not be read, so the outcome is unknown,
                            // and the toast points the user to the withdrawal records.
                            Toast.makeText(WthDrawInfoActivity.this, "提交结果未知，请稍后查看提现记录", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        Toast.makeText(WthDrawInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void initEvent() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_wth_money.getText().toString().isEmpty())
                {
                    Toast.makeText(WthDrawInfoActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Text that does not parse leaves wth_money at 0, so input such as "abc" or
                    // "." falls into the invalid-amount branch below.
                    double wth_money=0;
                    try {
                        wth_money=Double.parseDouble(tv_wth_money.getText().toString());
                    } catch (NumberFormatException e) {
                    }
                    if (wth_money<=0)
                    {
                        Toast.makeText(WthDrawInfoActivity.this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                    }
                    else if (wth_money>money)
                    {
                        Toast.makeText(WthDrawInfoActivity.this, "提现金额不能大于钱包余额", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The withdrawal is not sent here. It goes out in onActivityResult once
                        // the pay code comes back under request code 1.
                        startActivityForResult(new Intent(WthDrawInfoActivity.this, PayCodeActivity.class),1);
                    }
                }

            }
        });

        wth_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tv_money= (TextView) findViewById(R.id.money);
        tv_bankName= (TextView) findViewById(R.id.bankName);
        tv_cardNumber= (TextView) findViewById(R.id.cardNumber);
        tv_wth_money= (TextView) findViewById(R.id.wth_money);
        btn_submit= (Button) findViewById(R.id.commit_wth);

        // String.valueOf on a double shows a decimal point, so a balance of 100 appears as
        // "100.0".
        tv_money.setText(String.valueOf(money));
        tv_bankName.setText(bankName);
        // Shows the fixed prefix plus only the last four characters, so "6222001234567890" appears
        // as the prefix followed by "7890". substring needs cardNumber to be non-null and at least
        // four characters long.
        tv_cardNumber.setText("尾号"+cardNumber.substring(cardNumber.length()-4,cardNumber.length()));

        wth_back=(ImageView)findViewById(R.id.wth_back);
    }
}
