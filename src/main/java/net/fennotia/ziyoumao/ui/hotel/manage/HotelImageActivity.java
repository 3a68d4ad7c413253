/*
 * Edits the hotel's image list. URLs passed in under "urlList" fill a four-column grid that can be
 * reordered by dragging, and tapping the last cell opens the gallery for the remaining slots out
 * of nine. Images picked there come back through onActivityResult, are compressed and uploaded in
 * one multipart request, and the URLs the server returns are appended to the adapter's list. The
 * submit button returns the adapter's current list under "urlList" with RESULT_OK and closes the
 * screen. Compressed temp files are deleted once the upload finishes, whether it succeeds or
 * fails.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.RecyclerListAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 酒店图片
 */

public class HotelImageActivity extends ToolBarActivity implements OnStartDragListener, RecyclerListAdapter.OnRItemClickListener {
    @BindView(R.id.common_green_btn)
    Button common_green_btn;

    private RecyclerView image_rv;
    private RecyclerListAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Upper bound on images; the gallery is asked for num minus the current count.
     */
    private int num = 9;
    /**
     * Local paths from the last gallery pick; replaced on each pick and consumed by the upload.
     */
    private ArrayList<String> path;
    private VProgressDialog vProgressDialog;
    /**
     * Image URLs from the caller; an absent extra becomes an empty list, so the adapter is never
     * given null.
     */
    private ArrayList<String> urlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_image);
        ButterKnife.bind(this);
        intentGet();
        initViews();
        init();
    }

    private void intentGet() {
        urlList = getIntent().getStringArrayListExtra("urlList");
        if (urlList == null) urlList = new ArrayList<>();
    }

    private void initViews() {
        image_rv = (RecyclerView) findViewById(R.id.image_rv);
        common_green_btn.setText("提交");
    }

    private void init() {
        path = new ArrayList<>();
        vProgressDialog = new VProgressDialog(this);

        ((SimpleItemAnimator) (image_rv.getItemAnimator())).setSupportsChangeAnimations(false);
        adapter = new RecyclerListAdapter(this, this);

        image_rv.setHasFixedSize(true);
        image_rv.setAdapter(adapter);
        adapter.setData(urlList);
        adapter.setOnRItemClickListener(this);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        image_rv.setLayoutManager(layoutManager);
        image_rv.setHasFixedSize(true);
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(image_rv);
    }

    public void onCommonBtn(View view) {
        // Returns the adapter's current content and order, including uploaded and dragged images;
        // the cast requires getData to return an ArrayList.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("urlList", (ArrayList<String>) adapter.getData()));
        finish();
    }

    private void httpUploadMultHotelImage() {

        vProgressDialog.showProgressDlg(R.string.common_loading);
        Map<String, RequestBody> photos = new HashMap<>();
        final List<File> files = new ArrayList<>();

        if (path.size() > 0) {
            for (int i = 0; i < path.size(); i++) {
                // Each part key embeds a filename so the multipart header carries one; parts are
                // numbered Image1, Image2 and so on, in pick order.
                File temp = Instance.compress(path.get(i));
                //Create RequestBody instance from file
                photos.put("Image" + (i + 1) + "\"; filename=\"icon.png",
                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                Instance.compress(path.get(i))));
                // Compressed files are collected so that both callbacks can delete them.
                files.add(temp);
            }
        }

        Call<List<JsonBean>> call = Http.getHttpService().UploadMultHotelImage("酒店图片", photos, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<List<JsonBean>>() {
            @Override
            public void onResponse(Call<List<JsonBean>> call, Response<List<JsonBean>> response) {
                List<JsonBean> bean = response.body();
                if (bean != null && bean.size() > 0) {
                    // Only the first element's status decides the outcome. On success, each
                    // element's message is taken as a new image URL and appended in response
                    // order.
                    if (bean.get(0).get_Status().equals("1")) {
                        urlList = (ArrayList<String>) adapter.getData();
                        for (int i = 0; i < bean.size(); i++) {
                            urlList.add(bean.get(i).get_Message());
                        }
                        adapter.notifyDataSetChanged();
                    } else if (bean.get(0).get_Status().equals("-1")) {
                        Alert(bean.get(0).get_Message());
                        SmallUtil.reLogin(HotelImageActivity.this);
                    } else {
                        Alert(bean.get(0).get_Message());
                    }
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert("上传失败");
                    vProgressDialog.dismissProgressDlg();
                }
                // Temp files are deleted after the response is handled, on every branch.
                for (File file : files)
                    file.delete();
            }

            @Override
            public void onFailure(Call<List<JsonBean>> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
                for (File file : files)
                    file.delete();
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called through OnStartDragListener to begin dragging the given cell.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void OnRItemClick(int position, boolean isLast) {
        if (isLast) {
            // At nine images the add cell only shows an alert. Otherwise the gallery may return up
            // to num minus the current count, e.g. 6 when 3 images are shown.
            if (adapter.getData().size() == 9) {
                Alert("最多只能添加9张图片");
            } else {
                CatUtils.openGallery(this, num - adapter.getData().size());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result is checked by request code 188; its selection is converted to paths
        // and uploaded at once.
        if (resultCode == RESULT_OK && requestCode == 188) {
            path = (ArrayList<String>) CatUtils.toStringList(PictureSelector.obtainMultipleResult(data));
            httpUploadMultHotelImage();
        }
    }
}
