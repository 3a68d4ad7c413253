/*
 * Lists public albums in a two-column grid with pull-to-refresh and paged loading. onCreate wires
 * the toolbar and adapter and then calls onRefresh, which resets the page index and replaces the
 * list. Further pages arrive through onLoadMoreRequested, which appends pages while the last page
 * came back full. Tapping an album opens PhotoDetailsActivity with its id and author. Locked
 * albums owned by someone else first ask for a password. The floating button opens the search
 * screen, and the toolbar icon opens the user's own albums once logged in.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.PhotoBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公开相册list
 */

public class PublicPhotoActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private PhotoAdapter mAdapter;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Zero-based page number for the next request; onRefresh resets it and each successful
     * response advances it.
     */
    private int index;
    private int size = 20;
    /**
     * Whether the server may have more pages; it is true only when the last page held a full size
     * items.
     */
    private boolean nextPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_photo);
        initViews();
        init();
        // Must come after init, because the request uses mRefreshLayout and mAdapter.
        onRefresh();
    }

    @OnClick({R.id.search_fab})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.search_fab:
                startActivity(new Intent(this, SearchPhotoActivity.class));
                break;
        }
    }

    private void initViews() {
        setToolBarRightImg(R.mipmap.xiangceliebiao_icon_wodexiangce_default);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not logged in means an alert instead of opening MyPhotoActivity.
                if (SmallUtil.isLogin()) {
                    startActivity(new Intent(PublicPhotoActivity.this, MyPhotoActivity.class));
                } else {
                    Alert("请先登录");
                }

            }
        });
    }

    /**
     * Sets up the spinner colours and offset, the load-more and item-click listeners, and disables
     * change animations so rebinding a cell does not cross-fade. It then attaches the adapter and
     * a two-span grid.
     */
    private void init() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appGreen));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setProgressViewEndTarget(false, SmallUtil.dip2px(this, 90));
        mAdapter = new PhotoAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Password-protected albums of other users ask for the password first
                if (mAdapter.getItem(position).getPower().equals("2") && !CatUtils.getId().equals(mAdapter.getItem(position).getAuthor())) {
                    new MaterialDialog.Builder(PublicPhotoActivity.this)
                            .title("请输入密码")
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .positiveText(R.string.common_confirm)
                            .negativeText(R.string.common_cancel)
                            .input("密码", "", false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    // The typed text is compared with the album's powerSet from
                                    // the already-loaded list, with no server call; a mismatch
                                    // shows an alert and nothing opens.
                                    if (mAdapter.getData().get(position).getPowerSet().equals(input.toString())) {
                                        startActivity(new Intent(PublicPhotoActivity.this, PhotoDetailsActivity.class)
                                                .putExtra("photoId", mAdapter.getData().get(position).getId())
                                                .putExtra("authorId", mAdapter.getData().get(position).getAuthor()));

                                    } else {
                                        Alert("密码输入错误");
                                    }
                                }
                            }).show();

                } else {
                    startActivity(new Intent(PublicPhotoActivity.this, PhotoDetailsActivity.class)
                            .putExtra("photoId", mAdapter.getData().get(position).getId())
                            .putExtra("authorId", mAdapter.getData().get(position).getAuthor()));
                }


            }
        });
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void onLoadMoreRequested() {
        // After a short page the load-more footer is ended instead of sending another request.
        if (!nextPage) {
            mAdapter.loadMoreEnd(true);
        } else {
            httpGetAlbums(false);
        }
    }

    private void httpGetAlbums(final boolean isRefresh) {
        // The refresh spinner is shown for both a refresh and a load-more.
        mRefreshLayout.setRefreshing(true);
        // Sends the page index and page size as strings plus the current user id.
        Call<PhotoBean> call = Http.getHttpService().GetAlbums("" + index, "" + size, "", CatUtils.getId(), "0");
        call.enqueue(new Callback<PhotoBean>() {
            @Override
            public void onResponse(Call<PhotoBean> call, Response<PhotoBean> response) {
                PhotoBean bean = response.body();
                if (bean != null && bean.get_Status() != null) {
                    if (bean.get_Status().equals("1")) {
                        Logger.json(Instance.gson.toJson(bean));
                        // A refresh replaces the list and a load-more appends to it.
                        if (isRefresh) {
                            mAdapter.setNewData(bean.getItems());
                        } else {
                            mAdapter.addData(bean.getItems());
                        }
                        // Example with size 20: a page of 20 items sets nextPage true and the
                        // index becomes 1; a later page of 7 sets it false, so the next load-more
                        // request ends the footer.
                        if (bean.getItems().size() < size) {
                            nextPage = false;
                        } else {
                            nextPage = true;
                        }
                        // Advanced only on a successful status, so a failed load-more retries the
                        // same page.
                        index++;
                        mAdapter.loadMoreComplete();
                    } else {
                        // Any status other than "1" shows the server's message; only a load-more
                        // marks the footer failed, because a refresh has no footer in progress.
                        Alert(bean.get_Message());
                        if (!isRefresh) mAdapter.loadMoreFail();
                    }
                    mRefreshLayout.setRefreshing(false);
                } else {
                    mRefreshLayout.setRefreshing(false);
                    if (!isRefresh) mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<PhotoBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                if (!isRefresh) mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Puts the footer back to normal before page 0 is requested again.
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        index = 0;
        httpGetAlbums(true);

    }

    public class PhotoAdapter extends BaseQuickAdapter<PhotoBean.ItemsBean, BaseViewHolder> {
        public PhotoAdapter() {
            super(R.layout.item_public_photo, new ArrayList());
        }

        @Override
        protected void convert(BaseViewHolder holder, PhotoBean.ItemsBean item) {
            // Lock and "new" badges follow power "2" and newUpload "1"; every other value hides
            // them, so recycled cells never keep an old badge.
            holder.setText(R.id.item_title, item.getName());
            ImageView item_lock_iv = holder.getView(R.id.item_lock_iv);
            if (item.getPower().equals("2")) {
                item_lock_iv.setVisibility(View.VISIBLE);
            } else {
                item_lock_iv.setVisibility(View.GONE);
            }

            ImageView item_new_iv = holder.getView(R.id.item_new_iv);
            if (item.getNewUpload().equals("1")) {
                item_new_iv.setVisibility(View.VISIBLE);
            } else {
                item_new_iv.setVisibility(View.GONE);
            }
            holder.setText(R.id.item_nick, item.getNickName());
            holder.setText(R.id.item_scan, item.getScanCount());
            holder.setText(R.id.item_count, item.getPhotoCount());
            ImageLoader.defaultWith(PublicPhotoActivity.this, item.getPhoto(), (ImageView) holder.getView(R.id.photo_bg_iv));
        }
    }
}
