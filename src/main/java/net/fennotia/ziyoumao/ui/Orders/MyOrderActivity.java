/*
 * Shows the signed-in user's orders in a pull-to-refresh list that can be filtered by direction
 * and by status. Two radio buttons set order_type and six tab views set order_status, and each of
 * them calls beginRefreshing on the refresh layout. The layout then calls back into this activity,
 * which runs getData to request one page of ten orders over HTTP GET. The JSON reply is parsed
 * into Order objects in the shared orders list, and a Handler message then passes that list to the
 * adapter. Tapping a row opens a detail screen, and if that screen returns RESULT_OK the list is
 * loaded again.
 */
package net.fennotia.ziyoumao.UI.Orders;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import net.fennotia.ziyoumao.Adapter.MyOrderAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.Order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh layout's delegate, so both the pull-down and the load-more gestures call
 * back into this activity, which does the fetching.
 */
public class MyOrderActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout mRefreshLayout;
    private ListView listView;
    private MyOrderAdapter adapter;
    private RadioButton my_order,order_me;
    private TextView order_all,order_waitforpay,order_waitforconfirm,order_done,order_sh,order_cancel;

    private ImageView order_back_icon;
    /**
     * Holds every order parsed since the last refresh, with later pages appended after earlier
     * ones; getData, the handler and the row click listener all use this one list.
     */
    private ArrayList<Order> orders=new ArrayList<>();

    private int order_type=0;//0 是我的预约行程 1 是预约我的行程
    private int order_status=0;//0:全部  1:待付款 2:待确认 3:已完成 4:售后 5:已取消

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initView();
        initEvent();
        // A type extra of 1 opens the screen on the second order direction; performClick checks
        // order_me, and its change listener sets order_type to 1 and starts the refresh, so this
        // branch does not call beginRefreshing itself.
        if (getIntent().getIntExtra("type",0)==1) {
            order_me.performClick();
        }else{
            // Without the extra, the first load uses the defaults, order_type 0 and order_status
            // 0, which match the tab selected in initView.
            mRefreshLayout.beginRefreshing();
        }
    }
    private void initEvent() {
        order_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        my_order.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onCheckedChanged also fires for the button that becomes unchecked, so this guard
                // keeps a switch between the two radio buttons down to one refresh.
                if (isChecked){
                    order_type=0;
                    mRefreshLayout.beginRefreshing();
                }
            }
        });
        order_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    order_type=1;
                    mRefreshLayout.beginRefreshing();
                }
            }
        });
        order_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each status tab clears the selected state of the other five, so only one tab
                // looks active, then stores its status code and reloads from the first page.
                order_all.setSelected(true);
                order_waitforpay.setSelected(false);
                order_waitforconfirm.setSelected(false);
                order_done.setSelected(false);
                order_sh.setSelected(false);
                order_cancel.setSelected(false);
                order_status=0;
                mRefreshLayout.beginRefreshing();
            }
        });
        order_waitforpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_all.setSelected(false);
                order_waitforpay.setSelected(true);
                order_waitforconfirm.setSelected(false);
                order_done.setSelected(false);
                order_sh.setSelected(false);
                order_cancel.setSelected(false);
                order_status=1;
                mRefreshLayout.beginRefreshing();
            }
        });
        order_waitforconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_all.setSelected(false);
                order_waitforpay.setSelected(false);
                order_waitforconfirm.setSelected(true);
                order_done.setSelected(false);
                order_sh.setSelected(false);
                order_cancel.setSelected(false);
                order_status=2;
                mRefreshLayout.beginRefreshing();
            }
        });
        order_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_all.setSelected(false);
                order_waitforpay.setSelected(false);
                order_waitforconfirm.setSelected(false);
                order_done.setSelected(true);
                order_sh.setSelected(false);
                order_cancel.setSelected(false);
                order_status=3;
                mRefreshLayout.beginRefreshing();
            }
        });
        order_sh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_all.setSelected(false);
                order_waitforpay.setSelected(false);
                order_waitforconfirm.setSelected(false);
                order_done.setSelected(false);
                order_sh.setSelected(true);
                order_cancel.setSelected(false);
                order_status=4;
                mRefreshLayout.beginRefreshing();
            }
        });
        order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order_all.setSelected(false);
                order_waitforpay.setSelected(false);
                order_waitforconfirm.setSelected(false);
                order_done.setSelected(false);
                order_sh.setSelected(false);
                order_cancel.setSelected(true);
                order_status=5;
                mRefreshLayout.beginRefreshing();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped Order, which putExtra requires to be Serializable or
                // Parcelable, and passes order_type as a String; request code 1 is the one
                // onActivityResult checks for.
                startActivityForResult(new Intent(MyOrderActivity.this,MyOrderDetailActivity.class).putExtra("order",orders.get(position)).putExtra("order_type",String.valueOf(order_type)),1);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 reloads the list, with the current type and status;
        // a cancelled detail screen leaves the loaded pages as they are.
        if (resultCode==RESULT_OK && requestCode==1) {
            mRefreshLayout.beginRefreshing();
        }
    }
    private void setNavEnable(boolean enable){
        order_all.setEnabled(enable);
        order_waitforpay.setEnabled(enable);
        order_waitforconfirm.setEnabled(enable);
        order_done.setEnabled(enable);
        order_sh.setEnabled(enable);
        order_cancel.setEnabled(enable);
    }
    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        mRefreshLayout.setDelegate(this);
        // The loading-more text set below is the footer label shown while the next page is being
        // fetched.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("加载中...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        listView= (ListView) findViewById(R.id.listview);
        adapter=new MyOrderAdapter(this);
        listView.setAdapter(adapter);

        my_order= (RadioButton) findViewById(R.id.my_order);
        order_me= (RadioButton) findViewById(R.id.order_me);
        order_all= (TextView) findViewById(R.id.order_all);
        order_waitforpay= (TextView) findViewById(R.id.order_waitforpay);
        order_waitforconfirm= (TextView) findViewById(R.id.order_waitforconfirm);
        order_done= (TextView) findViewById(R.id.order_done);
        order_sh= (TextView) findViewById(R.id.order_sh);
        order_cancel= (TextView) findViewById(R.id.order_cancel);

        // Selecting the all-orders tab here makes the tab highlight match the initial order_status
        // of 0 before any tab is tapped.
        order_all.setSelected(true);
        order_back_icon= (ImageView) findViewById(R.id.order_back_icon);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Posts the fetch to the UI thread because getData clears the adapter; if the callback is
        // already on the UI thread, runOnUiThread runs the task at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getData(true);
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData(false);
        // Returning true tells the layout that a page load is in progress, and the layout stays in
        // that state until endLoadingMore is called in either network callback.
        return true;
    }
    private void getData(boolean isRefresh){
        // A refresh empties both the adapter and the list first, so the from parameter below
        // becomes 0 and the request asks for the first page again.
        if (isRefresh) {
            adapter.clearData();
            orders.clear();
        }
        RequestParams params = new RequestParams();
        // The skey value is built by a helper from two fixed strings and is sent with every page
        // request.
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("TourNote","tourNoteList"));
        params.addQueryStringParameter("order_type",String.valueOf(order_type));
        params.addQueryStringParameter("user_id",MySharedPreferences.getStorageFromSharedPreference(this,"id"));
        // 分页：从已加载条数开始，每次取10条
        params.addQueryStringParameter("from",String.valueOf(adapter.getCount()));
        params.addQueryStringParameter("n","10");
        params.addQueryStringParameter("order_status",String.valueOf(order_status));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET,"http://admin.tourapp.example/index.php/Order/orderInfo",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // One callback serves both refresh and load-more requests, so both indicators are
                // stopped here whichever of them started the request.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // When status is not 1, nothing is added and no message is sent, so after a
                    // refresh the list simply stays empty.
                    if (json.getInt("status")==1) {
                        JSONArray jsarr=new JSONArray(json.getString("data"));
                        for (int i = 0; i < jsarr.length(); i++) {
                            Order order=new Order();

                            // Every field is read with a strict getter, so one missing key or one
                            // value of the wrong type throws JSONException and ends parsing for
                            // the rest of the page.
                            order.setOrder_id(jsarr.getJSONObject(i).getString("order_id"));
                            order.setOrder_time(jsarr.getJSONObject(i).getInt("order_time"));
                            order.setTrip_time_start(jsarr.getJSONObject(i).getInt("trip_time_start"));
                            order.setTrip_time_end(jsarr.getJSONObject(i).getInt("trip_time_end"));
                            order.setPrice_order(jsarr.getJSONObject(i).getDouble("price_order"));
                            order.setStatus_paid(jsarr.getJSONObject(i).getInt("status_paid"));
                            order.setStatus_order(jsarr.getJSONObject(i).getInt("status_order"));
                            order.setDescription(jsarr.getJSONObject(i).getString("description"));
                            order.setPaytype(jsarr.getJSONObject(i).getInt("paytype"));
                            order.setThird_id(jsarr.getJSONObject(i).getString("third_id"));
                            order.setCity_name(jsarr.getJSONObject(i).getString("city_name"));

                            // The server sends only the image's path, so it is joined to the
                            // upload base URL to form a full address for the avatar.
                            order.setHeadimgurl("http://admin.tourapp.example/Upload/IMG/"+jsarr.getJSONObject(i).getString("headimgurl"));
                            order.setNickname(jsarr.getJSONObject(i).getString("nickname"));

                            order.setStatus_rating(jsarr.getJSONObject(i).getInt("status_rating"));
                            order.setUser_id(jsarr.getJSONObject(i).getInt("user_id"));

                            // service_booked is read as a JSON array in text form and copied entry
                            // by entry into a list of strings; an empty array gives an empty list.
                            JSONArray serviceArr=new JSONArray(jsarr.getJSONObject(i).getString("service_booked"));
                            ArrayList<String> services=new ArrayList<>();
                            for (int j = 0; j < serviceArr.length(); j++) {
                                services.add(serviceArr.getString(j));
                            }
                            order.setService_booked(services);
                            // Orders are appended, so after two page loads of ten orders each, the
                            // list holds twenty, in the order the pages arrived.
                            orders.add(order);
                        }
                        // The adapter is not touched here; the message makes the handler pass the
                        // whole accumulated list to it.
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    // A parse error can leave some orders of this page already in the list, but no
                    // message is sent, so the adapter does not receive them.
                    e.printStackTrace();
                    Toast.makeText(MyOrderActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure stops both indicators and shows a toast, and the loaded orders
                // are left as they were.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                Toast.makeText(MyOrderActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Created during field initialisation on the activity's thread, so it handles messages on the
     * main looper, where the adapter can be updated.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1) {
                // Receives the same list object that getData keeps filling, not a copy of the
                // latest page.
                adapter.setData(orders);
            }
        }
    };
}
