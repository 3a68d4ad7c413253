/*
 * Lets the user pick an album, set a title and date, and choose, reorder and remove images before
 * sending them. The album id comes either from the starting intent or from PhotoListActivity's
 * result, and images arrive through a PictureSelector result. The images sit in a four-column grid
 * whose cells can be dragged through ItemTouchHelper. The toolbar's send button checks that an
 * album and a title are set, then asks the server to create a sub-album. On success, each image
 * path, tagged with the album id and the returned sub-album id, goes to SendPhotoService for
 * upload.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.RecyclerListAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UploadPhotoBean;
import net.fennotia.ziyoumao.service.SendPhotoService;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ShowImageActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.helper.OnStartDragListener;
import net.fennotia.ziyoumao.view.helper.SimpleItemTouchHelperCallback;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布图片界面
 */
public class SendPhotoActivity extends ToolBarActivity implements OnStartDragListener, RecyclerListAdapter.OnRItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * 选择相册
     */
    @BindView(R.id.photo_name)
    TextView photo_name;
    /**
     * 输入日期
     */
    @BindView(R.id.photo_date)
    TextView photo_date;
    /**
     * 输入标题
     */
    @BindView(R.id.photo_title)
    TextView photo_title;
    /**
     * 拖拽处理
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Holds the chosen image paths in grid order; preview reads them, and so does building the
     * upload list.
     */
    private RecyclerListAdapter adapter;
    /**
     * 时间选择器
     */
    private DatePickerDialog datePickerDialog;
    /**
     * The date sent with the sub-album request; init sets it to today and the date picker replaces
     * it.
     */
    private String date;
    /**
     * 相册名称
     */
    private String photoName;
    /**
     * 相册ID
     */
    private String photoId;

    /**
     * 发送照片意图
     */
    private int flag = 0;
    /**
     * 加载提示
     */
    private VProgressDialog vProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_photo);
        intentGet();
        // init creates vProgressDialog, datePickerDialog and the adapter, which the click and
        // result handlers below use.
        init();
        initViews();
    }

    private void intentGet() {
        photoId = getIntent().getStringExtra("photoId");
        photoName = getIntent().getStringExtra("photoName");
        if (!TextUtils.isEmpty(photoName)) {
            photo_name.setText(photoName);
        }
        // Defaults to 0 when the extra is absent; only a value of 1 changes what happens after a
        // successful send.
        flag = getIntent().getIntExtra("flag", 0);
    }

    @OnClick({R.id.select_photo_ll, R.id.photo_date_ll, R.id.photo_title_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_photo_ll:
                // The chosen album comes back in onActivityResult under PHOTO_LIST_REQUEST_CODE.
                startActivityForResult(new Intent(this, PhotoListActivity.class), PhotoListActivity.PHOTO_LIST_REQUEST_CODE);
                break;
            case R.id.photo_date_ll:
                datePickerDialog.show();
                break;
            case R.id.photo_title_ll:
                // The dialog is prefilled with the current title and does not accept empty input
                // (the false argument); confirming replaces the title text.
                new MaterialDialog.Builder(this)
                        .title("相册标题")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .positiveText(R.string.common_confirm)
                        .negativeText(R.string.common_cancel)
                        .input("", photo_title.getText().toString(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                photo_title.setText(input.toString());
                            }
                        })
                        .show();
                break;
        }
    }

    private void initViews() {
        //发送
        setToolBarRightText("发送");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending always goes through validation; the request is made only once an album
                // id and a non-empty title exist.
                checkNull();
            }
        });
    }

    private void checkNull() {
        // The album check comes first, so when both are missing only the album alert appears.
        if (TextUtils.isEmpty(photoId)) {
            Alert("请选择相册");
        } else if (TextUtils.isEmpty(photo_title.getText().toString())) {
            Alert("请填写标题");
        } else {
            httpMergePhotoTitle();
        }
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);

        //前台直接自己选择日期，默认当天
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in yyyy-MM-dd form is used when the picker is never confirmed; photo_date's
        // text is left as it is here.
        date = df.format(new Date());

        //时间选择器
        Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0, so one is added. The parts are joined without
                // zero-padding, so a single-digit month or day gives a shorter string than the
                // yyyy-MM-dd default.
                date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                photo_date.setText(date);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        //设置RecyclerView
        adapter = new RecyclerListAdapter(this, this);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.setOnRItemClickListener(this);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        //绑定ItemTouchHelper
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * 点击事件的实现
     *
     * @param position position
     * @param isLast   isLast
     */
    @Override
    public void OnRItemClick(final int position, boolean isLast) {
        // The last cell opens the gallery; any other cell opens a menu where choice 0 previews the
        // images from this position and choice 1 removes the image.
        if (isLast) {
            CatUtils.openGallery(this, 100);
        } else {
            new MaterialDialog.Builder(this)
                    .title("编辑")
                    .items(R.array.info_photo_edit)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence text) {
                            if (pos == 0) {
                                //预览
                                ShowImageActivity.startPreview(SendPhotoActivity.this, adapter.getData(), position);
                            } else if (pos == 1) {
                                //删除
                                adapter.onItemDismiss(position);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 创建子相册.
     * 参数：string photoid--相册ID, string photoname, string time, string memberid, string token
     * 返回:_Status 状态  _Message 返回信息
     */
    private void httpMergePhotoTitle() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // Sends the album id, title, chosen date, user id and token; on success the response's
        // _Message carries the new sub-album id.
        Call<JsonBean> call = Http.getHttpService().MergePhotoTitleOut(photoId, photo_title.getText().toString(), date, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // With a null body only the dialog is dismissed, so the screen stays open and the
                // user can send again.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    //获取image被选中的路径
                    List<UploadPhotoBean> photoList = new ArrayList<>();
                    // Builds one upload entry per image in the grid's current order, each tagged
                    // with the album id and the new sub-album id.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        UploadPhotoBean photoBean = new UploadPhotoBean();
                        photoBean.path = adapter.getData().get(i);
                        photoBean.setPhotoId(photoId);
                        photoBean.setSubAlbumId(bean.get_Message());
                        photoList.add(photoBean);
                    }
                    //交给service上传
                    startService(new Intent(SendPhotoActivity.this, SendPhotoService.class).putExtra("isAdd", true).putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) photoList));
                    vProgressDialog.dismissProgressDlg();
                    // A flag of 1 from the starting intent opens PublicPhotoActivity without
                    // finishing this screen; any other value closes the screen.
                    if (flag == 1) {
                        startActivity(new Intent(SendPhotoActivity.this, PublicPhotoActivity.class));
                    } else {
                        finish();
                    }
                } else if (bean.get_Status().equals("-1")) {
                    // Status -1 sends the user to log in again.
                    SmallUtil.reLogin(SendPhotoActivity.this);
                    vProgressDialog.dismissProgressDlg();
                } else {
                    // Any other status shows the server's message as an alert.
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                // A network failure only dismisses the dialog, with no alert.
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag of the given holder on the ItemTouchHelper attached in init.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * 选择相册和照片后的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the album and the images stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoListActivity.PHOTO_LIST_REQUEST_CODE) {
                // The album id is replaced even when no photoName comes back; in that case the
                // displayed name stays as it was.
                photoId = data.getStringExtra("photoId");
                String photoName = data.getStringExtra("photoName");
                if (!TextUtils.isEmpty(photoName)) {
                    photo_name.setText(photoName);
                }
            } else if (188 == requestCode) {
                // For request code 188, the PictureSelector result is turned into a string list
                // and passed to adapter.refresh.
                adapter.refresh(CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)));
            }
        }
    }
}
