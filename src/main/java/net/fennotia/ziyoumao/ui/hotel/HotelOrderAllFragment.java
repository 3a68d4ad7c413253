/*
 * Shows a paged, pull-to-refresh list of hotel orders, filtered by the type and status fragment
 * arguments. onCreateView binds the views, reads the arguments, sets up the adapter and scroll
 * listener, loads the first page and registers for EventBus events; onDestroyView unregisters.
 * Paging state is shared through index, size and nextPage: reaching the list end raises index and
 * loads the next page, while onRefresh resets index to 0 and nextPage to true before reloading. A
 * WXPayEvent with status 0, the adapter's refresh callback, an OK result for request 2 and
 * becoming visible after setup all trigger onRefresh. Call requests from list items first ask for
 * CALL_PHONE permission.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.HotelOrderAdapter;
import net.fennotia.ziyoumao.base.BaseFragment;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.WXPayEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelOrderBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.decoration.ListSpaceDecoration;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotelOrderAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        HotelOrderAdapter.CallListener, HotelOrderAdapter.RefreshListener {

    private HotelOrderAdapter adapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    //分页数
    private int index = 0;
    /**
     * Page size sent with each request and also handed to the footer state calls.
     */
    private int size = 10;

    /**
     * status and type come from the arguments, default 0, and are sent unchanged with every
     * request.
     */
    private int status;
    private int type;

    //加载更多
    private boolean nextPage = true;
    /**
     * Stays true until init has built the adapter and views, so setUserVisibleHint cannot refresh
     * before there is a list to fill.
     */
    private boolean isFirst = true;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_hotel_order, null);
        ButterKnife.bind(this,convertView);
        intentGet();
        initViews();
        init();
        // The first load passes false, so its result goes through adapter.refresh, and a failure
        // does not move index because it is still 0.
        httpGetHotelOrders(false);
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        return convertView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void intentGet(){
        // Needs arguments to have been set on the fragment; missing keys fall back to 0.
        type = getArguments().getInt("type",0);
        status = getArguments().getInt("status",0);
    }

    private void initViews(){
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
    }
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener()
    {
        @Override
        public void onLoadNextPage(View view)
        {
            super.onLoadNextPage(view);

            // A footer already in Loading means a page request is in flight, so a second one is
            // not started.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // nextPage turns false once a page comes back empty; from then on scrolling only shows
            // TheEnd until a refresh resets it.
            if (nextPage) {
                RecyclerViewState.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                // 加载更多数据的网络请求
                index++;
                // index was raised just before, e.g. from 0 to 1 for the second page; onFailure
                // steps it back if the request fails.
                httpGetHotelOrders(false);
            } else {
                //the end
                RecyclerViewState.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    private void init(){
        mRefreshLayout.setOnRefreshListener(this);
        //设置适配器
        adapter = new HotelOrderAdapter(getContext(),this,type);
        adapter.setRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The RecyclerView gets the wrapper, which shows EmptyView when there is no data, while
        // data calls still go to the inner adapter.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(adapter);
        mEmptyWrapper.setEmptyView(new EmptyView(getContext()));
        adapter.setCallListener(this);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.addItemDecoration(new ListSpaceDecoration(SmallUtil.dip2px(getContext(),10)));
        // Cleared last, once the list is ready, so visibility changes may now trigger refreshes.
        isFirst = false;
    }



    @Override
    public void onRefresh() {
        // Resetting the footer to Normal clears a TheEnd state left by an earlier empty page.
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        nextPage = true;
        index = 0;
        mRefreshLayout.setRefreshing(true);
        // true makes a successful response replace the list through adapter.setData.
        httpGetHotelOrders(true);
    }

    private void httpGetHotelOrders(final boolean isRefresh){
        Log.e("index"+index+"  .size"+size+"   .status"+status+"   .type"+ type,"11111111111111");
        // Paging values go as strings together with the user id and token from CatUtils.
        Call<HotelOrderBean> call = Http.getHttpService().GetHotelOrders(""+index,""+size,""+status,""+ type , CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<HotelOrderBean>() {
            @Override
            public void onResponse(Call<HotelOrderBean> call, Response<HotelOrderBean> response) {
                final HotelOrderBean bean = response.body();
                Log.e("酒店订单", Instance.gson.toJson(response.body()));
                // With no body, only the footer and the spinner are reset; index and nextPage keep
                // their values.
                if(bean == null){
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                // Status "1" is success: a pull refresh uses setData, while the first load and
                // later pages use adapter.refresh.
                if(bean.get_Status().equals("1")){
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if(isRefresh){
                        adapter.setData(bean.getOrders());
                    }else{
                        adapter.refresh(bean.getOrders());
                    }
                    // A null or empty order list marks the end: nextPage goes false and the footer
                    // shows TheEnd.
                    if(bean.getOrders()!=null && bean.getOrders().size()>0){
                        nextPage = true;
                    }else{
                        nextPage = false;
                        RecyclerViewState.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    }
                    mRefreshLayout.setRefreshing(false);
                }else if(bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(getContext());
                }else{
                    Alert(bean.get_Message());
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<HotelOrderBean> call, Throwable t) {
                // Only paging requests roll back, so the next scroll asks for the same page again,
                // e.g. a failed index 2 returns to 1 and the scroll raises it back to 2; refresh
                // failures leave index at 0.
                if(!isRefresh && index > 0){
                    index--;
                }
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    //订单记录如果有刷新，则刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPayEvent(WXPayEvent event){
        // Only status 0 reloads the list; other statuses are ignored.
        if(event.getStatus() ==  0){
            onRefresh();
        }
    }


    //打电话
    @Override
    public void callEvent(String phone) {
        needPermission(phone);
    }

    private void needPermission(final String phone){
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) { // 申请成功
                            // ACTION_DIAL opens the dialer with the number filled in, and the user
                            // still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else { // 申请失败
                            Alert(R.string.permission_call_denied);
                        }
                    }
                });
    }




    @Override
    public void refreshEvent(int position) {
        // The position is not used; the whole list is reloaded from the first page.
        onRefresh();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK reloads; other results are passed to the superclass
        // only.
        if(requestCode ==2 && resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible after setup, it reloads from the first page.
        if(isVisibleToUser && !isFirst){
            onRefresh();
        }
    }



}
