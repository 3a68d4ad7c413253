/*
 * Lets a signed-in user attach a phone number to their account through three server calls. The
 * get-code button posts the number to User/sendCode and starts a 60-second resend countdown. The
 * confirm button checks the typed code against User/checkCode, and on success changeUserInfo posts
 * the number to User/profile and stores it locally. phone_num links the steps: it is captured when
 * a code is requested and reused by both later calls. A skip button, shown only when the launching
 * intent carries a non-empty wx_flag, records the refusal and closes the screen.
 */
package net.fennotia.ziyoumao.UI.LoginMode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import net.fennotia.ziyoumao.utils.MySharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingPhonenumberActivity extends AppCompatActivity {

	private EditText et_find_phone;
	private EditText et_find_get_sms_code;
	private Button bt_get_sms_code;
	private Button bt_find_now;
	private Button no_binding;
	/**
	 * Captured at the last get-code click, and null until then. The checkCode and profile calls
	 * send this value, not the current field text, so editing the field after requesting a code
	 * does not change which number is verified or saved.
	 */
	private String phone_num;


	/**
	 * Created on the UI thread during construction, so the countdown ticks posted here run on the
	 * main looper.
	 */
	private Handler handler = new Handler();
	private int sec = 60;
	private ProgressDialog loadingDlg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phonenumber);
		initView();
		initEvent();
		Intent intent = getIntent();
		// INVISIBLE rather than GONE keeps the skip button's space in the layout when no wx_flag
		// is passed.
		if (intent.getStringExtra("wx_flag") != null && !intent.getStringExtra
				("wx_flag").isEmpty()) {
			no_binding.setVisibility(View.VISIBLE);
		} else {
			no_binding.setVisibility(View.INVISIBLE);
		}
	}

	private void initEvent() {
		bt_get_sms_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String SkeyCode = GetSKeyMD5Code.getSKey("User", "sendCode");
				phone_num = et_find_phone.getText().toString();
				// Only an 11-character input is accepted; anything else shows a toast and sends
				// nothing.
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
									// JsonResult.JsonData yields a list of maps, and status "1" in
									// the first map means the code was sent. Any other status
									// shows the server's message and leaves the button enabled.
									if (maps.get(0).get("status").toString().equals("1")) {
										Toast
												.makeText(BindingPhonenumberActivity.this, "验证码发送成功，请您注意查收", Toast.LENGTH_SHORT)
												.show();
										bt_get_sms_code.setEnabled(false);
										// The first tick fires one second later and shows 59; the
										// button stays disabled until the countdown ends.
										handler.postDelayed(timer, 1000);

									} else {
										Toast.makeText(BindingPhonenumberActivity.this,
												maps.get(0).get("message").toString(), Toast
														.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onFailure(HttpException error, String msg) {
									Toast.makeText(BindingPhonenumberActivity.this, "验证码发送失败," +
											"请检查您的网络", Toast.LENGTH_SHORT)
											.show();
								}
							});
				} else {
					Toast.makeText(BindingPhonenumberActivity.this, "请输入正确的手机号码", Toast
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

				// An empty code does nothing, not even a toast.
				if (!checkCode.isEmpty()) {
					RequestParams params = new RequestParams();
					// Unlike sendCode, this check is a GET with query-string parameters.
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
										// Only a confirmed code leads to the profile update; a
										// rejected code leaves the user here to retry.
										changeUserInfo();
									} else {
										Toast.makeText(BindingPhonenumberActivity.this, message,
												Toast.LENGTH_SHORT).show();
									}

								}

								@Override
								public void onFailure(HttpException error, String msg) {
									Toast.makeText(BindingPhonenumberActivity.this, "验证码发送失败," +
											"请检查您的网络", Toast.LENGTH_SHORT)
											.show();
								}
							});
				}

			}
		});
		no_binding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the refusal under no_binding before closing.
				MySharedPreferences.StorageBySharedPreference(BindingPhonenumberActivity.this,
						"no_binding", "1");
				finish();
			}
		});
	}

	// Counts the resend button down once per second, then re-enables it
	Runnable timer = new Runnable() {
		@Override
		public void run() {

			// Trace: sec starts at 60, and each run decrements it and reposts, so the label counts
			// from 59 down to 0. The next run, about 61 seconds after sending, resets sec to 60
			// and restores the button, so a later send starts a fresh countdown.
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

	/**
	 * Sends the captured phone_num as the profile field named phone for the user id kept in
	 * preferences. The dialog is built once, reused on later calls, and not cancelable, so the
	 * user waits for the response.
	 */
	public void changeUserInfo() {
		if (loadingDlg == null) {
			loadingDlg = new ProgressDialog(this);
			loadingDlg.setMessage("绑定中...");
			loadingDlg.setCancelable(false);
		}
		loadingDlg.show();
		String skey = GetSKeyMD5Code.getSKey("User", "profile");
		String id = MySharedPreferences
				.getStorageFromSharedPreference(this, "id");
		RequestParams params = new RequestParams();
		params.addBodyParameter("skey", skey);
		params.addBodyParameter("id", id);
		params.addBodyParameter("name", "phone");
		params.addBodyParameter("val", phone_num);

		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://admin.backend.example/index.php/User/profile", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							String message = json.getString("message");
							// On status 1 the number is also saved under phone in preferences.
							// Either status shows the server's message and closes the activity.
							if ((json.getInt("status") == 1)) {
								MySharedPreferences
										.StorageBySharedPreference(BindingPhonenumberActivity
												.this, "phone", phone_num);
								Toast.makeText(BindingPhonenumberActivity.this, message, Toast
										.LENGTH_SHORT).show();
							} else {
								Toast.makeText(BindingPhonenumberActivity.this, message, Toast
										.LENGTH_SHORT).show();
							}
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(BindingPhonenumberActivity.this, "操作失败", Toast
									.LENGTH_SHORT).show();
						}
						loadingDlg.dismiss();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(BindingPhonenumberActivity.this, "操作失败，" + msg, Toast
								.LENGTH_SHORT).show();
						loadingDlg.dismiss();
					}
				});
	}


	@Override
	protected void onDestroy() {
		// Removing the pending tick stops the countdown from reposting after the activity is gone.
		handler.removeCallbacks(timer);
		super.onDestroy();
	}

	private void initView() {
		et_find_phone = (EditText) findViewById(R.id.find_phone_number_edittext);
		et_find_get_sms_code = (EditText) findViewById(R.id.find_sms_code);
		bt_get_sms_code = (Button) findViewById(R.id.find_get_sms_code);
		bt_find_now = (Button) findViewById(R.id.find_now);
		no_binding = (Button) findViewById(R.id.no_binding);
	}
}
