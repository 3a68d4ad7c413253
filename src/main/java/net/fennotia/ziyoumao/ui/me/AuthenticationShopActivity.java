/*
 * Shows a merchant's identity-verification record and submits it. Each onResume calls
 * httpGetAuthById, which fetches the record of type "2" with the user's id and token, stores it in
 * commonBean and has setData fill the rows. setData locks editing when the status is "2" or "4".
 * Row clicks either open AuthenticationActivity for photo slot 0, 4 or 5, or open input dialogs
 * for the name and invitation code while editing is allowed. The bottom button first asks the
 * server for the verification fee. A fee above zero leads to a paid submission, which needs a name
 * and three locally stored photos; otherwise an auto-pass submission closes the screen.
 */
package net.fennotia.ziyoumao.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.AuthBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.UserInfoMode.AuthenticationActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.AuthenticationCenterActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.PhoneVerificationActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CommonButton;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationShopActivity extends ToolBarActivity {
    /**
     * Bottom action button; setData changes its title and turns off its clicks once the request is
     * under review or approved.
     */
    @BindView(R.id.common_green_btn)
    net.fennotia.ziyoumao.view.CommonButton commonButton;
    @BindView(R.id.info_name_ll)
    LinearLayout info_name_ll;
    @BindView(R.id.authentication_content01)
    TextView authentication_content01;    //法人姓名
    @BindView(R.id.authentication_content02)
    TextView authentication_content02;    //身份证件
    @BindView(R.id.authentication_content03)
    TextView authentication_content03;
    @BindView(R.id.authentication_content04)
    TextView authentication_content04;
    @BindView(R.id.guide_code)
    TextView guide_code;

    /**
     * Created in init, which onCreate runs before the first onResume fetch shows it.
     */
    private VProgressDialog vProgressDialog;

    /**
     * Latest record from the server; null until the first fetch returns status "1", and the three
     * photo rows ignore clicks until then.
     */
    private AuthBean commonBean;

    /**
     * Starts true and is set false only in setData, for status "2" or "4"; nothing in this
     * activity sets it back to true.
     */
    private boolean isEditable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_shop);
        // Binding must come before initEvent, which attaches a listener to commonButton.
        ButterKnife.bind(this);
        init();
        initEvent();
    }

    /**
     * Receives clicks from the five rows wired by the generated binder; each case dispatches on
     * the clicked view's id.
     */
    @OnClick({R.id.info_idcard_ll, R.id.info_name_ll, R.id.authentication_ll03,
            R.id.guide_card_qualification_ll, R.id.guide_code_ll})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.info_idcard_ll:    //点击法人身份证
                if (commonBean == null) {
                    break;
                }
                // imgType "0" selects the ID-photo slot; the record's type, current ID photo and
                // status travel with it.
                startActivity(new Intent(this, AuthenticationActivity.class)
                        .putExtra("imgType", "0")
                        .putExtra("authType", commonBean.getAuthType())
                        .putExtra("img", commonBean.getSfzPhoto())
                        .putExtra("status", commonBean.getStatus()));
                break;
            case R.id.info_name_ll:    //点击法人姓名
                if (isEditable) {
                    // The dialog is prefilled with the current name, and the false flag disallows
                    // empty input; confirming only changes the TextView, which the submit path
                    // reads back later.
                    new MaterialDialog.Builder(this)
                            .title("编辑法人姓名")
                            .negativeText(R.string.common_cancel)
                            .positiveText(R.string.common_confirm)
                            .input("法人姓名", authentication_content01.getText().toString(), false,
                                    new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                            authentication_content01.setText(input.toString());
                                        }
                                    }).show();
                }
                break;
            case R.id.authentication_ll03:
                if (commonBean == null) {
                    break;
                }
                // Same screen as the ID row, but slot "4" with the record's OtherPhoto4.
                startActivity(new Intent(this, AuthenticationActivity.class)
                        .putExtra("imgType", "4")
                        .putExtra("authType", commonBean.getAuthType())
                        .putExtra("img", commonBean.getOtherPhoto4())
                        .putExtra("status", commonBean.getStatus()));
                break;
            case R.id.guide_card_qualification_ll:
                if (commonBean == null) {
                    break;
                }
                // Slot "5" with the record's OtherPhoto5.
                startActivity(new Intent(this, AuthenticationActivity.class)
                        .putExtra("imgType", "5")
                        .putExtra("authType", commonBean.getAuthType())
                        .putExtra("img", commonBean.getOtherPhoto5())
                        .putExtra("status", commonBean.getStatus()));
                break;
            case R.id.guide_code_ll:     //点击邀请码
                if (isEditable) {
                    // Numeric keyboard; like the name dialog, it only updates guide_code on
                    // screen.
                    new MaterialDialog.Builder(this)
                            .title("邀请码")
                            .inputType(InputType.TYPE_CLASS_NUMBER)
                            .negativeText(R.string.common_cancel)
                            .positiveText(R.string.common_confirm)
                            .input("邀请码", guide_code.getText().toString(), false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    guide_code.setText(input.toString());
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The request passes the type "2", the user's id and token, and the current time in
     * milliseconds as a string.
     */
    private void httpGetAuthById() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<AuthBean> call = Http.getHttpService().GetAuthById(
                "2", CatUtils.getId(), CatUtils.getToken(), System.currentTimeMillis() + "");
        call.enqueue(new Callback<AuthBean>() {
            @Override
            public void onResponse(Call<AuthBean> call, Response<AuthBean> response) {
                Log.e("httpGetAuthById", Instance.gson.toJson(response.body()));
                AuthBean bean = response.body();
                // A missing body, such as an unparsed response, only hides the progress dialog and
                // leaves the rows as they were.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // "1" stores the record and fills the screen, "-1" sends the user to log in again,
                // and any other status shows the server's message.
                if (bean.get_Status().equals("1")) {
                    commonBean = bean;
                    setData();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(AuthenticationShopActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                // Reached after all three status branches, so the progress dialog closes whichever
                // branch ran.
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<AuthBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void setData() {

        // Status "2" and "4" are the same two states that setData later labels 认证中 and 已认证.
        if (commonBean.getStatus().equals("2") || commonBean.getStatus().equals("4")) {
            isEditable = false;
        }

        // The rejection reason pops up only when the status is "3" and the reason is non-empty;
        // both buttons just close the dialog.
        if (!commonBean.getReason().equals("") && commonBean.getStatus().equals("3")) {
            /** 认证失败后，认证失败的原因 */
            new MaterialDialog.Builder(this)
                    .content(commonBean.getReason())
                    .positiveText(R.string.common_confirm)
                    .negativeText(R.string.common_cancel)
                    .show();
        }

        guide_code.setText(commonBean.getRecCode());

        if (!commonBean.getStatus().equals("")) {
            if (commonBean.getStatus().equals("2")) {
                commonButton.setTitle("认证中");
                commonButton.setBtClickable(false);
            }
            if (commonBean.getStatus().equals("4")) {
                commonButton.setTitle("已认证");
                commonButton.setBtClickable(false);
            }
        } else {
            // A request never submitted keeps the name row open for input.
            info_name_ll.setClickable(true);
        }
        // The real name goes to the name row. The ID row shows 已上传 whenever an ID photo exists.
        authentication_content01.setText(commonBean.getRealName());

        // Each row changes to 已上传 only when its photo field is non-empty; an empty field leaves
        // the row's existing text.
        if (!commonBean.getSfzPhoto().equals("")) {
            authentication_content02.setText("已上传");
        }
        if (!commonBean.getOtherPhoto4().equals("")) {
            authentication_content03.setText("已上传");
        }
        if (!commonBean.getOtherPhoto5().equals("")) {
            authentication_content04.setText("已上传");
        }
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    private void initEvent() {
        commonButton.setBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Once the record is locked, the button does nothing.
                if (isEditable) {
                    httpGetCertificationFee();
                }

            }
        });
    }

    /**
     * 获取认证费用
     */
    private void httpGetCertificationFee() {
        // The fee comes back as the message field of a status-"1" response.
        Call<JsonBean> call = Http.getHttpService().GetCertificationFee(System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean.get_Status().equals("1")) {

                    // The message is read as an integer fee: "0" takes the auto-pass path, while
                    // "100" takes the paid path below.
                    if (Integer.parseInt(bean.get_Message()) > 0) {

                        String realname = authentication_content01.getText().toString();
                        // Completeness is checked against photos stored in SharedPreferences under
                        // "SfzPhoto", "OtherPhoto4" and "OtherPhoto5", not against commonBean.
                        String photo1 = MySharedPreferences.getStorageFromSharedPreference(
                                AuthenticationShopActivity.this, "SfzPhoto");
                        String photo2 = MySharedPreferences.getStorageFromSharedPreference(
                                AuthenticationShopActivity.this, "OtherPhoto4");
                        String photo3 = MySharedPreferences.getStorageFromSharedPreference(
                                AuthenticationShopActivity.this, "OtherPhoto5");
                        // Any empty value shows 信息不全 and sends nothing.
                        if (realname.equals("") || photo1.equals("") || photo2.equals("") || photo3.equals("")
                                || realname == null || photo1 == null || photo2 == null || photo3 == null) {
                            Toast.makeText(AuthenticationShopActivity.this, "信息不全", Toast.LENGTH_LONG).show();
                            return;
                        }

                        String zhenshixingming = authentication_content01.getText().toString();
                        String yaoqingma = guide_code.getText().toString();
                        // No years for a merchant; the type is "2", as in the auto-pass call.
                        Call<JsonBean> call2 = Http.getHttpService().SubmitAuthInfo(zhenshixingming, yaoqingma, "", "2", CatUtils.getId(), CatUtils.getToken());
                        call2.enqueue(new Callback<JsonBean>() {
                            @Override
                            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                                JsonBean bean = response.body();
                                // On success, the locally stored phone number decides the next
                                // screen.
                                if (bean.get_Status().equals("1")) {
                                    String phone = MySharedPreferences.getStorageFromSharedPreference(
                                            AuthenticationShopActivity.this, "phone");
                                    if (!phone.equals("")) {

                                        // Status "3" marks a resubmission after rejection and goes
                                        // home. Otherwise the message of this response is
                                        // formatted to two decimals, for example "100" becomes
                                        // "100.00", and passed as "price" to
                                        // AuthenticationCenterActivity.
                                        if (commonBean.getStatus().equals("3")) {
                                            Toast.makeText(AuthenticationShopActivity.this, "再次提交成功", Toast.LENGTH_LONG).show();
                                            Intent it = new Intent(AuthenticationShopActivity.this, HomePageActivity.class);
                                            startActivity(it);
                                            finish();
                                        } else {
                                            Intent it = new Intent(AuthenticationShopActivity.this, AuthenticationCenterActivity.class);
                                            bean.get_Message();
                                            it.putExtra("price", String.format("%.2f", Double.parseDouble(bean.get_Message())));
                                            startActivity(it);
                                            finish();

                                        }
                                    } else if (phone.equals("")) {
                                        // With no stored phone, verification opens first with flag
                                        // 4 and part 0, and this screen closes.
                                        Intent it = new Intent(AuthenticationShopActivity.this, PhoneVerificationActivity.class);
                                        it.putExtra("flag", 4);
                                        it.putExtra("part", 0);
                                        startActivity(it);
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonBean> call, Throwable t) {
                            }
                        });

                    } else {
                        // A fee of zero or less skips the completeness check and submits through
                        // the auto-pass call.
                        httpSubmitAuthInfoAutoPass();
                    }

                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Toast.makeText(AuthenticationShopActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the name and invitation code from the screen with type "2"; note that the "2" and ""
     * sit in the opposite order from the SubmitAuthInfo call.
     */
    private void httpSubmitAuthInfoAutoPass() {
        vProgressDialog.showProgressDlg(R.string.common_waiting);
        String zhenshixingming = authentication_content01.getText().toString();
        String yaoqingma = guide_code.getText().toString();
        Call<JsonBean> call = Http.getHttpService().SubmitAuthInfoAutoPass(
                toString(zhenshixingming), toString(yaoqingma), "2", "", CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // "1" closes the screen, "-1" asks for a new login, and any other status shows the
                // message; each branch dismisses the progress dialog.
                if (bean.get_Status().equals("1")) {

                    vProgressDialog.dismissProgressDlg();
                    finish();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(AuthenticationShopActivity.this);
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * Refetching on every resume refreshes the rows after returning from AuthenticationActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        httpGetAuthById();
    }
}
