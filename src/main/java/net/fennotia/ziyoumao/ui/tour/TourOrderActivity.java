/*
 * Shows a list of tour orders in a RecyclerView, filtered by a status tab and by the type passed
 * in the launching intent, and opens a details screen when a row is tapped. onCreate reads the
 * intent, builds the tabs, sets up the refresh layout and adapter, then fetches once. Later
 * fetches come from tab selection, pull-to-refresh, a RESULT_OK for request code 1 and a payment
 * event with status 0. Every fetch goes through httpGetOrders, which reads the shared fields
 * index, size, order_status and order_type and replaces the adapter's whole data set on success.
 * The class also implements a call-phone callback that asks for the call permission before opening
 * the dialer.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.MyOrderAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.WXPayEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.TourOrderBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourOrderActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener
        , MyOrderAdapter.CallPhoneListener{

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Paging values sent with every request; index is reset to 0 on pull-to-refresh, while size
     * stays 10.
     */
    private int index = 0,
            size = 10;
    /**
     * Order type sent to the server and forwarded to the details screen; intentGet replaces this
     * default with the intent extra "type".
     */
    private String order_type = "0";
    /**
     * Status filter sent with each request; "-1" matches the first tab, and onTabSelected keeps it
     * equal to the tab position minus one.
     */
    private String order_status = "-1";
    private TourAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_order);
        ButterKnife.bind(this);
        // Registration pairs with the unregister in onDestroy, so WXPayEvent reaches this activity
        // only while it exists.
        EventBus.getDefault().register(this);
        intentGet();
        initViews();
        init();
        httpGetOrders();
    }

    private void intentGet() {
        order_type = getIntent().getStringExtra("type");
    }

    /**
     * Sets the spinner colour and refresh listener, then installs the list adapter; tapping a row
     * starts TourOrderDetailsActivity with that row's id as "orderId" and the current order_type
     * as "userType".
     */
    private void init() {
        mRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.appPopular));
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = new TourAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(TourOrderActivity.this, TourOrderDetailsActivity.class)
                        .putExtra("orderId", mAdapter.getItem(position).getId())
                        .putExtra("userType", order_type));
            }
        });
    }

    /**
     * Reloads the list when a screen started with request code 1 returns RESULT_OK; any other code
     * or result is ignored. The spinner is turned on here because httpGetOrders only turns it off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            mRefreshLayout.setRefreshing(true);
            httpGetOrders();
        }
    }

    private void initViews() {
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待确认"));
        mTabLayout.addTab(mTabLayout.newTab().setText("进行中"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已完成"));
        // The listener is added after the four tabs, so the automatic selection of the first tab
        // during addTab does not trigger a fetch; onCreate loads the first list itself.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to server status: position 0 gives "-1", 1 gives "0", 2 gives
                // "1" and 3 gives "2". index is not reset on a tab change.
                order_status = "" + (tab.getPosition() - 1);
                mRefreshLayout.setRefreshing(true);
                httpGetOrders();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Asks for CALL_PHONE at runtime. If it is granted, opens the dialer with a tel: URI built
     * from num; if it is denied, shows the permission_call_denied string instead.
     */
    @Override
    public void call(final String num) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Alert(R.string.permission_call_denied);
                }
            }
        });
    }

    /**
     * Pull-to-refresh handler, also reached from WXPayEvent; it resets the page index to 0 before
     * fetching, so the list restarts from the first page.
     */
    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        index = 0;
        httpGetOrders();
    }

    /**
     * Sends index, size, order_status and order_type as strings, with the user id and token,
     * asynchronously. Every outcome turns the spinner off. A null body stops quietly, status "1"
     * replaces the list with the returned items, "-1" sends the user to log in again, any other
     * status shows the server message, and a failure stops with no message.
     */
    private void httpGetOrders() {
        Call<TourOrderBean> call = Http.getHttpService().GetSimpleTourOrder(""+index,""+size,
                ""+order_status,""+order_type,CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<TourOrderBean>() {
            @Override
            public void onResponse(Call<TourOrderBean> call, Response<TourOrderBean> response) {
                TourOrderBean bean = response.body();
                if (bean == null) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                Log.e("获取订单",Instance.gson.toJson(response.body()));
                if (bean.get_Status().equals("1")) {
                    mAdapter.setNewData(bean.getItems());
                    mRefreshLayout.setRefreshing(false);
                }else if (bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(TourOrderActivity.this);
                    mRefreshLayout.setRefreshing(false);
                }else {
                    Alert(bean.get_Message());
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<TourOrderBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Inner, non-static adapter so it can pass the activity as the context for image loading; it
     * starts with an empty list and is refilled through setNewData.
     */
    public class TourAdapter extends BaseQuickAdapter<TourOrderBean.ItemsBean, BaseViewHolder> {

        public TourAdapter() {
            super(R.layout.item_tour_order, new ArrayList<TourOrderBean.ItemsBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, TourOrderBean.ItemsBean item) {
            ImageLoader.cornerWith(TourOrderActivity.this, item.getImg(),
                    ((ImageView) helper.getView(R.id.item_head_iv)), 2);
            helper.setText(R.id.item_title, item.getTitle());
            helper.setText(R.id.item_date, "发团日期：" + item.getOrderDate());
            helper.setText(R.id.item_count, "成人：" + item.getAdultCount() + "     儿童："
                    + item.getChildCount());
            helper.setText(R.id.item_status, item.getStatus());
            helper.setText(R.id.item_price, "¥ " + item.getTotalAmount());
        }
    }


    /**
     * Delivered on the main thread because it touches views. A status of 0 reloads from the first
     * page through onRefresh; any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPayEvent(WXPayEvent event) {
        if (event.getStatus() == 0) {
            onRefresh();
        }
    }

    /**
     * Unregistering stops WXPayEvent from being delivered to this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
