package net.fennotia.ziyoumao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseApplication;
import net.fennotia.ziyoumao.callback.UpdateChatCallBack;
import net.fennotia.ziyoumao.callback.UpdateGroupCallBack;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.GroupDetailBean;
import net.fennotia.ziyoumao.model.GroupInfoBean;
import net.fennotia.ziyoumao.model.UserBean;
import net.fennotia.ziyoumao.ui.login.LoginActivity;
import net.fennotia.ziyoumao.ui.pay.WalletPayActivity;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 常用小工具
 */
public class SmallUtil {

    /**
     * Logged in when the "loginState" entry of UserData is "1" (written by the login screens,
     * set to "0" on logout).
     */
    public static boolean isLogin() {
        return "1".equals(MySharedPreferences.getStorageFromSharedPreference("loginState"));
    }

    /**
     * For a "-1" (token invalid) reply: marks the user logged out and opens the login screen. The
     * non-zero flag makes LoginActivity's back button go to the home page.
     */
    public static void reLogin(Context context) {
        MySharedPreferences.StorageBySharedPreference("loginState", "0");
        Toast.makeText(context, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("flag", 1);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void Alert(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * versionName of the app, "" if it cannot be read.
     */
    public static String getVersion() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeith(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Joins with commas, e.g. ["a","b"] gives "a,b"; null or empty gives "".
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    /**
     * Null-safe: null becomes "".
     */
    public static String toString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Encodes text (emoji included) for the server: UTF-8, URL-encoded.
     */
    public static String toUTF(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Decodes text written by toUTF. Text that is not URL-encoded (a malformed % sequence) comes
     * back as it is; null gives "".
     */
    public static String fromUTF(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        } catch (IllegalArgumentException e) {
            return str;
        }
    }

    /**
     * A new list without null or empty strings.
     */
    public static ArrayList<String> deleteEmptyList(List<String> list) {
        ArrayList<String> result = new ArrayList<String>();
        if (list != null) {
            for (String str : list) {
                if (!TextUtils.isEmpty(str)) {
                    result.add(str);
                }
            }
        }
        return result;
    }

    /**
     * The backend stores each image in one size only, so the image itself serves as its
     * thumbnail.
     */
    public static String getThumbnailUrl(String url) {
        return url;
    }

    /**
     * yyyy-MM-dd, e.g. 2018-03-07.
     */
    public static String dateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Whole days from startDate to endDate (yyyy-MM-dd), e.g. 2018-03-07 to 2018-03-09 gives 2.
     */
    public static int daysBetween(String startDate, String endDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return Common.getGapCount(sdf.parse(startDate), sdf.parse(endDate));
    }

    /**
     * True when the date (yyyy-M-d, zero padding optional) is today or later.
     */
    public static boolean isAfter(String date) throws ParseException {
        Date day = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return !day.before(today.getTime());
    }

    /**
     * Focuses the input and opens the soft keyboard for it.
     */
    public static void showInputMethod(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    public interface OnToBottomListener {
        void onToBottomEvent(View v);
    }

    /**
     * Calls the listener each time the scroll view reaches its bottom (once per arrival; leaving
     * the bottom and reaching it again calls it again). The scroll view's own callbacks are left
     * to the caller.
     */
    public static void toBottom(Context context, final ObservableScrollView scrollView, final OnToBottomListener listener) {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            private boolean atBottom = false;

            @Override
            public void onScrollChanged() {
                View child = scrollView.getChildAt(0);
                if (child == null) {
                    return;
                }
                boolean bottom = scrollView.getScrollY() + scrollView.getHeight() >= child.getMeasuredHeight();
                if (bottom && !atBottom) {
                    listener.onToBottomEvent(scrollView);
                }
                atBottom = bottom;
            }
        });
    }

    /**
     * Fetches nickname, memo and avatar of the given chat users and caches them in UserData under
     * user + "_nickname", "_memo", "_headimage" (read by HxUserUtil and the chat screens). The
     * server answers the users in the order asked. The callback runs after every reply or failure
     * (with the reply, or null), so the caller's screen is always filled.
     */
    public static void updateChatUserInfo(final Context context, final List<String> users, final UpdateChatCallBack callBack) {
        Call<UserBean> call = Http.getHttpService().GetUserPhotoInfo(listToString(users), CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                UserBean bean = response.body();
                if (bean != null && "1".equals(bean.get_Status()) && bean.getUsers() != null) {
                    for (int i = 0; i < bean.getUsers().size() && i < users.size(); i++) {
                        UserBean.UsersBean user = bean.getUsers().get(i);
                        String name = users.get(i);
                        SharedPreferencesManager.setInfo(name + SharedPreferencesManager.USER_NICK_NAME, SmallUtil.toString(user.getNickName()));
                        SharedPreferencesManager.setInfo(name + "_headimage", SmallUtil.toString(user.getHeadImgUrl()));
                        SharedPreferencesManager.setInfo(name + "_memo", SmallUtil.toString(user.getMemo()));
                    }
                } else if (bean != null && "-1".equals(bean.get_Status()) && isLogin()) {
                    // Only a login can expire: a guest (the message tab is built at start) is not sent to log in.
                    reLogin(context);
                }
                callBack.updateEvent(bean);
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                callBack.updateEvent(null);
            }
        });
    }

    /**
     * Asks the backend about the groups (ids joined with commas) and stores each group's photo under
     * groupId + groupHead, where the group lists read it; the callback runs after the reply or a failure.
     */
    public static void updateGroup(Context context, String ids, final UpdateGroupCallBack callBack) {
        Call<GroupInfoBean> call = Http.getHttpService().GetGroupByIds(ids);
        call.enqueue(new Callback<GroupInfoBean>() {
            @Override
            public void onResponse(Call<GroupInfoBean> call, Response<GroupInfoBean> response) {
                if (response.body() != null && response.body().getGroups() != null) {
                    for (GroupDetailBean group : response.body().getGroups()) {
                        SharedPreferencesManager.setInfo(group.getGroupId() + SharedPreferencesManager.groupHead, group.getGroupPhoto());
                    }
                }
                callBack.updateEvent();
            }

            @Override
            public void onFailure(Call<GroupInfoBean> call, Throwable t) {
                callBack.updateEvent();
            }
        });
    }

    /**
     * WeChat pay: asks the backend for a prepay order (ApiWallet/TenPrePay, linked to orderNo),
     * then hands the PayReq to the WeChat app. The result comes back from WeChat as a WXPayEvent.
     */
    public static void weChatPay(final Activity activity, String purpose, String explain, String fee, String password, String orderNo) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, Constant.WX_APP_ID);
        api.registerApp(Constant.WX_APP_ID);
        Call<ResponseBody> call = Http.getHttpService().TenPrePay(purpose, explain, fee, orderNo, CatUtils.getId(), CatUtils.getToken(), password);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    showMessage(activity, "支付失败");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    String status = json.getString("_Status");
                    if (status.equals("1")) {
                        PayReq request = new PayReq();
                        request.appId = Constant.WX_APP_ID;
                        request.partnerId = json.getString("partnerId");
                        request.prepayId = json.getString("prepayId");
                        request.packageValue = json.getString("package");
                        request.nonceStr = json.getString("nonceStr");
                        request.timeStamp = json.getString("timeStamp");
                        request.sign = json.getString("sign");
                        if (!api.isWXAppInstalled()) {
                            showMessage(activity, "请先安装微信才能支付");
                        } else if (!api.isWXAppSupportAPI()) {
                            showMessage(activity, "您的微信版本过低，无法支付");
                        } else {
                            api.sendReq(request);
                        }
                    } else if (status.equals("-1")) {
                        reLogin(activity);
                    } else {
                        showMessage(activity, "支付失败，" + json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(activity, "支付失败");
                } catch (IOException e) {
                    e.printStackTrace();
                    showMessage(activity, "支付失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showMessage(activity, "支付失败");
            }
        });
    }

    public static void weChatPay(Fragment fragment, String purpose, String explain, String fee, String password, String orderNo) {
        weChatPay(fragment.getActivity(), purpose, explain, fee, password, orderNo);
    }

    private static void showMessage(Activity activity, String msg) {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).create().show();
        }
    }

    /**
     * Wallet pay: WalletPayActivity asks for the pay password and pays orderNo from the wallet.
     */
    public static void walletPay(Activity activity, String purpose, String explain, String fee, String orderNo) {
        activity.startActivity(walletPayIntent(activity, purpose, explain, fee, orderNo));
    }

    public static void walletPay(Fragment fragment, String purpose, String explain, String fee, String orderNo) {
        fragment.startActivity(walletPayIntent(fragment.getActivity(), purpose, explain, fee, orderNo));
    }

    private static Intent walletPayIntent(Context context, String purpose, String explain, String fee, String orderNo) {
        Intent intent = new Intent(context, WalletPayActivity.class);
        intent.putExtra("fei", fee);
        intent.putExtra("purpose", purpose);
        intent.putExtra("explain", explain);
        intent.putExtra("orderid", orderNo);
        // flag 1: the pay request carries the order number as refOrder.
        intent.putExtra("flag", orderNo != null ? 1 : 0);
        return intent;
    }

    /**
     * Lets the user choose WeChat or wallet pay for an order; each way gets its own purpose code.
     */
    public static void ShowPayDialog(final Activity activity, final String amount, final String orderNo, final String wxPurpose, final String walletPurpose) {
        final Dialog payDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        View convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_select_pay, null);
        TextView dialog_wechat_pay = (TextView) convertView.findViewById(R.id.dialog_wechat_pay);
        TextView dialog_wallet_pay = (TextView) convertView.findViewById(R.id.dialog_wallet_pay);
        dialog_wechat_pay.setText("微信支付");
        dialog_wallet_pay.setText("钱包支付");
        dialog_wechat_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                weChatPay(activity, wxPurpose, "微信支付", amount, null, orderNo);
            }
        });
        dialog_wallet_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                walletPay(activity, walletPurpose, "钱包支付", amount, orderNo);
            }
        });
        payDialog.setContentView(convertView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        payDialog.getWindow().setGravity(Gravity.BOTTOM);
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.show();
    }
}
