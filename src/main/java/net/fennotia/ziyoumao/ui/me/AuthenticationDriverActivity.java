/*
 * Shows a driver's verification record and lets the user edit the real name, driving years and
 * invitation code, then submit them. Each onResume fetches the record through httpGetAuthById,
 * stores it in commonBean, and fills the rows through setData, which also clears isEditable once
 * the record is under review or certified. The three edit dialogs and the submit button act only
 * while isEditable is true. The photo rows open AuthenticationActivity and do nothing until a
 * fetch has filled commonBean. Submitting first asks the server for the fee, then takes the paid
 * SubmitAuthInfo path when the fee is above zero and httpSubmitAuthInfoAutoPass otherwise.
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
 * 司机认证界面
 */
public class AuthenticationDriverActivity extends ToolBarActivity {

    /**
     * Submit button. setData changes its title and turns off its clicking when the status is "2"
     * or "4".
     */
    @BindView(R.id.common_green_btn)
    CommonButton commonButton;

    @BindView(R.id.info_name_ll)
    LinearLayout info_name_ll;

    @BindView(R.id.authentication_content01)
    TextView authentication_content01;

    @BindView(R.id.authentication_content02)
    TextView authentication_content02;

    @BindView(R.id.authentication_content03)
    TextView authentication_content03;

    @BindView(R.id.authentication_content04)
    TextView authentication_content04;

    @BindView(R.id.info_years_ll)
    LinearLayout info_years_ll;

    @BindView(R.id.authentication_content05)
    TextView authentication_content05;

    @BindView(R.id.guide_code)
    TextView guide_code;

    /**
     * Holds the last record returned with status "1". It stays null until that first success, so
     * the photo rows skip their launch before then and the paid path reads its status only
     * afterwards.
     */
    private AuthBean commonBean;

    /**
     * Built in init before any request is made, because the fetch and the free submit both show
     * and dismiss it.
     */
    private VProgressDialog vProgressDialog;

