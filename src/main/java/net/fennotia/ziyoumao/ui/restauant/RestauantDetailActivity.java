/*
 * Shows one restaurant's details and offers booking and calling. onCreate reads the "storeId"
 * extra and loads the restaurant with GetStoreById. setData fills the views from the first
 * returned item and keeps its phone number and minimum price in fields. The booking button passes
 * storeId and that price to MakeRestOrderActivity, and the call button asks for the CALL_PHONE
 * permission before opening the dialer; the progress dialog is shown before the request and
 * dismissed on every response and failure path.
 */
package net.fennotia.ziyoumao.ui.restauant;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.RestauantDetailBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 餐厅详情
 */
public class RestauantDetailActivity extends ToolBarActivity {
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.shop_name)
    TextView shop_name;
    @BindView(R.id.shop_intro)
    TextView shop_intro;
    @BindView(R.id.am_time)
    TextView am_time;
    @BindView(R.id.restauant_rule)
    TextView restauant_rule;
    @BindView(R.id.restauant_address)
    TextView restauant_address;
    @BindView(R.id.restauant_contact)
    TextView restauant_contact;
    @BindView(R.id.restauant_phone)
    TextView restauant_phone;
    private VProgressDialog vProgressDialog;
    private String storeId = "";
    /**
     * Empty until setData runs, and the call button does nothing while it is empty.
     */
    private String phone="";
    /**
     * Stays 0 until the detail has loaded, so booking before then passes 0.
     */
    private int lowerPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restauant_detail);
        // Replaces the "" default; a missing extra leaves storeId null for both the request and
        // the booking screen.
        storeId = getIntent().getStringExtra("storeId");
        init();
        httpGetStoreById();
    }

    @OnClick({R.id.make_order, R.id.call_ll})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.make_order:
                // storeId goes out under the key "shopId", and lowerPrice goes out as an int
                // extra.
                startActivity(new Intent(this, MakeRestOrderActivity.class)
                        .putExtra("shopId", storeId).putExtra("lowerPrice",lowerPrice));
                break;
            case R.id.call_ll:
                needPermission();
                break;
        }
    }


    private void needPermission() {
        // An empty number means the detail has not loaded or has no phone, so no permission prompt
        // appears.
        if (!TextUtils.isEmpty(phone)) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean granted) throws Exception {
                            if (granted) {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                // A refusal shows a message and leaves the screen unchanged.
                                Alert(R.string.permission_call_denied);
                            }
                        }
                    });
        }
    }


    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    private void httpGetStoreById() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<RestauantDetailBean> call = Http.getHttpService().
                GetStoreById(storeId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<RestauantDetailBean>() {
            @Override
            public void onResponse(Call<RestauantDetailBean> call, Response<RestauantDetailBean> response) {
                final RestauantDetailBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                if (bean != null && bean.get_Status() != null) {
                    // Status "1" is success and "-1" sends the user to sign in again; any other
                    // status only closes the dialog.
                    if (bean.get_Status().equals("1")) {
                        RestauantDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setData(bean);
                            }
                        });
                    } else if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(RestauantDetailActivity.this);
                    }
                    vProgressDialog.dismissProgressDlg();
                } else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<RestauantDetailBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void setData(RestauantDetailBean bean) {
        // Only the first item is read; an empty list would throw.
        RestauantDetailBean.ItemsBean item = bean.getItems().get(0);
        ImageLoader.cornerWith(this, item.getHeadImg(), head_iv);
        shop_name.setText(item.getStoreName());
        shop_intro.setText(item.getMemo());
        am_time.setText(item.getBusinessHours());
        restauant_rule.setText(item.getRole());
        restauant_address.setText(item.getAddress());
        restauant_contact.setText(item.getContact());
        restauant_phone.setText(item.getPhone());
        phone=item.getPhone();
        // The server sends the minimum price as text. parseFloat followed by the int cast drops
        // the fraction, so "58.9" becomes 58, and text that is not a number throws
        // NumberFormatException.
        lowerPrice= (int) Float.parseFloat(item.getLowerPrice());
    }

}
