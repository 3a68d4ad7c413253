/*
 * Lists albums fetched page by page, with pull-to-refresh, delete on long press and a banner that
 * counts uploads. onRefresh resets index to 0 and calls httpGetAlbums(true). The scroll listener
 * increments index and calls httpGetAlbums(false) when nextPage allows it, and the callbacks roll
 * index back when a further page fails. nextPage is cleared before each further-page request and
 * set again only by a response, so repeated scroll callbacks do not start a second request for the
 * next page. The banner is set from a stored count at start and updated by SendPhotoEvent posts,
 * received through EventBus between the register call in onCreate and the unregister call in
 * onDestroy.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.SendPhotoEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.PhotoBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的动态
 */

public class MyPhotoActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.upload_rl)
    RelativeLayout upload_rl;
    @BindView(R.id.upload_iv)
    ImageView upload_iv;
    @BindView(R.id.upload_count)
    TextView upload_count;
    private CommonAdapter<PhotoBean.ItemsBean> mAdapter;
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    private VProgressDialog vProgressDialog;

    //当前请求第几页数据
    private int index;
    //每页大小
    private int size = 20;
    //是否有更多
    private boolean nextPage;
    /**
     * Fires when the list is scrolled to its end; the Loading footer check and the nextPage flag
     * both hold back repeat calls while a page is in flight.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Paging", "the state is Loading, just wait..");
                return;
            }
            if (nextPage) {
                // Cleared first; together with the Loading footer set next, this stops further
                // scroll events from requesting again until a response arrives.
                nextPage = false;
                RecyclerViewState.setFooterViewState(MyPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                // index is advanced before the call and rolled back by the callbacks on any
                // failure, so a retry asks for the same page: if page 1 fails, index drops back to
                // 0 and the next scroll requests 1 again.
                index++;
                httpGetAlbums(false);
            } else {
                //the end
                RecyclerViewState.setFooterViewState(MyPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    /**
     * Request code passed when the toolbar opens NewPhotoActivity.
     */
    public static final int NEW_PHOTO_CODE = 100;

    @OnClick({R.id.upload_rl})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.upload_rl:
                // Tapping the banner opens the upload screen.
                startActivity(new Intent(this, PhotoUploadActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        EventBus.getDefault().register(this);
        initViews();
        init();
        onRefresh();
    }

    private void initViews() {
        setToolBarRightImg(R.mipmap.wodedongtai_icon_add_default);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MyPhotoActivity.this, NewPhotoActivity.class), NEW_PHOTO_CODE);
            }
        });
        // The stored UPLOAD_COUNT decides whether the banner shows: 0 hides it, and any other
        // value shows it with that number.
        if (SharedPreferencesManager.getInfo(SharedPreferencesManager.UPLOAD_COUNT, 0) == 0) {
            upload_rl.setVisibility(View.GONE);
        } else {
            upload_rl.setVisibility(View.VISIBLE);
            upload_count.setText("" + SharedPreferencesManager.getInfo(SharedPreferencesManager.UPLOAD_COUNT, 0));
        }
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appGreen));
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = new CommonAdapter<PhotoBean.ItemsBean>(this, R.layout.item_my_photo, new ArrayList<PhotoBean.ItemsBean>()) {
            @Override
            protected void convert(ViewHolder holder, PhotoBean.ItemsBean item, int position) {
                holder.setText(R.id.item_title, item.getName());
                // Power codes "0" to "3" map to the public, friends, password and self-only
                // labels; any other value sets no text here.
                if (item.getPower().equals("0")) {
                    holder.setText(R.id.item_authority, "公开");
                } else if (item.getPower().equals("1")) {
                    holder.setText(R.id.item_authority, "好友可见");
                } else if (item.getPower().equals("2")) {
                    holder.setText(R.id.item_authority, "密码可见");
                } else if (item.getPower().equals("3")) {
                    holder.setText(R.id.item_authority, "仅自己可见");
                }
                holder.setText(R.id.item_scan, item.getScanCount());
                holder.setText(R.id.item_message, item.getCommentCount());
                holder.setText(R.id.item_like, item.getZanCount());
                holder.setText(R.id.item_count, "共" + item.getPhotoCount() + "张");
                holder.sethttpImage(MyPhotoActivity.this, R.id.item_head_iv, item.getPhoto());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the album detail, passing the id and author read from the adapter data at
                // the clicked position.
                startActivity(new Intent(MyPhotoActivity.this, PhotoDetailsActivity.class)
                        .putExtra("photoId", mAdapter.getDatas().get(position).getId())
                        .putExtra("authorId", mAdapter.getDatas().get(position).getAuthor()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // A long press offers a delete sheet; position is final so the listener can look
                // up the row when the delete entry is picked.
                new BottomSheet.Builder(MyPhotoActivity.this).sheet(R.menu.delete).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.delete:
                                httpDeleteAlbumById(mAdapter.getItem(position).getId());
                                break;
                        }
                    }
                }).show();
                return true;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView shows this wrapper, not mAdapter directly: mAdapter supplies the rows,
        // and setShowEmptyView decides when the placeholder may appear.
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void httpDeleteAlbumById(String photoId) {
        // The progress dialog covers the request; it is dismissed at the end of onResponse
        // whatever the status, and also in onFailure.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<JsonBean> call = Http.getHttpService().DeleteAlbumById(photoId, CatUtils.getId(),
                CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // A missing body or status shows no message and only closes the dialog.
                if (bean != null && bean.get_Status() != null) {
                    if (bean.get_Status().equals("1")) {
                        Alert("删除成功");
                        // After a successful delete the list reloads from page 0 instead of
                        // removing the row locally.
                        onRefresh();
                    } else if (bean.get_Status().equals("-1")) {
                        // Status "-1" sends the user to log in again.
                        SmallUtil.reLogin(MyPhotoActivity.this);
                    } else {
                        Alert(bean.get_Message());
                    }
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void httpGetAlbums(final boolean isRefresh) {
        // The spinner shows for further pages as well as refreshes; each branch below hides it.
        mRefreshLayout.setRefreshing(true);
        Call<PhotoBean> call = Http.getHttpService().GetAlbums("" + index,
                "" + size, "", CatUtils.getId(), CatUtils.getId());
        call.enqueue(new retrofit2.Callback<PhotoBean>() {
            @Override
            public void onResponse(Call<PhotoBean> call, Response<PhotoBean> response) {
                PhotoBean bean = response.body();
                if (bean != null && bean.get_Status() != null) {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (bean.get_Status().equals("1")) {
                        Logger.json(Instance.gson.toJson(bean));
                        // An empty or missing list ends paging. A refresh that returns none clears
                        // the old rows.
                        if (bean.getItems() != null && bean.getItems().size() > 0) {
                            if (isRefresh) {
                                //刷新
                                mAdapter.setData(bean.getItems());
                            } else {
                                //加载更多
                                mAdapter.refresh(bean.getItems());
                            }
                            // Any non-empty page allows another request, so paging stops only on
                            // an empty page: pages of 20 and then 5 rows leave nextPage true, and
                            // the third request returns none and shows the end footer.
                            nextPage = true;
                        } else {
                            if (isRefresh) {
                                mAdapter.setData(new ArrayList<PhotoBean.ItemsBean>());
                            }
                            nextPage = false;
                            RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                        }
                        // onRefresh hid the empty view, and only this line lets it back, so it
                        // reappears only after a successful response; a failed refresh leaves it
                        // hidden.
                        mEmptyWrapper.setShowEmptyView(true);
                        mRefreshLayout.setRefreshing(false);
                    } else {
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (!isRefresh) {
                            // A rejected further page undoes the index++ from the scroll listener
                            // and reopens paging, so the next scroll retries the same page; a
                            // refresh changes neither value.
                            index--;
                            nextPage = true;
                        }
                        mRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // A missing body or status is handled like a rejected status.
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (!isRefresh) {
                        index--;
                        nextPage = true;
                    }
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<PhotoBean> call, Throwable t) {
                // A network failure gets the same rollback as a rejected page.
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (!isRefresh) {
                    index--;
                    nextPage = true;
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The empty view stays hidden until a successful response in httpGetAlbums turns it back
        // on.
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        index = 0;
        httpGetAlbums(true);
    }

    /**
     * Delivered on the main thread, so the banner views can be changed directly; the size of the
     * posted list replaces the stored count shown at start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendPhotoEventBus(SendPhotoEvent event) {
        if (event.getPhotoList().size() == 0) {
            upload_rl.setVisibility(View.GONE);
        } else {
            upload_rl.setVisibility(View.VISIBLE);
            upload_count.setText("" + event.getPhotoList().size());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads the list from page 0.
        onRefresh();
    }
}
