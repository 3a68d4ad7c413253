/*
 * Shows a paged, pull-to-refresh list of hotel guest comments for one status filter and draws each
 * comment with its rating and any merchant reply. The first page loads when the view is created;
 * each later page comes from the adapter's load-more callback. A pull-down resets paging to page
 * 0. All loads go through httpGetHotelOrders, which shares the index and nextPage state with the
 * two listeners. That method replaces the list on a refresh and appends to it on load-more.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseFragment;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelManageCommentBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.decoration.ListSpaceDecoration;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is both the SwipeRefreshLayout listener and the adapter's load-more listener, so
 * both gestures end up in the same request method.
 */
public class HotelManageCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Zero-based page number sent to the server. It goes up by one after each successful page and
     * is set back to 0 by onRefresh.
     */
    private int index = 0;
    /**
     * Page size sent with each request. It is also the threshold for judging that a returned page
     * was the last one.
     */
    private int size = 10;
    private HotelCommentAdapter mAdapter;
    /**
     * Cleared when a page comes back shorter than size. While false, load-more requests end the
     * footer without calling the server.
     */
    private boolean nextPage = true;
    /**
     * Filter value read from the fragment arguments and sent as a string with every request.
     */
    private int status;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_hotel_order, null);
        ButterKnife.bind(this, convertView);
        // Order matters here: status must be read before the first request, and init must create
        // mAdapter before the callback tries to fill it.
        intentGet();
        initViews();
        init();
        // The first load is treated as a refresh, so its items go in through setNewData rather
        // than addData.
        httpGetHotelOrders(true);
        return convertView;
    }

    private void intentGet() {
        // The fragment must be created with an arguments bundle. A missing "status" key falls back
        // to 0.
        status = getArguments().getInt("status", 0);
    }


    private void initViews() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
    }

    private void init() {
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new HotelCommentAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addItemDecoration(new ListSpaceDecoration(SmallUtil.dip2px(getContext(), 10)));

    }


    @Override
    public void onLoadMoreRequested() {
        if (!nextPage) {
            // Passing true to loadMoreEnd shows the no-more-data end state instead of retrying.
            mAdapter.loadMoreEnd(true);
        } else {
            httpGetHotelOrders(false);
        }
    }

    @Override
    public void onRefresh() {
        // Paging state is reset before the request, so the refreshed result starts again from page
        // 0 and load-more works again after an earlier last page.
        nextPage = true;
        index = 0;
        mRefreshLayout.setRefreshing(true);
        httpGetHotelOrders(true);
    }


    private void httpGetHotelOrders(boolean isRefresh) {
        // The page number, page size and status are sent as strings, together with the current
        // user's id and token from CatUtils.
        Call<HotelManageCommentBean> call = Http.getHttpService().GetHotelComments(index+"",size+"",status+"", CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<HotelManageCommentBean>() {
            @Override
            public void onResponse(Call<HotelManageCommentBean> call, Response<HotelManageCommentBean> response) {
                HotelManageCommentBean bean = response.body();
                // With no parsed body, only the loading indicators are cleared. The index is not
                // advanced, so the same page is requested again.
                if (bean == null) {
                    mRefreshLayout.setRefreshing(false);
                    if (!isRefresh) mAdapter.loadMoreFail();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    if (isRefresh) {
                        mAdapter.setNewData(bean.getCommentItem());
                    } else {
                        mAdapter.addData(bean.getCommentItem());
                    }
                    // With 23 comments and size 10, pages 0 and 1 return 10 items each and keep
                    // nextPage true. Page 2 returns 3, which sets it false, so the next scroll to
                    // the bottom calls loadMoreEnd.
                    if (bean.getCommentItem().size() < size) {
                        nextPage = false;
                    } else {
                        nextPage = true;
                    }
                    // The index advances only on success, so a failed page is fetched again on the
                    // next attempt.
                    index++;
                    mAdapter.loadMoreComplete();
                } else if(bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(getContext());
                    if (!isRefresh) mAdapter.loadMoreFail();
                }else {
                    Alert(bean.get_Message());
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (!isRefresh) mAdapter.loadMoreFail();
                }
                // Every branch with a body reaches this line, so the refresh spinner stops
                // whichever status came back.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<HotelManageCommentBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (!isRefresh) mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Binds one comment per row of R.layout.item_hotel_comment and starts from an empty list that
     * the request fills.
     */
    public class HotelCommentAdapter extends BaseQuickAdapter<HotelManageCommentBean.CommentItemBean, BaseViewHolder> {

        public HotelCommentAdapter() {
            super(R.layout.item_hotel_comment, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final HotelManageCommentBean.CommentItemBean item) {

            // Loads the commenter's avatar into the round head view using the application-wide
            // DeviceConfig.context.
            ImageLoader.headWith(DeviceConfig.context,item.getHeadImgUrl(),(ImageView) viewHolder.getView(R.id.item_head_iv));
            viewHolder.setText(R.id.item_user_name,item.getNickName());
            //评级
            ((XLHRatingBar) viewHolder.getView(R.id.ratingBar)).setCountSelected(Integer.parseInt(item.getStar()));

            //时间
            viewHolder.setText(R.id.item_time,item.getCommentTime());
            viewHolder.setText(R.id.item_in_time,"入住时间："+item.getInDate());
            viewHolder.setText(R.id.item_hotel_name,item.getRoomName());
            viewHolder.setText(R.id.item_comment_content,item.getComment());

            // Tapping the avatar opens the commenter's profile, with the comment's user id passed
            // as the "travelId" extra.
            viewHolder.getView(R.id.item_head_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceConfig.context.startActivity(new Intent(DeviceConfig.context, UserInfoShowActivity.class).putExtra("travelId",item.getUserId()));
                }
            });
            // Rows are recycled, so both branches set reply visibility explicitly. Otherwise a row
            // could keep a reply shown from an earlier item. The reply button is hidden in both
            // cases.
            if(item.getIsReply().equals("1")){
                //已回复
                viewHolder.getView(R.id.item_reply_rl).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.item_reply_btn).setVisibility(View.GONE);
                String replyText = "商家 ("+item.getReplyUserName()+") 回复："+item.getReplyComment();
                SpannableStringBuilder style = new SpannableStringBuilder(replyText);
                // The span covers only the reply body at the end of the string. For reply user "X"
                // and reply "ok", the prefix "商家 (X) 回复：" is 10 characters long, so the span runs
                // from 10 to 12.
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(DeviceConfig.context,R.color.common_text_3)),replyText.length()-item.getReplyComment().length(),replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.setText(R.id.item_reply_content,style);
                viewHolder.setText(R.id.item_reply_time,"回复时间："+item.getReplyTime());
            }else {
                //未回复
                viewHolder.getView(R.id.item_reply_btn).setVisibility(View.GONE);
                viewHolder.getView(R.id.item_reply_rl).setVisibility(View.GONE);
            }
            // The inline reply editor is hidden on every row.
            viewHolder.getView(R.id.item_reply_edit).setVisibility(View.GONE);
        }
    }
}
