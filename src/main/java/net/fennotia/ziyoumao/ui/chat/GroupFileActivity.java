/*
 * Shows a chat group's files as a paged list loaded from the server, with pull-to-refresh and
 * loading of further pages on scroll. The page number, page size and nextPage flag are shared by
 * the scroll listener, onRefresh and httpGetGroupFile. A refresh replaces the list, and a further
 * page passes through the adapter's refresh method. Admins get a toolbar button that picks any
 * file and hands its path to GroupFileUploadService. Long-pressing an item lets an admin or the
 * item's uploader delete it on the server and then in the list. EventBus registration in onCreate
 * is paired with unregistration in onDestroy.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.GroupFileDownLoadEvent;
import net.fennotia.ziyoumao.event.GroupFileUploadEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.GroupFileListBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.service.GroupFileUploadService;
import net.fennotia.ziyoumao.ui.Aboutlvyou.FileUploadListActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.FileUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class GroupFileActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * All three must exist in activity_group_file for binding to succeed.
   */
  @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.mRefreshLayout) SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.upload_iv) ImageView upload_iv;

  private CommonAdapter<GroupFileListBean.FilesBean> mAdapter;
  private VProgressDialog vProgressDialog;

  private String groupId;
  private boolean isAdmin;
  /**
   * Zero-based page number sent to the server; starts at 0, is reset by onRefresh, is incremented
   * before a load-more request and is decremented again if that request fails.
   */
  private int index;
  /**
   * Page size sent with every list request and also passed to the footer helper.
   */
  private int size=20;
  /**
   * Set to false only by a successful response with no files; the scroll listener then shows the
   * end footer instead of requesting another page.
   */
  private boolean nextPage = true;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // intentGet runs before init so isAdmin and groupId are set. init builds mAdapter before the
    // first request, whose callback writes into it.
    setContentView(R.layout.activity_group_file);
    EventBus.getDefault().register(this);
    intentGet();
    init();
    initViews();
    httpGetGroupFile(true);
  }

  /**
   * Fires when the list is scrolled to its end and decides whether to request the next page or
   * show the end marker.
   */
  private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

    @Override
    public void onLoadNextPage(View view) {
      super.onLoadNextPage(view);
      LoadingFooter.State state = RecyclerViewState.getFooterViewState(mRecyclerView);
      // While a request is in flight the footer stays in Loading, so this early return stops
      // repeated scroll events from sending duplicate page requests.
      if (state == LoadingFooter.State.Loading) {
        Log.d("@LoadMore", "the state is Loading, just wait..");
        return;
      }

      if (nextPage) {
        RecyclerViewState.setFooterViewState(GroupFileActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
        // With index 0 after the first load, the first scroll to the end asks for page 1 with
        // isRefresh false, so the response is not treated as a fresh list.
        index=index+1;
        //加载更多
        httpGetGroupFile(false);
      } else {
        //the end
        RecyclerViewState.setFooterViewState(GroupFileActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
      }
    }
  };

  /**
   * Goes back to page 0 and asks for a replacing load; nextPage is not reset here but is set again
   * from the response.
   */
  @Override public void onRefresh() {
    index=0;
    httpGetGroupFile(true);
  }

  /**
   * Opens the upload list screen; this button is shown to every user, unlike the admin-only picker
   * set up in intentGet.
   */
  @OnClick(R.id.upload_iv) public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.upload_iv:
        startActivity(new Intent(this, FileUploadListActivity.class));
        break;
    }
  }

  /**
   * Reads groupId and isAdmin, where a missing isAdmin extra means false. Only admins get the
   * right toolbar icon that opens the system file picker.
   */
  private void intentGet() {
    groupId = getIntent().getStringExtra("groupId");
    isAdmin = getIntent().getBooleanExtra("isAdmin", false);
    if (isAdmin) {
      setToolBarRightImg(R.mipmap.wodedongtai_icon_add_default);
      setRightLayoutClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Accepts any MIME type and only openable items. Request code 1 must match the check in
          // onActivityResult.
          Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
          intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          startActivityForResult(intent, 1);
        }
      });
    }
  }

  private void initViews() {
  }

  /**
   * Configures the refresh spinner, the list and its scroll listener, and creates the adapter with
   * an empty list that later responses fill.
   */
  private void init() {
    vProgressDialog = new VProgressDialog(this);
    mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appPopular));
    mRefreshLayout.setOnRefreshListener(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.addOnScrollListener(mOnScrollListener);

    //数据加载
    mAdapter = new CommonAdapter<GroupFileListBean.FilesBean>(this, R.layout.item_group_file, new ArrayList<GroupFileListBean.FilesBean>()) {
      @Override
      protected void convert(ViewHolder holder, final GroupFileListBean.FilesBean item, int position) {
        // Shows only the first ten characters of the upload time string, so the server value must
        // be at least that long.
        holder.setText(R.id.item_file_time, item.getUploadTime().substring(0, 10));
        holder.setText(R.id.item_file_nick, item.getNickName());
        holder.setText(R.id.item_file_size, item.getFileSize() + "   来自");
        holder.setText(R.id.item_file_name, item.getFileName());
        File file = new File(item.getLocalPath());
        // Uses the local copy as the thumbnail only when the file exists on disk and its file code
        // is "4"; otherwise it passes getFileType to the image loader.
        if (file.exists() && item.getFileCode().equals("4")) {
          ImageLoader.cornerWith(GroupFileActivity.this, item.getLocalPath(), (ImageView) holder.getView(R.id.item_file_head_iv));
        } else {
          ImageLoader.cornerWith(GroupFileActivity.this, item.getFileType(), (ImageView) holder.getView(R.id.item_file_head_iv));
        }
        // Tapping the uploader's nickname opens that user's profile, passing the uploader's user
        // id as travelId.
        holder.getView(R.id.item_file_nick).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            startActivity(new Intent(GroupFileActivity.this, UserInfoShowActivity.class).putExtra("travelId", item.getUserId()));
          }
        });
        // The bar is set only for a positive progress; a value of 0 leaves the bar as it is.
        if (item.getProgress() > 0) {
          ProgressBar progress = (ProgressBar) holder.getView(R.id.mProgressBar);
          progress.setProgress(item.getProgress());
        }
      }
    };
    mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Passes the whole item as an extra, which requires FilesBean to be Serializable or
        // Parcelable.
        startActivity(new Intent(GroupFileActivity.this, FileActivity.class).putExtra("bean",  mAdapter.getItem(position)));
      }

      @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
        // The delete menu appears only for an admin or when the current user id equals the item's
        // uploader id. Other users' long presses do nothing.
        if (isAdmin ||
            CatUtils.getId().equals(mAdapter.getItem(position).getUserId())) {
          new BottomSheet.Builder(GroupFileActivity.this).sheet(R.menu.cat_voice_menu)
              .listener(new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  switch (which) {
                    case R.id.delete:
                      httpDeleteGroupFile(position);
                      break;
                  }
                }
              })
              .show();
        }
        return false;
      }
    });
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result for the picker request is handled. The content Uri is turned into a
    // file path, and the upload service receives that path and the group id.
    if (resultCode ==RESULT_OK &&  requestCode == 1) {
      Uri uri = data.getData();
      Logger.e(FileUtils.getPath(this, uri));
      Intent intent = new Intent(this, GroupFileUploadService.class);
      intent.putExtra("path", FileUtils.getPath(this, uri));
      intent.putExtra("groupId", groupId);
      startService(intent);
    }
  }

  /**
   * Requests page index of size items for this group with the user's id and token. isRefresh
   * decides whether results replace the list or go through the adapter's refresh method, and
   * whether a failure rolls the page back.
   */
  private void httpGetGroupFile(final boolean isRefresh) {
    Call<GroupFileListBean> call = Http.getHttpService().GetGroupFile(index + "", size + "", groupId, "", CatUtils.getId(), CatUtils.getToken());
    call.enqueue(new retrofit2.Callback<GroupFileListBean>() {
      @Override public void onResponse(Call<GroupFileListBean> call, Response<GroupFileListBean> response) {
        GroupFileListBean bean = response.body();
        // The footer returns to Normal before any branch so a later scroll can trigger another
        // load.
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        // A missing body or status only stops the spinner; the list and index stay unchanged.
        if (bean == null || bean.get_Status() == null) {
          mRefreshLayout.setRefreshing(false);
          return;
        }
        if (bean.get_Status().equals("1")) {
          Logger.json(Instance.gson.toJson(bean));
          if (bean.getFiles() != null && bean.getFiles().size() > 0) {
            if (isRefresh) {
              mAdapter.setData(bean.getFiles());
            } else {
              mAdapter.refresh(bean.getFiles());
            }
            // nextPage stays true even for a short page. With 25 files and size 20, page 0 returns
            // 20 and page 1 returns 5. Only the empty page 2 sets nextPage false and shows TheEnd.
            nextPage = true;
          } else {
            if (isRefresh) {
              // A refresh that finds no files clears the list; an empty load-more keeps what is
              // already shown.
              mAdapter.setData(new ArrayList<GroupFileListBean.FilesBean>());
            }
            nextPage = false;
            RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
          }
        } else if (bean.get_Status().equals("-1")) {
          // Status "-1" sends the user to log in again; any other status shows the server's
          // message.
          SmallUtil.reLogin(GroupFileActivity.this);
        }else {
          Alert(bean.get_Message());
        }
        mRefreshLayout.setRefreshing(false);
      }

      @Override public void onFailure(Call<GroupFileListBean> call, Throwable t) {
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        if (!isRefresh) {
          // Undoes the increment from the scroll listener, so after a failed request for page 2,
          // index is back at 1 and the next scroll asks for page 2 again.
          index = index - 1;
        }
        mRefreshLayout.setRefreshing(false);
      }
    });
  }

  private void httpDeleteGroupFile(final int position) {
    // The file id is read from the list at the position captured when the item was long-pressed.
    vProgressDialog.showProgressDlg(R.string.common_loading);
    Call<JsonBean> call = Http.getHttpService().DeleteGroupFile(mAdapter.getDatas().get(position).getFileId(), CatUtils.getId(), CatUtils.getToken());
    call.enqueue(new retrofit2.Callback<JsonBean>() {
      @Override public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
        JsonBean bean = response.body();
        if (bean != null && bean.get_Status() != null) {
          if (bean.get_Status().equals("1")) {
            // Only status "1" removes the row locally; the progress dialog is dismissed on every
            // path, including failure.
            mAdapter.getDatas().remove(position);
            mAdapter.notifyItemRemoved(position);
            vProgressDialog.dismissProgressDlg();
          } else if (bean.get_Status().equals("-1")) {
            SmallUtil.reLogin(GroupFileActivity.this);
            vProgressDialog.dismissProgressDlg();
          } else {
            vProgressDialog.dismissProgressDlg();
          }
        } else {
          vProgressDialog.dismissProgressDlg();
        }
      }

      @Override public void onFailure(Call<JsonBean> call, Throwable t) {
        vProgressDialog.dismissProgressDlg();
      }
    });
  }

  // Upload progress from GroupFileUploadService
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void invitationEventBus(GroupFileUploadEvent event) {
    // Runs on the main thread because of ThreadMode.MAIN and only logs the reported percentage.
    Logger.e(event.getProgress() + "");
    if (event.getProgress() == 100) {
    }
  }

  // Download progress
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void invitationEventBus(GroupFileDownLoadEvent event) {
    // Download progress events are logged and change nothing else.
    Logger.e(event.getProgress() + "");

  }

  /**
   * Sets the progress of every item whose file path equals url, so duplicates all update. It does
   * not notify the adapter, so bars change on the next bind.
   */
  private void setFileProgress(String url, int progress) {
    for (int i = 0; i < mAdapter.getDatas().size(); i++) {
      if (url.equals(mAdapter.getDatas().get(i).getFilePath())) {
        mAdapter.getItem(i).setProgress(progress);
      }
    }
  }

  /**
   * Unregisters the subscriber that onCreate registered, so no more progress events reach this
   * activity.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
