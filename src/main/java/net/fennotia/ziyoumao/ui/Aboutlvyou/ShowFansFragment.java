/*
 * Lists users for a given userId in pages, with pull-to-refresh, load-more on scroll and a
 * follow/unfollow toggle on every row. The "type" and "userId" arguments are both sent to
 * GetAttentionAndFans, together with the current user's id. Each item keeps its own follow flag.
 * The flag is seeded once from the server's relationship value and flipped only after a follow or
 * unfollow call succeeds. A full reload through onRefresh is triggered by a pull gesture, by the
 * tab becoming visible, by a WXPayEvent with status 0, by refreshEvent, or by an OK result for
 * request code 2.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.HotelOrderAdapter;
import net.fennotia.ziyoumao.base.BaseFragment;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.WXPayEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.ShowFansBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowFansFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HotelOrderAdapter.CallListener, HotelOrderAdapter.RefreshListener {

    /**
     * Stays true until init has built the adapter and wrapper. setUserVisibleHint checks it so
     * that it does not refresh before those exist.
     */
    private boolean isFirst = true;
    /**
     * Zero-based page index sent with each request. It is reset by onRefresh, raised by the scroll
     * listener and stepped back on a failed scroll load.
     */
    private int index = 0;
    private int size = 10;
    private boolean nextPage = true;
    private EmptyRecyclerViewAdapter mEmptyWrapper;

    private String phone;
    private int type;
    private String userId;
    private CommonAdapter<ShowFansBean.ItemsBean> mAdapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_hotel_order, null);
        ButterKnife.bind(this, convertView);
        intentGet();
        initViews();
        init();
        httpGetHotelOrders(false);
        return convertView;
    }

    private void intentGet() {
        type = getArguments().getInt("type", 0);
        userId=getArguments().getString("userId");
    }

    private void initViews() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
    }

    private void init() {
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new CommonAdapter<ShowFansBean.ItemsBean>(getContext(), R.layout.item_show_fans, new ArrayList<>()) {

            @Override
            protected void convert(ViewHolder holder, final ShowFansBean.ItemsBean item, final int position) {
                holder.sethttpHeadImage(ShowFansFragment.this.getContext(), R.id.item_head_iv, item.getPhoto());
                holder.setText(R.id.item_nick, item.getNickName());
                holder.setText(R.id.item_introduce, item.getIntroduce());
                holder.setText(R.id.item_fans_num, item.getFans());
                ImageView item_sign_iv = holder.getView(R.id.item_sign_iv);
                // Only items whose type is "1" show the sign icon. Every other value hides it with
                // GONE, so recycled rows do not keep a stale icon.
                if(item.getType().equals("1")){
                    item_sign_iv.setVisibility(View.VISIBLE);
                }else{
                    item_sign_iv.setVisibility(View.GONE);
                }

                // The server relationship is read only on an item's first bind; relationship "1"
                // means followed. After that, isfollow is what counts, so a toggle survives
                // rebinds. For example, relationship "1" with a successful unfollow flips isfollow
                // to false, and the rebind then shows the follow icon and text.
                if(item.isFirst) {
                    if(item.getRelationship().equals("1")){
                     item.isfollow =  true;
                    }else{
                     item.isfollow =  false;
                    }
                    item.isFirst = false;
                }
                if(item.isfollow){
                    holder.setImageResource(R.id.item_fans_sign_iv,R.mipmap.icon_yiguanzhu_default);
                    holder.setText(R.id.item_fans_sign,"已关注");
                }else{
                    holder.setImageResource(R.id.item_fans_sign_iv,R.mipmap.icon_jiaguanzhu_default);
                    holder.setText(R.id.item_fans_sign,"关注");
                }

                LinearLayout follow_ll = holder.getView(R.id.follow_ll);
                follow_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The follow state is read at click time, not at bind time. Each click
                        // therefore sends the opposite of what the row currently shows, using the
                        // position captured when the row was bound.
                        if(mAdapter.getItem(position).isfollow){
                          httpCancelFollow(position);
                        }else{
                          httpSureFollow(position);
                        }
                    }
                });
            }


        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens UserInfoShowActivity and passes the row's user id under the "travelId"
                // key.
                startActivity(new Intent(getContext(), UserInfoShowActivity.class).putExtra("travelId",mAdapter.getDatas().get(position).getUserId()));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(getContext()));
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // From here on, each time the tab becomes visible it triggers a refresh.
        isFirst = false;
    }

    /**
     * Sends the target user's id, the current user's id and the current time in milliseconds as a
     * string. On status "1" the item's flag is inverted rather than set, and only that row is
     * rebound. Any other status shows the server message. A null body or a network failure leaves
     * the row unchanged.
     */
    private void httpSureFollow(final int position) {
        Call<JsonBean> call = Http.getHttpService().SureFollow(mAdapter.getItem(position).getUserId(),CatUtils.getId(), ""+System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean  bean = response.body();
                if (bean == null) {
                    return;
                }
                if(bean.get_Status().equals("1")){
                mAdapter.getItem(position).isfollow=!mAdapter.getItem(position).isfollow;
                mAdapter.notifyItemChanged(position);
                Alert("关注成功");
                }else{
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });


    }

    /**
     * This mirrors httpSureFollow but calls CancelFollow. Only status "1" flips the flag and
     * rebinds the row, and a null body or a failure changes nothing.
     */
    private void httpCancelFollow(final int position) {
        Call<JsonBean> call = Http.getHttpService().CancelFollow(mAdapter.getItem(position).getUserId(),CatUtils.getId(), ""+System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean  bean = response.body();
                if (bean == null) {
                    return;
                }
                if(bean.get_Status().equals("1")){
                    mAdapter.getItem(position).isfollow=!mAdapter.getItem(position).isfollow;
                    mAdapter.notifyItemChanged(position);
                    Alert("取消关注成功");
                }else{
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // The footer, nextPage and index are all reset so the reload starts clean from page 0. The
        // spinner is shown explicitly because this method is also called from code, not only from
        // the pull gesture. isRefresh true makes the response replace the list through setData.
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        nextPage = true;
        index = 0;
        mRefreshLayout.setRefreshing(true);
        mEmptyWrapper.setShowEmptyView(false);
        httpGetHotelOrders(true);
    }

    private void httpGetHotelOrders(final boolean isRefresh) {
        // The argument order is page index, page size, type, userId, then the current user's id.
        // For example, the second page is requested as "1", "10".
        Call<ShowFansBean> call = Http.getHttpService().GetAttentionAndFans("" + index, "" + size, "" + type, userId,CatUtils.getId());
        call.enqueue(new Callback<ShowFansBean>() {
            @Override
            public void onResponse(Call<ShowFansBean> call, Response<ShowFansBean> response) {
                Log.e("httpGetHotelOrders", Instance.gson.toJson(response.body()));
                ShowFansBean bean = response.body();
                if (bean != null && bean.get_Status() != null) {
                    if (bean.get_Status().equals("1")) {
                        // On status "1", the footer is reset and the items are applied. A null or
                        // empty list then sets nextPage to false and shows TheEnd, so scrolling
                        // stops requesting pages until the next onRefresh.
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            mAdapter.setData(bean.getItems());
                        } else {
                            mAdapter.refresh(bean.getItems());
                        }
                        if (bean.getItems() == null || bean.getItems().size() <= 0) {
                            nextPage = false;
                            RecyclerViewState.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            nextPage = true;
                        }
                        mEmptyWrapper.setShowEmptyView(true);
                        mRefreshLayout.setRefreshing(false);
                    } else if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(getContext());
                    } else {
                        Alert(bean.get_Message());
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ShowFansBean> call, Throwable t) {
                // When a scroll load fails, index is stepped back so the next scroll asks for the
                // same page again. A failed refresh keeps index at 0.
                if (!isRefresh && index > 0) {
                    index--;
                }
                Alert("网络请求失败");
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            // Here it is the Loading footer, not nextPage, that blocks a second request while one
            // is pending. nextPage is changed only by responses and onRefresh.
            if (nextPage) {
                RecyclerViewState.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetHotelOrders(false);
            } else {
                RecyclerViewState.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Delivered on the main thread. Only status 0 reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPayEvent(WXPayEvent event) {
        if (event.getStatus() == 0) {
            onRefresh();
        }
    }

    /**
     * 拨打电话
     * @param phone 号码
     */
    @Override
    public void callEvent(final String phone) {
        this.phone = phone;
        // CALL_PHONE is requested at runtime. When it is granted, ACTION_DIAL with a "tel:" URI
        // opens the dialer with the number filled in. A denial shows the permission_call_denied
        // string.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Alert(R.string.permission_call_denied);
                        }
                    }
                });
    }

    //刷新接口
    @Override
    public void refreshEvent(int position) {
        // The position is ignored and the whole list is reloaded from page 0.
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK reloads the list. Other results are left to the base
        // class.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }


    /**
     * 显示当前页时加载数据
     *
     * @param isVisibleToUser true 显示页
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager can call this before onCreateView, when the views are not yet bound. isFirst
        // skips that case, and after that every switch to this tab reloads from page 0.
        if (isVisibleToUser && !isFirst) {
            onRefresh();
        }
    }

}
