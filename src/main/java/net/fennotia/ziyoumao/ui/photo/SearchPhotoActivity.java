/*
 * Lets the user search albums by keyword, page through the results in a list, and open an album's
 * detail screen on tap. A search stores the keyword, resets the page index to zero and sends a
 * refreshing request. Scrolling to the end asks for the next page, but only while nextPage is
 * true. The request callback replaces or extends the adapter's data and updates nextPage and the
 * footer state; if a page request fails, the callback undoes the page increment. An album with
 * power "2" that belongs to someone else needs a password, entered in a dialog, before its detail
 * screen opens.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.InputType;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cundong.recyclerview.EmptyRecyclerViewAdapter;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.orhanobut.logger.Logger;
import com.vtime.eui.view.EasySearchView;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.PhotoBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.view.EmptyView;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索照片页面
 */
public class SearchPhotoActivity extends BaseActivity implements EasySearchView.SearchCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSearchView)
    EasySearchView mSearchView;

    /**
     * 加载提示
     */
    private VProgressDialog vProgressDialog;
    /**
     * Holds the rows shown in the list; it starts empty and only httpGetAlbums fills it.
     */
    private CommonAdapter<PhotoBean.ItemsBean> mAdapter;
    /**
     * Wraps mAdapter so an EmptyView can appear; onSearchComplete hides the empty view and a
     * successful response shows it again, so it does not show while the first request is pending.
     */
    private EmptyRecyclerViewAdapter mEmptyWrapper;
    /**
     * 分页第几页
     */
    private int index;
    /**
     * 每页显示的数据
     */
    private int size = 20;
    /**
     * 是否有下一页
     */
    private boolean nextPage;
    /**
     * 筛选条件
     */
    private String strCon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_photo);
        init();
    }

    /**
     * Uses mRecyclerView and mSearchView, so both views must already be bound. The search box
     * opens at once and its cancel button closes the screen.
     */
    private void init() {
        vProgressDialog = new VProgressDialog(this);
        mSearchView.openSearch();
        mSearchView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each submitted keyword reaches onSearchComplete.
        mSearchView.setSearchCallback(this);

        mAdapter = new CommonAdapter<PhotoBean.ItemsBean>(this, R.layout.item_my_photo, new ArrayList<PhotoBean.ItemsBean>()) {
            @Override
            protected void convert(ViewHolder holder, PhotoBean.ItemsBean item, int position) {
                holder.setText(R.id.item_title, item.getName());
                // Maps the power code to a visibility label; a code outside "0" to "3" leaves the
                // label text this holder already had.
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
                holder.sethttpImage(SearchPhotoActivity.this, R.id.item_head_iv, item.getPhoto());
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //判断是不是密码可见
                if (mAdapter.getItem(position).getPower().equals("2") && !CatUtils.getId().equals(mAdapter.getItem(position).getAuthor())) {
                    // Reached only for a password-protected album whose author is not the current
                    // user; the owner, and albums with other power codes, go straight to the
                    // detail screen.
                    new MaterialDialog.Builder(SearchPhotoActivity.this)
                            .title("请输入密码")
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .positiveText(R.string.common_confirm)
                            .negativeText(R.string.common_cancel)
                            .input("密码", "", false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    // The typed text must equal the album's powerSet exactly; on a
                                    // match the detail screen opens with the same extras as the
                                    // unprotected path, otherwise an alert is shown and nothing
                                    // opens.
                                    if (mAdapter.getDatas().get(position).getPowerSet().equals(input.toString())) {
                                        startActivity(new Intent(SearchPhotoActivity.this, PhotoDetailsActivity.class)
                                                .putExtra("photoId", mAdapter.getDatas().get(position).getId())
                                                .putExtra("authorId", mAdapter.getDatas().get(position).getAuthor()));
                                    } else {
                                        Alert("密码输入错误");
                                    }
                                }
                            })
                            .show();
                } else {
                    startActivity(new Intent(SearchPhotoActivity.this, PhotoDetailsActivity.class)
                            .putExtra("photoId", mAdapter.getDatas().get(position).getId())
                            .putExtra("authorId", mAdapter.getDatas().get(position).getAuthor()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyWrapper = new EmptyRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.setEmptyView(new EmptyView(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mEmptyWrapper);
        // The field initializer for mOnScrollListener has already run by the time onCreate calls
        // init, so the listener is never null here.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * 加载更多
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A Loading footer means a page request is in flight, so this scroll event is dropped.
            LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Paging", "the state is Loading, just wait..");
            } else {
                if (nextPage) {
                    // nextPage is cleared before the request so that further scroll events cannot
                    // start another page until the response sets it again. Example: with page 0
                    // shown, reaching the end sets index to 1 and requests page 1.
                    nextPage = false;
                    RecyclerViewState.setFooterViewState(SearchPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    index++;
                    httpGetAlbums(false);
                } else {
                    RecyclerViewState.setFooterViewState(SearchPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };

    /**
     * 获取相册.
     */
    private void httpGetAlbums(final boolean isRefresh) {
        // Every request shows the dialog, page loads included; each callback path dismisses it.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<PhotoBean> call = Http.getHttpService().GetAlbums(index + "", size + "", strCon, CatUtils.getId(), "0");
        call.enqueue(new Callback<PhotoBean>() {
            @Override
            public void onResponse(Call<PhotoBean> call, Response<PhotoBean> response) {
                PhotoBean bean = response.body();
                // A null body or missing status leaves the list, footer and nextPage unchanged;
                // only the dialog is dismissed.
                if (bean != null && bean.get_Status() != null) {
                    RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (bean.get_Status().equals("1")) {
                        Logger.json(Instance.gson.toJson(bean));
                        // A non-empty page replaces the data on a refresh, goes through refresh()
                        // otherwise, and allows another page. An empty page ends paging, and on a
                        // refresh it also clears the previous search's rows.
                        if (bean.getItems() != null && bean.getItems().size() > 0) {
                            if (isRefresh) {
                                mAdapter.setData(bean.getItems());
                            } else {
                                mAdapter.refresh(bean.getItems());
                            }
                            nextPage = true;
                        } else {
                            if (isRefresh) {
                                mAdapter.setData(new ArrayList<PhotoBean.ItemsBean>());
                            }
                            nextPage = false;
                            RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                        }
                        // Turns the empty view back on after onSearchComplete hid it, so a search
                        // with no results shows the EmptyView.
                        mEmptyWrapper.setShowEmptyView(true);
                    } else {
                        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<PhotoBean> call, Throwable t) {
                RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // Only a failed page load is rolled back, so the next scroll retries the same
                // page. Example: if the request for page 2 fails, index returns to 1 and nextPage
                // becomes true, so the next scroll asks for page 2 again.
                if (!isRefresh) {
                    index--;
                    nextPage = true;
                }
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    @Override
    public void onSearchComplete(String key) {
        // The keyword is kept in strCon so later page requests search the same text.
        strCon = key;
        mEmptyWrapper.setShowEmptyView(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        // Paging restarts at 0 for a new keyword, and this load replaces the list rather than
        // extending it.
        index = 0;
        httpGetAlbums(true);
    }
}
