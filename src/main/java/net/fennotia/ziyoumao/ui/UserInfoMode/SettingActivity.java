/*
 * Shows the settings screen, with the app version, links to the about and feature-intro screens, a
 * phone-support button and a logout button. Support first asks at runtime for the call permission,
 * then opens the dialer with the service number. Logout runs in a fixed order: a confirmation
 * dialog, a logout request to the server, clearing the stored login state, then the chat session
 * logout. The progress dialog made in init is shared by the whole logout flow and must be
 * dismissed on each exit path.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.EMCallBack;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.chat.DemoHelper;
import net.fennotia.ziyoumao.ui.me.FunctionIntroActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends ToolBarActivity {

    private VProgressDialog vProgressDialog;
    private Button common_btn;

    @BindView(R.id.setting_version)
    TextView setting_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initView, because initView writes to the injected
        // setting_version field.
        ButterKnife.bind(this);
        initView();
        // The progress dialog is created here, before any click can reach httpLoginOut, which uses
        // it without a null check.
        init();
    }

    @OnClick({R.id.about_btn, R.id.about_function, R.id.contact_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.about_btn:
                startActivity(new Intent(this, AboutMeActivity.class));
                break;
            case R.id.contact_btn:
                // The dialer opens only after the runtime permission result arrives; no intent is
                // sent from this click itself.
                needPermission();
                break;
            case R.id.about_function:
                startActivity(new Intent(this, FunctionIntroActivity.class));
                break;
        }
    }

    /**
     * 获取打电话权限
     */
    private void needPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);  // where this is an Activity instance
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean granted) throws Exception {
                if (granted) {
                    // ACTION_DIAL fills in the number in the dialer but does not place the call;
                    // the user still confirms it there.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constant.SERVICE_PHONE));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // A denied permission only shows a message, so pressing the button again asks
                    // for the permission again.
                    Alert(R.string.permission_call_denied);
                }
            }
        });
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    private void initView() {
        setTitle("设置");
        // The shared green button is not bound by ButterKnife, so it is looked up by id and
        // relabelled as the logout button.
        common_btn = (Button) findViewById(R.id.common_green_btn);
        common_btn.setText("退出登录");
        setting_version.setText("自游猫" + "  " + SmallUtil.getVersion());
    }

    private void showDialog() {
        new MaterialDialog.Builder(SettingActivity.this)
                .title("退出")
                .content("是否退出登录?")
                .positiveText(R.string.common_confirm)
                .negativeText(R.string.common_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button starts the request; cancel just closes the
                        // dialog and leaves the user logged in.
                        httpLoginOut();
                    }
                })
                .show();
    }

    private void httpLoginOut() {
        // The progress dialog stays up until one of the branches below dismisses it.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<JsonBean> call = Http.getHttpService().LoginOut(CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // An empty body, such as a non-2xx reply, only closes the progress dialog; the
                // stored login state is left unchanged.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // Status "1" means the server accepted the logout: the stored login flag
                    // becomes "0" before the chat logout, so it is cleared even if that later
                    // fails.
                    MySharedPreferences.StorageBySharedPreference("loginState", "0");
                    DemoHelper.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // The chat callback may not arrive on the main thread, so the toast,
                            // finish and dismiss are posted to the UI thread.
                            SettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {   // UI发生变化的代码
                                    Toast.makeText(SettingActivity.this, "成功退出登录", Toast.LENGTH_SHORT).show();
                                    finish();
                                    vProgressDialog.dismissProgressDlg();
                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            // A chat logout error only hides the progress dialog; the stored login
                            // flag has already been set to "0".
                            vProgressDialog.dismissProgressDlg();
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });
                } else if (bean.get_Status().equals("-1")) {
                    // Status "-1" goes to re-login instead and does not touch the stored login
                    // state here.
                    SmallUtil.reLogin(SettingActivity.this);
                    vProgressDialog.dismissProgressDlg();
                } else {
                    // Any other status still clears the login flag and logs out of chat, but
                    // passes false to logout, unlike the "1" branch.
                    MySharedPreferences.StorageBySharedPreference("loginState", "0");
                    DemoHelper.getInstance().logout(false, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            SettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {   // UI发生变化的代码
                                    Toast.makeText(SettingActivity.this, "退出登录成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                    vProgressDialog.dismissProgressDlg();
                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            vProgressDialog.dismissProgressDlg();
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                // A network failure keeps the user logged in and just removes the progress dialog.
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * Handles the logout button by asking for confirmation first.
     */
    public void onCommonBtn(View view) {
        showDialog();
    }
}
