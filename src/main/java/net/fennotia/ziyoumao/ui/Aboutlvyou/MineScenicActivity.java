/*
 * Shows the signed-in user's own resources as a paged list, split into tabs by circle, with
 * pull-to-refresh, load-more and a per-row popup menu to edit or delete. onCreate binds the views
 * and sets up the adapter and toolbar action. It then fetches circle info; that response builds
 * the tabs and starts the first page load. The fields type, index, nextPage and size are shared by
 * tab selection, refresh, load-more and httpGetOwnResources. A refresh or tab change resets index
 * to 0, and each successful page advances it. currentPosition is written when a row's menu is
 * tapped and read by both popup actions.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CommunityBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.OwnResourceBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的资源
 */
public class MineScenicActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private ScenicAdapter mAdapter;
    /**
     * Adapter position of the row whose menu was last opened. It is set in convert's click handler
     * and read by the edit action and by httpDeleteResourcesById.
     */
    private int currentPosition;
    private PopupWindow popupWindow;
    /**
     * Page size sent with each list request. A page with fewer items than this marks the end of
     * the list.
     */
    private int size = 10;
    /**
     * Whether load-more may fetch another page. It is recomputed from the size of each successful
     * page.
     */
    private boolean nextPage = false;
    /**
     * Page number sent to the server. It starts at 0, is reset by refresh and tab change, and is
     * incremented after each successful page.
     */
    private int index;
    /**
     * Circle id of the selected tab, sent as the list filter. It stays null until initTab runs.
     */
    private String type;
    private VProgressDialog vProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_scenic);
        // Binding must come before init, because init uses mRefreshLayout and mRecyclerView.
        // httpGetBasicInfo is asynchronous, so initPopupWindow runs before its response arrives.
        ButterKnife.bind(this);
        init();
        initEvent();
        httpGetBasicInfo();
        initPopupWindow();
    }

    private void init() {
        setLine(false);
        setToolBarRightImg(R.mipmap.wodedongtai_icon_add_default);
        vProgressDialog=new VProgressDialog(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appPopular));
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new ScenicAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MineScenicActivity.this, ResourceDetailActivity.class)
                .putExtra("id",mAdapter.getItem(position).getId()));
            }
        });
        // Ties load-more to this list, so onLoadMoreRequested fires when the user scrolls to the
        // end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_2, null);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets the focusable popup close on an outside touch. Colour 0 keeps
        // it fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout pop_menu_ll01 = (LinearLayout) contentView.findViewById(R.id.pop_menu_ll01);
        LinearLayout pop_menu_ll02 = (LinearLayout) contentView.findViewById(R.id.pop_menu_ll02);
        pop_menu_ll01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens the form with the selected row's bean. The toolbar button opens the same
                // screen with no bean.
                startActivity(new Intent(MineScenicActivity.this, InfoCollectActivity.class)
                        .putExtra("bean",mAdapter.getItem(currentPosition)));
            }
        });
        pop_menu_ll02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                httpDeleteResourcesById();
            }
        });
    }

    private void httpDeleteResourcesById() {
        // The item is captured before the request. The response then removes this exact object,
        // looked up by indexOf, even if the list has shifted in the meantime.
        final OwnResourceBean.ItemsBean item = mAdapter.getItem(currentPosition);
        Call<JsonBean> call=Http.getHttpService()
                .DeleteResourcesById(item.getId(),CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                // A missing body, and a network failure, leave the list unchanged with no message.
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")){
                    // Removes only the row that was deleted, and notifies that single position
                    // instead of redrawing the list.
                    int position = mAdapter.getData().indexOf(item);
                    if (position >= 0) {
                        mAdapter.getData().remove(position);
                        mAdapter.notifyItemRemoved(position);
                    }
                }else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * 获取页面列表头部信息
     */
    private void httpGetBasicInfo() {
        // The dialog is dismissed on every path: a null body, either status branch, and onFailure.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<CommunityBean> call=Http.getHttpService().GetCircleInfo(CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<CommunityBean>() {
            @Override
            public void onResponse(Call<CommunityBean> call, Response<CommunityBean> response) {
                CommunityBean bean=response.body();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")){
                    // Chooses which circle group supplies the tabs. If the first group's own flag
                    // is "1", the tabs come from the second group; otherwise they come from the
                    // first.
                    if (bean.getCircles().get(0).getOwn().equals("1")){
                        initTab(bean.getCircles().get(1).getCircleList());
                    }else{
                        initTab(bean.getCircles().get(0).getCircleList());
                    }
                }else{
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<CommunityBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void initTab(final List<CommunityBean.CirclesBean.CircleListBean> bean) {
        // With 4 circles the tabs share a fixed width. With 5 or more the strip scrolls.
        if(bean.size()<5){//设置TabLayout的模式
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else{
            mTabLayout.setTabMode(TabLayout. MODE_SCROLLABLE);
        }

        for(int i=0;i<bean.size();i++){//添加tab选项卡
            mTabLayout.addTab(mTabLayout.newTab().setText(bean.get(i).getName()));
        }
        // The first circle is the initial filter. The listener is added only after the tabs exist,
        // so the automatic selection of the first added tab does not trigger an extra load here.
        type=bean.get(0).getId();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match list indexes because the tabs were added in list order.
                type=bean.get(tab.getPosition()).getId();
                mRefreshLayout.setRefreshing(true);
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // Resetting nextPage and index lets load-more run again for the new circle until
                // its first page reports otherwise.
                nextPage = true;
                index=0;
                httpGetOwnResources(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Loads page 0 of the first circle.
        httpGetOwnResources(true);

    }

    /**
     * With isRefresh true the response replaces the list; with false it is appended. loadMoreFail
     * is called only when appending, since a refresh has no load-more footer pending.
     */
    private void httpGetOwnResources(final boolean isRefresh){
        mRefreshLayout.setRefreshing(true);
        Call<OwnResourceBean> call=Http.getHttpService()
                .GetOwnResourcesByCircleId(index+"",size+"",type,"",CatUtils.getId());
        call.enqueue(new Callback<OwnResourceBean>() {
            @Override
            public void onResponse(Call<OwnResourceBean> call, Response<OwnResourceBean> response) {
                Log.e("httpGetOwnResources",Instance.gson.toJson(response.body()));
                OwnResourceBean bean=response.body();
                if (bean == null) {
                    mRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        mAdapter.loadMoreFail();
                    }
                    return;
                }
                if (bean.get_Status().equals("1")){
                    if (isRefresh){
                        mAdapter.setNewData(bean.getItems());
                    }else {
                        mAdapter.addData(bean.getItems());
                    }
                    // With size 10, a page of 10 items keeps nextPage true. A page of 7 sets it
                    // false, so the next load-more ends the list.
                    if (bean.getItems().size() < size) {
                        nextPage = false;
                    } else {
                        nextPage = true;
                    }
                    // index advances only on a success status, so a failed page is requested again
                    // with the same index.
                    index++;
                    mAdapter.loadMoreComplete();
                }
                // A non-"1" status only stops the spinner; the list and index stay as they were.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<OwnResourceBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void initEvent() {
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineScenicActivity.this,InfoCollectActivity.class));
            }
        });
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        // A refresh keeps the current type and restarts from page 0.
        index=0;
        httpGetOwnResources(true);
    }

    @Override
    public void onLoadMoreRequested() {
        if (!nextPage) {
            // No further request is made once the last page was shorter than size.
            mAdapter.loadMoreEnd(true);
        } else {
            httpGetOwnResources(false);
        }
    }

    /**
     * Adapter over the user's resources, using the item_own_resource layout and starting with an
     * empty list.
     */
    public class ScenicAdapter extends BaseQuickAdapter<OwnResourceBean.ItemsBean, BaseViewHolder> {
        public ScenicAdapter() {
            super(R.layout.item_own_resource, new ArrayList<OwnResourceBean.ItemsBean>());
        }

        @Override
        protected void convert(final BaseViewHolder holder, OwnResourceBean.ItemsBean item) {
            holder.setText(R.id.resource_title,item.getName());
            holder.setText(R.id.resource_address,item.getAddress());
            // Status "1" shows as approved and "0" as under review. Any other value leaves the
            // label blank.
            if (item.getStatus().equals("1")){
                holder.setText(R.id.resource_status,"审核通过");
            }else if (item.getStatus().equals("0")){
                holder.setText(R.id.resource_status,"审核中");
            }else {
                holder.setText(R.id.resource_status,"");
            }
            holder.setText(R.id.resource_phone,item.getPhone());
            ImageLoader.headWith(MineScenicActivity.this,item.getMainImage(),(ImageView) holder.getView(R.id.resource_head_iv));
            holder.getView(R.id.menu_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so it stays correct after
                    // rows above have been removed.
                    currentPosition=holder.getAdapterPosition();
                    popupWindow.showAsDropDown(v);
                }
            });
        }
    }

}
