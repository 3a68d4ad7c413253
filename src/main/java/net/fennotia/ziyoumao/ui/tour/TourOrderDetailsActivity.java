/*
 * Shows one tour order fetched by the orderId and userType from the launching intent: twelve text
 * fields, a contact list and a bottom bar whose buttons depend on the order's operatorId. The last
 * successful response is kept in commonBean. setData renders it, and OnClick reads it to choose
 * between cancel, refuse, receive, finish, the payment dialog and the comment screen. Each order
 * action is an asynchronous call that, on status "1", reloads the details so the buttons follow
 * the order's new state. Details load in onCreate and again in every onResume, and a payment event
 * with status 0 closes the screen.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.WXPayEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.TourOrderDetailBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourOrderDetailsActivity extends ToolBarActivity {
    @BindView(R.id.contactRecycler)
    RecyclerView contactRecycler;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.order_left)
    TextView order_left;
    @BindView(R.id.order_right)
    TextView order_right;
    /**
     * List order matters: setData writes field i to the view at index i, so index 0 is order_tv01
     * and index 11 is order_tv12. Reordering the ids moves the fields.
     */
    @BindViews({R.id.order_tv01, R.id.order_tv02, R.id.order_tv03, R.id.order_tv04, R.id.order_tv05,
            R.id.order_tv06, R.id.order_tv07, R.id.order_tv08, R.id.order_tv09, R.id.order_tv10,
            R.id.order_tv11, R.id.order_tv12})
    List<TextView> textViews;
    /**
     * Last details returned with status "1"; OnClick and setData read its operatorId, so a button
     * click relies on a load having completed.
     */
    private TourOrderDetailBean commonBean;
    private VProgressDialog vProgressDialog;
    private ContactAdapter contactAdapter;
    /**
     * Both come from the launching intent and are sent with the details request; only orderId goes
     * with the action requests and to the comment screen.
     */
    private String orderId, userType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_order_detail);
        EventBus.getDefault().register(this);
        intentGet();
        init();
        httpGetTourOrderDetails();
    }

    /**
     * Behaviour must match the labels setData gives the same operatorId. The left button cancels
     * for "0" and refuses for "3". The right button pays for "0", cancels for "1", finishes for
     * "2", receives for "3" and opens commenting for "4". Any other id does nothing.
     */
    @OnClick({R.id.order_left, R.id.order_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            // 拒绝接单/取消订单
            case R.id.order_left:
                if (commonBean.getOperatorId().equals("0")) {
                    httpCancelTourOrder();
                } else if (commonBean.getOperatorId().equals("3")) {
                    httpRefuseTourOrder();
                }
                break;
            case R.id.order_right:
                // 去支付/取消订单
                if (commonBean.getOperatorId().equals("0")) {
                    // Opens the shared payment dialog with the order's total amount and order
                    // number, plus the two fixed codes passed here.
                    SmallUtil.ShowPayDialog(this, commonBean.getTotalAmount(), commonBean.getOrderNo(),
                            "19", "20");
                } else if (commonBean.getOperatorId().equals("1")) {
                    httpCancelTourOrder();
                } else if (commonBean.getOperatorId().equals("2")) {// 订单完成
                    httpFinishTourOrder();
                } else if (commonBean.getOperatorId().equals("3")) { // 接单
                    httpReceiveTourOrder();
                } else if (commonBean.getOperatorId().equals("4")) {// 去评论
                    startActivity(new Intent(this, TourSendCommentActivity.class)
                            .putExtra("orderId", orderId));
                }
                break;
        }
    }

    private void intentGet() {
        orderId = getIntent().getStringExtra("orderId");
        userType = getIntent().getStringExtra("userType");
    }

    /**
     * Disabling nested scrolling keeps the contact list from dispatching its scrolling to an
     * enclosing scrolling parent.
     */
    private void init() {
        vProgressDialog = new VProgressDialog(this);

        contactAdapter = new ContactAdapter();
        contactRecycler.setLayoutManager(new LinearLayoutManager(this));
        contactRecycler.setNestedScrollingEnabled(false);
        contactRecycler.setAdapter(contactAdapter);
    }

    /**
     * Fetches the details asynchronously. Status "1" stores the bean and renders it, "-1" sends
     * the user to log in again and shows the server message, any other status shows the message,
     * and a null body or a failure shows a retry alert.
     */
    private void httpGetTourOrderDetails() {
        Call<TourOrderDetailBean> call = Http.getHttpService().GetTourOrderDetails
                (orderId, userType, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<TourOrderDetailBean>() {
            @Override
            public void onResponse(Call<TourOrderDetailBean> call, Response<TourOrderDetailBean> response) {
                TourOrderDetailBean bean = response.body();
                if (bean == null) {
                    Alert("网络请求失败，请重试");
                    return;
                }
                Log.e("发布", Instance.gson.toJson(bean));
                if (bean.get_Status().equals("1")) {
                    vProgressDialog.dismissProgressDlg();
                    // commonBean is replaced before setData runs because setData reads the field,
                    // not the local bean.
                    commonBean = bean;
                    setData();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourOrderDetailsActivity.this);
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                } else {
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<TourOrderDetailBean> call, Throwable t) {
                Alert("网络请求失败，请重试");
            }
        });
    }

    /**
     * Refuse, cancel, finish and receive share one shape. Each sends orderId with the user id and
     * token. On status "1" it refetches the details so the bottom buttons reflect the updated
     * operatorId; "-1" asks for a new login, and other statuses show the server message.
     */
    private void httpRefuseTourOrder() {
        Call<JsonBean> call = Http.getHttpService().RefuseTourOrder
                (orderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                    httpGetTourOrderDetails();
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourOrderDetailsActivity.this);
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                } else {
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络请求失败，请重试");
            }
        });
    }

    /**
     * Called from the left button for operatorId "0" and from the right button for "1".
     */
    private void httpCancelTourOrder() {
        Call<JsonBean> call = Http.getHttpService().CancelTourOrder
                (orderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    Alert("网络请求失败，请重试");
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    httpGetTourOrderDetails();
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourOrderDetailsActivity.this);
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                } else {
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络请求失败，请重试");
            }
        });
    }

    /**
     * Right-button action for operatorId "2"; on success it refetches the details like the other
     * actions.
     */
    private void httpFinishTourOrder() {
        Call<JsonBean> call = Http.getHttpService().FinishTourOrder
                (orderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                    httpGetTourOrderDetails();
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourOrderDetailsActivity.this);
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                } else {
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络请求失败，请重试");
            }
        });
    }

    /**
     * Right-button action for operatorId "3"; the left button offers refusal for the same state.
     */
    private void httpReceiveTourOrder() {
        Call<JsonBean> call = Http.getHttpService().ReceiveTourOrder
                (orderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                    httpGetTourOrderDetails();
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourOrderDetailsActivity.this);
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                } else {
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("网络请求失败，请重试");
            }
        });
    }

    /**
     * Copies commonBean into the text views and the contact list, then sets the bottom bar:
     * operatorId "-1" hides it, and every other value shows it.
     */
    private void setData() {
        textViews.get(0).setText(commonBean.getStatus());
        textViews.get(1).setText(commonBean.getOrderNo());
        textViews.get(2).setText(commonBean.getTotalAmount());
        textViews.get(3).setText(commonBean.getCreateTime());
        textViews.get(4).setText(commonBean.getTourId());
        textViews.get(5).setText(commonBean.getTitle());
        textViews.get(6).setText(commonBean.getCycle());
        textViews.get(7).setText(commonBean.getTimePlace());
        textViews.get(8).setText(commonBean.getContact());
        textViews.get(9).setText(commonBean.getContactPhone());
        textViews.get(10).setText(commonBean.getInsuranceName());
        textViews.get(11).setText(commonBean.getInsurancePrice());
        contactAdapter.setNewData(commonBean.getContacts());

        if (commonBean.getOperatorId().equals("-1")) {
            bottom_ll.setVisibility(View.GONE);
        } else {
            bottom_ll.setVisibility(View.VISIBLE);
        }

        // bottom buttons depend on the operator id
        if (commonBean.getOperatorId().equals("0")) {
            // Values 0 and 3 show both buttons, while 1, 2 and 4 hide the left one. An id outside
            // -1 to 4 leaves both buttons as the previous render set them.
            order_left.setVisibility(View.VISIBLE);
            order_right.setVisibility(View.VISIBLE);
            order_left.setText("取消订单");
            order_right.setText("去支付");
        } else if (commonBean.getOperatorId().equals("1")) {
            order_left.setVisibility(View.GONE);
            order_right.setVisibility(View.VISIBLE);
            order_right.setText("取消订单");
        } else if (commonBean.getOperatorId().equals("2")) {
            order_left.setVisibility(View.GONE);
            order_right.setVisibility(View.VISIBLE);
            order_right.setText("订单完成");
        } else if (commonBean.getOperatorId().equals("3")) {
            order_left.setVisibility(View.VISIBLE);
            order_right.setVisibility(View.VISIBLE);
            order_left.setText("拒绝接单");
            order_right.setText("接单");
        } else if (commonBean.getOperatorId().equals("4")) {
            order_left.setVisibility(View.GONE);
            order_right.setVisibility(View.VISIBLE);
            order_right.setText("去评论");
        }
    }

    /**
     * Numbers each contact from 1 and draws a divider under every row except the last.
     */
    public class ContactAdapter extends BaseQuickAdapter<TourOrderDetailBean.ContactsBean, BaseViewHolder> {

        public ContactAdapter() {
            super(R.layout.item_tour_order_contact, new ArrayList<TourOrderDetailBean.ContactsBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, TourOrderDetailBean.ContactsBean item) {
            helper.setText(R.id.item_title, "" + (helper.getAdapterPosition() + 1));
            helper.setText(R.id.item_name, "姓名：" + item.getContactName());
            helper.setText(R.id.item_idcard, "身份证号：" + item.getPersonalNo());

            // Example: with three contacts, the rows at positions 0 and 1 keep the divider and
            // position 2 hides it. Both branches set visibility because a recycled holder may
            // carry the other state.
            if (helper.getAdapterPosition() == (getData().size() - 1)) {
                helper.getView(R.id.horizontal_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.horizontal_line).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes the screen on a payment event with status 0; TourOrderActivity listens for the same
     * event and reloads its list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPayEvent(WXPayEvent event) {
        if (event.getStatus() == 0) {
            finish();
        }
    }

    /**
     * Refetching here updates the details whenever the screen returns to the front, such as after
     * the comment screen; on first start it runs in addition to the fetch in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        httpGetTourOrderDetails();
    }

    /**
     * Pairs with the register call in onCreate, so payment events stop reaching this screen once
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
