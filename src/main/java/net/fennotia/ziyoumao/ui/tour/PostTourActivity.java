/*
 * Builds a travel note from text, up to nine picked photos and an optional Baidu location, and
 * uploads it as a multipart POST. onCreate runs initView, initEvent and initLocation in that
 * order: initEvent creates the LocationClient and registers its listener, and initLocation then
 * configures and starts it, so swapping them would use a null client. The first location fix stops
 * the client and fills addr, lat, lon and hasLocation; the cancel and re-enable handlers toggle
 * hasLocation, and the post handler reads it. imgList holds photo paths, and both the picker
 * result and the grid adapter work on that one list.
 */
package net.fennotia.ziyoumao.UI.Tour;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import net.fennotia.ziyoumao.Adapter.LayoutMyPhotoAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.CityInfoMode.ShowPhotosActivity;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PostTourActivity extends AppCompatActivity {
    private ImageView backto,cancel_location;
    private GridView gridView;
    private TextView post_note,tv_location;
    private LayoutMyPhotoAdapter adapter;
    private EditText tour_content;
    private ArrayList<String> imgList = new ArrayList<>();
    private LocationClient mLocationClient = null;
    /**
     * Address from the last fix; it is kept after cancelling so that tapping the location label
     * can restore it.
     */
    private Address addr;
    private double lat,lon;
    /**
     * Decides whether coordinates and the label are posted; it is set true only by a fix with an
     * address or by tapping the label after one.
     */
    private boolean hasLocation = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_tour);
        initView();
        initEvent();
        initLocation();
    }

    /**
     * Requires mLocationClient from initEvent; it requests bd09ll coordinates plus address details
     * and starts the client.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private void initEvent() {
        // Created here rather than in initLocation because the listener and click handlers must be
        // attached before the client starts.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopped on the first callback, so one fix is taken per screen and nothing here
                // restarts the client.
                mLocationClient.stop();
                // A fix without an address is treated as a failure even if it has coordinates.
                if (bdLocation.hasAddr()) {
                    hasLocation = true;
                    addr = bdLocation.getAddress();
                    lat = bdLocation.getLatitude();
                    lon = bdLocation.getLongitude();
                    // City "A", district "B" and street "C" give "A·BC"; this label text is what
                    // gets posted as location_name.
                    tv_location.setText(addr.city + "·" + addr.district + addr.street);
                }else{
                    hasLocation = false;
                    tv_location.setText("定位失败");
                }
            }
        });
        cancel_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping here also ends a lookup that has not reported yet.
                mLocationClient.stop();
                hasLocation = false;
                tv_location.setText("不显示");
                // The cancel icon is hidden until the label is tapped again.
                cancel_location.setVisibility(View.GONE);
            }
        });
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fix that brought an address can be restored; otherwise the tap does
                // nothing.
                if(addr != null){
                    hasLocation = true;
                    tv_location.setText(addr.city + "·" + addr.district + addr.street);
                    cancel_location.setVisibility(View.VISIBLE);
                }
            }
        });
        post_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty text and at least one photo are both required before anything is sent.
                if(tour_content.getText().toString().isEmpty()){
                    Toast.makeText(PostTourActivity.this, "游记内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(imgList.isEmpty()){
                    Toast.makeText(PostTourActivity.this, "分享一些照片给大家吧", Toast.LENGTH_SHORT).show();
                    return;
                }
                final ProgressDialog dialog = new ProgressDialog(PostTourActivity.this);
                dialog.setMessage("正在发布...");
                dialog.setCancelable(false);
                dialog.show();
                RequestParams params = new RequestParams();
                params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("TourNote", "tourNotePublish"));
                // The publishing user id comes from the shared-preferences key "id".
                params.addBodyParameter("user_id_publish", MySharedPreferences.getStorageFromSharedPreference(PostTourActivity.this, "id"));
                params.addBodyParameter("info",tour_content.getText().toString());
                // Coordinates and the label are sent only while hasLocation is true; otherwise the
                // post has no location fields.
                if(hasLocation){
                    params.addBodyParameter("long",String.valueOf(lon));
                    params.addBodyParameter("lat",String.valueOf(lat));
                    params.addBodyParameter("location_name",tv_location.getText().toString());
                }
                final ArrayList<File> listFile = new ArrayList<>();
                for(int i=0;i<imgList.size();i++){
                    // Each path goes through Common.compressImage and is attached under a field
                    // numbered from 1, so three photos become photo1, photo2 and photo3; listFile
                    // keeps those files for deletion.
                    File file = new File(Common.compressImage(imgList.get(i)));
                    params.addBodyParameter("photo"+String.valueOf(i+1),file);
                    listFile.add(file);
                }
                MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.tourapp.example/index.php/TourNote/tourNotePublish", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        // The attached files are deleted as soon as the request finishes, before
                        // the response is parsed, and the failure path does the same.
                        for(File f:listFile){
                            f.delete();
                        }
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Any status other than 1 shows the server's "message" field.
                            if(json.getInt("status")==1){
                                Toast.makeText(PostTourActivity.this, "游记发布成功", Toast.LENGTH_SHORT).show();
                                // RESULT_OK tells the calling screen that a note was posted.
                                setResult(RESULT_OK, null);
                                finish();
                            }else{
                                Toast.makeText(PostTourActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PostTourActivity.this, "发布失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        for(File f:listFile){
                            f.delete();
                        }
                        Toast.makeText(PostTourActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the photo count opens the picker; with three photos,
                // positions 0 to 2 open the viewer at that photo and position 3 opens the picker.
                if (position == imgList.size()) {
                    Intent intent = new Intent(PostTourActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    // At most 9 photos; the current selection is passed as the default list so the
                    // picker starts with it.
                    intent.putExtra("max_select_count", 9);
                    intent.putExtra("select_count_mode", 1);
                    intent.putStringArrayListExtra("default_list", imgList);
                    // Request code 1 is the one onActivityResult checks.
                    startActivityForResult(intent, 1);
                } else {
                    startActivity(new Intent(PostTourActivity.this, ShowPhotosActivity.class).putStringArrayListExtra("photos", imgList).putExtra("pos", position));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves imgList untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                // The list is replaced, not appended to, because the picker returns the whole
                // selection, including the defaults passed in.
                imgList.clear();
                imgList.addAll(path);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the client in case no fix arrived before the screen closed.
        mLocationClient.stop();
        super.onDestroy();
    }

    private void initView() {
        post_note = (TextView) findViewById(R.id.post_note);
        tv_location = (TextView) findViewById(R.id.location);
        backto = (ImageView) findViewById(R.id.back_icon);
        cancel_location = (ImageView) findViewById(R.id.no_location);
        gridView = (GridView) findViewById(R.id.gridview);
        tour_content = (EditText) findViewById(R.id.content);
        // The adapter shares imgList, so after the list changes only notifyDataSetChanged is
        // needed; setCanAddImg(true) asks it to offer the add cell.
        adapter = new LayoutMyPhotoAdapter(this, imgList);
        adapter.setCanAddImg(true);
        gridView.setAdapter(adapter);
    }
}
