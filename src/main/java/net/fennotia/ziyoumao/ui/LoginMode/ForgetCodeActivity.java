/*
 * Starts password recovery. The user requests an SMS code for an 11-character phone number from
 * User/sendCode, which begins a 60-second resend countdown, and then submits the code to
 * User/checkCode. A confirmed code opens ChangeCodeActivity with the number in the phone extra and
 * closes this screen. phone_num, set at the get-code click, is the state both requests share, and
 * the timer posted on handler drives the button label until onDestroy removes it.
 */
package net.fennotia.ziyoumao.UI.LoginMode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.JsonResult;

public class ForgetCodeActivity extends AppCompatActivity {


	private EditText et_find_phone;
	private EditText et_find_get_sms_code;
	private Button bt_get_sms_code;
	private Button bt_find_now;
	private ImageView img_find_back;

	/**
	 * Built on the UI thread during construction, so the posted ticks run there.
	 */
	private Handler handler = new Handler();
	private int sec = 60;
	/**
	 * Captured when a code is requested and reused by checkCode, and null until then. Later edits
	 * to the phone field do not change which number is checked.
	 */
	private String phone_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_code);
		initView();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		// Stops a pending tick from reposting once the activity is destroyed.
		handler.removeCallbacks(timer);
		super.onDestroy();
	}

	private void initEvent() {
		img_find_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_get_sms_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String SkeyCode = GetSKeyMD5Code.getSKey("User", "sendCode");
				phone_num = et_find_phone.getText().toString();
				// Input of any length other than 11 gets a toast and no request.
				if (phone_num.length() == 11 && !phone_num.isEmpty()) {
					RequestParams params = new RequestParams();
					params.addBodyParameter("skey", SkeyCode);
					params.addBodyParameter("phone", phone_num);
					MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
							"http://admin.backend.example/index.php/User/sendCode", params, new
							RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									String result = responseInfo.result.toString();
									List<Map<String, Object>> maps = JsonResult.JsonData(result);
									// Status "1" in the first parsed map marks a sent code.
									// Otherwise the server's message is shown and the button stays
									// enabled.
									if (maps.get(0).get("status").toString().equals("1")) {
										Toast
												.makeText(ForgetCodeActivity.this, "验证码发送成功，请您注意查收", Toast.LENGTH_SHORT)
												.show();
										bt_get_sms_code.setEnabled(false);
										// The first tick fires after one second and shows 59.
										handler.postDelayed(timer, 1000);
									} else {
										Toast.makeText(ForgetCodeActivity.this,
												maps.get(0).get("message").toString(), Toast
														.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onFailure(HttpException error, String msg) {
									Toast.makeText(ForgetCodeActivity.this, "验证码发送失败," +
											"请检查您的网络", Toast.LENGTH_SHORT)
											.show();
								}
							});
				} else {
					Toast.makeText(ForgetCodeActivity.this, "请输入正确的手机号码", Toast
							.LENGTH_SHORT)
							.show();
				}
			}
		});

		bt_find_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String skeyCheck = GetSKeyMD5Code.getSKey("User", "checkCode");
				String checkCode = et_find_get_sms_code.getText().toString();

				// An empty code field does nothing, not even a toast.
				if (!checkCode.isEmpty()) {
					RequestParams params = new RequestParams();
					// This check is a GET with query-string parameters, unlike the POST to
					// sendCode.
					params.addQueryStringParameter("skey", skeyCheck);
					params.addQueryStringParameter("phone", phone_num);
					params.addQueryStringParameter("code", checkCode);

					MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET,
							"http://admin.backend.example/index.php/User/checkCode", params, new
							RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									String result = responseInfo.result;
									List<Map<String, Object>> maps = JsonResult.JsonData(result);
									String message = maps.get(0).get("message").toString();
									if (maps.get(0).get("status").toString().equals("1")) {
										// The verified number goes to ChangeCodeActivity as the
										// phone extra. Finishing here means going back from the
										// reset screen skips this one.
										startActivity(new Intent(ForgetCodeActivity.this,
												ChangeCodeActivity.class).putExtra("phone",
												phone_num));
										finish();
									} else {
										Toast.makeText(ForgetCodeActivity.this, message, Toast
												.LENGTH_SHORT).show();
									}

								}

								@Override
								public void onFailure(HttpException error, String msg) {
									Toast.makeText(ForgetCodeActivity.this, "验证码发送失败," +
											"请检查您的网络", Toast.LENGTH_SHORT)
											.show();
								}
							});
				}

			}
		});
	}

	// Counts the resend button down once per second, then re-enables it
	Runnable timer = new Runnable() {
		@Override
		public void run() {

			// Trace: from 60, each run decrements sec and reposts, so the label counts from 59
			// down to 0. The next run, about 61 seconds after sending, resets sec to 60 and
			// re-enables the button for another request.
			if (sec > 0) {
				sec--;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bt_get_sms_code.setText(sec + "秒后重发");
					}
				});
				handler.postDelayed(this, 1000);
			} else {
				sec = 60;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bt_get_sms_code.setText(R.string.getSmsCode);
						bt_get_sms_code.setEnabled(true);
					}
				});
			}
		}
	};


	private void initView() {
		img_find_back = (ImageView) findViewById(R.id.find_back_icon);
		et_find_phone = (EditText) findViewById(R.id.find_phone_number_edittext);
		et_find_get_sms_code = (EditText) findViewById(R.id.find_sms_code);
		bt_get_sms_code = (Button) findViewById(R.id.find_get_sms_code);
		bt_find_now = (Button) findViewById(R.id.find_now);
	}
}
