/*
 * Lets a user view, reorder, add and save the image set of one hotel or one of its rooms. The
 * launching intent supplies a type and a serialized bean, and intentGet reads them before init
 * hands the URL list to a two-column grid whose items can be dragged through an ItemTouchHelper.
 * Picking images in the gallery leads to onActivityResult, which uploads them and appends the
 * returned URLs to the grid. Pressing the agree button joins the grid's current order into one
 * comma-separated string and sends it with the type and id; on success the activity returns
 * RESULT_OK and closes.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.RoomImageAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelImageBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ShowImageActivity;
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

public class RoomImageActivity extends ToolBarActivity implements OnStartDragListener,
        RoomImageAdapter.OnRItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private RoomImageAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Local file paths chosen in the gallery, set in onActivityResult just before each batch
     * upload.
     */
    private ArrayList<String> path;//上传的图片路径集合
    private HotelImageBean.RoomImagesBean commonBean;
    /**
     * Image URLs shown in the grid; it starts as the bean's list and is later reassigned to the
     * adapter's data before uploads are appended or the set is saved.
     */
    private ArrayList<String> urlList;
    /**
     * Hotel id when type is 0, room id when type is 1; sent with the save request.
     */
    private String id;
    /**
     * Read from the intent with default 0: 0 loads a hotel bean, 1 loads a room bean, and the
     * value is sent as a string in the save request.
     */
    private int type;
    private HotelImageBean.HotelImagesBean commonBean2;

    private VProgressDialog vProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // intentGet must run before init, because init gives urlList to the adapter.
        setContentView(R.layout.activity_room_image);
        //绑定控件
        ButterKnife.bind(this);
        //接收传递数据
        intentGet();
        //初始化数据
        init();
        //其他事件
        initEvent();
    }

    private void intentGet() {
        type = getIntent().getIntExtra("type", 0);

        if (type == 1) {
            commonBean = (HotelImageBean.RoomImagesBean) getIntent().getSerializableExtra("bean");
            setTitle(commonBean.getRoomName());
            urlList = (ArrayList<String>) commonBean.getRoomImages();
            id = commonBean.getRoomId();
        }
        if (type == 0) {
            commonBean2 = (HotelImageBean.HotelImagesBean) getIntent().getSerializableExtra("bean");
            setTitle(commonBean2.getHotelName());
            id = commonBean2.getHotelId();
            urlList = (ArrayList<String>) commonBean2.getImages();
        }

    }

    private void initEvent() {
        //设置标题栏添加文字
        setToolBarRightText("添加");
        // The toolbar's right button opens the gallery limited to the free slots: with num 9 and 4
        // images already shown, up to 5 may be picked.
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加
                CatUtils.openGallery(RoomImageActivity.this, num - adapter.getData().size());
            }
        });

    }

    /**
     * Upper bound on images per set; the same 9 is checked in onActivityResult.
     */
    private int num = 9;

    private String urlStr;

    /**
     * 将集合转换成字符串
     */
    private void listToString() {
        //集合转字符串
        StringBuffer query = new StringBuffer();
        // Joins with commas and no trailing separator: [a, b, c] gives "a,b,c", and an empty list
        // gives an empty string.
        for (int i = 0; i < urlList.size(); i++) {
            if (query != null && query.length() > 0) {
                query.append("," + urlList.get(i));
            } else {
                query.append(urlList.get(i));
            }
        }
        urlStr = query.toString();
    }

    @OnClick(R.id.agree)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // Takes the adapter's list so that the order after dragging is what gets saved.
                urlList = (ArrayList<String>) adapter.getData();
                httpMergeHotelRoomImages();
                break;
        }

    }

    /**
     * 编辑图片
     */
    private void httpMergeHotelRoomImages() {
        listToString();
        Call<JsonBean> call = Http.getHttpService().MergeHotelRoomImages(type + "", id, urlStr,
                CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    Alert("保存失败");
                    return;
                }
                // Status "1" means saved and the caller gets RESULT_OK; "-1" sends the user to log
                // in again; any other status shows the server message.
                if (bean.get_Status().equals("1")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(RoomImageActivity.this);
                    } else {
                        Alert(bean.get_Message());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("保存失败");
            }
        });
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        // The adapter receives this activity as both context and drag listener, so a drag started
        // in an item reaches onStartDrag and then the touch helper.
        adapter = new RoomImageAdapter(RoomImageActivity.this, this);
        adapter.setData(urlList);

        mRecyclerView.setHasFixedSize(true);

        adapter.setOnRItemClickListener(this);

        //创建两列的网格LayoutManager
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setHasFixedSize(true);

        //当布局失去焦点隐藏删除按钮
        mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the items' delete buttons.
                if (!hasFocus) {
                    adapter.showDelete(false);
                }
            }
        });

        // The touch helper handles drags through a callback built on the adapter; onStartDrag
        // calls its startDrag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * 批量上传图片
     */
    private void httpUploadMultHotelImage() {
        vProgressDialog.showProgressDlg(R.string.common_loading);

        final List<File> files = new ArrayList<File>();
        Map<String, RequestBody> photos = new HashMap<String, RequestBody>();
        // Each selected path is compressed into a temporary file; the part keys run Image1,
        // Image2, ... in selection order and each carries a filename clause inside the key.
        if (path.size() > 0) {
            for (int i = 0; i < path.size(); i++) {
                //压缩图片
                File temp = Instance.compress(path.get(i));
                //将图片加入到集合当中
                photos.put("Image" + (i + 1) + "\"; filename=\"icon.png", RequestBody.create(MediaType.parse("multipart/form-data"), temp));
                files.add(temp);
            }
        }


        Call<List<JsonBean>> call = Http.getHttpService().UploadMultHotelImage("酒店图片", photos,
                CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<List<JsonBean>>() {
            @Override
            public void onResponse(Call<List<JsonBean>> call, Response<List<JsonBean>> response) {
                List<JsonBean> bean = response.body();
                if (bean != null && bean.size() > 0) {
                    // Only the first entry's status decides success; on success every entry's
                    // message is taken as one uploaded image URL and appended to the adapter's
                    // list before the grid is redrawn.
                    if (bean.get(0).get_Status().equals("1")) {
                        urlList = (ArrayList<String>) adapter.getData();

                        for (int i = 0; i < bean.size(); i++) {
                            urlList.add(bean.get(i).get_Message());
                        }


                        adapter.notifyDataSetChanged();
                        vProgressDialog.dismissProgressDlg();
                    } else {
                        if (bean.get(0).get_Status().equals("-1")) {
                            Alert(bean.get(0).get_Message());
                            vProgressDialog.dismissProgressDlg();
                            SmallUtil.reLogin(RoomImageActivity.this);
                        } else {
                            Alert(bean.get(0).get_Message());
                            vProgressDialog.dismissProgressDlg();
                        }
                    }
                } else {
                    Alert("上传失败");
                    vProgressDialog.dismissProgressDlg();
                }


                // The compressed temporary files are deleted once any response arrives, successful
                // or not; onFailure does the same.
                for (File file : files) {
                    file.delete();
                }
            }

            @Override
            public void onFailure(Call<List<JsonBean>> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();

                for (File file : files) {
                    file.delete();
                }
            }
        });
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void OnRItemClick(int position) {
        // Opens the preview with every image in the grid, starting at the tapped one.
        ShowImageActivity.startPreview(this, adapter.getData(), position);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a gallery result with RESULT_OK is handled; a grid already holding 9 refuses
        // further uploads, otherwise the picked items become path and the upload starts.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            if (adapter.getData().size() == 9) {
                Alert("最多只能添加9张图片");
            } else {
                path = (ArrayList<String>) CatUtils.toStringList(PictureSelector.obtainMultipleResult(data));
                httpUploadMultHotelImage();
            }
        }
    }
}
