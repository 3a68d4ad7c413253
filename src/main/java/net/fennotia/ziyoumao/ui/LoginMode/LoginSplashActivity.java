/*
 * Entry screen for signing in that routes to phone login, password recovery, registration, or the
 * Wechat helper's wx_login. Phone login is started for a result, and its result code is passed
 * straight back to this screen's caller before closing. A loginState of "1" found in preferences
 * on resume also closes the screen.
 */
package net.fennotia.ziyoumao.UI.LoginMode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.fennotia.ziyoumao.PayConfig.Wechat;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.MySharedPreferences;

public class LoginSplashActivity extends AppCompatActivity {
	private ImageView img_back;
	private ImageView my_weixin_log;
	private Button bt_phone_login;
	private TextView tv_forget_code;
	private TextView tv_reg_id;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_splash);
		img_back = (ImageView) findViewById(R.id.my_back_icon);
		my_weixin_log = (ImageView) findViewById(R.id.my_weixin_log);
		bt_phone_login = (Button) findViewById(R.id.my_phone_loging);
		tv_forget_code = (TextView) findViewById(R.id.my_forget_code);
		tv_reg_id = (TextView) findViewById(R.id.my_reg_id);
		initEvent();
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the loading dialog shown by the wx_login click once another screen covers this
		// one.
		dialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String loginState = MySharedPreferences.getStorageFromSharedPreference(this, "loginState");
		// Closes as soon as preferences record a login, whichever flow set it.
		if (loginState.equals("1")) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PhoneLoginActivity is the only screen started for a result, so its code is forwarded to
		// the caller. The screen closes whatever the code or request code.
		setResult(resultCode);
		finish();
	}

	private void initEvent() {
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_phone_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(LoginSplashActivity.this,
						PhoneLoginActivity.class),0);
			}
		});
		tv_forget_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginSplashActivity.this,
						ForgetCodeActivity.class));
			}
		});

		tv_reg_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginSplashActivity.this,
						RegistActivity.class));
			}
		});

		my_weixin_log.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays up until onStop dismisses it.
				dialog.show();
				Wechat wechat = new Wechat(LoginSplashActivity.this);
				wechat.wx_login();
			}
		});
	}
}
