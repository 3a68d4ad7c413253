/*
 * Collects a new pay password twice and sends it to the server to replace the current one. The
 * "type" extra is read into a field at creation. The button checks the two entries and, if they
 * agree, passes the code through GetMD5Code.encrypt and posts it with the user id and token under
 * a blocking progress dialog. A success status closes the screen.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.view.PwdEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetNewPayCodeAcitivty extends ToolBarActivity {

    private PwdEditText et_pay_code;//新密码输入框
    private PwdEditText et_pay_code_again;//再次输入
    private String code;
    private String code_again;
    private String type;
    @BindView(R.id.common_green_btn)
    Button common_green_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pay_code_acitivty);
        // Binding must run before initView, which sets the text of the bound green button.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            //取出对应的值
            type = extras.getString("type");
        }
        initView();
        initEvent();
    }


    private void initEvent() {
        common_green_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = et_pay_code.getText().toString();
                code_again = et_pay_code_again.getText().toString();
                // The empty check comes first, so an empty pair gets the "cannot be empty" toast
                // instead of passing the equality test. For example, "123456" and "123465" are
                // both non-empty but differ, so the mismatch toast shows and nothing is sent.
                if (!code.equals("")) {
                    if (code.equals(code_again)) {
                        changeCode(type);

                    } else {
                        Toast.makeText(SetNewPayCodeAcitivty.this, "您两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SetNewPayCodeAcitivty.this, "密码不能为空", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void initView() {
        et_pay_code = (PwdEditText) findViewById(R.id.new_code);
        et_pay_code_again = (PwdEditText) findViewById(R.id.new_code_agian);
        common_green_btn.setText("确定");
    }

    private void changeCode(final String type) {
        // The user cannot cancel the dialog, so each callback dismisses it first, before checking
        // the result.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(false);
        dialog.show();
        String password = GetMD5Code.encrypt(code);
        Call<JsonBean> call = Http.getHttpService().ResetPayPassword(
                password,
                CatUtils.getId(),
                CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                dialog.dismiss();
                JsonBean bean = response.body();
                if (bean == null) {
                    Toast.makeText(SetNewPayCodeAcitivty.this, "设置失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only status "1" closes the screen. Any other status is shown as its raw value in
                // a toast, and a null body gets a retry message.
                if (bean.get_Status().equals("1")) {
                    finish();
                } else {
                    Toast.makeText(SetNewPayCodeAcitivty.this, bean.get_Status(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(SetNewPayCodeAcitivty.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
