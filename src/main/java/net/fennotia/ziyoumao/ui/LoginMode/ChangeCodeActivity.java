/*
 * Sets a new password for the number passed in the phone intent extra; ForgetCodeActivity opens
 * this screen after a verified SMS code. The two password fields must be non-empty and equal. Only
 * then are the MD5 of the password, the phone and an skey posted to User/resetPassword.
 */
package net.fennotia.ziyoumao.UI.LoginMode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCodeActivity extends AppCompatActivity {

	private ImageView img_change_back;
	private EditText et_new_code;
	private EditText et_commit_new_code;
	private Button commit_new_code;
	/**
	 * Null if the launching intent carries no phone extra.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_code);
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		initView();
		initEvent();
	}

	private void initEvent() {
		img_change_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commit_new_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newCode = et_new_code.getText().toString();
				String newCodeAgain = et_commit_new_code.getText().toString();

				// The checks run in order, empty first and then mismatch, so two empty fields
				// report the empty case rather than counting as a match.
				if (newCode.isEmpty()) {
					Toast.makeText(ChangeCodeActivity.this, "密码不能为空", Toast
							.LENGTH_SHORT).show();
				} else if (!newCode.equals(newCodeAgain)) {
					Toast.makeText(ChangeCodeActivity.this, "两次输入的密码不一致", Toast
							.LENGTH_SHORT).show();
				} else if (newCode.equals(newCodeAgain)) {
					RequestParams params = new RequestParams();
					// Hashes the confirmation field, which equals newCode at this point; the plain
					// password is not among the posted parameters.
					params.addBodyParameter("password", GetMD5Code.encrypt(et_commit_new_code
							.getText().toString()));
					params.addBodyParameter("phone", phone);
					params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User",
							"resetPassword"));


					MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
							"http://admin.backend.example/index.php/User/resetPassword",
							params, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									try {
										JSONObject jsonObject = new JSONObject(responseInfo.result
												.toString());
										// getString turns a numeric status into text, so a JSON 1
										// or "1" both match here.
										String status = jsonObject.getString("status");
										// Success and a failure status both close the screen. Only
										// a parse error or a network failure keeps it open for
										// another attempt.
										if (status.equals("1")) {
											Toast.makeText(ChangeCodeActivity.this, "密码修改成功",
													Toast.LENGTH_SHORT).show();
											finish();
										} else {

											Toast
													.makeText(ChangeCodeActivity.this, "密码修改失败", Toast.LENGTH_SHORT)
													.show();
											finish();
										}
									} catch (JSONException e) {
										e.printStackTrace();
										Toast.makeText(ChangeCodeActivity.this, "密码修改失败",
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onFailure(HttpException error, String msg) {
									Toast.makeText(ChangeCodeActivity.this, "密码修改失败，" + msg,
											Toast.LENGTH_SHORT).show();
								}
							});
				}
			}
		});
	}

	private void initView() {
		img_change_back = (ImageView) findViewById(R.id.change_code_back);
		et_new_code = (EditText) findViewById(R.id.change_code_new);
		et_commit_new_code = (EditText) findViewById(R.id.change_code_new_again);
		commit_new_code = (Button) findViewById(R.id.change_now);
	}
}
