/*
 * Shows a paged list of travel notes with pull-to-refresh and load-more on scroll, filled from one
 * of two server calls chosen by the "type" argument. onCreateView reads the argument, finds the
 * views, wraps TravelNoteAdapter in an EmptyRecyclerViewAdapter, attaches the listeners and then
 * fires the first request. The fields index and nextPage and the RecyclerView footer state are
 * shared by onRefresh, the scroll listener and the request callbacks. onRefresh resets index to 0
 * and requests with isRefresh true. The scroll listener increments index and requests with
 * isRefresh false.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.TravelNoteAdapter;
import net.fennotia.ziyoumao.base.BaseFragment;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.FriendNewEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.decoration.ListSpaceDecoration;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharePublicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TravelNoteAdapter friendTravelNoteAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    /**
     * Read from the "type" argument and defaults to 0. Value 0 requests public notes and any other
     * value requests friends' notes. Value 1 also enables the FriendNewEvent post in onRefresh and
     * the login check in onHiddenChanged.
     */
    private int type;
    //每页的数量
    private int size=10;
    //当前页码
    private int index=0;
    /**
     * Cleared when a page load starts and set again after a non-empty page comes back or a scroll
     * load fails. This
     * keeps scroll callbacks from asking for the next page while one is pending or after the last
     * one.
     */
    private boolean nextPage=true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: initViews must run before init and initEvent, because both use
        // swipeRefreshLayout or recyclerView. The first request asks for index 0 with isRefresh
        // false, so its page goes to the adapter's refresh rather than setData.
        View convertView = inflater.inflate(R.layout.fragment_share_friend,null);
        ButterKnife.bind(this,convertView);
        intentGet();
        initViews(convertView);
        init();
        initEvent();
        httpGetPublicTravels(false);
        return convertView;
    }

    private void intentGet() {
        // getArguments() must be non-null here. A bundle without the key gives type 0.
        type = getArguments().getInt("type",0);
    }

    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));

    }

    private void init() {
        friendTravelNoteAdapter = new TravelNoteAdapter(getActivity(), new ArrayList());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmptyWrapper = new EmptyRecyclerViewAdapter(friendTravelNoteAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The wrapper shows EmptyView only after setShowEmptyView(true). That call comes after a
        // successful response, and onRefresh turns it off while loading.
        recyclerView.setAdapter(mEmptyWrapper);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // The spacing between items is 10dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new ListSpaceDecoration(SmallUtil.dip2px(getContext(),10)));

    }

    private void initViews(View convertView) {
        swipeRefreshLayout = (SwipeRefreshLayout) convertView.findViewById(R.id.share_friend_srl);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.shared_friend_rlv);
    }


    private void httpGetPublicTravels(final boolean isRefresh) {
        String VisitorUserId = CatUtils.getId();
        // An empty id from CatUtils.getId() is sent as "0", so the request never carries an empty
        // visitor id.
        if(VisitorUserId.equals(""))
            VisitorUserId="0";
        Call<FriendTravelNoteBean> Call;
        // Paging values are sent as strings. For example, after two scroll loads the request
        // carries size "10" and index "2".
        if(type==0){
           Call = Http.getHttpService().GetPublicTravels(""+size, ""+index,VisitorUserId);
        }else{
           Call = Http.getHttpService().GetFriendsTravels(""+size, ""+index,VisitorUserId);
        }
        Call.enqueue(new Callback<FriendTravelNoteBean>() {
            @Override
            public void onResponse(Call<FriendTravelNoteBean> call,
                                   Response<FriendTravelNoteBean> response) {
                FriendTravelNoteBean bean = response.body();
                // The footer is reset to Normal before the body is checked, so a Loading footer is
                // cleared whatever the outcome.
                RecyclerViewState.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                if(bean!=null&&bean.get_Status()!=null){
                    if(bean.get_Status().equals("1")){
                        Logger.json(Instance.gson.toJson(bean));
                        // A non-empty page re-enables scroll loading. An empty page means no more
                        // data: nextPage stays false and the footer shows TheEnd until a later
                        // load returns items.
                        if(bean.getTravelList()!=null&&bean.getTravelList().size()>0){
                            if(isRefresh){
                                friendTravelNoteAdapter.setData(bean.getTravelList());
                            }else{
                                friendTravelNoteAdapter.refresh(bean.getTravelList());
                            }
                        nextPage=true;
                        }else{
                            nextPage=false;
                            RecyclerViewState.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                        }
                        // The empty view is allowed only once a successful answer arrives, so it
                        // does not flash before the first response.
                        mEmptyWrapper.setShowEmptyView(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }else{
                        RecyclerViewState.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        swipeRefreshLayout.setRefreshing(false);
                    }
            }else{
                    // A null body or status only stops the spinner. The footer was already reset
                    // above.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<FriendTravelNoteBean> call, Throwable t) {
                // A failure stops the spinner and resets the footer. If the request came from
                // scrolling, index steps back and nextPage is set again, so the next scroll retries.
                if(!isRefresh&&index>0){
                    index--;
                    nextPage=true;
                }
                RecyclerViewState.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if(type==1){
            // On pull-to-refresh in the friends list, a FriendNewEvent with "0" is posted to any
            // EventBus subscribers.
            EventBus.getDefault().post(new FriendNewEvent("0"));
        }
        // The empty view is hidden and the footer reset before the request, and index goes back to
        // 0 so isRefresh replaces the list through setData.
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        index=0;
        httpGetPublicTravels(true);

    }

    /**
     * Public so the host can jump the list back to its first item.
     */
    public void scroollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(recyclerView);
            // A Loading footer means a page request is still in flight, so this scroll event is
            // ignored.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (nextPage) {
                // nextPage is cleared and the Loading footer shown before index is bumped. For
                // example, index 0 becomes 1 and the second page is requested.
                nextPage = false;
                RecyclerViewState.setFooterViewState(getActivity(), recyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetPublicTravels(false);
            } else {
                // With no further pages, the footer is set to TheEnd instead of sending a request.
                RecyclerViewState.setFooterViewState(getActivity(), recyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the friends list becomes visible while the user is not logged in, the spinner is
        // stopped, the list is cleared and an alert is shown instead of data.
        if(type==1&&!hidden&&!SmallUtil.isLogin()){
            swipeRefreshLayout.setRefreshing(false);
            friendTravelNoteAdapter.clear();
            Alert("请先登录");
        }
    }
}
