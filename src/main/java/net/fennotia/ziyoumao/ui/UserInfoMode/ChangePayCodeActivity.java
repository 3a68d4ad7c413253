/*
 * Checks the user's current pay password before letting them set a new one. The button handler
 * rejects empty input and sends the value from GetMD5Code.encrypt to CheckOldPayPassword with the
 * user id and token. On status 1 it opens SetNewPayCodeAcitivty and closes this page. Status -1
 * forces a re-login, other statuses show the server message, and a null body or network failure
 * shows a toast.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付密码页面
 */
public class ChangePayCodeActivity extends ToolBarActivity {
    private Button common_btn;
    private EditText ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xiugaimima);
        initViews();
        // ed is looked up before initEvent, and the listener reads it only at click time.
        ed = (EditText) findViewById(R.id.mimakuang);

        initEvent();
    }

    private void initViews(){
        common_btn = (Button) findViewById(R.id.common_green_btn);
        common_btn.setText("下一步");
    }
    private void initEvent(){
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is not trimmed, so text of only spaces passes the empty check and is sent.
                final String password = ed.getText().toString();
                if (password.equals("")){
                    Toast.makeText(ChangePayCodeActivity.this,"密码不能为空",Toast.LENGTH_LONG).show();
                }else {
                    String code = GetMD5Code.encrypt(password);

                    Call<JsonBean> call = Http.getHttpService().CheckOldPayPassword(code, CatUtils.getId(), CatUtils.getToken());
                    call.enqueue(new Callback<JsonBean>() {
                        @Override
                        public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                            JsonBean bean = response.body();
                            if (bean == null) {
                                Toast.makeText(ChangePayCodeActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
                                return;
                            }

                            if (bean.get_Status().equals("1")) {
                                // The next screen is opened with no extras, unlike the flag 7
                                // route from the authentication center.
                                startActivity(new Intent(ChangePayCodeActivity.this,SetNewPayCodeAcitivty.class));
                                finish();
                            } else if (bean.get_Status().equals("-1")) {
                                SmallUtil.reLogin(ChangePayCodeActivity.this);
                            } else {
                                Alert(bean.get_Message());
                            }


                        }

                        @Override
                        public void onFailure(Call<JsonBean> call, Throwable t) {
                            Toast.makeText(ChangePayCodeActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });
    }
}
