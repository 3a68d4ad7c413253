/*
 * Runs the screen where a user applies to become a guide by uploading four document photos and
 * choosing a leading city and years of experience. onCreate binds the views and wires the clicks,
 * then asks the GuideAuth endpoint for the saved state, which fills the labels and may lock the
 * form. It also loads the city list into one picker and builds a fixed years picker. Photo rows
 * start an image selector with request codes 1 to 4, and onActivityResult passes the chosen image
 * to photoGraph for upload. City and years are posted as soon as they are picked, while submit
 * checks auth_status and the label texts before posting the application.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.JsonResult;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.ProvinceBean;
import net.fennotia.ziyoumao.bean.WorkYearData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BecomeGuideActivity extends AppCompatActivity {
    private ImageView img_back;                 //返回键
    private RelativeLayout rela_id_card;        //身份证上传
    private RelativeLayout rela_gudie_card;     //导游证上传
    private RelativeLayout rela_driver_card;    //驾驶证上传
    private RelativeLayout rela_car;            //行驶证上传
    private RelativeLayout rela_guide_city;     //带队城市
    private TextView submit;                    //提交

    private TextView id_card;                   //身份证
    private TextView guide_card;                //导游证
    private TextView driver_card;               //驾驶证
    private TextView car_card;                  //行驶证
    private TextView city_card;                 //带队城市

    /**
     * One dialog is shared by inquiryStatus, initCityPicker and the photo upload. Whichever method
     * finds it null creates it. In onCreate that is inquiryStatus, so the dialog starts with the
     * loading message, and photoGraph resets the message before each upload.
     */
    private ProgressDialog loadingDlg = null;
    /**
     * The server's stored values for the four documents and the city are kept in sfz, dyz, jsz,
     * car and city. They are written only in inquiryStatus, and the submit check reads the label
     * texts instead of these fields.
     */
    private String sfz;     //身份证
    private String dyz;     //导游证
    private String jsz;     //驾驶证
    private String car;     //行驶证
    private String city;    //城市

    /**
     * Stays 0 until the status query succeeds. Per the comments in this class, 0 means not
     * certified, 1 means in review, 2 means it may be resubmitted and 3 means certified.
     */
    private int auth_status;             //审核状态

    /**
     * Filled by the background thread in initCityPicker. A row's position in the picker is its
     * index in this list, which is how the selected city id is found.
     */
    private ArrayList<ProvinceBean> optionsItems_province = new ArrayList<>();    //选择器数据源
    /**
     * Holds five fixed entries with ids 1 to 5. The id is the value sent to the server as years.
     */
    private ArrayList<WorkYearData> optionsWorkYear = new ArrayList<>();

    private TextView work_year_card;
    private RelativeLayout work_year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent and before any network callback, because all of them
        // read the view fields. Both pickers are also built here, so the click handlers never find
        // them null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_guide);
        initView();
        initEvent();
        inquiryStatus();    //查询当前状态
        initCityPicker();   //初始化城市数据
        initWorkYear();
    }

    /**
     * 认证状态
     */
    private void inquiryStatus(){
        // Created lazily because the same dialog is reused later by the city loader and the
        // uploads.
        if (loadingDlg == null) {
            loadingDlg = new ProgressDialog(this);
            loadingDlg.setMessage("正在加载...");
            loadingDlg.setCancelable(false);
        }
        loadingDlg.show();
        // The logged-in user's id is read from shared preferences under the key "id" and sent with
        // every request in this class.
        String id = MySharedPreferences.getStorageFromSharedPreference(this, "id");

        RequestParams params = new RequestParams();
        // The skey is derived from the controller and action names. The same pair is used again by
        // getSubmit, which posts to the same action.
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User", "GuideAuth"));
        params.addQueryStringParameter("id", id);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.guide-app.example/index.php/User/GuideAuth", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("path", responseInfo.result);

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.getInt("status") == 1){
                        // The "data" field is read as a string and parsed a second time as an
                        // object.
                        JSONObject temp = new JSONObject(json.getString("data"));

                        sfz = temp.getString("sfz");
                        // An empty string means the document was never uploaded, so the label
                        // keeps its layout text. Any non-empty value shows "已上传", which the submit
                        // check later reads.
                        if (!sfz.isEmpty())
                            id_card.setText("已上传");

                        dyz = temp.getString("dyz");
                        if (!dyz.isEmpty())
                            guide_card.setText("已上传");

                        jsz = temp.getString("jsz");
                        if (!jsz.isEmpty())
                            driver_card.setText("已上传");

                        car = temp.getString("car");
                        if (!car.isEmpty())
                            car_card.setText("已上传");

                        city = temp.getString("city_name");
                        // A city_id of "0" means no city has been chosen, and only then is the
                        // label left unchanged.
                        if (!temp.getString("city_id").equals("0"))
                            city_card.setText(temp.getString("city_name"));

                        // The years value is shown in the same form the years picker uses. For
                        // example, 5 becomes "5年以上", 3 becomes "3年" and 0 shows a bare "0".
                        if (temp.getInt("years")== 5){
                            work_year_card.setText(temp.getString("years")+"年以上");
                        }else if(temp.getInt("years") == 0){
                            work_year_card.setText("0");
                        }else {
                            work_year_card.setText(temp.getString("years")+"年");
                        }

                        auth_status = temp.getInt("auth_status");

                        // 1：认证中，3：已认证
                        if (auth_status == 1 || auth_status == 3) {
                            rela_id_card.setEnabled(false);
                            rela_gudie_card.setEnabled(false);
                            rela_driver_card.setEnabled(false);
                            rela_car.setEnabled(false);
                            rela_guide_city.setEnabled(false);
                            work_year.setEnabled(false);
                            submit.setEnabled(false);
                            submit.setText("正在认证中……");
                        }

                        // Runs after the block above, so for status 3 the in-review text is
                        // replaced by the certified text.
                        if (auth_status == 3){
                            submit.setEnabled(false);
                            submit.setText("已认证");
                        }
                    }
                    // The dialog is dismissed only after all the labels have been updated from the
                    // response.
                    loadingDlg.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadingDlg.dismiss();
                Toast.makeText(getApplication(), "请检查网络连接状态", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 初始化城市数据
     */
    OptionsPickerView pvOptions;
    /**
     * The picker is created before the request goes out, so the city row's click handler can
     * always call show. Until the list arrives, the picker has no rows.
     */
    private void initCityPicker() {
        if (loadingDlg == null) {
            loadingDlg = new ProgressDialog(BecomeGuideActivity.this);
            loadingDlg.setMessage("正在加载...");
            loadingDlg.setCancelable(false);
        }
        loadingDlg.show();
        //选项选择器
        pvOptions = new OptionsPickerView<>(this);
        // The list is cleared first so that a repeat call does not append duplicate cities.
        optionsItems_province.clear();
        // A GET with no parameters. The response holds a "city" field whose string value is a JSON
        // array of objects with city_id and name.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.guide-app.example/index.php/User/authCity", new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                // The dialog is dismissed here and again on the UI thread below. Dismissing a
                // dialog that is no longer showing does nothing.
                loadingDlg.dismiss();
                // Parsing runs on a new thread. Binding the picker is posted back with
                // runOnUiThread because views may only be touched on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run(){
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);

                            JSONArray jsarr = new JSONArray(result.getString("city"));
                            for (int i = 0; i < jsarr.length(); i++) {
                                JSONObject json = (JSONObject) jsarr.get(i);
                                // city_id arrives as a string and is converted to an int for
                                // ProvinceBean.
                                optionsItems_province.add(new ProvinceBean(Integer.parseInt(json.getString("city_id")), json.getString("name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // This runs even when parsing threw, so the picker is bound to whatever
                        // cities were added before the error.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDlg.dismiss();
                                pvOptions.setPicker(optionsItems_province);
                                pvOptions.setCyclic(false);

                                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3) {
                                        // options1 is the chosen row's index in
                                        // optionsItems_province. Picking the third row, for
                                        // example, gives index 2, and that bean's id and name are
                                        // used.
                                        final String cityName = optionsItems_province.get(options1).getName();
                                        String id = MySharedPreferences.getStorageFromSharedPreference(BecomeGuideActivity.this, "id");

                                        RequestParams params = new RequestParams();
                                        // Uses the same action name as the list request, but as a
                                        // POST with body parameters carrying the user and the
                                        // chosen city.
                                        params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User", "authCity"));
                                        params.addBodyParameter("user_id", id);
                                        params.addBodyParameter("city_id", optionsItems_province.get(options1).getId() + "");

                                        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.guide-app.example/index.php/User/authCity", params, new RequestCallBack<String>() {
                                            @Override
                                            public void onSuccess(ResponseInfo<String> responseInfo){
                                                try {
                                                    JSONObject json = new JSONObject(responseInfo.result);
                                                    String message = json.getString("message");
                                                    if (json.getInt("status") == 1){
                                                        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                                                        // The label changes only when status is 1. cityName
                                                        // is captured as final so this callback can use it.
                                                        city_card.setText(cityName);
                                                    }else
                                                        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onFailure(HttpException e, String s) {
                                                Toast.makeText(getApplication(), "请检查网络连接状态或其他问题", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadingDlg.dismiss();
                Toast.makeText(getApplication(), "请检查网络连接状态", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 初始化工作年限
     */
    OptionsPickerView pvOptions1;
    /**
     * Needs no network call. The five options are fixed here, and the picker is ready as soon as
     * onCreate returns.
     */
    private void initWorkYear(){
        //选项选择器
        pvOptions1 = new OptionsPickerView<>(this);
        optionsWorkYear.clear();
        optionsWorkYear.add(new WorkYearData(1, "1年"));
        optionsWorkYear.add(new WorkYearData(2, "2年"));
        optionsWorkYear.add(new WorkYearData(3, "3年"));
        optionsWorkYear.add(new WorkYearData(4, "4年"));
        optionsWorkYear.add(new WorkYearData(5, "5年以上"));

        pvOptions1.setPicker(optionsWorkYear);
        pvOptions1.setCyclic(false);

        pvOptions1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The id, not the label, is sent as years. For example, the last row gives index
                // 4, so "5" is sent and "5年以上" is shown, matching how inquiryStatus displays 5.
                final String workYear = String.valueOf(optionsWorkYear.get(options1).getId());
                final String name = optionsWorkYear.get(options1).getName();
                String id = MySharedPreferences.getStorageFromSharedPreference(BecomeGuideActivity.this, "id");

                RequestParams params = new RequestParams();
                params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User", "authYears"));
                params.addBodyParameter("user_id", id);
                params.addBodyParameter("years", workYear);

                MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.guide-app.example/index.php/User/authYears", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (json.getInt("status") == 1){
                                // The label is updated only on status 1. Both branches show the
                                // server's message.
                                work_year_card.setText(name);

                                Toast.makeText(BecomeGuideActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(BecomeGuideActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(getApplication(), "请检查网络连接状态", Toast.LENGTH_LONG).show();
                    }
                });


            }
        });
    }
    /**
     * 初始化事件
     */
    private void initEvent(){
        //返回键
        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        //身份证
        rela_id_card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The request code names the document: 1 is the ID card, 2 the guide licence, 3
                // the driver licence and 4 the vehicle licence. onActivityResult maps these codes
                // back to the auth_type sent with the upload.
                select(1);
            }
        });

        //导游证
        rela_gudie_card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                select(2);
            }
        });

        //驾驶证
        rela_driver_card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                select(3);
            }
        });

        //行驶证
        rela_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                select(4);
            }
        });

        rela_guide_city.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the city list has not arrived yet, the picker opens with no rows.
                pvOptions.show();
            }
        });

        work_year.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pvOptions1.show();
            }
        });

        //提交
        submit.setOnClickListener(new View.OnClickListener() {
            // Status 0 or 2 allows a submit, but only if the ID card and guide licence labels read
            // "已上传" and the city label no longer reads "必须". The driver licence, the vehicle
            // licence and the years are not checked. Status 3 gives no message.
            public void onClick(View v) {
                // 0：未认证，2：可重新提交，1：认证中
                if (auth_status == 0 || auth_status == 2){
                    if (id_card.getText().toString().equals("已上传")
                            && guide_card.getText().toString().equals("已上传")
                            && !city_card.getText().toString().equals("必须")) {
                        getSubmit();
                    } else {
                        Toast.makeText(BecomeGuideActivity.this, "请填写完整资料", Toast.LENGTH_SHORT).show();
                    }
                }else if (auth_status == 1){
                    Toast.makeText(getApplication(), "正在认证中……", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * 选择图片
     * @param select    图片参数
     */
    private void select(int select){
        // Opens the selector for one image, with the camera option shown. The request code passed
        // in comes back unchanged in onActivityResult.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        // 选择模式
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, select);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a fallback. The dialog normally already exists, created by inquiryStatus during
        // onCreate.
        if (loadingDlg == null) {
            loadingDlg = new ProgressDialog(this);
            loadingDlg.setMessage("正在上传...");
            loadingDlg.setCancelable(false);
        }

        // A cancelled pick is ignored, and so is any request code other than 1 to 4.
        if (resultCode == RESULT_OK) {
            //返回结果
            if (requestCode == 1){
                //身份证认证
                photoGraph(data, "sfz", loadingDlg, id_card);
            }

            if (requestCode == 2){
                //导游证认证
                photoGraph(data, "dyz", loadingDlg, guide_card);
            }

            if (requestCode == 3){
                //驾驶证认证
                photoGraph(data, "jsz", loadingDlg, driver_card);
            }

            if (requestCode == 4){
                //行驶证认证
                photoGraph(data, "car", loadingDlg, car_card);
            }
        }
    }

    /**
     * The loadingDlg parameter hides the field of the same name, so the callbacks below use
     * whichever dialog was passed in.
     */
    private void photoGraph(Intent data, final String auth_type, final ProgressDialog loadingDlg, final TextView card){
        // 获取返回的图片列表
        ArrayList<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
        // An empty result list sends nothing and leaves the dialog hidden.
        if (path.size() > 0) {
            loadingDlg.setMessage("正在上传...");
            loadingDlg.show();
            // 处理返回的图片
            final File temp = new File(Common.compressImage(path.get(0)));
            RequestParams params = new RequestParams();

            String skey = GetSKeyMD5Code.getSKey("User", "uploadGuideAuthImg");
            String userId = MySharedPreferences.getStorageFromSharedPreference(BecomeGuideActivity.this, "id");

            params.addBodyParameter("skey", skey);
            params.addBodyParameter("id", userId);
            params.addBodyParameter("auth_type", auth_type);
            // The image is added as a file body part, next to the user id and the document type.
            params.addBodyParameter("photo", temp);

            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.guide-app.example/index.php/User/uploadGuideAuthImg", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("result", responseInfo.result);
                    temp.delete();
                    loadingDlg.dismiss();
                    // The response is read through JsonResult, using its first map. Status is
                    // compared as the string "1", not as a number.
                    List<Map<String, Object>> list =  JsonResult.JsonData(responseInfo.result);
                    String message = list.get(0).get("message").toString();
                    if (list.get(0).get("status").toString().equals("1")){
                        Toast.makeText(BecomeGuideActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Writing "已上传" here is what lets the submit check pass for the ID card
                        // and guide licence rows.
                        card.setText("已上传");
                    }else
                        Toast.makeText(BecomeGuideActivity.this, message, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    temp.delete();
                    loadingDlg.dismiss();
                    Toast.makeText(BecomeGuideActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 提交信息
     */
    private void getSubmit() {
        // Only the skey and the user id are posted. No document or city data is sent in this call.
        String id = MySharedPreferences.getStorageFromSharedPreference(BecomeGuideActivity.this, "id");

        RequestParams params = new RequestParams();
        params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User", "GuideAuth"));
        params.addBodyParameter("id", id);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.guide-app.example/index.php/User/GuideAuth", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.getInt("status") == 1){
                        Toast.makeText(getApplication(), json.getString("message"), Toast.LENGTH_SHORT).show();

                        // The same controls are locked as in inquiryStatus for an application in
                        // review, so the screen matches what a reload would show.
                        rela_id_card.setEnabled(false);
                        rela_gudie_card.setEnabled(false);
                        rela_driver_card.setEnabled(false);
                        rela_car.setEnabled(false);
                        rela_guide_city.setEnabled(false);
                        work_year.setEnabled(false);
                        submit.setEnabled(false);
                        submit.setText("正在认证中……");
                    }else
                        Toast.makeText(getApplication(), json.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getApplication(), "请检查网络连接状态或其他问题", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * 控件初始化
     */
    private void initView(){
        // Each lookup casts to the widget type the layout is expected to hold. A different type in
        // the layout would throw ClassCastException here.
        img_back = (ImageView) findViewById(R.id.become_guide_back);
        rela_id_card = (RelativeLayout) findViewById(R.id.become_guide_id_card);
        rela_gudie_card = (RelativeLayout) findViewById(R.id.become_guide_daoyouzheng);
        rela_driver_card = (RelativeLayout) findViewById(R.id.become_guide_driver_card);
        rela_car = (RelativeLayout) findViewById(R.id.become_guide_car);
        rela_guide_city = (RelativeLayout) findViewById(R.id.become_guide_city);
        submit = (TextView) findViewById(R.id.submit);

        id_card = (TextView) findViewById(R.id.id_card);
        guide_card = (TextView) findViewById(R.id.guide_card);
        driver_card = (TextView) findViewById(R.id.driver_card);
        car_card = (TextView) findViewById(R.id.car_card);
        city_card = (TextView) findViewById(R.id.city_card);

        work_year = (RelativeLayout) findViewById(R.id.work_year);
        work_year_card = (TextView) findViewById(R.id.work_year_card);
    }
}
