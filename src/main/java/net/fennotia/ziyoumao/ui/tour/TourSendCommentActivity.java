/*
 * Lets the user rate a tour order, write a comment and attach up to six pictures, then posts
 * everything. Picked pictures arrive in onActivityResult with request code 188 and go to a
 * RecyclerListAdapter shown in a four-column grid whose items can be dragged through an
 * ItemTouchHelper. Tapping the toolbar's right text starts an asynchronous chain:
 * httpUploadCommentImage uploads the pictures one at a time in adapter order and collects each
 * returned message in urlList, then httpFinishTourOrder sends the rating, text and joined list
 * together with the orderId taken from the intent. imgPosition and urlList carry the chain's
 * progress between callbacks.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.RecyclerListAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ShowImageActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.RatingBar;
import net.fennotia.ziyoumao.view.helper.OnStartDragListener;
import net.fennotia.ziyoumao.view.helper.SimpleItemTouchHelperCallback;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TourSendCommentActivity extends ToolBarActivity implements RecyclerListAdapter.OnRItemClickListener, OnStartDragListener {
  @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.mRatingBar) RatingBar mRatingBar;
  @BindView(R.id.tour_comment_et) EditText tour_comment_et;
  private VProgressDialog vProgressDialog;
  private RecyclerListAdapter adapter;
  private ItemTouchHelper mItemTouchHelper;
  /**
   * Picture cap. The gallery is opened for the remaining room: with 4 pictures already added it
   * allows 2 more.
   */
  private int num = 6;
  /**
   * Index of the next picture to upload; nothing in this class resets it. After a failed upload,
   * the next tap starts again at the picture that failed, and urlList still holds the earlier
   * results.
   */
  private int imgPosition;
  /**
   * Strings returned by successful uploads, in upload order. SmallUtil.listToString joins them for
   * the comment request.
   */
  private List<String> urlList = new ArrayList<>();
  /**
   * Replaced by the intent extra in intentGet; getStringExtra returns null when the intent has no
   * "orderId".
   */
  private String orderId = "";

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tour_send_comment);
    // init creates the dialog and the adapter that the toolbar listener set up in initViews reads
    // when it is tapped.
    intentGet();
    init();
    initViews();
  }

  private void intentGet() {
    orderId = getIntent().getStringExtra("orderId");
  }

  private void initViews() {
    setToolBarRightText("发布");
    setRightLayoutClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The dialog stays up across the whole chain of uploads (none without pictures). It is
        // dismissed on any failure or after the final comment request answers.
        vProgressDialog.showProgressDlg("发送中");
        // With no pictures, size 0 equals imgPosition 0, so the comment is sent at once. The same
        // branch is taken when every picture was already uploaded by an earlier attempt.
        if (imgPosition >= adapter.getData().size()) {
          httpFinishTourOrder();
        } else {
          httpUploadCommentImage();
        }
      }
    });
  }

  private void init() {
    vProgressDialog = new VProgressDialog(this);
    adapter = new RecyclerListAdapter(this, this);
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setAdapter(adapter);
    adapter.setOnRItemClickListener(this);
    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    // The callback forwards drag gestures to the adapter; onStartDrag below lets the adapter start
    // a drag from a given view holder.
    ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
    mItemTouchHelper = new ItemTouchHelper(callback);
    mItemTouchHelper.attachToRecyclerView(mRecyclerView);
  }

  /**
   * If isLast is true, the tap opens the gallery, or shows an alert once the cap is reached. Any
   * other item opens a dialog whose first entry previews the picture at position and whose second
   * entry removes it.
   */
  @Override public void OnRItemClick(final int position, boolean isLast) {
    if (isLast) {
      // The check is exact equality with the cap: at 6 pictures the user gets the alert instead of
      // the gallery.
      if (adapter.getData().size() == num) {
        Alert("最多只能添加" + num + "张图片");
      } else {
        CatUtils.openGallery(TourSendCommentActivity.this, num - adapter.getData().size());
      }
    } else {
      new MaterialDialog.Builder(this).title("编辑").items(R.array.info_photo_edit)
          .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence text) {
              if (pos == 0) {
                ShowImageActivity.startPreview(TourSendCommentActivity.this, adapter.getData(), position);
              } else if (pos == 1) {
                adapter.onItemDismiss(position);
              }
            }
          }).show();
    }
  }

  @Override public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    mItemTouchHelper.startDrag(viewHolder);
  }

  private void httpUploadCommentImage() {
    // The compressed file is temporary, and every callback path below deletes it. On success, the
    // next upload is queued first, then the file is deleted.
    final File file = Instance.compress(adapter.getData().get(imgPosition));
    Call<JsonBean> call = Http.getHttpService().UploadCommentImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file), CatUtils.getId());
    call.enqueue(new Callback<JsonBean>() {
      @Override public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
        JsonBean bean = response.body();
        if (bean == null) {
          vProgressDialog.dismissProgressDlg();
          file.delete();
          return;
        }
        // Only status "1" counts as success; its message is the value stored in urlList. Any other
        // status stops the chain with an alert and leaves imgPosition unchanged.
        if (bean.get_Status().equals("1")) {
          imgPosition++;
          urlList.add(bean.get_Message());
          // With 3 pictures, the third success raises imgPosition to 3, so the comment request
          // goes out instead of another upload.
          if (imgPosition < adapter.getData().size()) {
            httpUploadCommentImage();
          } else {
            httpFinishTourOrder();
          }
        } else {
          vProgressDialog.dismissProgressDlg();
          Alert(bean.get_Message());
        }
        file.delete();
      }

      @Override public void onFailure(Call<JsonBean> call, Throwable t) {
        vProgressDialog.dismissProgressDlg();
        file.delete();
      }
    });
  }

  private void httpFinishTourOrder() {
    // The cast to int truncates the rating, so 3.5 is sent as "3". The timestamp is the current
    // time in milliseconds, sent as a string.
    Call<JsonBean> call = Http.getHttpService().GoForTourComment(orderId, (int) mRatingBar.getRating() + "", tour_comment_et.getText().toString(), SmallUtil.listToString(urlList), System.currentTimeMillis() + "", CatUtils.getId(), CatUtils.getToken());
    call.enqueue(new Callback<JsonBean>() {
      @Override public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
        JsonBean bean = response.body();
        if (bean == null) {
          vProgressDialog.dismissProgressDlg();
          return;
        }
        if (bean.get_Status().equals("1")) {
          finish();
          vProgressDialog.dismissProgressDlg();
        } else if (bean.get_Status().equals("-1")) {
          SmallUtil.reLogin(TourSendCommentActivity.this);
          vProgressDialog.dismissProgressDlg();
          Alert(bean.get_Message());
        } else {
          vProgressDialog.dismissProgressDlg();
          Alert(bean.get_Message());
        }
      }

      // On a network failure the dialog closes with no alert, and the screen stays as it was.
      @Override public void onFailure(Call<JsonBean> call, Throwable t) {
        vProgressDialog.dismissProgressDlg();
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 188 marks the picture-selector result; the selected media are converted to
    // strings and handed to adapter.refresh.
    if (resultCode == RESULT_OK && requestCode == 188) {
      adapter.refresh(CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)));
    }
  }
}
