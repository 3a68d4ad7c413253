/*
 * Shows a guide-authentication form, loads the user's current request from the server each time
 * the screen resumes, and submits it. onResume calls httpGetAuthById, whose reply is kept in
 * commonBean and applied by setData, which also decides isEditable and the button state. Row taps
 * either open a text dialog that writes straight into a TextView or, once commonBean is loaded,
 * open AuthenticationActivity for one of three photos. The button asks for the certification fee
 * first: a positive fee leads through SubmitAuthInfo to a payment, home or phone screen, while a
 * zero or lower fee goes to httpSubmitAuthInfoAutoPass.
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

/**
 * <p>
 * 如何成为向导
 */
public class AuthenticationGuideActivity extends ToolBarActivity {
    @BindView(R.id.common_green_btn)
    CommonButton commonButton;
    @BindView(R.id.info_name_ll)
    LinearLayout info_name_ll;
    @BindView(R.id.info_name)
    TextView info_name;
    @BindView(R.id.info_idcard)
    TextView info_idcard;
    @BindView(R.id.info_guide_card)
    TextView info_guide_card;
    @BindView(R.id.guide_card_qualification)
    TextView guide_card_qualification;
    @BindView(R.id.info_years_ll)
    LinearLayout info_years_ll;
    @BindView(R.id.info_years)
    TextView info_years;
    @BindView(R.id.guide_code)
    TextView guide_code;
    /**
     * Shared loading dialog, created in init before any request can start; both the fetch and the
     * auto-pass submit show and dismiss it.
     */
    private VProgressDialog vProgressDialog;
    /**
     * Starts true and is only ever set to false, by setData for status 2 or 4, so after that the
     * three text dialogs and the submit button stay inert for the rest of this activity's life.
     */
    private boolean isEditable = true;
    /**
     * Last successful reply from GetAuthById; null until the first one arrives, which is why the
     * photo rows ignore taps before then.
     */
    private AuthBean commonBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_info);
        // Binding must come before init and initEvent, because initEvent uses commonButton, which
        // is null until ButterKnife fills it.
        ButterKnife.bind(this);
        init();
        initEvent();
    }

    /**
     * One handler for all six bound rows; the photo rows need commonBean, the text rows need
     * isEditable.
     */
    @OnClick({R.id.info_idcard_ll, R.id.info_name_ll, R.id.guide_card_qualification_ll, R.id.info_years_ll, R.id.guide_code_ll, R.id.info_guide_card_ll})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.info_idcard_ll:
                if (commonBean == null) break;
                // imgType selects which photo AuthenticationActivity handles: 0 pairs with
                // SfzPhoto here, 1 with OtherPhoto1 and 2 with OtherPhoto2 below; status goes
                // along so that screen gets the request's state.
                startActivity(new Intent(this,AuthenticationActivity.class)
                        .putExtra("imgType","0")
                        .putExtra("authType",commonBean.getAuthType())
                        .putExtra("img",commonBean.getSfzPhoto())
                        .putExtra("status",commonBean.getStatus()));
                break;
            case R.id.info_name_ll:
                if (isEditable) {
                    // The dialog prefills the current text and, with allowEmptyInput false, keeps
                    // the confirm button off while the field is empty; the result only changes the
                    // TextView, which is read back when submitting.
                    new MaterialDialog.Builder(this)
                            .title("编辑真实姓名")
                            .negativeText(R.string.common_cancel)
                            .positiveText(R.string.common_confirm)
                            .input("真实姓名", info_name.getText().toString(), false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    info_name.setText(input.toString());
                                }
                            }).show();

                }
                break;
            case R.id.guide_card_qualification_ll:
                if (commonBean == null) break;
                startActivity(new Intent(this,AuthenticationActivity.class)
                        .putExtra("imgType","1")
                        .putExtra("authType",commonBean.getAuthType())
                        .putExtra("img",commonBean.getOtherPhoto1())
                        .putExtra("status",commonBean.getStatus()));
                break;
            case R.id.info_years_ll:
                if (isEditable) {
                    // Numeric keyboard only; the text still goes to the server as a string.
                    new MaterialDialog.Builder(this)
                            .title("从业年限")
                            .inputType(InputType.TYPE_CLASS_NUMBER)
                            .negativeText(R.string.common_cancel)
                            .positiveText(R.string.common_confirm)
                            .input("从业年限", info_years.getText().toString(), false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    info_years.setText(input.toString());
                                }
                            }).show();
                }
                break;
            case R.id.guide_code_ll:
                if (isEditable) {
                    // Same pattern as the years dialog, for the guide_code text that both submit
                    // calls send.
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
            case R.id.info_guide_card_ll:
                if (commonBean == null) break;
                startActivity(new Intent(this,AuthenticationActivity.class)
                        .putExtra("imgType","2")
                        .putExtra("authType",commonBean.getAuthType())
                        .putExtra("img",commonBean.getOtherPhoto2())
                        .putExtra("status",commonBean.getStatus()));
                break;
            default:
                break;
        }
    }


    /**
     * Called from every onResume, so coming back to this screen reloads the request and its upload
     * marks.
     */
    private void httpGetAuthById() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<AuthBean> call = Http.getHttpService().GetAuthById("1",
                CatUtils.getId(),
                CatUtils.getToken(),
                System.currentTimeMillis() + "");
        call.enqueue(new Callback<AuthBean>() {
            @Override
            public void onResponse(Call<AuthBean> call, Response<AuthBean> response) {
                Log.e("httpGetAuthById", Instance.gson.toJson(response.body()));
                AuthBean bean = response.body();
                // An empty body, as Retrofit gives for a non-2xx HTTP status, only closes the
                // dialog and leaves commonBean as it was.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // _Status "1" stores and shows the data, "-1" sends the user to log in again,
                // anything else shows the server's message.
                if (bean.get_Status().equals("1")) {
                    commonBean = bean;
                    setData();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(AuthenticationGuideActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                // Dismissed after every non-null reply, including the re-login branch.
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<AuthBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * Applies commonBean to the views; status 2 and 4 lock editing and the button, 3 with a
     * non-empty reason shows that reason, and an empty status makes the name and years rows
     * clickable.
     */
    private void setData() {
        if (commonBean.getStatus().equals("2") || commonBean.getStatus().equals("4")) {
            isEditable = false;
        }
        // Both checks are needed: a non-empty reason pops up the dialog only when status is 3.
        if (!commonBean.getReason().equals("") && commonBean.getStatus().equals("3")) {
            //提示失败原因
            new MaterialDialog.Builder(this)
                    .content(commonBean.getReason())
                    .positiveText(R.string.common_confirm)
                    .negativeText(R.string.common_cancel)
                    .show();
        }
        info_years.setText(commonBean.getYears());
        guide_code.setText(commonBean.getRecCode());
        // Status values other than 2 and 4, such as 3, leave the button title and clickability as
        // they are.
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
            // A request never submitted keeps these two rows open for input.
            info_name_ll.setClickable(true);
            info_years_ll.setClickable(true);
        }
        info_name.setText(commonBean.getRealName());
        // Each non-empty photo field marks its row as uploaded; an empty one keeps whatever text
        // the row already has.
        if (!commonBean.getSfzPhoto().equals("")) {
            info_idcard.setText("已上传");
        }
        if (!commonBean.getOtherPhoto1().equals("")) {
            guide_card_qualification.setText("已上传");
        }
        if (!commonBean.getOtherPhoto2().equals("")) {
            info_guide_card.setText("已上传");
        }
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    /**
     * The button handler reads isEditable at click time, so a lock applied by a later setData
     * takes effect without rebinding.
     */
    private void initEvent() {
        commonButton.setBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditable)
                    httpGetCertificationFee();
            }
        });
    }

    /**
     * Asks for the fee before any submit; the _Message of a status-1 reply holds the fee as an
     * integer string, e.g. "0" leads to auto pass and "30" to the paid path.
     */
    private void httpGetCertificationFee() {
        Call<JsonBean> call = Http.getHttpService().GetCertificationFee(System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean.get_Status().equals("1")) {

                    // Only a fee above zero needs the completeness check and the payment step.
                    if (Integer.parseInt(bean.get_Message()) > 0) {
                        String realname = info_name.getText().toString();
                        // The three photo values come from shared preferences under SfzPhoto,
                        // OtherPhoto1 and OtherPhoto2, not from commonBean, so this check passes
                        // only if those keys hold non-empty values.
                        String photo1 = MySharedPreferences.getStorageFromSharedPreference(AuthenticationGuideActivity.this, "SfzPhoto");
                        String photo2 = MySharedPreferences.getStorageFromSharedPreference(AuthenticationGuideActivity.this, "OtherPhoto1");
                        String photo3 = MySharedPreferences.getStorageFromSharedPreference(AuthenticationGuideActivity.this, "OtherPhoto2");
                        // Any empty value stops the submit with a toast; the name is read from the
                        // screen, so dialog edits not yet sent count.
                        if (realname.equals("") || photo1.equals("") || photo2.equals("") || photo3.equals("") ||
                                realname == null || photo1 == null || photo2 == null || photo3 == null) {
                            Toast.makeText(AuthenticationGuideActivity.this, "信息不全", Toast.LENGTH_LONG).show();
                        } else {

                            String zhenshixingming = info_name.getText().toString();
                            String yaoqingma = guide_code.getText().toString();
                            String nianxian = info_years.getText().toString();
                            String authtype = "1";
                            // Argument order here is name, code, years, authtype;
                            // SubmitAuthInfoAutoPass takes authtype before years, so keep each
                            // matched to its service signature.
                            Call<JsonBean> call2 = Http.getHttpService().SubmitAuthInfo(zhenshixingming, yaoqingma, nianxian, authtype
                                    , CatUtils.getId(), CatUtils.getToken());
                            call2.enqueue(new Callback<JsonBean>() {
                                @Override
                                public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                                    JsonBean bean = response.body();
                                    if (bean.get_Status().equals("1")) {
                                        // A stored phone number decides the next screen: with one,
                                        // status 3 means a resubmission and goes home, otherwise
                                        // the payment screen opens; without one, phone
                                        // verification comes first.
                                        String phone = MySharedPreferences.getStorageFromSharedPreference(AuthenticationGuideActivity.this, "phone");
                                        if (!"".equals(phone)) {
                                            if (commonBean != null && commonBean.getStatus().equals("3")) {
                                                Toast.makeText(AuthenticationGuideActivity.this, "再次提交成功", Toast.LENGTH_LONG).show();
                                                Intent it = new Intent(AuthenticationGuideActivity.this, HomePageActivity.class);
                                                startActivity(it);
                                                finish();
                                            } else {
                                                Intent it = new Intent(AuthenticationGuideActivity.this, AuthenticationCenterActivity.class);
                                                // The price comes from this second reply's _Message,
                                                // formatted to two decimals, e.g. "30" becomes
                                                // "30.00".
                                                it.putExtra("price", String.format("%.2f", Double.parseDouble(bean.get_Message())));
                                                startActivity(it);
                                                finish();
                                            }
                                        } else if (phone.equals("")) {
                                            Intent it = new Intent(AuthenticationGuideActivity.this, PhoneVerificationActivity.class);
                                            it.putExtra("flag", 4);
                                            it.putExtra("part", 0);
                                            startActivity(it);
                                            finish();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonBean> call, Throwable t) {
                                    Toast.makeText(AuthenticationGuideActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {//不需要支付认证费直接通过
                        httpSubmitAuthInfoAutoPass();
                    }
                } else {
                    // A non-1 status from the fee call shows its message and submits nothing.
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Toast.makeText(AuthenticationGuideActivity.this, "网络错误", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Submits without a fee; on status 1 the activity closes with no further screen.
     */
    private void httpSubmitAuthInfoAutoPass() {
        vProgressDialog.showProgressDlg(R.string.common_waiting);
        String zhenshixingming = info_name.getText().toString();
        String yaoqingma = guide_code.getText().toString();
        String nianxian = info_years.getText().toString();
        String authtype = "1";
        // Each text value is passed through an inherited one-argument toString before sending.
        Call<JsonBean> call = Http.getHttpService().SubmitAuthInfoAutoPass(toString(zhenshixingming), toString(yaoqingma), authtype, toString(nianxian), CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // The dialog is dismissed before finish so it does not outlive the window.
                if (bean.get_Status().equals("1")) {
                    vProgressDialog.dismissProgressDlg();
                    finish();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(AuthenticationGuideActivity.this);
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the form each time the user comes back
        // to it, for example from a photo screen.
        httpGetAuthById();
    }
}