    /**
     * Starts true and is only ever set false, in setData. A later fetch in the same activity never
     * turns editing back on.
     */
    private boolean isEditable = true; //是否可以编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_driver);
        // Binding has to run before initEvent, because commonButton stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        init();
        initEvent();
    }

    @OnClick({R.id.info_idcard_ll,R.id.info_name_ll,R.id.authentication_ll03,R.id.guide_card_qualification_ll,R.id.info_years_ll,R.id.guide_code_ll})
    public void Onclick(View view){
       switch (view.getId()){
           case R.id.info_idcard_ll: //身份证照片
               // A tap that comes before the first successful fetch is ignored rather than
               // launching with a null record.
               if (commonBean == null) break;
               startActivity(new Intent(this, AuthenticationActivity.class).putExtra("imgType", "0").putExtra("authType", commonBean.getAuthType()).putExtra("img",commonBean.getSfzPhoto()).putExtra("status",commonBean.getStatus()));
                break;
           case R.id.info_name_ll: //真实名字
               if(isEditable){
                   // Passing false as the allow-empty flag of input keeps confirm unusable while
                   // the field is blank, so this dialog cannot clear the name.
                   new MaterialDialog.Builder(this)
                           .title("编辑真实姓名")
                           .negativeText(R.string.common_cancel)
                           .positiveText(R.string.common_confirm)
                           .input("真实姓名", authentication_content01.getText().toString(), false, new MaterialDialog.InputCallback() {
                               @Override
                               public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                   authentication_content01.setText(input.toString());
                               }
                           }).show();
               }
               break;
           case R.id.authentication_ll03:
               if (commonBean == null) break;
               startActivity(new Intent(this, AuthenticationActivity.class).putExtra("imgType", "6").putExtra("authType", commonBean.getAuthType()).putExtra("img",commonBean.getOtherPhoto6()).putExtra("status",commonBean.getStatus()));
               break;
           case R.id.guide_card_qualification_ll: //资格证书照片
               if (commonBean == null) break;
               startActivity(new Intent(this, AuthenticationActivity.class).putExtra("imgType", "7").putExtra("authType", commonBean.getAuthType()).putExtra("img",commonBean.getOtherPhoto7()).putExtra("status",commonBean.getStatus()));
               break;
           case R.id.info_years_ll: //驾龄
               if(isEditable){
                   new MaterialDialog.Builder(this)
                           .title("驾龄")
                           .inputType(InputType.TYPE_CLASS_NUMBER)
                           .negativeText(R.string.common_cancel)
                           .positiveText(R.string.common_confirm)
                           .input("驾龄", authentication_content05.getText().toString(), false, new MaterialDialog.InputCallback() {
                               @Override
                               public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                   authentication_content05.setText(input.toString());
                               }
                           }).show();
               }

               break;
           case R.id.guide_code_ll: //邀请码
               if(isEditable){
                   new MaterialDialog.Builder(this)
                           .title("邀请码")
                           .inputType(InputType.TYPE_CLASS_NUMBER )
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
       }
    }

    /**
     * 获取认证信息
     */
    private void httpGetAuthById(){
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // The current time in milliseconds is sent as the last argument, turned into text by
        // concatenating it with "".
        Call<AuthBean> call= Http.getHttpService().GetAuthById("3",CatUtils.getId(),CatUtils.getToken(),System.currentTimeMillis()+"");
        call.enqueue(new Callback<AuthBean>() {
            @Override
            public void onResponse(Call<AuthBean> call, Response<AuthBean> response) {
                Log.e("httpGetAuthById", Instance.gson.toJson(response.body()));
                AuthBean bean=response.body();
                if(bean==null){
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if(bean.get_Status().equals("1")){   //成功
                    commonBean=bean;
                    setData();
                }else if(bean.get_Status().equals("-1")){//未登录
                    SmallUtil.reLogin(AuthenticationDriverActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
            }
            @Override
            public void onFailure(Call<AuthBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * Expects commonBean to be set and its status, reason and three photo fields to be non-null,
     * since equals is called on each. The editing lock is set first, then the rejection notice is
     * shown, then the rows are filled.
     */
    private void setData(){
        //如果认证状态为已提交的或已审核，禁止修改信息
        if(commonBean.getStatus().equals("2") || commonBean.getStatus().equals("4") ){
            isEditable = false;
        }

        //如果已驳回，返回原因
        if(!commonBean.getReason().equals("") && commonBean.getStatus().equals("3")){
            new MaterialDialog.Builder(this)
                    .content(commonBean.getReason())
                    .positiveText(R.string.common_confirm)
                    .negativeText(R.string.common_cancel)
                    .show();
        }

        // Because this runs after every resume, coming back from a photo screen replaces any
        // unsubmitted years, code and name text with the server's values.
        authentication_content05.setText(commonBean.getYears());//驾龄
        guide_code.setText(commonBean.getRecCode());//邀请码

        //状态
        if(!commonBean.getStatus().equals("")){//否则未提交
            // For a non-empty status, "2" and "4" each disable the button with their own title.
            // Any other non-empty value, such as "3", leaves the button as it was.
            if(commonBean.getStatus().equals("2")){//认证中
                commonButton.setTitle("认证中");
                commonButton.setBtClickable(false);
            }
        if (commonBean.getStatus().equals("4")){
            commonButton.setTitle("已认证");
            commonButton.setBtClickable(false);
        }
        }else{
            // A request never submitted keeps these two rows open for input.
            info_name_ll.setClickable(true);
            info_years_ll.setClickable(true);
        }
        // The real name goes to the name row. The ID-photo row shows the upload marker if an ID
        // photo exists.
        authentication_content01.setText(commonBean.getRealName());
        // Each photo row shows "已上传" only when its field is non-empty. An empty field leaves the
        // row's existing text untouched.
        if(!commonBean.getSfzPhoto().equals("")){//已上传
            authentication_content02.setText("已上传");
        }
        if(!commonBean.getOtherPhoto6().equals("")){//已上传
            authentication_content03.setText("已上传");
        }
        if(!commonBean.getOtherPhoto7().equals("")){//已上传
            authentication_content04.setText("已上传");
        }
    }

    private void init(){
        vProgressDialog=new VProgressDialog(this);
    }
    //提交按钮
    private void initEvent() {
        // Once isEditable is false, taps on the button do nothing and no fee request is sent.
        commonButton.setBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEditable){
                    httpGetCertificationFee(); //认证费用
                }
            }
        });
    }

    /**
     * 查询认证费
     */
    private void httpGetCertificationFee() {
        // The fee arrives as integer text in the message field. For example, "20" parses to 20 and
        // takes the paid path, while "0" goes to the free submit.
        Call<JsonBean> call = Http.getHttpService().GetCertificationFee(System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                    int price = Integer.parseInt(bean.get_Message());
                    if (price > 0) {
                        String realname = authentication_content01.getText().toString();
                        // Completeness is judged from the stored SfzPhoto, OtherPhoto6 and
                        // OtherPhoto7 preference values, not from commonBean. The name is taken
                        // from the row as currently shown.
                        String photo1 = MySharedPreferences.getStorageFromSharedPreference(AuthenticationDriverActivity.this, "SfzPhoto");
                        String photo2 = MySharedPreferences.getStorageFromSharedPreference(AuthenticationDriverActivity.this, "OtherPhoto6");
                        String photo3 = MySharedPreferences.getStorageFromSharedPreference(AuthenticationDriverActivity.this, "OtherPhoto7");
                        // All four values must be non-empty. Otherwise the user sees "信息不全" and
                        // nothing is sent.
                        if (!realname.equals("") && !photo1.equals("") && !photo2.equals("") && !photo3.equals("") && realname != null && photo1 != null && photo2 != null && photo3 != null) {
                            String zhenshixingming = authentication_content01.getText().toString();
                            String yaoqingma = guide_code.getText().toString();
                            String nianxian = authentication_content05.getText().toString();
                            // The paid submission sends type "3" like the free path, in a
                            // different argument position.
                            Call<JsonBean> call2 = Http.getHttpService().SubmitAuthInfo(zhenshixingming, yaoqingma, nianxian, "3", CatUtils.getId(), CatUtils.getToken());
                            call2.enqueue(new Callback<JsonBean>() {
                                @Override
                                public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                                    // On success, the locally stored phone decides the next
                                    // screen, and each branch closes this one. With a phone and
                                    // status "3", a toast is shown and the user returns to
                                    // HomePageActivity. With a phone and any other status, the
                                    // user goes to AuthenticationCenterActivity with the price.
                                    // Without a phone, the user goes to PhoneVerificationActivity
                                    // with flag 4 and part 0.
                                    JsonBean bean = response.body();
                                    if (bean.get_Status().equals("1")) {
                                        String phone = MySharedPreferences.getStorageFromSharedPreference(AuthenticationDriverActivity.this, "phone");
                                        if (!"".equals(phone)) { //有手机号
                                            if (commonBean.getStatus().equals("3")) {//已驳回
                                                Toast.makeText(AuthenticationDriverActivity.this, "再次提交成功", Toast.LENGTH_LONG).show();
                                                Intent it = new Intent(AuthenticationDriverActivity.this, HomePageActivity.class);
                                                startActivity(it);
                                                finish();
                                            } else {
                                                Intent it = new Intent(AuthenticationDriverActivity.this,AuthenticationCenterActivity.class);
                                                bean.get_Message();
                                                // The success message is read as a number and
                                                // formatted to two decimals, for example "12.5"
                                                // becomes "12.50".
                                                it.putExtra("price",String.format("%.2f", Double.parseDouble(bean.get_Message())));
                                                startActivity(it);
                                                finish();
                                            }
                                        }else if(phone.equals("")){ //无手机号
                                                Intent it = new Intent(AuthenticationDriverActivity.this, PhoneVerificationActivity.class);
                                                it.putExtra("flag",4);//认证
                                                it.putExtra("part",0);//认证
                                                startActivity(it);
                                                finish();
                                        }
                                    }else if(bean.get_Status().equals("-1")){
                                        SmallUtil.reLogin(AuthenticationDriverActivity.this);
                                    }else{
                                        Alert(bean.get_Message());
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonBean> call, Throwable t) {
                                    // A transport failure only shows a toast. The form stays as
                                    // entered, so the user can tap submit again.
                                    Toast.makeText(AuthenticationDriverActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            Toast.makeText(AuthenticationDriverActivity.this, "信息不全", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        httpSubmitAuthInfoAutoPass();
                    }

                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Toast.makeText(AuthenticationDriverActivity.this, "网络错误", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 免费提交认证信息
     */
    private void httpSubmitAuthInfoAutoPass(){
        // Free path, used when the fee is zero or less. The three row texts each pass through
        // toString before sending, with "3" in the third argument position. Success dismisses the
        // spinner and closes the screen without going anywhere else.
        vProgressDialog.showProgressDlg(R.string.common_waiting);
            String zhenshixingming=authentication_content01.getText().toString();
            String yaoqingma=guide_code.getText().toString();
            String nianxian=authentication_content05.getText().toString();
            Call<JsonBean> call=Http.getHttpService().SubmitAuthInfoAutoPass(toString(zhenshixingming),toString(yaoqingma),"3",toString(nianxian),CatUtils.getId(),CatUtils.getToken());
            call.enqueue(new Callback<JsonBean>() {
                @Override
                public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                    JsonBean bean=response.body();
                    if (bean.get_Status().equals("1")){//成功
                        vProgressDialog.dismissProgressDlg();
                        finish();
                    }else if(bean.get_Status().equals("-1")){
                        SmallUtil.reLogin(AuthenticationDriverActivity.this);
                    }else{
                        // The server's message is shown before the spinner is dismissed, and the
                        // form stays editable for another try.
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
        // Refetching here makes changes made on other screens, such as a photo uploaded in
        // AuthenticationActivity, show up on return.
        httpGetAuthById();
    }

}
