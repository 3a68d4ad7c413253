/*
 * Shows the user's album names in a pull-to-refresh list and returns the tapped album's id and
 * name to the caller as a RESULT_OK result. Album names come from the GetAlbumNames request
 * through an async Retrofit callback. onRefresh resets index and replaces the rows, while the
 * scroll listener advances index and passes each new page to the adapter's refresh method. The
 * nextPage flag is shared between that listener and the response handler, so only one page load is
 * started at a time. The toolbar's add button opens NewPhotoActivity; the "content" it returns is
 * sent to MergeSign, and a successful reply reloads the list.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.PhotoNameBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoListActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final int PHOTO_LIST_REQUEST_CODE=0x458;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;


    /**
     * Page counter: onRefresh resets it to 0 and each next-page load from the scroll listener adds
     * 1.
     */
    private int index;
    /**
     * Page size handed to the footer state setter when the footer shows Loading or TheEnd.
     */
    private int size=20;
    /**
     * True while another page may be requested. The scroll listener clears it when it starts a
     * load, a non-empty response sets it again, and an empty response leaves it false.
     */
    private boolean nextPage=true;
    /**
     * Album id sent with MergeSign and DeleteSign requests.
     */
    private String signId;
    private VProgressDialog vProgressDialog;
    private CommonAdapter<PhotoNameBean.ItemsBean> photoAdapter;
    /**
     * Adapter position of the most recently long-pressed row.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_photo_list);
        // init must run before onRefresh, because the response handler writes into photoAdapter
        // and the merge call uses vProgressDialog, and both are created in init.
        init();
        initViews();
        initEvent();
        onRefresh();
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initViews() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.app_popular));
        setToolBarRightImg(R.mipmap.wodedongtai_icon_add_default);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets signId to "0" so the MergeSign call made after NewPhotoActivity returns
                // is sent with that id.
                signId="0";
                // Request code 1111 is the one onActivityResult matches to call httpMergeSign.
                startActivityForResult(new Intent(PhotoListActivity.this,NewPhotoActivity.class),1111);
            }
        });
    }

    /**
     * 获取相册列表
     */
    private void httpGetCircleSign(final boolean isRefresh) {

        Call<PhotoNameBean> call= Http.getHttpService().GetAlbumNames(CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<PhotoNameBean>() {
            @Override
            public void onResponse(Call<PhotoNameBean> call, Response<PhotoNameBean> response) {
                PhotoNameBean bean=response.body();
                // A response is handled only when its body and status are present. Status "1"
                // updates the rows, "-1" sends the user to log in again, and any other status
                // changes nothing but the spinner.
                if (bean!=null&&bean.get_Status()!=null){
                    Logger.json(Instance.gson.toJson(bean));
                    if (bean.get_Status().equals("1")) {
                        if (bean.getItems()!=null&&bean.getItems().size()>0){
                            // A refresh replaces the whole list through setData, while a next-page
                            // load hands the new items to the adapter's refresh method.
                            if (isRefresh){
                                photoAdapter.setData(bean.getItems());
                            }else {
                                photoAdapter.refresh(bean.getItems());
                            }
                            // Re-enables scroll loading, which the scroll listener switched off
                            // when it started this request.
                            nextPage=true;
                        }else {
                            // An empty or missing item list stops further page loads and shows the
                            // end footer. A refresh that returns none clears the old rows.
                            if (isRefresh){
                                photoAdapter.setData(new ArrayList<PhotoNameBean.ItemsBean>());
                            }
                            nextPage=false;
                            RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                        }
                    }else if (bean.get_Status().equals("-1")){
                        SmallUtil.reLogin(PhotoListActivity.this);
                    }
                    // Stops the pull-to-refresh spinner for every status value in a parsed body.
                    mRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<PhotoNameBean> call, Throwable t) {
                // The rows and nextPage are left as they were. After a failed next-page load,
                // nextPage stays false until a later response returns items.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }



    /**
     * 合并签到
     */
    private void httpMergeSign(String title) {

        // The dialog stays up until a parsed body arrives or the call fails; both paths dismiss
        // it.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<JsonBean> call= Http.getHttpService().MergeSign(signId,title,CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                if (bean!=null&&bean.get_Status()!=null){
                    if (bean.get_Status().equals("1")) {
                        // On success the list is reloaded from page 0 so the merged album shows.
                        onRefresh();
                    }else if (bean.get_Status().equals("-1")){
                        SmallUtil.reLogin(PhotoListActivity.this);
                    }
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });

    }

    /**
     * 删除一次签到
     */
    private void httpDeleteSign() {

        // Asks the server to remove the album identified by signId.
        Call<JsonBean> call= Http.getHttpService().DeleteSign(signId,CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                if (bean!=null&&bean.get_Status()!=null){
                    if (bean.get_Status().equals("1")) {
                        onRefresh();
                    }else if (bean.get_Status().equals("-1")){
                        SmallUtil.reLogin(PhotoListActivity.this);
                    }else {
                        // For statuses other than "1" and "-1", the server's message is shown
                        // through Alert.
                        Alert(bean.get_Message());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    private void init() {
        vProgressDialog=new VProgressDialog(PhotoListActivity.this);
        // The adapter starts with an empty list, and each row shows only the item's name in
        // item_title.
        photoAdapter=new CommonAdapter<PhotoNameBean.ItemsBean>(PhotoListActivity.this,R.layout.item_photo,new ArrayList<PhotoNameBean.ItemsBean>()) {
            @Override
            protected void convert(ViewHolder helper, PhotoNameBean.ItemsBean item, int position) {
                helper.setText(R.id.item_title,item.getName());
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent();
                // The row's id and name go back as the "photoId" and "photoName" extras, then
                // finish closes the list.
                intent.putExtra("photoId",photoAdapter.getItem(position).getId());
                intent.putExtra("photoName",photoAdapter.getItem(position).getName());
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns false so the long press is not marked as handled; the position is only
                // remembered.
                currentPosition=position;
                return false;
            }
        });

        // Scrolling to the end of the list calls onLoadNextPage in mOnScrollListener.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are used. For code 1111 the "content" extra becomes the title
        // sent to MergeSign.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 1111:
                    httpMergeSign(data.getStringExtra("content"));
                    break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 every time the activity comes to the foreground, including after
        // returning from NewPhotoActivity.
        onRefresh();
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener=new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A Loading footer means a page request is already in flight, so this scroll event is
            // ignored.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if(state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (nextPage){
                // Cleared before the request so further scroll-end events can't start a second
                // load. For example, the first scroll to the end moves index from 0 to 1 and calls
                // httpGetCircleSign(false).
                nextPage=false;
                //设置foot状态为loading
                RecyclerViewState.setFooterViewState(PhotoListActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetCircleSign(false);
            }else {
                //footer设置状态 end
                RecyclerViewState.setFooterViewState(PhotoListActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }

        }
    };


    @Override
    public void onRefresh() {
        // Resets paging to 0, and the true flag makes the response replace the rows rather than
        // extend them.
        index=0;
        httpGetCircleSign(true);
    }

}
