/*
 * Shows one restaurant booking and lets the user cancel it. onCreate reads the "orderId" extra,
 * creates the progress dialog and loads the booking with GetYueById, then the first returned item
 * fills the text views. The cancel button sends CancelYue for the same orderId and, on success,
 * finishes with RESULT_OK, which the list screen treats as a signal to reload. Both requests show
 * the progress dialog first and dismiss it on every response and failure path, and a "-1" status
 * sends the user to sign in again through SmallUtil.reLogin.
 */
package net.fennotia.ziyoumao.ui.restauant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.MyRestOrderBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestOrderDetailActivity extends ToolBarActivity {


    @BindView(R.id.rest_time)
    TextView rest_time;
    @BindView(R.id.travel_name)
    TextView travel_name;
    @BindView(R.id.order_contact)
    TextView order_contact;
    @BindView(R.id.order_phone)
    TextView order_phone;
    @BindView(R.id.order_address)
    TextView order_address;
    @BindView(R.id.order_count)
    TextView order_count;
    @BindView(R.id.order_taste)
    TextView order_taste;
    @BindView(R.id.order_price)
    TextView order_price;
    @BindView(R.id.order_status)
    TextView order_status;
    @BindView(R.id.order_cancel)
    TextView order_cancel;
    private VProgressDialog vProgressDialog;
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_order_detail);
        // orderId must be read before httpGetStore sends it; a missing extra leaves it null.
        intentGet();
        // The dialog must exist before httpGetStore calls showProgressDlg on it.
        init();
        httpGetStore();
    }

    @OnClick(R.id.order_cancel)
    public void OnClick(View view){
        // Only the cancel button is routed here by the binding.
        switch (view.getId()) {
            case R.id.order_cancel:
                httpCancelYue();
                break;
        }
    }

    private void intentGet() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    private void httpGetStore() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<MyRestOrderBean> call = Http.getHttpService().GetYueById(orderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<MyRestOrderBean>() {
            @Override
            public void onResponse(Call<MyRestOrderBean> call, Response<MyRestOrderBean> response) {
                final MyRestOrderBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                if (bean != null && bean.get_Status() != null) {
                    // Status "1" is success; setData is posted through runOnUiThread, and the
                    // dialog is then dismissed.
                    if (bean.get_Status().equals("1")) {
                        RestOrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setData(bean);
                            }
                        });
                    } else if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(RestOrderDetailActivity.this);
                    }
                    vProgressDialog.dismissProgressDlg();
                } else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<MyRestOrderBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void httpCancelYue() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call call = Http.getHttpService().CancelYue(orderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<MyRestOrderBean>() {
            @Override
            public void onResponse(Call<MyRestOrderBean> call, Response<MyRestOrderBean> response) {
                final MyRestOrderBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                if (bean != null && bean.get_Status() != null) {
                    // setResult must come before finish so that the result reaches the list
                    // screen.
                    if (bean.get_Status().equals("1")) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(RestOrderDetailActivity.this);
                    }
                    vProgressDialog.dismissProgressDlg();
                } else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<MyRestOrderBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }


    private void setData(MyRestOrderBean bean) {
        // Only the first item is used, since the reply is read as holding the single requested
        // booking; an empty list would throw.
        MyRestOrderBean.ItemsBean item = bean.getItems().get(0);

        rest_time.setText(item.getYuYueShiJian());
        travel_name.setText(item.getTravelAgency());
        order_contact.setText(item.getGuide());
        order_phone.setText(item.getPhone());
        order_address.setText(item.getArea());
        order_count.setText(item.getPersonCount());
        order_taste.setText(item.getFlavor());
        order_price.setText(item.getPrice());
        // Status "0" reads as booked and any other value as cancelled, matching the list rows.
        if (item.getStatus().equals("0")) {
            order_status.setText("已预约");
        } else {
            order_status.setText("已取消");
        }
        // The server decides whether cancelling is offered. Only "1" shows the button, and a
        // hidden button cannot trigger httpCancelYue.
        if (item.getCanCancel().equals("1")) {
            order_cancel.setVisibility(View.VISIBLE);
        } else {
            order_cancel.setVisibility(View.GONE);
        }

    }
}
