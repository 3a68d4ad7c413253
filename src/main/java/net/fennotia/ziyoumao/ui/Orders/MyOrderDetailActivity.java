/*
 * Shows one order passed in the launching Intent and offers the actions allowed by its payment
 * state, its order state and the "order_type" extra. onCreate reads the extras, binds the views,
 * fills them and sets button visibility in initData, then attaches listeners in initEvent. That
 * order is required, because initData and initEvent use the view fields that initView assigns. The
 * confirm, cancel and refund actions each post the order id and the stored user id with a computed
 * skey, behind a progress dialog that cannot be dismissed by the user. On a server status of 1
 * each of them reports RESULT_OK to the caller and closes this screen.
 */
package net.fennotia.ziyoumao.UI.Orders;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.GlideCircleTransform;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.Order;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetailActivity extends AppCompatActivity {

    /**
     * Deserialized from the "order" extra in onCreate and read by every other method; there is no
     * null check, so a missing extra fails at the first access in initData.
     */
    private Order order;
    /**
     * Compared with "0" in initData to pick which buttons to show. Any other value selects the
     * other branch, and a null extra throws once such a comparison is reached.
     */
    private String order_type;

    private TextView order_id;
    private TextView status;
    private TextView order_time;
    private TextView nickname;
    private TextView city;
    private TextView service;
    private TextView price;
    private TextView paytype;
    private TextView trip_start;
    private TextView trip_end;
    private Button btn_chat;
    private Button btn_rate;
    private Button btn_pay;
    private Button btn_confirm_tour;
    private Button btn_confirm;
    private Button btn_cancel_tour;
    private Button btn_cancel_guide;
    private Button btn_refound;
    private ImageView headIMG;
    /**
     * Attaches handlers to every button whatever its visibility, since initData alone decides
     * which buttons are shown. The tour-side confirm and cancel buttons send type 0, and
     * btn_confirm and btn_cancel_guide send type 1.
     */
    private void initEvent() {
        btn_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The chat username is "zym" followed by the order's user id, so a user id of 42
                 // gives "zym42". The same string is the chat target and the prefix of the two
                 // preference keys written below.
                 final String EMUsername = "zym"+order.getUser_id();
                 // The nickname and avatar URL are stored synchronously under
                 // "<username>_nickname" and "<username>_headimage" before the chat screen is
                 // started.
                 MySharedPreferences.StorageBySharedPreference(MyOrderDetailActivity.this,EMUsername+"_nickname",order.getNickname());
                 MySharedPreferences.StorageBySharedPreference(MyOrderDetailActivity.this,EMUsername+"_headimage",order.getHeadimgurl());
                 // addContact runs on a separate thread. The chat screen is opened without waiting
                 // for it, and a HyphenateException from it is only printed.
                 new Thread(new Runnable() {
                     @Override
                     public void run() {
                         try{
                            EMClient.getInstance().contactManager().addContact(EMUsername, "");
                        }catch(HyphenateException e){
                            e.printStackTrace();
                         }
                     }
                 }).start();
                 Intent intent = new Intent(MyOrderDetailActivity.this,ChatActivity.class);
                 intent.putExtra("userName", EMUsername);
                 intent.putExtra("chatType",1);
                 startActivity(intent);
            }
        });
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rating screen for this order and finishes this one, without setting a
                // result.
                startActivity(new Intent(MyOrderDetailActivity.this,OrderRateActivity.class).putExtra("order_id",order.getOrder_id()));
                finish();
            }
        });

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is sent as a string, and opt "order" marks this as an order payment;
                // this screen stays open underneath.
                startActivity(new Intent(MyOrderDetailActivity.this,PayTypeChooseActivity.class)
                        .putExtra("opt","order")
                        .putExtra("order_id",order.getOrder_id())
                        .putExtra("price",String.valueOf(order.getPrice_order())));

            }
        });

        btn_confirm_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 confirmOrder(0);
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 confirmOrder(1);
            }
        });

        btn_cancel_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 cancelOrder(0);
            }
        });

        btn_cancel_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 cancelOrder(1);
            }
        });

        btn_refound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundOrder();
            }
        });

    }

    /**
     * Unlike cancelOrder and confirmOrder, this request carries no "type" field. Its skey is
     * derived from the "Order" and "refundOrder" pair, matching the endpoint path.
     */
    private void refundOrder() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在申请退款...");
        // The dialog cannot be cancelled, which blocks further taps until a callback dismisses it;
        // both callbacks dismiss it before doing anything else.
        dialog.setCancelable(false);
        dialog.show();

        RequestParams params = new RequestParams();
        params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("Order", "refundOrder"));
        params.addBodyParameter("order_id",order.getOrder_id());
        params.addBodyParameter("user_id", MySharedPreferences.getStorageFromSharedPreference(this,"id"));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "https://admin.tourapp.example/index.php/Order/refundOrder",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject json =new JSONObject(responseInfo.result);
                    // Only a status of 1 sets RESULT_OK and finishes; any other status shows the
                    // server's message and keeps the screen. A missing field or malformed body
                    // throws JSONException, which is only printed, so the user sees no message.
                    if(json.getInt("status")==1){
                        Toast.makeText(MyOrderDetailActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        Toast.makeText(MyOrderDetailActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                Toast.makeText(MyOrderDetailActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * type is 0 from btn_cancel_tour and 1 from btn_cancel_guide, sent as the string "0" or "1".
     * The response is handled exactly as in refundOrder.
     */
    private void cancelOrder(int type) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在取消订单...");
        dialog.setCancelable(false);
        dialog.show();

        RequestParams params = new RequestParams();
        params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("Order", "cancelOrder"));
        params.addBodyParameter("order_id",order.getOrder_id());
        params.addBodyParameter("user_id", MySharedPreferences.getStorageFromSharedPreference(this,"id"));
        params.addBodyParameter("type", String.valueOf(type));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "https://admin.tourapp.example/index.php/Order/cancelOrder",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject json =new JSONObject(responseInfo.result);
                    if(json.getInt("status")==1){
                        Toast.makeText(MyOrderDetailActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        Toast.makeText(MyOrderDetailActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                Toast.makeText(MyOrderDetailActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * type is 0 from btn_confirm_tour and 1 from btn_confirm. The skey uses the "confirmOrder"
     * action, and a status of 1 closes the screen with RESULT_OK.
     */
    private void confirmOrder(int type) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在确认订单...");
        dialog.setCancelable(false);
        dialog.show();

        RequestParams params = new RequestParams();
        params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("Order", "confirmOrder"));
        params.addBodyParameter("order_id",order.getOrder_id());
        params.addBodyParameter("user_id", MySharedPreferences.getStorageFromSharedPreference(this,"id"));
        params.addBodyParameter("type", String.valueOf(type));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "https://admin.tourapp.example/index.php/Order/confirmOrder",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject json =new JSONObject(responseInfo.result);
                    if(json.getInt("status")==1){
                        Toast.makeText(MyOrderDetailActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        Toast.makeText(MyOrderDetailActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                Toast.makeText(MyOrderDetailActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run after setContentView, since findViewById searches the layout that was set.
     */
    private void initView() {
        headIMG = (ImageView) findViewById(R.id.headIMG);
        order_id = (TextView) findViewById(R.id.order_id);
        status = (TextView) findViewById(R.id.status);
        order_time = (TextView) findViewById(R.id.order_time);
        nickname = (TextView) findViewById(R.id.nickname);
        city = (TextView) findViewById(R.id.city);
        service = (TextView) findViewById(R.id.service);
        price = (TextView) findViewById(R.id.price);
        paytype = (TextView) findViewById(R.id.paytype);
        trip_start = (TextView) findViewById(R.id.trip_start);
        trip_end = (TextView) findViewById(R.id.trip_end);

        btn_chat = (Button) findViewById(R.id.btn_chat);
        btn_rate = (Button) findViewById(R.id.btn_rate);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_confirm_tour = (Button) findViewById(R.id.btn_confirm_tour);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel_tour = (Button) findViewById(R.id.btn_cancel_tour);
        btn_cancel_guide = (Button) findViewById(R.id.btn_cancel_guide);
        btn_refound = (Button) findViewById(R.id.btn_refound);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        // The cast requires the extra to have been put as a Serializable Order; any other type
        // throws ClassCastException here.
        order = (Order) getIntent().getSerializableExtra("order");
        order_type = getIntent().getStringExtra("order_type");
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        // A URL that is empty or the literal text "null" falls back to the app icon, and both are
        // cropped to a circle. A null URL would throw on isEmpty.
        if(!order.getHeadimgurl().isEmpty()&& !order.getHeadimgurl().equals("null")){
            Glide.with(this).load(order.getHeadimgurl()).transform(new GlideCircleTransform(this)).into(headIMG);
        }else{
            Glide.with(this).load(R.drawable.app_icon_108).transform(new GlideCircleTransform(this)).into(headIMG);
        }

        order_id.setText(order.getOrder_id());
        nickname.setText(order.getNickname());
        // The Unix timestamp is passed to Common as a string. Both trip dates below use the
        // date-only variant of the same helper.
        order_time.setText(Common.Unix_timestamp2DateTime(String.valueOf(order.getOrder_time())));
        city.setText(order.getCity_name());
        price.setText(String.valueOf(order.getPrice_order()));

        // Only pay types 0, 1 and 2 get a label; any other value leaves the text from the layout.
        if(order.getPaytype()==0){
            paytype.setText("钱包支付");
        }else if(order.getPaytype()==1){
            paytype.setText("支付宝支付");
        }else if(order.getPaytype()==2){
            paytype.setText("微信支付");
        }

        // Each entry is appended with a leading comma to whatever the view already holds. With
        // empty text and entries "A" and "B", the view ends up showing ",A,B".
        for (String svr:order.getService_booked()) {
            service.setText(service.getText().toString()+","+svr);
        }
        trip_start.setText(Common.Unix_timestamp2Date(String.valueOf(order.getTrip_time_start())));
        trip_end.setText(Common.Unix_timestamp2Date(String.valueOf(order.getTrip_time_end())));

        // An unpaid order is labelled as awaiting payment unless its order status is 5, 6 or 7,
        // which replace the label. Only in the remaining case can order_type "0" see the cancel
        // and pay buttons; other order types get no buttons.
        if(order.getStatus_paid()==0){
            status.setText("待付款");
            if (order.getStatus_order()==5){
                status.setText("用户取消订单");
            }else if(order.getStatus_order()==6){
                status.setText("导游取消订单");
            }else if(order.getStatus_order()==7){
                status.setText("已过期");
            }else{
                if(order_type.equals("0")){
                    btn_cancel_tour.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // For a paid order still awaiting confirmation, order_type "0" gets only the refund
            // button. Every other type gets the confirm and guide-cancel buttons.
            if(order.getStatus_order()==0){
                status.setText("待确认");
                if(order_type.equals("0"))
                    btn_refound.setVisibility(View.VISIBLE);
                else{
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_cancel_guide.setVisibility(View.VISIBLE);
                }

            }else if(order.getStatus_order()==1){
                status.setText("导游已确认");
                // Once the guide has confirmed, only order_type "0" gets buttons: the tour
                // confirmation and the refund.
                if(order_type.equals("0")){
                    btn_confirm_tour.setVisibility(View.VISIBLE);
                    btn_refound.setVisibility(View.VISIBLE);
                }
            }else if (order.getStatus_order()==2){
                // The rate button appears only for order_type "0" and a rating status of 0, so an
                // order that has already been rated shows no button.
                if(order_type.equals("0") && order.getStatus_rating()==0)
                    btn_rate.setVisibility(View.VISIBLE);
                status.setText("订单完成");
            }else if (order.getStatus_order()==3){
                // Statuses 3 to 7 set a label only and show no buttons. A paid order with a status
                // outside 0 to 7 keeps the layout's status text.
                status.setText("退款处理中");
            }else if(order.getStatus_order()==4){
                status.setText("退款完成");
            }else if(order.getStatus_order()==5){
                status.setText("用户取消订单");
            }else if(order.getStatus_order()==6){
                status.setText("导游取消订单");
            }else if(order.getStatus_order()==7){
                status.setText("已过期");
            }
        }

    }
}
