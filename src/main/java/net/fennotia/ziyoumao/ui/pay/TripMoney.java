/*
 * Handles a withdrawal request: the user picks one of two payout options, enters an account, a
 * nickname and an amount, confirms a warning dialog, then types a payment password into a
 * PayPopWindow. The radio listener in event() records the option in flag and relabels and clears
 * the form. The button listener checks the inputs, shows the dialog, and only the dialog's confirm
 * button opens the password popup. When the popup reports that input is finished, the hashed
 * password and the current field text go to ApplyWithDrawals through Retrofit, and the reply leads
 * to a toast and finish, a re-login, or an alert. onCreate must look up every view before it calls
 * event(), because the listeners use those fields.
 */
package net.fennotia.ziyoumao.ui.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripMoney extends ToolBarActivity {
    private Context context;
    /**
     * Recreated on each confirm, and the password callback reads the password from the popup that
     * was opened last.
     */
    private PayPopWindow popWindow;
    /**
     * Anchor view that the password popup drops down from.
     */
    private View background;
    //提现金额
    private EditText jine;
    //提现账号
    private EditText zhanghao;
    //账户昵称
    private EditText nicheng;
    //提现按钮
    private Button bt_tixian;

    private RadioButton now;
    private RadioButton later;
    private RadioGroup rg;
    /**
     * Stays 0 until an option is chosen, becomes 1 for the now button and 2 for the later button,
     * and is mapped to the request type at submit time.
     */
    private int flag;
    private TextView tv_zhanghao;
    private TextView tv_nicheng;
    private RadioButton rb_weixin;
    private RadioButton rb_ali;
    private TextView tv_tixiande;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_money);
        //申明BUtterKnife框架
        ButterKnife.bind(this);
        //支付宝提现
        now = (RadioButton) findViewById(R.id.near_store_add_now);
        //微信提现
        later = (RadioButton) findViewById(R.id.near_store_add_later);
        //RadioGroup
        rg = (RadioGroup) findViewById(R.id.chose);
        //账号的文字描述
        tv_zhanghao = (TextView) findViewById(R.id.weixinzhanghao);
        //昵称的文字描述
        tv_nicheng = (TextView) findViewById(R.id.nicheng);
        //提现的文字描述的
        tv_tixiande = (TextView) findViewById(R.id.tixiande);
        //提现账号
        zhanghao = (EditText) findViewById(R.id.zhanghao);
        //提现昵称
        nicheng = (EditText) findViewById(R.id.weixinnicheng);
        //弹框依附的布局
        background = findViewById(R.id.home_background);
        //提现金额
        jine = (EditText) findViewById(R.id.tixianjine);
        //提现按钮
        bt_tixian = (Button) findViewById(R.id.start_tixian);
        //调用事件
        event();

    }

    //验证是否为小数或0的方法
    public static boolean isEmail(String strEmail) {
        // matches() must cover the whole string, so "12.5" passes through the first branch, "0.5"
        // through the second, "0.00" through the third and "0" through the last, while "5" fails
        // because every branch except the lone 0 needs a dot.
        String strPattern = "^[1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    //验证是否正整数的方法
    public static boolean isZhengshu(String jin) {
        // Accepts "10" or "7" but rejects "0", "01" and "1.5", since the first digit must be 1 to
        // 9 and only digits may follow.
        String str = "^[1-9]\\d*";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(jin);
        return m.matches();
    }

    private void event() {
        //RadioGroup的点击事件
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkI) {
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // Switches on the id passed in, so a check of any other id leaves the form and
                // flag as they are.
                switch (checkI) {
                    case R.id.near_store_add_now:
                        now.setChecked(true);
                        later.setChecked(false);
                        flag = 1;
                        // Clearing all three inputs means an account typed for one option is not
                        // sent under the other.
                        zhanghao.setText("");
                        nicheng.setText("");
                        jine.setText("");
                        tv_zhanghao.setText("支付宝账号");
                        tv_nicheng.setText("支付宝昵称");
                        tv_tixiande.setText("提现的金额");

                        break;
                    case R.id.near_store_add_later:
                        flag = 2;
                        now.setChecked(false);
                        later.setChecked(true);
                        zhanghao.setText("");
                        nicheng.setText("");
                        jine.setText("");
                        tv_zhanghao.setText("微信账号");
                        tv_nicheng.setText("微信昵称");
                        tv_tixiande.setText("提现金额");

                        break;
                    default:
                        break;
                }
            }
        });
        //提现按钮的点击事件
        bt_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断账号是否为空
                if (TextUtils.isEmpty(zhanghao.getText().toString())) {
                    // The checks run account, then nickname, then amount, and stop at the first
                    // empty one, so each tap shows one message; the amount is only tested for
                    // being non-empty here.
                    Alert("账号不能为空");


                    //如果昵称为空
                } else if (TextUtils.isEmpty(nicheng.getText().toString())) {
                    Alert("昵称不能为空");

                    //如果提现的金额为空
                } else if (TextUtils.isEmpty(jine.getText().toString())) {
                    Alert("金额不能为空");

                    //弹出确认框
                } else {
                    // Only the neutral 确定 button leads on; the positive 再等等 button has an empty
                    // handler, so it just closes the dialog.
                    new AlertDialog.Builder(TripMoney.this).setMessage("请您仔细检查提现账户，如果由于您的失误造成的经济损失，" +
                            "公司将不承担责任").setPositiveButton("再等等", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //打开弹框
                            popWindow = new PayPopWindow(TripMoney.this, background);
                            popWindow.showAsDropDown(background);
                            popWindow.setOnFinishInput(new OnPasswordInputFinish() {
                                @Override
                                public void inputFinish() {
                                    //获取密码
                                    String password = GetMD5Code.encrypt(popWindow.getStrPassword());
                                    //提现账号
                                    String tixianzhanghao = zhanghao.getText().toString();
                                    //提现昵称
                                    String tixiannicheng = nicheng.getText().toString();
                                    //提现金额
                                    String tixianjine = jine.getText().toString();
                                    String type;
                                    // Maps flag to the server type: flag 2 gives "1", while flag 1
                                    // and the untouched default 0 both give "2".
                                    if (flag != 1 && flag != 0) {
                                        type = "1";
                                    } else {
                                        type = "2";
                                    }
                                    // The signature key is built from the pair Order and
                                    // wx_prePay.
                                    Call<JsonBean> call = Http.getHttpService().ApplyWithDrawals(password, tixianzhanghao, type,
                                            tixiannicheng, tixianjine, CatUtils.getId(), CatUtils.getToken(), GetSKeyMD5Code.getSKey("Order", "wx_prePay"));
                                    call.enqueue(new Callback<JsonBean>() {
                                        @Override
                                        public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                                            JsonBean bean = response.body();
                                            // Retrofit gives a null body for a non-2xx reply,
                                            // which is reported as a generic failure.
                                            if (bean == null) {
                                                Toast.makeText(TripMoney.this, "提现失败，请稍后重试", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            // Status "1" means success and closes the screen, "-1"
                                            // sends the user to log in again, and any other status
                                            // shows the server's message.
                                            if (bean.get_Status().equals("1")) {
                                                Toast.makeText(TripMoney.this, "提现成功", Toast.LENGTH_LONG).show();
                                                finish();

                                            } else if (bean.get_Status().equals("-1")) {
                                                SmallUtil.reLogin(TripMoney.this);

                                            } else {
                                                Alert(bean.get_Message());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<JsonBean> call, Throwable t) {
                                            // Reached on a network or conversion error, before any
                                            // status can be read.
                                            Toast.makeText(TripMoney.this, "提现失败，请检查网络后重试", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                        }
                        //放入dialog中
                    }).create().show();
                    // Hides the soft keyboard using the tapped button's window token; this runs
                    // right after the dialog is shown, not after it is answered.
                    InputMethodManager imm = (InputMethodManager) TripMoney.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

    }


}
