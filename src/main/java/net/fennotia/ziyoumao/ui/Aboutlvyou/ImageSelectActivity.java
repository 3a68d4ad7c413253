/*
 * Lets the user compose a travel note with up to nine images and publish it. The images sit in a
 * four-column grid that can be reordered by dragging, and child activities supply an optional
 * location, a required circle and an optional album. Sending happens in two steps: send() checks
 * the input, then httpUpload sends each compressed image as one multipart request. On success, its
 * returned messages become urlList, which httpSendTravalNote posts with the form fields. Every
 * branch of both network callbacks closes the progress dialog that send() opened.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelector;
import com.orhanobut.logger.Logger;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.RecyclerListAdapter;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.helper.OnStartDragListener;
import net.fennotia.ziyoumao.view.helper.SimpleItemTouchHelperCallback;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ImageSelectActivity extends BaseActivity implements OnStartDragListener, RecyclerListAdapter.OnRItemClickListener {
    private RecyclerView image_rv;
    private EmojiconEditText send_input_et;
    private TextView send_location_tv;
    private RecyclerListAdapter adapter;
    /**
     * Image limit: the gallery is asked for num minus the current count, so with 4 images already
     * chosen it may add 5 more.
     */
    private int num = 9;
    /**
     * Sent as IsOwn: "0" while the permission toggle is unselected, "1" after it is selected.
     */
    private String isOwn = "0";
    private ArrayList<String> path;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Placeholder text for the no-location case; while location still equals it,
     * httpSendTravalNote leaves out Latitude and Longitude.
     */
    private String location = "不显示位置";
    private String lat;
    private String lon;
    /**
     * Required: send() refuses to publish while this is empty.
     */
    private String circleId;
    /**
     * Optional: sent as SignId only when non-empty.
     */
    private String photoId;
    /**
     * Filled from the upload response, one entry per returned item in response order, then handed
     * to the note request.
     */
    private List<String> urlList;
    private boolean isLast = false;
    private VProgressDialog vProgressDialog;

    @BindView(R.id.photo)
    TextView photo;
    @BindView(R.id.test_iv)
    ImageView test_iv;
    @BindView(R.id.send_permission_tv)
    TextView send_permission_tv;
    @BindView(R.id.send_permission_iv)
    ImageView send_permission_iv;
    @BindView(R.id.send_permission_ll)
    LinearLayout send_permission_ll;
    @BindView(R.id.send_location_iv)
    ImageView send_location_iv;
    @BindView(R.id.publish_community)
    TextView publish_community;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        ButterKnife.bind(this);
        // initViews must run first, because init configures image_rv, which initViews looks up.
        initViews();
        init();
    }

    @OnClick({R.id.publish_community_ll, R.id.photo_ll})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.publish_community_ll:
                // Request code 3 comes back in onActivityResult with circleId and circleName
                // extras.
                startActivityForResult(new Intent(this, SelectCommunityActivity.class), 3);
                break;
            case R.id.photo_ll:
                startActivityForResult(new Intent(this, TravelPhotoListActivity.class), TravelPhotoListActivity.PHOTO_LIST_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        image_rv = (RecyclerView) findViewById(R.id.image_rv);
        send_input_et = (EmojiconEditText) findViewById(R.id.send_input_et);
        send_location_tv = (TextView) findViewById(R.id.send_location_tv);
    }

    private void init() {
        path = new ArrayList<>();
        urlList = new ArrayList<>();
        vProgressDialog = new VProgressDialog(this);

        adapter = new RecyclerListAdapter(this, this);
        ((SimpleItemAnimator) image_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        image_rv.setHasFixedSize(true);
        image_rv.setAdapter(adapter);

        adapter.setOnRItemClickListener(this);

        // Four cells per row; the grid holds the chosen images.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        image_rv.setLayoutManager(layoutManager);
        image_rv.setHasFixedSize(true);


        // The helper drives drag gestures through a callback that wraps the adapter, and
        // onStartDrag forwards drag requests to it.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(image_rv);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    /**
     * Request code 2; the result carries location, lon and lat extras.
     */
    public void onLocationClick(View view) {
        startActivityForResult(new Intent(this, SelectLocationActivity.class), 2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier choices stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                location = data.getStringExtra("location");
                lon = data.getStringExtra("lon");
                lat = data.getStringExtra("lat");

                send_location_tv.setText(location);
                send_location_tv.setTextColor(Color.parseColor("#333333"));
                send_location_iv.setImageResource(R.mipmap.edit_position);
            } else if (requestCode == 3) {
                circleId = data.getStringExtra("circleId");
                // An empty circle name resets the label to the prompt text, even though circleId
                // has already been overwritten.
                if (!TextUtils.isEmpty(data.getStringExtra("circleName"))) {
                    publish_community.setText(data.getStringExtra("circleName"));
                } else {
                    publish_community.setText("选择圈子");
                }

            } else if (requestCode == TravelPhotoListActivity.PHOTO_LIST_REQUEST_CODE) {
                photoId = data.getStringExtra("photoId");
                String photoName = data.getStringExtra("photoName");
                // photoId is replaced even when the name is empty; only the label keeps its
                // previous text.
                if (!TextUtils.isEmpty(photoName)){
                    photo.setText(photoName);
                }
            } else if (requestCode == 188) {
                // Code 188 carries PictureSelector's multiple selection, converted to path strings
                // and handed to adapter.refresh.
                adapter.refresh(CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)));
            }
        }

    }

    private void httpSendTravalNote(List<String> urlList) {
        Map<String, String> map = new HashMap<>();
        map.put("IsOwn", isOwn);
        // The typed text goes through SmallUtil.toUTF before it is sent.
        map.put("Content", SmallUtil.toUTF(send_input_et.getText().toString()));
        map.put("UserId", CatUtils.getId());
        map.put("Address", location);
        if (!TextUtils.isEmpty(photoId)){
            map.put("SignId", photoId);
        }
        if (!location.equals("不显示位置")) {
            map.put("Latitude", lat);
            map.put("Longitude", lon);
        }
        if (!TextUtils.isEmpty(circleId)) {
            map.put("Circle", circleId);
        }
        // Keys are numbered from 1, so three URLs become Image1, Image2 and Image3.
        for (int i = 0; i < urlList.size(); i++) {
            map.put("Image" + (i + 1), urlList.get(i));
        }
        Call<JsonBean> call = Http.getHttpService().Add(map, CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                Log.e("发布", Instance.gson.toJson(bean));
                // A missing body, as for a non-2xx response, closes the dialog and tells the user
                // the note was not published.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    Alert("发布失败");
                    return;
                }
                // Status "1" means success: RESULT_OK tells the calling activity that a note was
                // published before this one finishes.
                if (bean.get_Status().equals("1")) {
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(ImageSelectActivity.this);
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                } else {
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
                Alert("发布失败");
            }
        });
    }


    public void onCancel(View view) {
        showDialog();
    }

    @OnClick({R.id.right_layout, R.id.send_permission_ll})
    void permissionClick(View view) {
        switch (view.getId()) {
            case R.id.right_layout:
                send();
                break;
            case R.id.send_permission_ll:
                // The container's selected state decides the direction of the toggle; text, icon,
                // container and isOwn are changed together so they stay in step.
                if (send_permission_ll.isSelected()) {
                    send_permission_tv.setText("公开");
                    isOwn = "0";
                    send_permission_tv.setSelected(false);
                    send_permission_iv.setSelected(false);
                    send_permission_ll.setSelected(false);
                } else {
                    send_permission_tv.setText("仅自己可见");
                    isOwn = "1";
                    send_permission_tv.setSelected(true);
                    send_permission_iv.setSelected(true);
                    send_permission_ll.setSelected(true);
                }
                break;

            default:
                break;
        }
    }

    private void showDialog() {
        // Exits at once when both the text and the image list are empty; otherwise it asks for
        // confirmation so a draft is not lost by accident.
        if (send_input_et.getText().toString().equals("") && adapter.getData().size() <= 0) {
            finish();
        } else {
            new MaterialDialog.Builder(ImageSelectActivity.this).title("退出")
                    .content("是否退出编辑?")
                    .positiveText(R.string.common_confirm)
                    .negativeText(R.string.common_cancel)

                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void OnRItemClick(final int position, boolean isLast) {
        if (isLast) {
            if (adapter.getData().size() == 9) {
                Alert("最多只能添加9张图片");
            }else {
                CatUtils.openGallery(ImageSelectActivity.this, (num - adapter.getData().size()));

            }
        } else {
            new MaterialDialog.Builder(ImageSelectActivity.this).title("编辑")
                    .items(R.array.info_photo_edit).itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    if (which == 0) {
                        //打开预览
                        ShowImageActivity.startPreview(ImageSelectActivity.this, adapter.getData(), position);
                    } else if (which == 1) {
                        //从数据集合中移除
                        adapter.onItemDismiss(position);

                    }
                }
            }).show();

        }
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }


    private void send() {
        // Checks run in order: at least one image, then a circle. Only after both pass is the
        // dialog shown and the upload started.
        if (adapter.getData().size() <= 0) {
            Alert("至少选择一张图片");
        } else if (TextUtils.isEmpty(circleId)){
            Alert("请选择圈子");
        } else {
            vProgressDialog.showProgressDlg(R.string.common_loading);
            // httpUpload compresses every image synchronously before it enqueues the call, so it
            // runs on a worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    httpUpload();
                }
            }).start();

        }
    }

    private void httpUpload() {
        Map<String, RequestBody> photos = new HashMap<>();
        final List<File> files = new ArrayList<>();
        // Each image is compressed into a temporary file, which is kept in files so it can be
        // deleted after the response.
        if (adapter.getData().size() > 0) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                Logger.e("上传1111" + adapter.getData().get(i));
                File temp = Instance.compress(adapter.getData().get(i));
                // the part key also carries the file name into the multipart Content-Disposition header
                photos.put("Image" + (i + 1) + "\"; filename=\"icon.png", RequestBody.create(MediaType.parse("multipart/form-data"), temp));
                files.add(temp);
            }
        }
        Call<List<JsonBean>> call = Http.getHttpService().UploadMultTravelImage(
                "游记图片", photos, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<List<JsonBean>>() {
            @Override
            public void onResponse(Call<List<JsonBean>> call, Response<List<JsonBean>> response) {
                List<JsonBean> bean = response.body();
                Log.e("上传2222", Instance.gson.toJson(bean));
                // Only the first item's status decides the outcome; on "1", each item's message is
                // taken as one uploaded image URL, in order.
                if (bean != null && bean.size() > 0) {
                    if (bean.get(0).get_Status().equals("1")) {
                        urlList.clear();
                        for (int i = 0; i < bean.size(); i++) {
                            urlList.add(bean.get(i).get_Message());
                        }
                        httpSendTravalNote(urlList);
                    } else if (bean.get(0).get_Status().equals("-1")) {
                        SmallUtil.reLogin(ImageSelectActivity.this);
                        Alert(bean.get(0).get_Message());
                        vProgressDialog.dismissProgressDlg();
                    } else {
                        Alert(bean.get(0).get_Message());
                        vProgressDialog.dismissProgressDlg();
                    }
                } else {
                    Alert("上传失败");
                    vProgressDialog.dismissProgressDlg();
                }
                // Temp files are deleted once the upload has answered, whatever the status,
                // because the note request needs only the URLs.
                for (File file : files) {
                    file.delete();
                }
            }

            @Override
            public void onFailure(Call<List<JsonBean>> call, Throwable t) {
                Alert("上传失败");
                Log.e("onFailure", "上传失败");
                for (File file : files) {
                    file.delete();
                }

                vProgressDialog.dismissProgressDlg();
            }
        });
    }


}
