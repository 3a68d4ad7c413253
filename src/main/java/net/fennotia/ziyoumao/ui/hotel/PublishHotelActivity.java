/*
 * Screen where the signed-in user fills in, edits and submits their hotel's details, and can share
 * the hotel once it has loaded. Setup builds the adapters and dialogs, asks for coarse location
 * and then loads the property lists (stars, types, brands, rooms, labels). The user's hotel is
 * fetched only after those lists arrive, because filling the form matches the hotel's ids against
 * them. Text fields are edited through one shared input dialog and choice fields through one
 * shared list dialog; inputView and type record which field the open dialog writes back to. Images
 * and the address come back from other screens through onActivityResult, the confirm handler posts
 * everything through MergeHotel, and onStop releases the location client.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.PulishHotelGridAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.CommonAdapter;
import net.fennotia.ziyoumao.common.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelInfoBean;
import net.fennotia.ziyoumao.model.HotelTypeBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LocationSearchActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.HotelImageActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.MyGridView;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishHotelActivity extends ToolBarActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Grid of selectable service labels, fed commonBean.getLabel() once the property lists load;
     * the selected ids come back from serviceAdapter.getId() on submit.
     */
    @BindView(R.id.service_gv)
    MyGridView service_gv;
    @BindView(R.id.room_type_gv)
    MyGridView room_type_gv;
    @BindView(R.id.hotel_introduce_et)
    EditText hotel_introduce_et;

    @BindView(R.id.common_green_btn)
    Button common_green_btn;
    @BindView(R.id.publish_hotel_tip)
    TextView publish_hotel_tip;
    @BindView(R.id.hotel_name_tv)
    TextView hotel_name_tv;
    @BindView(R.id.hotel_address_tv)
    TextView hotel_address_tv;
    @BindView(R.id.hotel_address_detail_tv)
    TextView hotel_address_detail_tv;
    @BindView(R.id.hotel_phone_tv)
    TextView hotel_phone_tv;
    @BindView(R.id.hotel_image_tv)
    TextView hotel_image_tv;
    @BindView(R.id.hotel_rank_tv)
    TextView hotel_rank_tv;
    @BindView(R.id.hotel_type_tv)
    TextView hotel_type_tv;
    @BindView(R.id.hotel_brand_tv)
    TextView hotel_brand_tv;
    /**
     * The eight tappable rows; setText makes every one unclickable when the hotel's audit flag is
     * "1".
     */
    @BindViews({R.id.hotel_name_ll,R.id.hotel_address_ll,R.id.hotel_address_detail_ll,R.id.hotel_phone_ll,R.id.hotel_rank_ll
    ,R.id.hotel_type_ll,R.id.hotel_brand_ll,R.id.hotel_image_ll})
    List<LinearLayout> linerList;

    /**
     * inputDialog edits free text, dialog picks from a list, and sharedDialog collects a note for
     * sharing; each is built once and reused.
     */
    private Dialog inputDialog,dialog,sharedDialog;
    private VProgressDialog vProgressDialog;

    private TextView dialog_title_tv;
    private ListView dialog_lv;
    private EditText v_input_et,share_et;

    /**
     * Both grids use the same adapter class and start empty until the property lists arrive.
     */
    private PulishHotelGridAdapter roomTypeAdapter,serviceAdapter;
    private CommonAdapter<HotelTypeBean.typeBean> dialogAdapter;

    /**
     * Image URLs start empty and are replaced by the loaded hotel's list or by
     * HotelImageActivity's result; urlStr is their comma-joined form sent on submit, and id starts
     * as "" and is passed first to MergeHotel.
     */
    private ArrayList<String> urlList;
    private String urlStr,id="";
    /**
     * Property lists from GetHotelPropertys; null until that call succeeds, so btClick falls back
     * to an empty list for the pickers.
     */
    private HotelTypeBean commonBean;
    /**
     * Set only after the hotel loads; the share action returns early while it is null.
     */
    private HotelInfoBean hotelInfo;
    /**
     * The TextView that the input dialog's confirm button writes into; btClick sets it before
     * showing the dialog.
     */
    private TextView inputView;
    /**
     * hotelRank, hotelType and hotelBrand hold ids, not display names, and are what MergeHotel
     * receives; type is "1", "2" or "3" to tell onItemClick which of brand, rank or type to
     * update; latitude and longitude are strings from either the location fix or the address
     * picker, whichever arrived last.
     */
    private String hotelRank,hotelType,hotelBrand,type,longitude,latitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_hotel);
        ButterKnife.bind(this);
        IntentGet();
        // init must run before initViews and the network call: it creates inputDialog, dialog,
        // dialogAdapter and vProgressDialog, which those steps use.
        init();
        initViews();
        initShareDialog();
        httpGetHotelPropertys();
    }

    /**
     * Builds the share dialog once; the toolbar's right button only shows it.
     */
    private void initShareDialog() {
        sharedDialog =new Dialog(this,
                R.style.transparentFrameWindowStyle);
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        sharedDialog.setCanceledOnTouchOutside(false);
        TextView dialog_share = (TextView) convertView.findViewById(R.id.dialog_share);
        ImageView dialog_cancel_iv = (ImageView) convertView.findViewById(R.id.dialog_cancel_iv);
        share_et=(EditText) convertView.findViewById(R.id.share_et);
        dialog_share .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedDialog.dismiss();
                // nothing to share until the hotel has been loaded
                if (hotelInfo==null){
                    return;
                }
                // The first hotel image is the share picture, or "" when there are none.
                String img="";
                if (hotelInfo.getImageUrls()!=null&&hotelInfo.getImageUrls().size()>0){
                    img=hotelInfo.getImageUrls().get(0);
                }
                // The share title is the hotel name with the user's note in brackets, e.g. a hotel
                // named "Lakeview" with note "spring deal" is shared as "Lakeview(spring deal)".
                CatUtils.showShare(PublishHotelActivity.this,hotelInfo.getHotelName()+"("+share_et.getText().toString()+")",hotelInfo.getHotelAddressDetails(),img,hotelInfo.getShareUrl());

            }
        });
        dialog_cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedDialog.dismiss();
            }
        });
        // Full width, height fitted to the content.
        sharedDialog.setContentView(convertView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Loads the signed-in user's hotel with their id and token; status "1" fills the form, "-1"
     * sends the user to log in again, and any other status, a null body or a failure only hides
     * the progress dialog.
     */
    private void httpGetHotelByUserId() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<HotelInfoBean> call= Http.getHttpService().GetHotelByUserId(CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<HotelInfoBean>() {
            @Override
            public void onResponse(Call<HotelInfoBean> call, Response<HotelInfoBean> response) {
              HotelInfoBean bean=response.body();
                if (bean==null){
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")){
                    // The form is filled before hotelInfo is stored.
                    setText(bean);
                    hotelInfo=bean;
                    vProgressDialog.dismissProgressDlg();
                }else if (bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(PublishHotelActivity.this);
                    vProgressDialog.dismissProgressDlg();
                }else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<HotelInfoBean> call, Throwable throwable) {
            vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * Fills the form from the loaded hotel and, when its audit flag is "1", locks every field,
     * greys the text and hides the confirm button while showing the tip; otherwise the button is
     * shown and the tip hidden.
     */
    private void setText(HotelInfoBean bean) {
        if (bean.getAudit().equals("1")){
            publish_hotel_tip.setVisibility(View.VISIBLE);
            for (int i = 0; i < linerList.size(); i++) {
                linerList.get(i).setClickable(false);
            }
            hotel_introduce_et.setEnabled(false);
            roomTypeAdapter.setClickable(false);
            serviceAdapter.setClickable(false);
            hotel_name_tv.setTextColor(getResources().getColor(R.color.common_text_9));
            hotel_address_tv.setTextColor(getResources().getColor(R.color.common_text_9));
            hotel_address_detail_tv.setTextColor(getResources().getColor(R.color.common_text_9));
            hotel_rank_tv.setTextColor(getResources().getColor(R.color.common_text_9));
            hotel_type_tv.setTextColor(getResources().getColor(R.color.common_text_9));
            hotel_brand_tv.setTextColor(getResources().getColor(R.color.common_text_9));
            hotel_phone_tv.setTextColor(getResources().getColor(R.color.common_text_9));
            hotel_introduce_et.setTextColor(getResources().getColor(R.color.common_text_9));
            common_green_btn.setVisibility(View.GONE);
        }else {
            common_green_btn.setVisibility(View.VISIBLE);
            publish_hotel_tip.setVisibility(View.GONE);
        }

        // The stored ids are kept so that submitting without reopening a picker sends the hotel's
        // current values.
        hotelRank=bean.getStar();
        hotelBrand=bean.getBrand_Id();
        hotelType=bean.getHotelType();

        hotel_name_tv.setText(toString(bean.getHotelName()));
        hotel_address_tv.setText(toString(bean.getHotelAddress()));
        hotel_address_detail_tv.setText(toString(bean.getHotelAddressDetails()));
        hotel_phone_tv.setText(toString(bean.getPhone()));
        hotel_introduce_et.setText(bean.getMemo());



        // Each picker label is the name of the list entry whose id equals the hotel's id; with no
        // match the TextView keeps its layout text.
        for (int i = 0; i < commonBean.getStar().size(); i++) {
            if (bean.getStar().equals(commonBean.getStar().get(i).getId())){
                hotel_rank_tv.setText(commonBean.getStar().get(i).getName());
            }
        }
        for (int i = 0; i < commonBean.getType().size(); i++) {
            if (bean.getHotelType().equals(commonBean.getType().get(i).getId())){
                hotel_type_tv.setText(commonBean.getType().get(i).getName());
            }
        }
        for (int i = 0; i < commonBean.getBrand().size(); i++) {
            if (bean.getBrand_Id().equals(commonBean.getBrand().get(i).getId())){
                hotel_brand_tv.setText(commonBean.getBrand().get(i).getName());
            }
        }
        // A non-empty image list marks the image row as uploaded and rebuilds urlStr, so a
        // resubmit carries the existing images.
        if (bean.getImageUrls().size()>0){
            hotel_image_tv.setText("已上传");
            urlList= (ArrayList<String>) bean.getImageUrls();
            listToString();
        }
        // Every room entry whose id appears in the hotel's room ids is marked selected; entries
        // are only set, never cleared, by this loop.
        for (int i = 0; i < commonBean.getRoom().size(); i++) {
            for (int j = 0; j < bean.getRoomIds().size(); j++) {
                if (bean.getRoomIds().get(j).equals(commonBean.getRoom().get(i).getId())){
                    commonBean.getRoom().get(i).isSelected=true;
                }
            }
        }
        // Service labels are marked the same way against the hotel's label ids.
        for (int i = 0; i < commonBean.getLabel().size(); i++) {
            for (int j = 0; j < bean.getLabel().size(); j++) {
                if (bean.getLabel().get(j).equals(commonBean.getLabel().get(i).getId())){
                    commonBean.getLabel().get(i).isSelected=true;
                }
            }
        }

        // Both grids are refreshed so the selections just set become visible.
        roomTypeAdapter.notifyDataSetChanged();
        serviceAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the shared property lists; only on status "1" are they stored, given to the grids,
     * and the hotel load started.
     */
    private void httpGetHotelPropertys() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<HotelTypeBean> call= Http.getHttpService().GetHotelPropertys();
        call.enqueue(new Callback<HotelTypeBean>() {
            @Override
            public void onResponse(Call<HotelTypeBean> call, Response<HotelTypeBean> response) {
                HotelTypeBean bean=response.body();
                if (bean==null){
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")){
                    commonBean=bean;
                    // The grids get the same room and label objects that setText later marks as
                    // selected.
                    roomTypeAdapter.setmDatas(commonBean.getRoom());
                    serviceAdapter.setmDatas(commonBean.getLabel());
                    httpGetHotelByUserId();

                    vProgressDialog.dismissProgressDlg();
                }else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<HotelTypeBean> call, Throwable throwable) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void IntentGet() {
    }

    /**
     * Creates the empty image list, starts the permission request, and builds the dialogs and
     * adapters the other setup steps rely on.
     */
    private void init() {
        urlList=new ArrayList<>();
        needPermission();

        inputDialog=new Dialog(this,R.style.transparentFrameWindowStyle);
        vProgressDialog=new VProgressDialog(this);
        dialog=new Dialog(this,R.style.transparentFrameWindowStyle);
        roomTypeAdapter=new PulishHotelGridAdapter(this,new ArrayList<>());
        serviceAdapter=new PulishHotelGridAdapter(this,new ArrayList<>());
        room_type_gv.setAdapter(roomTypeAdapter);
        service_gv.setAdapter(serviceAdapter);

        // List adapter for the choice dialog; each row shows only the entry's name, and btClick
        // swaps its data per field.
        dialogAdapter=new CommonAdapter<HotelTypeBean.typeBean>(this,new ArrayList<>(),R.layout.item_dialog_list) {
            @Override
            public void convert(ViewHolder helper, HotelTypeBean.typeBean item) {
                helper.setText(R.id.item_title_tv,item.getName());
            }
        };
    }

    /**
     * The permission result arrives asynchronously; a grant starts one location fix, a denial
     * shows an alert.
     */
    private void needPermission() {
        // 申请定位权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            initLocation();
                        } else {
                            Alert(R.string.permission_location_denied);
                        }
                    }
                });
    }
    /**
     * The confirm button gets its label and the toolbar's right image opens the share dialog.
     */
    private void initViews() {
        common_green_btn.setText("确定");
        setToolBarRightImg(R.mipmap.xiangcexiangqing_icon_fenxiang_default);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedDialog.show();
            }
        });
        initDialog();
        initListDialog();
    }

    //初始话输入框dialog
    private void initDialog() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.v_input, null);
        v_input_et=(EditText)convertView.findViewById(R.id.v_input_et);
        Button v_input_confirm = (Button) convertView.findViewById(R.id.v_input_confirm);
        Button v_input_cancel=(Button)convertView.findViewById(R.id.v_input_cancel);
        // Both buttons are handled by this activity's onClick.
        v_input_cancel.setOnClickListener(this);
        v_input_confirm.setOnClickListener(this);
        inputDialog.setContentView(convertView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    //初始话列表dialog
    private void initListDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        dialog_title_tv=(TextView)view.findViewById(R.id.dialog_title_tv);
        dialog_lv=(ListView) view.findViewById(R.id.dialog_lv);
        // One ListView serves all three pickers; the tap goes to onItemClick, which reads type to
        // know which field it belongs to.
        dialog_lv.setOnItemClickListener(this);
        dialog.setContentView(view,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog_lv.setAdapter(dialogAdapter);
    }

    /**
     * Name, detail address and phone open the input dialog prefilled with the current text;
     * address opens LocationSearchActivity (request 3); images open HotelImageActivity with the
     * current list (request 2); rank, type and brand load the matching list into the choice
     * dialog.
     */
    @OnClick({R.id.hotel_name_ll, R.id.hotel_address_ll, R.id.hotel_address_detail_ll, R.id.hotel_phone_ll, R.id.hotel_image_ll, R.id.hotel_rank_ll, R.id.hotel_type_ll, R.id.hotel_brand_ll})
    public void btClick(View view){
        switch (view.getId()){
            case R.id.hotel_name_ll:
                inputView=hotel_name_tv;
                v_input_et.setText(inputView.getText().toString());
                inputDialog.show();
                break;
            case R.id.hotel_address_ll:
                startActivityForResult(new Intent(this,LocationSearchActivity.class),3);
                break;
            case R.id.hotel_address_detail_ll:
                inputView=hotel_address_detail_tv;
                v_input_et.setText(inputView.getText().toString());
                inputDialog.show();
                break;
            case R.id.hotel_phone_ll:
                inputView=hotel_phone_tv;
                v_input_et.setText(inputView.getText().toString());
                inputDialog.show();
                break;
            case R.id.hotel_rank_ll:
                // "2" marks rank, "3" type and "1" brand for onItemClick.
                type="2";
                inputView=hotel_rank_tv;
                dialogAdapter.setData(commonBean==null?new ArrayList<HotelTypeBean.typeBean>():commonBean.getStar());
                dialog_title_tv.setText("酒店星级");
                dialog.show();
                break;
            case R.id.hotel_type_ll:
                type="3";
                inputView=hotel_type_tv;
                dialog_title_tv.setText("酒店类型");
                dialogAdapter.setData(commonBean==null?new ArrayList<HotelTypeBean.typeBean>():commonBean.getType());
                dialog.show();
                break;
            // Brand leaves inputView unchanged; onItemClick writes brand through type alone.
            case R.id.hotel_brand_ll:
                type="1";
                dialogAdapter.setData(commonBean==null?new ArrayList<HotelTypeBean.typeBean>():commonBean.getBrand());
                dialog_title_tv.setText("酒店品牌");
                dialog.show();
                break;
            case R.id.hotel_image_ll:
                startActivityForResult(new Intent(this,HotelImageActivity.class).putStringArrayListExtra("urlList",urlList),2);
               break;
            default:break;
        }
    }
    /**
     * Only RESULT_OK results are applied, so backing out of either screen leaves the form
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==2){
                hotel_image_tv.setText("已上传");
                // The returned list replaces urlList outright, and urlStr is rebuilt to match.
                urlList=data.getStringArrayListExtra("urlList");
                listToString();
            }else  if (requestCode==3){
                // A picked address also replaces the coordinates taken from the location fix.
                hotel_address_tv.setText(data.getStringExtra("location"));
                latitude=data.getStringExtra("lat");
                longitude=data.getStringExtra("lon");
            }
        }
    }

    /**
     * Joins urlList with commas, e.g. ["a.jpg","b.jpg"] gives "a.jpg,b.jpg"; an empty list gives
     * "".
     */
    private void listToString(){
        StringBuffer buffer=new StringBuffer();
        for(int i=0;i<urlList.size();i++){
            if(buffer!=null&&buffer.length()>0){
                buffer.append(","+urlList.get(i));
            }else {
                buffer.append(urlList.get(i));
            }
        }
        urlStr=buffer.toString();
    }

    //点击事件监听
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.v_input_cancel:
                v_input_et.setText("");
                inputDialog.dismiss();
                break;
            case R.id.v_input_confirm:
                inputView.setText(v_input_et.getText().toString());
                v_input_et.setText("");
                inputDialog.dismiss();
                break;
            default:break;
        }
    }

    //确认按钮点击事件
    public void onCommonBtn(View v){
       if (TextUtils.isEmpty(hotel_name_tv.getText())){
           Alert("酒店名称不能为空");
       } else {
           httpMergeHotel();
       }
    }

    /**
     * Sends every form value in the order MergeHotel expects, with the room and service selections
     * taken from the grid adapters and the user's id and token last.
     */
    private void httpMergeHotel() {
        Call<JsonBean> call=Http.getHttpService().MergeHotel(id,hotel_name_tv.getText().toString(),hotel_address_tv.getText().toString()
                ,hotel_address_detail_tv.getText().toString(),hotel_phone_tv.getText().toString(),latitude,longitude,hotelRank,hotelType,roomTypeAdapter.getId()
                ,hotelBrand,urlStr,serviceAdapter.getId(),hotel_introduce_et.getText().toString(),CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                if (bean==null){
                    return;
                }
                // On success the server message is shown and the screen closes; "-1" sends the
                // user to log in again, and a null body, another status or a failure leaves the
                // form open without notice.
                if (bean.get_Status().equals("1")){
                    Alert(bean.get_Message());
                    finish();
                }else if (bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(PublishHotelActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable throwable) {

            }
        });
    }

    //dialog中listview条目点击事件监听
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dialog.dismiss();
        if (type.equals("1")){
            hotel_brand_tv.setText(dialogAdapter.getItem(i).getName());
            hotelBrand=dialogAdapter.getItem(i).getId();
        }else if (type.equals("2")){
            hotel_rank_tv.setText(dialogAdapter.getItem(i).getName());
            hotelRank=dialogAdapter.getItem(i).getId();
        }else if (type.equals("3")){
            hotel_type_tv.setText(dialogAdapter.getItem(i).getName());
            hotelType=dialogAdapter.getItem(i).getId();
        }

    }
    /**
     * Created only when location permission is granted, and released in onStop.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Builds a client with the one-shot options from getDefaultOption and starts it; the result
     * arrives in locationListener.
     */
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(this);
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }
    /**
     * An error code of 0 means a usable fix; its coordinates become strings, e.g. 30.25 gives
     * "30.25", overwriting any earlier latitude and longitude.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc && loc.getErrorCode() == 0) {
                latitude=loc.getLatitude()+"";
                longitude=loc.getLongitude()+"";
            } else {
               Alert("定位失败");
            }
        }
    };

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(true);//设置等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        return mOption;
    }

    /**
     * 销毁定位
     */
    private void destroyLocation(){
        // The null check and the reset make repeated calls harmless.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyLocation();
    }
}
