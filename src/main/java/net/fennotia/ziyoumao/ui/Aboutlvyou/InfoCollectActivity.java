/*
 * Runs a form for publishing or editing a resource entry. The form holds a main image, a title, a
 * phone number, a map-picked address, a circle, a class chosen from that circle, and image rows
 * that each carry a caption. An incoming "bean" extra switches to edit mode and fills every field
 * from it; otherwise the image list is started through addData. The circle and location are picked
 * in other screens via startActivityForResult, and photos come from the gallery helper;
 * onActivityResult routes each reply by request code, with the requestCode field recording which
 * image slot a photo belongs to. The toolbar's right button validates the form, flattens it into a
 * key/value map and sends it in a single Merge call.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.PublishServiceAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.ClassBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.OwnResourceBean;
import net.fennotia.ziyoumao.model.ServiceImageBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoCollectActivity extends ToolBarActivity {
    /**
     * Image rows handed to mAdapter; intentGet fills it in edit mode, and the publish button reads
     * rows back through mAdapter.getItem.
     */
    private List<ServiceImageBean.ImageBean> commonBeanList = new ArrayList<>();
    private PublishServiceAdapter mAdapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_viewgroup)
    ViewGroup image_viewgroup;
    @BindView(R.id.add_btn)
    LinearLayout add_btn;
    /**
     * Server id of the entry being edited; stays null for a new entry.
     */
    private String id = null;
    @BindView(R.id.collect_title_et)
    EditText collect_title_et;
    @BindView(R.id.info_collect_phone_et)
    EditText info_collect_phone_et;
    @BindView(R.id.collect_address)
    TextView collect_address;
    @BindView(R.id.publish_community)
    TextView publish_community;
    /**
     * lat, lon and address come from the map picker (request 100) or the edited entry; mainUrl is
     * the server URL returned by the main-image upload, not a local path; circleId selects which
     * classes httpGetBasicInfo loads.
     */
    private String lat, lon, mainUrl, address, circleId;
    @BindView(R.id.classRecycler)
    RecyclerView classRecycler;
    @BindView(R.id.main_img)
    ImageView main_img;
    private CommonAdapter<ClassBean.BasicItemsBean> classAdapter;
    /**
     * Id of the selected class; convert highlights the item whose id equals it, and publishing is
     * refused while it is empty. It stays null until the class list loads or the user taps an
     * item.
     */
    private String type;
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: ButterKnife must bind the views before init configures the lists, and
        // init must create both adapters before intentGet fills them or triggers the class
        // request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_collect);
        ButterKnife.bind(this);
        init();
        intentGet();
        event();
    }

    private void intentGet() {
        // The presence of the parcelable "bean" extra alone decides edit mode.
        if (getIntent().getParcelableExtra("bean") != null) {
            isEdit = true;
            OwnResourceBean.ItemsBean commonBean = getIntent().getParcelableExtra("bean");
            Logger.json(Instance.gson.toJson(commonBean));
            id = commonBean.getId();
            ImageLoader.defaultWith(this, commonBean.getMainImage(), main_img);
            collect_title_et.setText(commonBean.getName());
            collect_address.setText(commonBean.getAddress());
            info_collect_phone_et.setText(commonBean.getPhone());
            lat = commonBean.getLatitude();
            lon = commonBean.getLongitude();
            type = commonBean.getType();
            mainUrl = commonBean.getMainImage();
            address = commonBean.getAddress();
            circleId = commonBean.getCircleId();
            publish_community.setText(commonBean.getCircleName());
            // Up to two image rows are rebuilt, one for each non-empty stored image; an image with
            // an empty URL is dropped along with its text. For example, image1 set and image2
            // empty gives a one-row list.
            commonBeanList.clear();
            if (!TextUtils.isEmpty(commonBean.getImage1())) {
                ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                imageBean.url = commonBean.getImage1();
                imageBean.introdece = commonBean.getText1();
                commonBeanList.add(imageBean);
            }
            if (!TextUtils.isEmpty(commonBean.getImage2())) {
                ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                imageBean.url = commonBean.getImage2();
                imageBean.introdece = commonBean.getText2();
                commonBeanList.add(imageBean);
            }
            // Rows were written straight into commonBeanList rather than through the adapter, so
            // the adapter is told to redraw.
            mAdapter.notifyDataSetChanged();
            // Classes load here because circleId is known from the entry; a new entry waits for
            // the user to choose a circle (request 200).
            httpGetBasicInfo();
        } else {
            isEdit = false;
            // A new entry starts its image list through addData, the call the add button also uses
            // to append a row.
            mAdapter.addData();
        }
    }

    /**
     * Loads the classes of the current circleId and hands them to classAdapter. The call is
     * asynchronous, so type may still be null when the user first sees the form.
     */
    private void httpGetBasicInfo() {
        Call<ClassBean> call = Http.getHttpService().GetCircleClass(circleId, "1");
        call.enqueue(new Callback<ClassBean>() {
            @Override
            public void onResponse(Call<ClassBean> call, Response<ClassBean> response) {
                ClassBean bean = response.body();
                // Status "1" means the list arrived; any other status shows the server's message.
                if (bean.get_Status().equals("1")) {
                    Logger.json(Instance.gson.toJson(bean));
                    // Only an entry with no type yet defaults to the first class. Edits keep
                    // the stored type, and picking a circle clears type for its new classes.
                    if (type == null)
                        type = bean.getBasicItems().get(0).getId();
                    // setData replaces the grid's items; convert then highlights the one whose id
                    // matches type.
                    classAdapter.setData(bean.getBasicItems());
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<ClassBean> call, Throwable t) {
                Alert("加载分类失败");
            }
        });
    }

    /**
     * Handles three clickable views. Each opens another screen or the gallery, and the reply
     * arrives in onActivityResult with the request code given here.
     */
    @OnClick({R.id.publish_community_ll, R.id.main_img, R.id.location})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.publish_community_ll:
                startActivityForResult(new Intent(this, SelectCommunityActivity.class), 200);
                break;
            case R.id.main_img:
                // 9 marks the main image as the upload target; row taps store their row position
                // instead, so 9 must stay outside the range of row positions.
                requestCode = 9;
                // Code 300 tells onActivityResult that this reply came from the main-image picker.
                CatUtils.openGallerySingle(this, 300);
                break;
            case R.id.location:
                startActivityForResult(new Intent(this, ResourceMapActivity.class), 100);
                break;
        }
    }

    private void init() {
        // The adapter gets commonBeanList, the list intentGet later fills for an edit.
        mAdapter = new PublishServiceAdapter(this, commonBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list moves with its enclosing layout rather than
        // scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        // A tap on a row's image reports the row position, which selectPhoto turns into the upload
        // target.
        mAdapter.setOnSelectImageListener(new PublishServiceAdapter.OnSelectImageListener() {
            @Override
            public void OnSelectEvent(int postion) {
                selectPhoto(postion);
            }
        });

        classAdapter = new CommonAdapter<ClassBean.BasicItemsBean>(this, R.layout.item_record_upload, new ArrayList<ClassBean.BasicItemsBean>()) {
            @Override
            protected void convert(ViewHolder helper, ClassBean.BasicItemsBean item, int position) {
                TextView type_name = helper.getView(R.id.type_name);
                type_name.setText(item.getName());
                // equals is called on the item id, so a null type leaves every item unselected.
                if (item.getId().equals(type))
                    type_name.setSelected(true);
                else
                    type_name.setSelected(false);
            }
        };
        classAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Choosing a class replaces type and redraws the whole grid, so only the tapped
                // item stays highlighted.
                type = classAdapter.getItem(position).getId();
                classAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        classRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        classRecycler.setAdapter(classAdapter);

    }

    private void event() {
        // The toolbar's right text acts as the publish button.
        setToolBarRightText("发布");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Title = collect_title_et.getText().toString();
                String Phone = info_collect_phone_et.getText().toString();
                // Checks run in a fixed order and stop at the first gap, so each tap shows one
                // alert: main image, title, address, phone, circle, then class.
                if (TextUtils.isEmpty(mainUrl)) {
                    Alert("请上传主图");
                    return;
                }
                if (TextUtils.isEmpty(Title)) {
                    Alert("请填写标题");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    Alert("请选择地址");
                    return;
                }
                if (TextUtils.isEmpty(Phone)) {
                    Alert("请填写电话");
                    return;
                }
                // The circle is checked by the shown circle name, not by circleId.
                if (TextUtils.isEmpty(publish_community.getText().toString())) {
                    Alert("请选择圈子");
                    return;
                }
                if (TextUtils.isEmpty(type)) {
                    Alert("请选择类型");
                    return;
                }

                // At least one image row is required before anything is sent.
                if (mAdapter.getData().size() > 0) {
                    Map<String, String> map = new HashMap<>();
                    // Only an edit sends Id; the map for a new entry has no Id key.
                    if (id != null)
                        map.put("Id", id);
                    map.put("MainImage", mainUrl);
                    map.put("UserId", CatUtils.getId());
                    map.put("Name", Title);
                    map.put("Type", type);
                    map.put("Phone", Phone);
                    map.put("Address", address);
                    map.put("Latitude", lat);
                    map.put("Longitude", lon);
                    // Each row needs both an uploaded URL and a caption; one incomplete row aborts
                    // the whole publish before any request is made. Rows map to numbered keys
                    // starting at 1, e.g. two rows give Image1, Text1, Image2 and Text2.
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (TextUtils.isEmpty(mAdapter.getItem(i).url) || TextUtils.isEmpty(mAdapter.getItem(i).introdece)) {
                            Toast.makeText(InfoCollectActivity.this, "您的信息填写不全", Toast.LENGTH_LONG).show();
                            return;
                        }
                        map.put("Image" + (i + 1), mAdapter.getItem(i).url);
                        map.put("Text" + (i + 1), mAdapter.getItem(i).introdece);
                    }

                    // The dialog cannot be cancelled, which blocks a second publish tap until a
                    // callback dismisses it; both callbacks dismiss it first.
                    final ProgressDialog dialog = new ProgressDialog(InfoCollectActivity.this);
                    dialog.setMessage("正在上传...");
                    dialog.setCancelable(false);
                    dialog.show();
                    Call<JsonBean> call = Http.getHttpService().Merge(map);
                    call.enqueue(new Callback<JsonBean>() {
                        @Override
                        public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                            dialog.dismiss();
                            JsonBean bean = response.body();
                            if (bean == null) {
                                Toast.makeText(InfoCollectActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Status "1" closes the form, "-1" sends the user to log in again and
                            // keeps the form, and any other status, like an empty body, shows a
                            // failure toast.
                            if (bean.get_Status().equals("1")) {
                                Toast.makeText(InfoCollectActivity.this, "发布成功", Toast.LENGTH_LONG).show();
                                finish();
                            } else if (bean.get_Status().equals("-1")) {
                                SmallUtil.reLogin(InfoCollectActivity.this);
                            } else {
                                Toast.makeText(InfoCollectActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonBean> call, Throwable t) {
                            dialog.dismiss();
                            Toast.makeText(InfoCollectActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(InfoCollectActivity.this, "至少添加一张图片", Toast.LENGTH_LONG).show();
                }
            }
        });


        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is allowed while the list holds fewer than two rows; with two rows (size
                // 2) it alerts instead, capping the list at two.
                if (mAdapter.getData().size() > 1) {
                    Alert("最多只能上传2张图片");
                } else {
                    mAdapter.addData();
                }
            }
        });
    }

    /**
     * Upload target for the next gallery reply: 9 for the main image, otherwise the row position.
     * It is separate from the request code passed to onActivityResult, whose parameter shadows it.
     */
    private int requestCode;

    private void selectPhoto(int position) {
        // Code 400 marks a row-image pick, while the requestCode field keeps which row it is for.
        requestCode = position;
        CatUtils.openGallerySingle(this, 400);
    }

    private void htttpUpLoadServiceImage(ArrayList<String> path) {
        if (path.size() > 0) {
            // Only the first selected path is uploaded. The compressed file is deleted once the
            // call ends, whatever the outcome.
            final File file = Instance.compress(path.get(0));
            // The target is copied when the upload starts, so a later tap that changes requestCode
            // cannot redirect this reply.
            final int target = requestCode;
            Call<JsonBean> call = Http.getHttpService().UpLoadServiceImage(CatUtils.getHttpDescription(),
                    CatUtils.getHttpBody(file), CatUtils.getId());
            call.enqueue(new Callback<JsonBean>() {
                @Override
                public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                    JsonBean bean = response.body();
                    if (bean.get_Status().equals("1")) {
                        if (target == 9) {
                            // The server returns the uploaded image URL in the message field; it
                            // becomes mainUrl, which publishing requires.
                            mainUrl = bean.get_Message();
                            ImageLoader.defaultWith(InfoCollectActivity.this, mainUrl, main_img);
                        } else {
                            // Only the row's url changes; its caption is kept.
                            mAdapter.getData().get(target).url = bean.get_Message();
                            mAdapter.notifyDataSetChanged();
                        }
                        file.delete();
                    } else if (bean.get_Status().equals("-1")) {
                        file.delete();
                        SmallUtil.reLogin(InfoCollectActivity.this);
                    } else {
                        file.delete();
                        Alert(bean.get_Message());
                    }
                }

                @Override
                public void onFailure(Call<JsonBean> call, Throwable t) {
                    file.delete();
                    Alert("图片上传失败");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // The map picker returns lat, lon and the place name, which is stored as address.
                lat = data.getStringExtra("lat");
                lon = data.getStringExtra("lon");
                address = data.getStringExtra("name");
                collect_address.setText(address);
                return;
            }

            if (requestCode == 200) {
                publish_community.setText(data.getStringExtra("circleName"));
                circleId = data.getStringExtra("circleId");
                // Clearing type before reloading lets the first class of the new circle become the
                // default, since the old class id may not exist there.
                type = null;
                httpGetBasicInfo();
                return;
            }

            if (requestCode == 300) {
                // The check reads the field, not the parameter; the main image's 9 and small row
                // positions both pass it.
                if (this.requestCode < 10) {
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> strings = (ArrayList<String>) CatUtils.toStringList(localMedia);
                    htttpUpLoadServiceImage(strings);
                }
                return;
            }

            // Handled like 300; the field, not the request code, decides where the uploaded URL
            // lands.
            if (requestCode == 400) {
                if (this.requestCode < 10) {
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> strings = (ArrayList<String>) CatUtils.toStringList(localMedia);
                    htttpUpLoadServiceImage(strings);
                }
                return;
            }
        }
    }
}
