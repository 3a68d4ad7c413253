/*
 * Shows one resource's details: it fetches the resource named by the "id" intent extra, fills in
 * the title, phone, address and main image, lists up to two image/text entries, and pins the
 * resource's coordinates on an embedded AMap map. The network response and the map-loaded callback
 * can arrive in either order, and both update the shared commonBean and mapLoaded state before
 * calling addMarkersToMap, which acts only once both are ready. A toolbar button opens a popup for
 * sharing, collecting or uncollecting, and reporting. A successful collect change fetches the
 * resource again, and a report goes through a selector dialog that calls back into
 * onDialogItemClick.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.OwnResourceBean;
import net.fennotia.ziyoumao.model.ServiceImageBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.VSelectorDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资源—详情页
 */
public class ResourceDetailActivity extends ToolBarActivity implements VSelectorDialog.VDialogItemClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.resource_phone)
    TextView resource_phone;
    @BindView(R.id.main_img_iv)
    ImageView main_img_iv;
    @BindView(R.id.resource_address)
    TextView resource_address;
    /**
     * The adapter renders imageBeanList directly, so the response handler rebuilds this list and
     * then notifies the adapter.
     */
    private CommonAdapter<ServiceImageBean.ImageBean>mAdapter;
    private List<ServiceImageBean.ImageBean>imageBeanList=new ArrayList<>();
    private VSelectorDialog vSelectorDialog;
    private PopupWindow popupWindow;
    private ImageView pop_collection_iv;
    private AMap aMap;
    private String id;
    /**
     * The loaded resource, null until the first successful response; the handlers that check it
     * ignore clicks until then.
     */
    private OwnResourceBean.ItemsBean commonBean;
    /**
     * Set once the map has loaded and once the marker is placed; together they keep the marker to
     * a single add.
     */
    private boolean mapLoaded, markerAdded;
    private String reportType;
    /**
     * Scratch values overwritten on every bind in convert; they hold nothing between items.
     */
    private int imgWidth,imgHeith,width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_details);
        ButterKnife.bind(this);
        // The request starts before init creates mAdapter, which works because Retrofit's enqueue
        // delivers onResponse on the main thread only after onCreate has returned.
        intentGet();
        init();
        initPopupWindow();
        initEvent();
        // MapView.onCreate must receive the saved state here, matching the lifecycle calls
        // forwarded further down.
        initMap(savedInstanceState);
    }

    private void init() {
        vSelectorDialog=new VSelectorDialog(this);
        vSelectorDialog.setDialogClickListener(this);
        mAdapter=new CommonAdapter<ServiceImageBean.ImageBean>(this,R.layout.tuwen,imageBeanList) {
            @Override
            protected void convert(final ViewHolder holder, ServiceImageBean.ImageBean item, int position) {
                holder.setText(R.id.textView4,item.getIntrodece());
                ImageView img=holder.getView(R.id.img);
                // Display width is the screen width minus 24dp, recomputed for each bound item.
                width=SmallUtil.getScreenWidth(ResourceDetailActivity.this)-SmallUtil.dip2px(ResourceDetailActivity.this,24);
                imgWidth=Integer.parseInt(item.getUrl().substring(item.getUrl().lastIndexOf("_")+1,item.getUrl().lastIndexOf("@")));
                imgHeith=Integer.parseInt(item.getUrl().substring(item.getUrl().lastIndexOf("@")+1,item.getUrl().lastIndexOf(".")));
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)img.getLayoutParams();
                params.width= width;
                // The height keeps the image's aspect ratio, multiplying before dividing so
                // integer math loses little: with a 1000px width and 800x600 it is 1000*600/800 =
                // 750.
                params.height= width *imgHeith/imgWidth;
                img.setLayoutParams(params);
                ImageLoader.overRide(ResourceDetailActivity.this,item.getUrl(),img, width, width *imgHeith/imgWidth);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls together with its enclosing layout instead
        // of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void intentGet(){
        // With no "id" extra, no request is made and the screen stays empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            id=getIntent().getStringExtra("id");
            httpGetResourcesById();
        }
    }

    private void httpGetResourcesById() {
        // A missing user id is sent as "0" so the fetch also works when nobody is logged in.
        String userId = CatUtils.getId();
        if (TextUtils.isEmpty(userId)){
            userId = "0";
        }
        Call<OwnResourceBean> call=Http.getHttpService().GetResourcesById(id,userId);
        call.enqueue(new Callback<OwnResourceBean>() {
            @Override
            public void onResponse(Call<OwnResourceBean> call, Response<OwnResourceBean> response) {
                OwnResourceBean bean=response.body();
                if (bean == null){
                    return;
                }
                // Status "1" means success, and the first item is taken as the resource; any other
                // status shows the server's message.
                if (bean.get_Status().equals("1")){
                    commonBean = bean.getItems().get(0);
                    // Places the marker now if the map has already loaded; otherwise the
                    // map-loaded callback does it.
                    addMarkersToMap();
                    setTitle(commonBean.getName());
                    resource_phone.setText(commonBean.getPhone());
                    ImageLoader.defaultWith(ResourceDetailActivity.this,commonBean.getMainImage(),main_img_iv);
                    resource_address.setText(commonBean.getAddress());
                    commonBean.isCollect = commonBean.getIsCollect();
                    // Clearing first means a repeat fetch after a collect change replaces the
                    // entries rather than appending them.
                    imageBeanList.clear();
                    // Each of the two image slots is added only when its URL is non-empty, so the
                    // list holds zero, one or two entries.
                    if (!TextUtils.isEmpty(commonBean.getImage1())){
                        ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                        imageBean.url = commonBean.getImage1();
                        imageBean.introdece = commonBean.getText1();
                        imageBeanList.add(imageBean);
                    }
                    if (!TextUtils.isEmpty(commonBean.getImage2())){
                        ServiceImageBean.ImageBean imageBean = new ServiceImageBean.ImageBean();
                        imageBean.url = commonBean.getImage2();
                        imageBean.introdece = commonBean.getText2();
                        imageBeanList.add(imageBean);
                    }
                    mAdapter.notifyDataSetChanged();
                }else{
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<OwnResourceBean> call, Throwable t) {
                Alert("网络请求失败");
            }
        });
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);

        if (aMap == null){
            aMap = mMapView.getMap();
        }
        // A tap anywhere on the map opens the full-map preview with the resource's coordinates and
        // name, but only once the data has arrived.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (commonBean == null){
                    return;
                }
                startActivity(new Intent(ResourceDetailActivity.this, ResourcePreviewMapActivity.class)
                    .putExtra("lat", commonBean.getLatitude())
                    .putExtra("lon", commonBean.getLongitude())
                    .putExtra("title", commonBean.getName()));
            }
        });
        // The marker is placed only after the map has loaded. It reads commonBean's coordinates,
        // so if the resource response has not arrived yet, the marker is added when it does.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                setUp(aMap);
                mapLoaded = true;
                addMarkersToMap();
            }
        });
    }

    private void addMarkersToMap() {
        // Returns early until both the map and the data are ready; markerAdded also stops repeat
        // fetches from adding another marker.
        if (!mapLoaded || commonBean == null || markerAdded){
            return;
        }
        markerAdded = true;
        // Latitude and longitude come as strings and are parsed to doubles here.
        LatLng latlng = new LatLng(Double.valueOf(commonBean.getLatitude()), Double.valueOf(commonBean.getLongitude()));
        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location))
                .position(latlng)
                .draggable(true);
        aMap.addMarker(markerOption);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 10000));
    }

    private void setUp(AMap amap) {
        amap.getUiSettings().setZoomControlsEnabled(false);
    }

    private void initEvent() {
        setToolBarRightImg(R.mipmap.dropdown_menu);
        // The popup's collect icon is chosen each time it opens from the current flag: "1" shows
        // the collected icon, anything else the uncollected one.
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonBean == null){
                    return;
                }
                if (commonBean.getIsCollect().equals("1")){
                    pop_collection_iv.setImageResource(R.drawable.home_guiderlist_conllection2x);
                }else{
                    pop_collection_iv.setImageResource(R.drawable.home_guiderlist_pre_conllection2x);
                }
                // The popup is shifted 20dp to the left of the toolbar button.
                popupWindow.showAsDropDown(v,SmallUtil.dip2px(ResourceDetailActivity.this,-20),0);
            }
        });
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_travel_note,null);
        // The popup is focusable and has a transparent background, so it can take touches and be
        // dismissed by them.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout pop_share_ll = (LinearLayout) contentView.findViewById(R.id.pop_share_ll);
        LinearLayout pop_collection_ll = (LinearLayout) contentView.findViewById(R.id.pop_collection_ll);
        LinearLayout pop_report_ll = (LinearLayout) contentView.findViewById(R.id.pop_report_ll);
        pop_collection_iv = (ImageView) contentView.findViewById(R.id.pop_collection_iv);

        pop_report_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (!SmallUtil.isLogin()){
                    Alert("请先登录");
                }else{
                    // The dialog rows come from Constant.reportTypeItems, the same array
                    // onDialogItemClick indexes, so a row position maps directly to its report
                    // type.
                    vSelectorDialog.setData(Arrays.asList(Constant.reportTypeItems));
                    vSelectorDialog.show();
                }
            }
        });

        pop_collection_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if(!SmallUtil.isLogin()){
                    Alert("请先登录");
                }else{
                    // A flag of "1" triggers uncollect and "0" triggers collect; any other value
                    // does nothing.
                    if(commonBean.getIsCollect().equals("1")){//取消收藏
                        httpCancelCollect();
                    }else if(commonBean.getIsCollect().equals("0")){//收藏
                        httpSureCollect();
                    }
                }
            }
        });

        pop_share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                CatUtils.showShare(ResourceDetailActivity.this, commonBean.getName(),
                        commonBean.getName(), commonBean.getMainImage(), commonBean.getShareUrl());
            }
        });
    }

    //取消收藏
    private void httpCancelCollect() {
        // Sends the user id, this resource id, the type code "3" also used by SureCollect and
        // Report, and the current time in milliseconds as a string.
        Call<JsonBean>call=Http.getHttpService().CancelCollect(CatUtils.getId(),
                id,"3",System.currentTimeMillis()+"");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                Alert(bean.get_Message());
                // On success the icon is switched at once, and the resource is fetched again so
                // commonBean's collect flag matches the server for the next toggle.
                if (bean.get_Status().equals("1")){
                    httpGetResourcesById();
                    pop_collection_iv.setImageResource(R.drawable.home_guiderlist_pre_conllection2x);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    //确认收藏
    private void httpSureCollect() {
        // Takes the same arguments as CancelCollect; only the endpoint differs.
        Call<JsonBean>call=Http.getHttpService().SureCollect(CatUtils.getId(),
                id,"3",System.currentTimeMillis()+"");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                Alert(bean.get_Message());
                // Mirrors the uncollect path: on success it shows the collected icon and fetches
                // again to refresh the flag.
                if (bean.get_Status().equals("1")){
                    httpGetResourcesById();
                    pop_collection_iv.setImageResource(R.drawable.home_guiderlist_conllection2x);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDialogItemClick(VSelectorDialog view, int position) {
        // Stores the chosen type so httpReport can send it with the resource's own id.
        reportType = Constant.reportTypeItems[position];
        httpReport();
    }

    private void httpReport() {
        Call<JsonBean>call=Http.getHttpService().Report("3",
                commonBean.getId(),
                reportType,
                CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                // Status "1" closes the dialog after showing the message, "-1" sends the user to
                // log in again, and any other status shows the message with the dialog still open.
                if (bean.get_Status().equals("1")){
                    Alert(bean.get_Message());
                    vSelectorDialog.dismiss();
                }else if (bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(ResourceDetailActivity.this);
                }else{
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls forwarded to it; these four methods pair
        // with the onCreate call in initMap.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
