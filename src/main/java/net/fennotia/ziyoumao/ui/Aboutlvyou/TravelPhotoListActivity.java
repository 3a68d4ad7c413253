/*
 * Shows the user's photo albums as a paged list and lets the user pick, add, rename or delete one.
 * Opening the screen calls onRefresh, which resets index to 0 and fetches the first page. The
 * scroll listener raises index to fetch later pages, while nextPage and the footer state keep a
 * second request from starting. Adding and renaming both go through CommonEditActivity:
 * onActivityResult posts the edited title with the signId chosen beforehand, and a successful save
 * or delete reloads the list from page 0. Tapping an album hands its id and name back to the
 * caller as the result.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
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
import net.fennotia.ziyoumao.model.PhotoListBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelPhotoListActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommonAdapter<PhotoListBean.ItemsBean> photoAdapter;
    private VProgressDialog vProgressDialog;
    /**
     * Position of the long-pressed row, saved because the dialog callback's own position parameter
     * is the chosen menu entry, not the row.
     */
    private int currentPosition;
    public static final int PHOTO_LIST_REQUEST_CODE = 0X458;
    /**
     * Zero-based page number sent to the server; onRefresh resets it to 0 and each next-page load
     * raises it by one before requesting.
     */
    private int index;
    /**
     * Page size sent with each request and also passed to the footer state helper.
     */
    private int size = 20;
    /**
     * True after a page that had items. It is cleared before each next-page request so repeated
     * scroll-end events cannot start another, and it stays false once an empty page marks the end.
     */
    private boolean nextPage = true;
    /**
     * Album id that the next MergeSign or DeleteSign call acts on: "0" when adding, the item's id
     * when editing or deleting. It must be set before CommonEditActivity starts, because
     * onActivityResult reads it later.
     */
    private String signId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_photo_list);
        // init must run before onRefresh, because the response callbacks use photoAdapter and the
        // bound views.
        init();
        initViews();
        initEvent();
        // Loads page 0 straight away; this call does not turn the refresh spinner on, and the
        // responses only turn it off.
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
                // "0" tells MergeSign to create a new album rather than rename one.
                signId = "0";
                startActivityForResult(new Intent(TravelPhotoListActivity.this, CommonEditActivity.class).putExtra("title", "添加相册"), CommonEditActivity.COMMON_EDIT_REQUESTCODE);
            }
        });

    }

    private void httpGetCircleSign(final boolean isRefresh) {
        // Page number and size travel as strings, together with the user id and token from
        // CatUtils.
        Call<PhotoListBean> call = Http.getHttpService().GetCircleSign(index+"", size+"", CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<PhotoListBean>() {
            @Override
            public void onResponse(Call<PhotoListBean> call, Response<PhotoListBean> response) {
                PhotoListBean bean = response.body();
                // Retrofit gives a null body for non-success HTTP responses; the spinner stops and
                // the list, index and nextPage stay as they were.
                if (bean == null || bean.get_Status() == null) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                // Status "1" is success and "-1" sends the user to log in again; any other status
                // only stops the spinner.
                if (bean.get_Status().equals("1")) {
                    if(bean.getItems()!=null && bean.getItems().size()>0){
                        // Page 0 replaces the adapter's data through setData; later pages go
                        // through the adapter's refresh method instead.
                        if(isRefresh){
                            photoAdapter.setData(bean.getItems());
                        }else{
                            photoAdapter.refresh(bean.getItems());
                        }
                        nextPage=true;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }else {
                        // An empty or missing item list marks the end. For example, with size 20
                        // and 45 albums, pages 0, 1 and 2 return 20, 20 and 5 items; page 3
                        // returns none, so the footer shows TheEnd.
                        nextPage=false;
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TravelPhotoListActivity.this);
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<PhotoListBean> call, Throwable t) {
                // A network failure only stops the spinner; the page index and flags are left
                // unchanged.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }
    private void httpMergeSign(String title) {
        // The progress dialog is dismissed on every outcome of this call: a null body, any status,
        // or failure.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // The value of signId decides between adding ("0") and renaming an existing album.
        Call<JsonBean> call = Http.getHttpService().MergeSign(signId, title, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // On success the list reloads from page 0, so the new or renamed album shows
                    // up.
                    onRefresh();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TravelPhotoListActivity.this);
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }
    private void httpDeleteSign() {
        // No progress dialog is shown here, and a failed call is silent.
        Call<JsonBean> call = Http.getHttpService().DeleteSign(signId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    onRefresh();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TravelPhotoListActivity.this);
                }else {
                    // Statuses other than "1" and "-1" show the server's message.
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
            }
        });
    }


    private void init() {
        vProgressDialog = new VProgressDialog(this);
        // Starts with an empty list; each row shows only the album name.
        photoAdapter = new CommonAdapter<PhotoListBean.ItemsBean>(this, R.layout.item_photo, new ArrayList<PhotoListBean.ItemsBean>()) {
            @Override
            protected void convert(ViewHolder helper, PhotoListBean.ItemsBean item, int position) {
                helper.setText(R.id.item_title, item.getName());
            }

        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap ends this screen and returns the album's id and name with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("photoId", photoAdapter.getItem(position).getId());
                intent.putExtra("photoName", photoAdapter.getItem(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The menu callback below reads this field to find the album that was
                // long-pressed.
                currentPosition = position;
                new MaterialDialog.Builder(TravelPhotoListActivity.this)
                        .title(R.string.dialog_title_operation)
                        .items(R.array.operation_edit_delete)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Menu entry 0 is edit and entry 1 is delete, in the order given
                                // by R.array.operation_edit_delete.
                                if(position==0){
                                    signId = photoAdapter.getItem(currentPosition).getId();
                                    startActivityForResult(new Intent(TravelPhotoListActivity.this, CommonEditActivity.class).putExtra("content",photoAdapter.getItem(currentPosition).getName()).putExtra("title", "编辑相册"), CommonEditActivity.COMMON_EDIT_REQUESTCODE);
                                }else if(position==1){
                                    signId = photoAdapter.getItem(currentPosition).getId();
                                    httpDeleteSign();
                                }
                            }
                        })
                        .show();
                // Returning true consumes the long press, so no click is delivered as well.
                return true;
            }
        });
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit does nothing; with RESULT_OK, data is expected to carry "content".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonEditActivity.COMMON_EDIT_REQUESTCODE:
                    // The "content" extra holds the edited title; it is saved under the signId set
                    // before the editor was launched.
                    httpMergeSign(data.getStringExtra("content"));
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Only index is reset here; nextPage becomes true again once page 0 comes back with items.
        index=0;
        httpGetCircleSign(true);
    }

        // Loads the next page when the list is scrolled to its end
        private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
                // While the footer shows Loading a request is still in flight, so this event is
                // ignored.
                if (state == LoadingFooter.State.Loading) {
                    Log.d("@Cundong", "the state is Loading, just wait..");
                    return;
                }
                if(nextPage){
                    nextPage=false;
                    // The footer is set to Loading before the request goes out; the response then
                    // sets it to Normal or TheEnd.
                    RecyclerViewState.setFooterViewState(TravelPhotoListActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    // For example, after page 0 has loaded, index is 0, so the first scroll-end
                    // event requests page 1.
                    index++;
                    httpGetCircleSign(false);
                }else {
                    RecyclerViewState.setFooterViewState(TravelPhotoListActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);

                }
            }
        };


}
