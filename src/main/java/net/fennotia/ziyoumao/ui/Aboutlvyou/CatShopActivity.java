/*
 * Lists one user's services, whose id arrives in the "userId" extra, ten per page in a
 * pull-to-refresh list. A refresh resets index to 0 and replaces the adapter data. A load-more
 * request appends the next page. nextPage records whether the last page came back full. For
 * example, a first page of 10 sets nextPage true and index to 1. A second page of 4 sets nextPage
 * false, so the next load-more request ends loading without a network call.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.ServicesEntity;
import net.fennotia.ziyoumao.model.ServicesEntity.ServicesBean;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.decoration.ListSpaceDecoration;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatShopActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{

  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.mRefreshLayout)
  SwipeRefreshLayout mRefreshLayout;
  private ServiceAdapter mAdapter;
  private String userId;
  /**
   * Page size, sent with each request and compared with the returned count to decide whether more
   * pages may exist.
   */
  private int size=10;
  /**
   * Counts pages loaded since the last refresh, not items. It is sent as the page position and
   * rises by one per successful response.
   */
  private int index=0;
  private boolean nextPage=true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_shop);
        intentGet();
        init();
        initEvent();
        httpGetUserServicesList(true);
    }
    private void initEvent() {
    	mRefreshLayout.setOnRefreshListener(this);
    }
    private void intentGet() {
    	userId =getIntent().getStringExtra("userId");
        String nick =getIntent().getStringExtra("nick");
        if(!TextUtils.isEmpty(nick)) {
        	// Without a nick the title stays as set elsewhere. With one, "的喵店" ("'s shop") is
        	// appended.
        	setTitle(nick+"的喵店");
        }
    }
    private void httpGetUserServicesList(final boolean isRefresh) {
        Call<ServicesEntity> call = Http.getHttpService().GetUserServicesList(size + "",index+"",userId, System.currentTimeMillis() + "");
        call.enqueue(new Callback<ServicesEntity>() {
            @Override
            public void onResponse(Call<ServicesEntity> call, Response<ServicesEntity> response) {
            	// The footer returns to its normal state on every response, whatever the outcome.
            	RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            	ServicesEntity bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                	if(isRefresh){
                		mAdapter.setNewData(bean.getServices());
                	}else{
                		mAdapter.addData(bean.getServices());
                	}
                	 // A short page (fewer than size items) marks the end. A full page allows
                	 // another request, even if it later comes back empty.
                	 if(bean.getServices().size()<size){
                     	nextPage=false;
                     }else{
                     	nextPage=true;
                     }
                	 // index only advances on success, so a failed load-more asks for the same
                	 // page again.
                	 index++;
                	 mAdapter.loadMoreComplete();
                } else if (!isRefresh) {
                	mAdapter.loadMoreFail();
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ServicesEntity> call, Throwable t) {
                if (!isRefresh) {
                	mAdapter.loadMoreFail();
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }
    private void init() {
    	mAdapter = new ServiceAdapter();
        mRecyclerView.addItemDecoration(new ListSpaceDecoration(SmallUtil.dip2px(this, 10)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            	// Opens the detail screen for the tapped service, passing its id under "id".
            	startActivity(new Intent(CatShopActivity.this, ServiceDetailsActivity.class).putExtra("id", mAdapter.getItem(position).getId()));
 
            }
        });
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
	}
    @Override
    public void onRefresh() {
    	RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    	index = 0;
    	httpGetUserServicesList(true);
    }
    @Override
    public void onLoadMoreRequested() {
    	 // Once nextPage is false, the adapter is told loading has ended and no request is made
    	 // until the next refresh resets paging.
    	 if(!nextPage){  	
    		 mAdapter.loadMoreEnd(true);
         }else{
        	 httpGetUserServicesList(false);
         }
    }
    public class ServiceAdapter extends BaseQuickAdapter<ServicesBean,BaseViewHolder> {
        public ServiceAdapter() {
            super(R.layout.item_service2, new ArrayList<ServicesBean>());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ServicesBean item) {
            ImageLoader.defaultWith(DeviceConfig.context, item.getImageUrl(), (ImageView)viewHolder.getView(R.id.item_bg_iv));
            viewHolder.setText(R.id.item_title_tv, item.getTitle());
            ImageLoader.headWith(DeviceConfig.context, item.getHeadUrl(), (ImageView)viewHolder.getView(R.id.item_head_iv));
            viewHolder.setText(R.id.item_name_tv, item.getName());
            // Price and trip count get the labels "价格：" (price) and "出行次数：" (trip count).
            viewHolder.setText(R.id.item_price_tv,"价格："+ item.getPrice());
            viewHolder.setText(R.id.item_address_tv, item.getAddress());
            viewHolder.setText(R.id.item_time_tv, "出行次数："+item.getScan());
        }
    }
}
