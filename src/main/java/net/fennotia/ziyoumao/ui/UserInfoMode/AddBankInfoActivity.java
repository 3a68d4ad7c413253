/*
 * Collects a card number and holder name for the bank name passed in by the caller, then posts
 * them with the stored user id and a default flag to the bank_card endpoint. onCreate reads the
 * "card" extra. initView then binds the widgets and initEvent wires the back and commit buttons. A
 * reply with status 1 ends the screen with RESULT_OK, which BankChooseActivity relays to the card
 * list; any other outcome keeps the form open and shows a toast.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.GsonBankResult;

public class AddBankInfoActivity extends AppCompatActivity {
    private Button bt_commit;
    private ImageView img_back;
    private EditText et_cardNum;
    private String cardName;  //接收银行种类
    private EditText et_ownName;
    /**
     * Set on every commit press from the checkbox state (checked gives 0, unchecked gives 1) and
     * sent in text form as is_default.
     */
    private int CardChoose;
    private CheckBox cb_card;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_info);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

       // Without extras, cardName stays null.
       if (extras!=null){

           // get returns the stored Object; BankChooseActivity stores a String under "card", so
           // toString yields the chosen bank label's text.
           cardName = extras.get("card").toString();
       }
        // initView must run before initEvent, because initEvent attaches listeners to the fields
        // that initView assigns.
        initView();
        initEvent();

    }

    private void initView() {

        img_back = (ImageView) findViewById(R.id.add_card_back);
        et_cardNum = (EditText) findViewById(R.id.card_num);
        et_ownName = (EditText) findViewById(R.id.et_own_name);
        bt_commit = (Button) findViewById(R.id.commit_card);
        cb_card = (CheckBox) findViewById(R.id.cb_card);
    }

    private void initEvent() {

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Recomputed on each press so it follows the checkbox's current state; e.g. a
              // checked box sends is_default "0".
              if(cb_card.isChecked()){

                  CardChoose=0;

              }else {

                  CardChoose=1;
              }
                final String name = et_ownName.getText().toString();
                String card_num = et_cardNum.getText().toString();
                // Only the length is checked. A 14-character entry is rejected with a toast and
                // nothing is sent, while any entry of 15 or more characters passes whether or not
                // it is all digits. The holder name is not checked at all.
                if (card_num.length()<15){

                    Toast.makeText(AddBankInfoActivity.this, "您输入的卡号不正确", Toast.LENGTH_SHORT).show();

                }else {
                    // The same ("User","bank_card") pair is used for the skey in
                    // BankCardActivity's list and delete requests.
                    String skey = GetSKeyMD5Code.getSKey("User", "bank_card");
                    String id = MySharedPreferences.getStorageFromSharedPreference(AddBankInfoActivity.this, "id");


                    RequestParams params = new RequestParams();
                    params.addBodyParameter("skey",skey);
                    params.addBodyParameter("user_id",id);
                    params.addBodyParameter("bank_name",cardName);
                    params.addBodyParameter("bank_card_no",card_num);
                    params.addBodyParameter("true_name",name);
                    params.addBodyParameter("is_default",""+CardChoose);
                    MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
                            "http://admin.shop.example/index.php/User/bank_card", params,
                            new RequestCallBack<String>() {

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {

                                    Gson gson = new Gson();
                                    GsonBankResult gbr;
                                    // A body that does not parse as GsonBankResult is treated like
                                    // a null result, so it reaches the failure toast instead of
                                    // throwing.
                                    try {
                                        gbr = gson.fromJson(responseInfo.result,GsonBankResult.class);
                                    } catch (JsonParseException e) {
                                        gbr = null;
                                    }
                                    if (gbr != null && gbr.getStatus() == 1) {

                                        Toast.makeText(AddBankInfoActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                        // RESULT_OK tells BankChooseActivity, which started this
                                        // screen with request code 1, that a card was added so it
                                        // can close and pass the result on.
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {

                                        Toast.makeText(AddBankInfoActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    // A transport failure only shows a toast; the form keeps its
                                    // input so the user can press commit again.
                                    Toast.makeText(AddBankInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                                }
                            });


                }

            }
        });

    }
}
