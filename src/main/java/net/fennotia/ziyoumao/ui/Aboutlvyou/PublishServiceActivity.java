/*
 * Screen for publishing a new service listing or editing an existing one, with a main image,
 * title, price, region, service type, and up to eight image-and-description rows. onCreate sends
 * two requests. The first fetches the city tree, which fills the three picker lists and then
 * enables the region row. The second builds the service-type radio buttons; only after that, if
 * the intent carries an "id", is the existing service loaded into the form. Both image pickers
 * share the requestCode field (9 for the main image, otherwise a row index), which tells the
 * upload callback where the returned URL belongs. The send button validates the form, resolves the
 * region to a city id and submits one flat form map.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.PublishServiceAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.AllCityBean;
import net.fennotia.ziyoumao.model.AreaPickerBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.PublishServiceBean;
import net.fennotia.ziyoumao.model.PublishServiceTypeBean;
import net.fennotia.ziyoumao.model.ServiceImageBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishServiceActivity extends ToolBarActivity {
    @BindView(R.id.main_img)
    ImageView main_img;
    @BindView(R.id.title_et)
    EditText title_et;
    @BindView(R.id.location_content)
    TextView location_content;
    @BindView(R.id.location_rl)
    RelativeLayout location_rl;
    @BindView(R.id.price_et)
    EditText price_et;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.send_btn)
    Button send_btn;
    @BindView(R.id.add_btn)
    Button add_btn;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_viewgroup)
    ViewGroup image_viewgroup;
    /**
     * Holds the image/description rows; its data list is what gets numbered into ServiceImage1..N
     * on submit, and upload results are written into it by index.
     */
    private PublishServiceAdapter mAdapter;
    /**
     * City id looked up at send time from the third (area) segment of the region text; empty means
     * the lookup failed.
     */
    private String place;
    /**
     * Type id taken from the tag of the checked radio button, or from a loaded service; must be
     * non-empty to submit.
     */
    private String serviceType;
    private List<ServiceImageBean.ImageBean> commonBeanList = new ArrayList<>();
    /**
     * Picker result in the form "province-city-area"; stays null until the user picks, in which
     * case sending falls back to the loaded service's space-separated place.
     */
    String address = null;
    /**
     * Non-null only when the intent supplied an id, i.e. edit mode; it is then sent as "Id" with
     * the form.
     */
    private String id = null;
    /**
     * Starts as an empty bean and is replaced when an existing service loads; the send path reads
     * its place whenever no region was picked, and TextUtils.isEmpty covers the nothing-loaded
     * case.
     */
    private PublishServiceBean publishServiceBean = new PublishServiceBean();
    /**
     * The three picker lists are parallel: options2Items[i] holds the cities of province i, and
     * options3Items[i][c] holds the areas of city c in that province.
     */
    private List<AreaPickerBean> options1Items = new ArrayList<AreaPickerBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_service);
        ButterKnife.bind(this);
        // Both requests are only enqueued here; their callbacks run later on the main thread,
        // after init has created mAdapter, which the service loader needs for setData.
        httpGetAllCitys();
        httpGetServiceTypeByRoleId();
        event();
        init();
    }

    /**
     * Wires the row list and starts the form with one blank row, so at least one image slot is
     * always shown.
     */
    private void init() {
        mAdapter = new PublishServiceAdapter(this, commonBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns off the list's own nested scrolling so it moves with the enclosing layout instead
        // of scrolling separately.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnSelectImageListener(new PublishServiceAdapter.OnSelectImageListener() {
            @Override
            public void OnSelectEvent(int position) {
                // The adapter reports which row's image was tapped, and that position becomes the
                // upload target.
                selectPhoto(position);
            }
        });

        addNewBean();
    }

    private void addNewBean() {
        // The adapter appends a blank row; add_btn caps the total at eight.
        mAdapter.addData();
    }

    /**
     * Fetches the service types allowed for the logged-in user's type; the non-cancelable dialog
     * blocks input until the call succeeds or fails.
     */
    private void httpGetServiceTypeByRoleId() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(false);
        dialog.show();
        String type = SharedPreferencesManager.getUserInfo().getType();
        Call<PublishServiceTypeBean> call2 = Http.getHttpService().GetServiceTypeByRoleId(type, "" + System.currentTimeMillis());
        call2.enqueue(new Callback<PublishServiceTypeBean>() {
            @Override
            public void onResponse(Call<PublishServiceTypeBean> call, Response<PublishServiceTypeBean> response) {
                dialog.dismiss();
                PublishServiceTypeBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    // Fits four buttons per row: screen width minus five 10dp gaps (four left
                    // margins plus the trailing edge), divided by four. For example, a 1080px
                    // screen at density 3 gives 10dp = 30px, so (1080 - 150) / 4 = 232px per
                    // button.
                    int width = (SmallUtil.getScreenWidth(PublishServiceActivity.this) - SmallUtil.dip2px(PublishServiceActivity.this, 10) * 5) / 4;
                    RadioGroup.LayoutParams rgParams = new RadioGroup.LayoutParams(width, SmallUtil.dip2px(PublishServiceActivity.this, 42));
                    rgParams.leftMargin = SmallUtil.dip2px(PublishServiceActivity.this, 10);
                    for (int i = 0; i < bean.getTypes().size(); i++) {
                        RadioButton radioButton = new RadioButton(PublishServiceActivity.this);
                        radioButton.setBackgroundResource(R.drawable.selector_bg_gray_green);
                        radioButton.setText(bean.getTypes().get(i).getName());
                        radioButton.setTextColor(getResources().getColorStateList(R.drawable.selector_text_b3_white));
                        // The tag carries the type id; the checked-change listener reads it, and
                        // the loader compares it with the saved service type.
                        radioButton.setTag(bean.getTypes().get(i).getId());
                        radioButton.setGravity(Gravity.CENTER);
                        // The radio circle is hidden, so selection shows only through the
                        // background and text-color selectors.
                        radioButton.setButtonDrawable(android.R.color.transparent);
                        radioGroup.addView(radioButton, rgParams);
                    }
                    // The existing service is loaded only after the buttons exist, so its saved
                    // type can find and check its matching button.
                    intentGet();
                }
            }

            @Override
            public void onFailure(Call<PublishServiceTypeBean> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    private void intentGet() {
        // Without an "id" extra the screen stays in create mode and no service is fetched.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            httpGetServiceById();
        }
    }


    /**
     * Fills the form from a saved service. A null body or a failure leaves the form empty and
     * still in edit mode.
     */
    private void httpGetServiceById() {
        Call<PublishServiceBean> call = Http.getHttpService().GetServiceById(id, "" + System.currentTimeMillis());
        call.enqueue(new Callback<PublishServiceBean>() {
            @Override
            public void onResponse(Call<PublishServiceBean> call, Response<PublishServiceBean> response) {
                if (response.body() == null) {
                    return;
                }
                publishServiceBean = response.body();
                Log.e("GetServiceById", Instance.gson.toJson(response.body()));
                if (publishServiceBean.get_Status().equals("1")) {
                    List<ServiceImageBean.ImageBean> imageBeanList = new ArrayList<ServiceImageBean.ImageBean>();
                    location_content.setText(publishServiceBean.getPlace());
                    title_et.setText(publishServiceBean.getTitle());
                    price_et.setText(publishServiceBean.getPrice());
                    ImageLoader.defaultWith(PublishServiceActivity.this, publishServiceBean.getMainImage(), main_img);
                    serviceType = publishServiceBean.getServiceType();
                    // Reusing the saved main image URL lets the service be resubmitted without
                    // picking the main image again.
                    mainUrl = publishServiceBean.getMainImage();
                    // Checking the matching button also fires the group listener, which sets
                    // serviceType from the same tag.
                    if (!publishServiceBean.getServiceType().equals("")) {
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            RadioButton rad = (RadioButton) radioGroup.getChildAt(i);
                            if (rad.getTag().toString().equals(publishServiceBean.getServiceType())) {
                                rad.setChecked(true);
                            }
                        }
                    }

                    // Each of the eight saved slots becomes a row only when its image URL is
                    // non-empty, so gaps close up. For example, if only slots 1 and 3 are filled
                    // they become rows 0 and 1 and are resubmitted as ServiceImage1 and
                    // ServiceImage2.
                    if (!TextUtils.isEmpty ( publishServiceBean.getServiceImage1()  )){
                        ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                        imageBean.url = publishServiceBean.getServiceImage1();
                        imageBean.introdece = publishServiceBean.getServiceIntroduce1();
                        imageBeanList.add ( imageBean );
                    }

                    if (!TextUtils.isEmpty ( publishServiceBean.getServiceImage2()  )){
                        ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                        imageBean.url = publishServiceBean.getServiceImage2();
                        imageBean.introdece = publishServiceBean.getServiceIntroduce2();
                        imageBeanList.add ( imageBean );
                    }

                    if (!TextUtils.isEmpty ( publishServiceBean.getServiceImage3()  )){
                        ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                        imageBean.url = publishServiceBean.getServiceImage3();
                        imageBean.introdece = publishServiceBean.getServiceIntroduce3();
                        imageBeanList.add ( imageBean );
                    }

                    if (!TextUtils.isEmpty ( publishServiceBean.getServiceImage4()  )){
                        ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                        imageBean.url = publishServiceBean.getServiceImage4();
                        imageBean.introdece = publishServiceBean.getServiceIntroduce4();
                        imageBeanList.add ( imageBean );
                    }  if (!TextUtils.isEmpty ( publishServiceBean.getServiceImage5()  )){
                        ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                        imageBean.url = publishServiceBean.getServiceImage5();
                        imageBean.introdece = publishServiceBean.getServiceIntroduce5();
                        imageBeanList.add ( imageBean );
                    }  if (!TextUtils.isEmpty ( publishServiceBean.getServiceImage6()  )){
                        ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                        imageBean.url = publishServiceBean.getServiceImage6();
                        imageBean.introdece = publishServiceBean.getServiceIntroduce6();
                        imageBeanList.add ( imageBean );
                    }  if (!TextUtils.isEmpty ( publishServiceBean.getServiceImage7()  )){
                        ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                        imageBean.url = publishServiceBean.getServiceImage7();
                        imageBean.introdece = publishServiceBean.getServiceIntroduce7();
                        imageBeanList.add ( imageBean );
                    }  if (!TextUtils.isEmpty ( publishServiceBean.getServiceImage8()  )){
                        ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                        imageBean.url = publishServiceBean.getServiceImage8();
                        imageBean.introdece = publishServiceBean.getServiceIntroduce8();
                        imageBeanList.add ( imageBean );
                    }
                    // Passes the rebuilt rows to the adapter, so row positions now index this
                    // list.
                    mAdapter.setData(imageBeanList);


                }
            }

            @Override
            public void onFailure(Call<PublishServiceBean> call, Throwable t) {

            }
        });
    }

    @OnClick({R.id.main_img})
    public void Onclick(View view) {
        switch (view.getId()) {
            // Code 9 marks the main image as the upload target; row indexes stay below 8, so they
            // never collide with it.
            case R.id.main_img:
                requestCode = 9;
                // Single-image gallery under activity request code 100, which onActivityResult
                // routes to the upload.
                CatUtils.openGallerySingle(this, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the province/city/area tree for the region picker.
     */
    private void httpGetAllCitys() {
        Call<List<AllCityBean>> call = Http.getHttpService().GetAllCitys("" + System.currentTimeMillis());
        call.enqueue(new Callback<List<AllCityBean>>() {
            @Override
            public void onResponse(Call<List<AllCityBean>> call, Response<List<AllCityBean>> response) {
                if (response.body() == null) {
                    return;
                }
                parseJson(response.body());
                // The region row becomes clickable only after the tree is parsed, so the picker
                // never opens with empty lists; if the load fails, the row does nothing.
                location_rl.setOnClickListener ( new View.OnClickListener () {
                    @Override
                    public void onClick(View view) {
                        ShowPickerView ();
                    }
                } );

            }

            @Override
            public void onFailure(Call<List<AllCityBean>> call, Throwable t) {

            }
        });
    }


    private void event() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button by the id the group reports and keeps its tag as the
                // chosen type.
                RadioButton rb = findViewById(group.getCheckedRadioButtonId());
                serviceType = rb.getTag().toString();
            }
        });
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Title = title_et.getText().toString();
                String Price = price_et.getText().toString();

                // Checks run in this order (main image, title, price, region, type, rows), and
                // only the first failure is shown.
                if (TextUtils.isEmpty(mainUrl)) {
                    Alert("请选择背景图");
                } else if (TextUtils.isEmpty(Title)) {
                    Alert("请填写标题");
                } else if (TextUtils.isEmpty(Price)) {
                    Alert("请填写价格");
                } else {
                    // No picker choice was made, so the region comes from the loaded service,
                    // whose place is space-separated. Its third token is used, e.g. "A B C" gives
                    // "C".
                    if (address == null) {
                        if (TextUtils.isEmpty ( publishServiceBean.getPlace() )){
                            Alert("请选择地区");
                            return;
                        }
                        String[] ss = publishServiceBean.getPlace().split(" ");
                        place = SharedPreferencesManager.getCityIdByName(ss[2]);
                    } else {
                        // A picked address "A-B-C" gives "C", the area name, which the preferences
                        // store maps to a city id.
                        String[] s1 = address.split("-");
                        place = SharedPreferencesManager.getCityIdByName(s1[2]);
                    }
                    // An empty lookup result is treated the same as no region chosen.
                    if (TextUtils.isEmpty(place)) {
                        Alert("请选择地区");
                    } else if (TextUtils.isEmpty(serviceType)) {
                        Alert("请选择能提供的服务");
                    } else {
                        if (mAdapter.getData().size() > 0) {
                            Map<String, String> map = new HashMap<>();
                            // The Id key is sent only in edit mode; without it the submission is a
                            // new service.
                            if (id != null) {
                                map.put("Id", id);
                            }
                            map.put("skey", GetSKeyMD5Code.getSKey("User", "uploadHeadImg"));
                            map.put("MainImage", mainUrl);
                            map.put("UserId", CatUtils.getId());
                            map.put("Title", Title);
                            map.put("Price", Price);
                            map.put("Place", place);
                            map.put("ServiceType", serviceType);
                            // Every row must have an uploaded URL and a description. The first
                            // incomplete row aborts the whole submit before anything is sent, and
                            // keys are numbered from 1.
                            for (int i = 0; i < mAdapter.getData().size(); i++) {

                                if (TextUtils.isEmpty(mAdapter.getItem(i).url)) {
                                    Toast.makeText(PublishServiceActivity.this, "缺少图片", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (TextUtils.isEmpty(mAdapter.getItem(i).introdece)) {
                                    Toast.makeText(PublishServiceActivity.this, "缺少文字描述", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                map.put("ServiceImage" + (i + 1), mAdapter.getItem(i).url);
                                map.put("ServiceIntroduce" + (i + 1), mAdapter.getItem(i).introdece);
                            }
                            final ProgressDialog dialog = new ProgressDialog(PublishServiceActivity.this);
                            dialog.setMessage("正在上传...");
                            dialog.setCancelable(false);
                            dialog.show();
                            Call<JsonBean> call = Http.getHttpService().SubmitServiceInfo(map, CatUtils.getToken());
                            call.enqueue(new Callback<JsonBean>() {
                                @Override
                                public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                                    dialog.dismiss();
                                    JsonBean bean = response.body();
                                    if (bean == null) {
                                        Toast.makeText(PublishServiceActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Status "1" closes the screen, "-1" sends the user to log in
                                    // again, and any other status or a missing body shows a
                                    // failure toast.
                                    if (bean.get_Status().equals("1")) {
                                        Toast.makeText(PublishServiceActivity.this, "发布成功", Toast.LENGTH_LONG).show();
                                        finish();
                                    } else if (bean.get_Status().equals("-1")) {
                                        SmallUtil.reLogin(PublishServiceActivity.this);
                                    } else {
                                        Toast.makeText(PublishServiceActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonBean> call, Throwable t) {
                                    dialog.dismiss();
                                    Toast.makeText(PublishServiceActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            Toast.makeText(PublishServiceActivity.this, "至少添加一张图片", Toast.LENGTH_LONG).show ();
                        }
                    }
                }
            }
        });
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // More than seven rows means eight already exist, matching the eight ServiceImage
                // slots the loader reads.
                if (mAdapter.getData().size() > 7) {
                    Alert("最多只能上传8张图片");
                } else {
                    addNewBean();
                }

            }
        });
    }

    private void selectPhoto(int i) {
        // Stores the row position as the upload target before the multi-image gallery opens under
        // request code 200.
        requestCode = i;
        CatUtils.openGallery(this, 200);
    }

    /**
     * Server URL of the main image, set by an upload or by a loaded service; sending is refused
     * while it is empty.
     */
    private String mainUrl;
    /**
     * Upload target shared by both pickers: it is set before the gallery opens and read when the
     * upload response arrives. A value of 9 means the main image; anything else is an adapter row
     * index.
     */
    private int requestCode;

    /**
     * Uploads only the first selected path, and an empty selection does nothing. The compressed
     * temporary file is deleted in every response and failure branch.
     */
    private void htttpUpLoadServiceImage(final ArrayList<String> path) {
        if (path.size() > 0) {
            final File file = Instance.compress(path.get(0));
            Call<JsonBean> call = Http.getHttpService().UpLoadServiceImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file), CatUtils.getId());
            call.enqueue(new Callback<JsonBean>() {
                @Override
                public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                    JsonBean bean = response.body();
                    if (bean == null) {
                        file.delete();
                        Toast.makeText(PublishServiceActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (bean.get_Status().equals("1")) {
                        if (requestCode == 9) {
                            // On success the message field carries the stored image URL, which
                            // becomes the value submitted as MainImage.
                            mainUrl = bean.get_Message();
                            // The preview shows the local file, while only the server URL is kept
                            // for submission.
                            ImageLoader.defaultWith(PublishServiceActivity.this, path.get(0), main_img);
                        } else {
                            // Writes the URL into the row that opened the picker and redraws the
                            // list so the row shows it.
                            mAdapter.getData().get(requestCode).url = bean.get_Message();
                            mAdapter.notifyDataSetChanged();
                        }
                        file.delete();
                    } else if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(PublishServiceActivity.this);
                        file.delete();
                    } else {
                        Alert(bean.get_Message());
                        file.delete();
                    }
                }

                @Override
                public void onFailure(Call<JsonBean> call, Throwable t) {
                    file.delete();
                    Toast.makeText(PublishServiceActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    /**
     * Flattens the city tree into the three parallel picker lists using two passes over the
     * provinces: names first, then cities and their areas, so index i means the same province in
     * every list.
     */
    public void parseJson( List<AllCityBean> cities) {
        options1Items.clear ();
        for (int i = 0; i < cities.size(); i++) {//遍历省份
            AreaPickerBean pickerBean = new AreaPickerBean ();
            pickerBean.setName ( cities.get ( i ).getText () );
            options1Items.add ( pickerBean );
        }
        for (int i = 0; i < cities.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<> ();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<> ();//该省的所有地区列表（第三极）
            for (int c = 0; c < cities.get ( i ).getChildren ().size (); c++) {//遍历该省份的所有城市
                String CityName = cities.get ( i ).getChildren ().get ( c ).getText ();
                CityList.add ( CityName );//添加城市
                ArrayList<String> City_AreaList = new ArrayList<> ();//该城市的所有地区列表
                //如果无地区数据，添加空字符串，防止三个选项长度不匹配
                if (cities.get ( i ).getChildren ().get ( c ).getChildren ().size () == 0) {
                    City_AreaList.add ( "" );
                }
                for (int d = 0; d < cities.get ( i ).getChildren ().get ( c ).getChildren ().size (); d++) {//该城市对应地区所有数据
                    String AreaName = cities.get ( i ).getChildren ().get ( c ).getChildren ().get ( d ).getText ();

                    City_AreaList.add ( AreaName );//添加该城市所有地区数据
                }
                Province_AreaList.add ( City_AreaList );//添加该省所有地区数据
            }

            // One city list per province, added in province order to keep the index alignment the
            // picker relies on.
            options2Items.add ( CityList );

            options3Items.add ( Province_AreaList );

        }
    }
    /**
     * Opens the three-column region picker; tapping outside does not dismiss it.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder ( this, new OptionsPickerView.OnOptionsSelectListener () {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                address = options1Items.get ( options1 ).getPickerViewText ()
                        + "-" + options2Items.get ( options1 ).get ( option2 )
                        + "-" + options3Items.get ( options1 ).get ( option2 ).get ( options3 );
                // The dash-joined text both labels the row and is split again on send to find the
                // area name.
                location_content.setText ( address );
            }
        } )

                .setTitleText ( "城市选择" )
                .setDividerColor ( Color.WHITE )
                .setTextColorCenter ( Color.BLACK )
                .setContentTextSize ( 16 )
                .setTitleBgColor ( Color.WHITE )
                .setOutSideCancelable ( false )
                .build ();
        // The three lists are given to the picker as linked levels, so the second and third
        // columns follow the selected province and city.
        pvOptions.setPicker ( options1Items, options2Items, options3Items );//三级选择器
        pvOptions.show ();
    }

    @Override
    protected void onActivityResult(int requestCodes, int resultCode, Intent intent) {
        super.onActivityResult ( requestCodes, resultCode, intent );
        // Cancelled picks are ignored, and the target stays as it was until the next pick sets it
        // again.
        if (resultCode == RESULT_OK) {
            if (requestCodes == 100) {//自定义的图库
                // The main-image path always has the target set to 9, so this check passes for it.
                if (requestCode < 10) {
                    htttpUpLoadServiceImage((ArrayList<String>) CatUtils.toStringList(PictureSelector.obtainMultipleResult(intent)));
                }
            } else if (requestCodes == 200) {//自定义的图库
                // Row pick results go through the same upload, with the target still holding the
                // row index set in selectPhoto.
                htttpUpLoadServiceImage((ArrayList<String>) CatUtils.toStringList(PictureSelector.obtainMultipleResult(intent)));
            }
        }
    }

}
