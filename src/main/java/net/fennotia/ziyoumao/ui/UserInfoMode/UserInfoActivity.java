/*
 * Shows and edits the signed-in user's profile: avatar, nickname, self-introduction, sex,
 * birthday, city and bound phone number. Displayed values come from shared preferences, which
 * initData reads again on every resume. Each edit goes through changeUserInfo, which posts one
 * field to the profile endpoint and, when the reply has status 1, updates both the on-screen label
 * and the preference key that initData reads. A worker thread builds the two-level province/city
 * lists from embedded JSON and hands them to the picker on the UI thread. Avatar changes go out
 * through an image selector and return via onActivityResult, which uploads a compressed copy and
 * stores the returned URL.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.LoginMode.BindingPhonenumberActivity;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.GlideCircleTransform;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity lifecycle drives the whole screen. onCreate binds views, installs click listeners,
 * reads the stored id and starts loading the city data; onResume then refreshes every label from
 * preferences. All mutable state lives in fields. They are shared between the UI thread and one
 * short-lived worker thread, and the worker writes only the two option lists before it hands
 * control back through runOnUiThread. Network callbacks later write to labels, preferences and the
 * shared dialog, so any new code that touches these fields must keep to the same pattern.
 */
public class UserInfoActivity extends AppCompatActivity {
    /**
     * The back arrow finishes the activity. The avatar image is filled by Glide with a
     * circle-cropped picture, both in initData and again after a successful upload, so both places
     * must use the same transform to keep the look consistent.
     */
    private ImageView bt_user_info_back,user_icon;
    /**
     * Tappable rows. Each is looked up in initView and given a listener in initEvent. A new row
     * has to be added in both methods; a field that initView does not assign stays null, and
     * initEvent would then throw a NullPointerException when it attaches the listener.
     */
    private RelativeLayout rela_user_info_nickname, rela_user_info_intr,rela_avatar,  rela_photo, rela_city_part, rela_user_info_sex, rela_user_birth;
    /**
     * Labels that display the current profile values. changeUserInfo receives one of them as its
     * view argument and rewrites it after a successful save. initData rewrites them all from
     * preferences on each resume.
     */
    private TextView tv_nickname, tv_self_intr, tv_change_phone, tv_user_sex, tv_birthday, tv_picture,tv_photo,tv_city,tv_cancel;
    /**
     * The stored user id, read once in onCreate. The listeners only read this field when they are
     * tapped, so it is already set by then, even though it is assigned after initEvent has
     * installed them.
     */
    private String userId;
    /**
     * Holds the birthday dialog so that the positive-button callback can read that dialog's
     * DatePicker. Each tap on the birthday row replaces it with a new dialog, and the callback
     * always reads the instance shown by the latest tap.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Request key for the profile endpoint. It is computed once, when the activity object is
     * constructed, from the "User"/"profile" pair, and every changeUserInfo call reuses it. The
     * avatar upload works it out separately from a different pair at the time of the request.
     */
    private String skey = GetSKeyMD5Code.getSKey("User", "profile");
    /**
     * One progress dialog shared by the city loader and changeUserInfo. Whichever runs first
     * creates it, and each one sets its own message before showing it. Because only one instance
     * exists, a dismiss from either path closes it for both.
     */
    private ProgressDialog loadingDlg = null;
    /**
     * The phone row. initData enables it only while no phone number is stored, so a tap can open
     * the binding screen only in that state.
     */
    private RelativeLayout user_info_phone;
    /**
     * Two-level province/city picker. It is created synchronously in initCityPicker during
     * onCreate, so the city row's listener finds an object there. It holds no items until the
     * worker's UI-thread callback calls setPicker on it.
     */
    OptionsPickerView pvOptions;
    // 省份列表
    private ArrayList<ProvinceBean> optionsItems_province = new ArrayList<ProvinceBean>();
    // 城市列表
    private ArrayList<ArrayList<String>> optionsItems_city = new ArrayList<ArrayList<String>>();


    /**
     * initView must run before initEvent, because every listener is attached to a field that
     * initView fills. The later steps do not depend on each other's results at this point: the
     * listeners only read userId and pvOptions when they are tapped, and by then onCreate has
     * finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout whose ids initView looks up. Any id that is missing from this layout
        // leaves the matching field null.
        setContentView(R.layout.activity_user_info);
        initView();
        // Attaches all row listeners. They capture no values at this point and read the fields
        // only when clicked, so the order relative to getId below does not matter.
        initEvent();
        // Read after initEvent. The listeners installed above use userId only when tapped, and by
        // that time this assignment has run.
        userId = getId();
        // Shows the non-cancelable loading dialog and starts the worker thread, then returns at
        // once. onResume and initData therefore run while the lists may still be being built.
        initCityPicker();
    }

    /**
     * Builds the data for the province/city picker off the UI thread. The worker adds one
     * ProvinceBean per province to optionsItems_province, indexed by array position, and a
     * matching list of city names to optionsItems_city, so optionsItems_city.get(p) holds the
     * cities of province p. Both lists are cleared first, so a second call rebuilds them rather
     * than appending. The loading dialog stays up until the UI-thread callback dismisses it and
     * configures the picker.
     */
    private void initCityPicker() {

        // Creates the dialog only if it does not exist yet. changeUserInfo later reuses this same
        // instance and replaces the loading message with its own.
        if (loadingDlg == null) {
            loadingDlg = new ProgressDialog(this);
            loadingDlg.setMessage("正在加载...");
            // With cancel disabled, the Back key does not close the dialog, so it stays up until
            // the UI-thread callback below dismisses it once the lists have been built.
            loadingDlg.setCancelable(false);
        }
        loadingDlg.show();
        // Created on the UI thread before the worker starts. The worker touches only the plain
        // lists, and the call to setPicker waits until runOnUiThread.
        pvOptions = new OptionsPickerView(this);
        // Both lists are emptied before the worker fills them again, so that the two sets of
        // indexes both start at zero. Leftover entries would shift every province index away from
        // its city list.
        optionsItems_province.clear();
        optionsItems_city.clear();
        // Worker thread that parses the embedded data. It writes the two lists without locking.
        // The UI thread reads them only inside the runOnUiThread callback, which is posted after
        // the last write, and later in the picker's selection listener.
        new Thread(new Runnable() {
            // Everything in this method runs on the worker thread, so it must not touch views or
            // dialogs directly; the only UI work is inside the runOnUiThread block at the end.
            @Override
            public void run() {
                //获取省份列表
                try {
                    // Embedded province table: 34 objects in ascending ProID order from 1 to 34.
                    // Each has a name, plus ProSort and ProRemark fields that this method never
                    // reads. Only name and ProID are used, so the picker shows provinces in the
                    // order of this array, not in ProSort order.
                    JSONArray jsarr = new JSONArray("[{\n" +
                            "  \"ProID\": 1,\n" +
                            "  \"name\": \"北京市\",\n" +
                            "  \"ProSort\": 1,\n" +
                            "  \"ProRemark\": \"直辖市\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 2,\n" +
                            "  \"name\": \"天津市\",\n" +
                            "  \"ProSort\": 2,\n" +
                            "  \"ProRemark\": \"直辖市\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 3,\n" +
                            "  \"name\": \"河北省\",\n" +
                            "  \"ProSort\": 5,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 4,\n" +
                            "  \"name\": \"山西省\",\n" +
                            "  \"ProSort\": 6,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 5,\n" +
                            "  \"name\": \"内蒙古自治区\",\n" +
                            "  \"ProSort\": 32,\n" +
                            "  \"ProRemark\": \"自治区\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 6,\n" +
                            "  \"name\": \"辽宁省\",\n" +
                            "  \"ProSort\": 8,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 7,\n" +
                            "  \"name\": \"吉林省\",\n" +
                            "  \"ProSort\": 9,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 8,\n" +
                            "  \"name\": \"黑龙江省\",\n" +
                            "  \"ProSort\": 10,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 9,\n" +
                            "  \"name\": \"上海市\",\n" +
                            "  \"ProSort\": 3,\n" +
                            "  \"ProRemark\": \"直辖市\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 10,\n" +
                            "  \"name\": \"江苏省\",\n" +
                            "  \"ProSort\": 11,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 11,\n" +
                            "  \"name\": \"浙江省\",\n" +
                            "  \"ProSort\": 12,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 12,\n" +
                            "  \"name\": \"安徽省\",\n" +
                            "  \"ProSort\": 13,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 13,\n" +
                            "  \"name\": \"福建省\",\n" +
                            "  \"ProSort\": 14,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 14,\n" +
                            "  \"name\": \"江西省\",\n" +
                            "  \"ProSort\": 15,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 15,\n" +
                            "  \"name\": \"山东省\",\n" +
                            "  \"ProSort\": 16,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 16,\n" +
                            "  \"name\": \"河南省\",\n" +
                            "  \"ProSort\": 17,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 17,\n" +
                            "  \"name\": \"湖北省\",\n" +
                            "  \"ProSort\": 18,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 18,\n" +
                            "  \"name\": \"湖南省\",\n" +
                            "  \"ProSort\": 19,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 19,\n" +
                            "  \"name\": \"广东省\",\n" +
                            "  \"ProSort\": 20,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 20,\n" +
                            "  \"name\": \"海南省\",\n" +
                            "  \"ProSort\": 24,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 21,\n" +
                            "  \"name\": \"广西壮族自治区\",\n" +
                            "  \"ProSort\": 28,\n" +
                            "  \"ProRemark\": \"自治区\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 22,\n" +
                            "  \"name\": \"甘肃省\",\n" +
                            "  \"ProSort\": 21,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 23,\n" +
                            "  \"name\": \"陕西省\",\n" +
                            "  \"ProSort\": 27,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 24,\n" +
                            "  \"name\": \"新疆维吾尔自治区\",\n" +
                            "  \"ProSort\": 31,\n" +
                            "  \"ProRemark\": \"自治区\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 25,\n" +
                            "  \"name\": \"青海省\",\n" +
                            "  \"ProSort\": 26,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 26,\n" +
                            "  \"name\": \"宁夏回族自治区\",\n" +
                            "  \"ProSort\": 30,\n" +
                            "  \"ProRemark\": \"自治区\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 27,\n" +
                            "  \"name\": \"重庆市\",\n" +
                            "  \"ProSort\": 4,\n" +
                            "  \"ProRemark\": \"直辖市\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 28,\n" +
                            "  \"name\": \"四川省\",\n" +
                            "  \"ProSort\": 22,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 29,\n" +
                            "  \"name\": \"贵州省\",\n" +
                            "  \"ProSort\": 23,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 30,\n" +
                            "  \"name\": \"云南省\",\n" +
                            "  \"ProSort\": 25,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 31,\n" +
                            "  \"name\": \"西藏自治区\",\n" +
                            "  \"ProSort\": 29,\n" +
                            "  \"ProRemark\": \"自治区\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 32,\n" +
                            "  \"name\": \"台湾省\",\n" +
                            "  \"ProSort\": 7,\n" +
                            "  \"ProRemark\": \"省份\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 33,\n" +
                            "  \"name\": \"澳门特别行政区\",\n" +
                            "  \"ProSort\": 33,\n" +
                            "  \"ProRemark\": \"特别行政区\"\n" +
                            "}, {\n" +
                            "  \"ProID\": 34,\n" +
                            "  \"name\": \"香港特别行政区\",\n" +
                            "  \"ProSort\": 34,\n" +
                            "  \"ProRemark\": \"特别行政区\"\n" +
                            "}]\n");
                    // One pass per province. The loop index i is both the ProvinceBean's position
                    // and the index into optionsItems_city. The two lists stay aligned as long as
                    // each pass adds exactly one entry to each list.
                    for (int i = 0; i < jsarr.length(); i++) {
                        // The object for province i. Its ProID is read again further down, as a
                        // string, to match cities against it.
                        JSONObject json = jsarr.getJSONObject(i);

                        // The bean gets the array position i as its id, not ProID. For example,
                        // the first entry, 北京市, gets id 0 even though its ProID is 1.
                        optionsItems_province.add(new ProvinceBean(i, json.getString("name")));
                        //获取城市列表
                        JSONArray jsarr_city = new JSONArray("[{\n" +
                                "  \"CityID\": 1,\n" +
                                "  \"name\": \"北京市\",\n" +
                                "  \"ProID\": 1,\n" +
                                "  \"CitySort\": 1\n" +
                                "}, {\n" +
                                "  \"CityID\": 2,\n" +
                                "  \"name\": \"天津市\",\n" +
                                "  \"ProID\": 2,\n" +
                                "  \"CitySort\": 2\n" +
                                "}, {\n" +
                                "  \"CityID\": 3,\n" +
                                "  \"name\": \"上海市\",\n" +
                                "  \"ProID\": 9,\n" +
                                "  \"CitySort\": 3\n" +
                                "}, {\n" +
                                "  \"CityID\": 4,\n" +
                                "  \"name\": \"重庆市\",\n" +
                                "  \"ProID\": 27,\n" +
                                "  \"CitySort\": 4\n" +
                                "}, {\n" +
                                "  \"CityID\": 5,\n" +
                                "  \"name\": \"邯郸市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 5\n" +
                                "}, {\n" +
                                "  \"CityID\": 6,\n" +
                                "  \"name\": \"石家庄市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 6\n" +
                                "}, {\n" +
                                "  \"CityID\": 7,\n" +
                                "  \"name\": \"保定市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 7\n" +
                                "}, {\n" +
                                "  \"CityID\": 8,\n" +
                                "  \"name\": \"张家口市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 8\n" +
                                "}, {\n" +
                                "  \"CityID\": 9,\n" +
                                "  \"name\": \"承德市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 9\n" +
                                "}, {\n" +
                                "  \"CityID\": 10,\n" +
                                "  \"name\": \"唐山市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 10\n" +
                                "}, {\n" +
                                "  \"CityID\": 11,\n" +
                                "  \"name\": \"廊坊市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 11\n" +
                                "}, {\n" +
                                "  \"CityID\": 12,\n" +
                                "  \"name\": \"沧州市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 12\n" +
                                "}, {\n" +
                                "  \"CityID\": 13,\n" +
                                "  \"name\": \"衡水市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 13\n" +
                                "}, {\n" +
                                "  \"CityID\": 14,\n" +
                                "  \"name\": \"邢台市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 14\n" +
                                "}, {\n" +
                                "  \"CityID\": 15,\n" +
                                "  \"name\": \"秦皇岛市\",\n" +
                                "  \"ProID\": 3,\n" +
                                "  \"CitySort\": 15\n" +
                                "}, {\n" +
                                "  \"CityID\": 16,\n" +
                                "  \"name\": \"朔州市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 16\n" +
                                "}, {\n" +
                                "  \"CityID\": 17,\n" +
                                "  \"name\": \"忻州市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 17\n" +
                                "}, {\n" +
                                "  \"CityID\": 18,\n" +
                                "  \"name\": \"太原市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 18\n" +
                                "}, {\n" +
                                "  \"CityID\": 19,\n" +
                                "  \"name\": \"大同市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 19\n" +
                                "}, {\n" +
                                "  \"CityID\": 20,\n" +
                                "  \"name\": \"阳泉市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 20\n" +
                                "}, {\n" +
                                "  \"CityID\": 21,\n" +
                                "  \"name\": \"晋中市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 21\n" +
                                "}, {\n" +
                                "  \"CityID\": 22,\n" +
                                "  \"name\": \"长治市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 22\n" +
                                "}, {\n" +
                                "  \"CityID\": 23,\n" +
                                "  \"name\": \"晋城市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 23\n" +
                                "}, {\n" +
                                "  \"CityID\": 24,\n" +
                                "  \"name\": \"临汾市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 24\n" +
                                "}, {\n" +
                                "  \"CityID\": 25,\n" +
                                "  \"name\": \"吕梁市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 25\n" +
                                "}, {\n" +
                                "  \"CityID\": 26,\n" +
                                "  \"name\": \"运城市\",\n" +
                                "  \"ProID\": 4,\n" +
                                "  \"CitySort\": 26\n" +
                                "}, {\n" +
                                "  \"CityID\": 27,\n" +
                                "  \"name\": \"沈阳市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 27\n" +
                                "}, {\n" +
                                "  \"CityID\": 28,\n" +
                                "  \"name\": \"铁岭市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 28\n" +
                                "}, {\n" +
                                "  \"CityID\": 29,\n" +
                                "  \"name\": \"大连市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 29\n" +
                                "}, {\n" +
                                "  \"CityID\": 30,\n" +
                                "  \"name\": \"鞍山市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 30\n" +
                                "}, {\n" +
                                "  \"CityID\": 31,\n" +
                                "  \"name\": \"抚顺市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 31\n" +
                                "}, {\n" +
                                "  \"CityID\": 32,\n" +
                                "  \"name\": \"本溪市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 32\n" +
                                "}, {\n" +
                                "  \"CityID\": 33,\n" +
                                "  \"name\": \"丹东市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 33\n" +
                                "}, {\n" +
                                "  \"CityID\": 34,\n" +
                                "  \"name\": \"锦州市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 34\n" +
                                "}, {\n" +
                                "  \"CityID\": 35,\n" +
                                "  \"name\": \"营口市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 35\n" +
                                "}, {\n" +
                                "  \"CityID\": 36,\n" +
                                "  \"name\": \"阜新市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 36\n" +
                                "}, {\n" +
                                "  \"CityID\": 37,\n" +
                                "  \"name\": \"辽阳市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 37\n" +
                                "}, {\n" +
                                "  \"CityID\": 38,\n" +
                                "  \"name\": \"朝阳市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 38\n" +
                                "}, {\n" +
                                "  \"CityID\": 39,\n" +
                                "  \"name\": \"盘锦市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 39\n" +
                                "}, {\n" +
                                "  \"CityID\": 40,\n" +
                                "  \"name\": \"葫芦岛市\",\n" +
                                "  \"ProID\": 6,\n" +
                                "  \"CitySort\": 40\n" +
                                "}, {\n" +
                                "  \"CityID\": 41,\n" +
                                "  \"name\": \"长春市\",\n" +
                                "  \"ProID\": 7,\n" +
                                "  \"CitySort\": 41\n" +
                                "}, {\n" +
                                "  \"CityID\": 42,\n" +
                                "  \"name\": \"吉林市\",\n" +
                                "  \"ProID\": 7,\n" +
                                "  \"CitySort\": 42\n" +
                                "}, {\n" +
                                "  \"CityID\": 43,\n" +
                                "  \"name\": \"延边朝鲜族自治州\",\n" +
                                "  \"ProID\": 7,\n" +
                                "  \"CitySort\": 43\n" +
                                "}, {\n" +
                                "  \"CityID\": 44,\n" +
                                "  \"name\": \"四平市\",\n" +
                                "  \"ProID\": 7,\n" +
                                "  \"CitySort\": 44\n" +
                                "}, {\n" +
                                "  \"CityID\": 45,\n" +
                                "  \"name\": \"通化市\",\n" +
                                "  \"ProID\": 7,\n" +
                                "  \"CitySort\": 45\n" +
                                "}, {\n" +
                                "  \"CityID\": 46,\n" +
                                "  \"name\": \"白城市\",\n" +
                                "  \"ProID\": 7,\n" +
                                "  \"CitySort\": 46\n" +
                                "}, {\n" +
                                "  \"CityID\": 47,\n" +
                                "  \"name\": \"辽源市\",\n" +
                                "  \"ProID\": 7,\n" +
                                "  \"CitySort\": 47\n" +
                                "}, {\n" +
                                "  \"CityID\": 48,\n" +
                                "  \"name\": \"松原市\",\n" +
                                "  \"ProID\": 7,\n" +
                                "  \"CitySort\": 48\n" +
                                "}, {\n" +
                                "  \"CityID\": 49,\n" +
                                "  \"name\": \"白山市\",\n" +
                                "  \"ProID\": 7,\n" +
                                "  \"CitySort\": 49\n" +
                                "}, {\n" +
                                "  \"CityID\": 50,\n" +
                                "  \"name\": \"哈尔滨市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 50\n" +
                                "}, {\n" +
                                "  \"CityID\": 51,\n" +
                                "  \"name\": \"齐齐哈尔市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 51\n" +
                                "}, {\n" +
                                "  \"CityID\": 52,\n" +
                                "  \"name\": \"鸡西市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 52\n" +
                                "}, {\n" +
                                "  \"CityID\": 53,\n" +
                                "  \"name\": \"牡丹江市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 53\n" +
                                "}, {\n" +
                                "  \"CityID\": 54,\n" +
                                "  \"name\": \"七台河市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 54\n" +
                                "}, {\n" +
                                "  \"CityID\": 55,\n" +
                                "  \"name\": \"佳木斯市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 55\n" +
                                "}, {\n" +
                                "  \"CityID\": 56,\n" +
                                "  \"name\": \"鹤岗市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 56\n" +
                                "}, {\n" +
                                "  \"CityID\": 57,\n" +
                                "  \"name\": \"双鸭山市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 57\n" +
                                "}, {\n" +
                                "  \"CityID\": 58,\n" +
                                "  \"name\": \"绥化市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 58\n" +
                                "}, {\n" +
                                "  \"CityID\": 59,\n" +
                                "  \"name\": \"黑河市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 59\n" +
                                "}, {\n" +
                                "  \"CityID\": 60,\n" +
                                "  \"name\": \"大兴安岭地区\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 60\n" +
                                "}, {\n" +
                                "  \"CityID\": 61,\n" +
                                "  \"name\": \"伊春市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 61\n" +
                                "}, {\n" +
                                "  \"CityID\": 62,\n" +
                                "  \"name\": \"大庆市\",\n" +
                                "  \"ProID\": 8,\n" +
                                "  \"CitySort\": 62\n" +
                                "}, {\n" +
                                "  \"CityID\": 63,\n" +
                                "  \"name\": \"南京市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 63\n" +
                                "}, {\n" +
                                "  \"CityID\": 64,\n" +
                                "  \"name\": \"无锡市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 64\n" +
                                "}, {\n" +
                                "  \"CityID\": 65,\n" +
                                "  \"name\": \"镇江市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 65\n" +
                                "}, {\n" +
                                "  \"CityID\": 66,\n" +
                                "  \"name\": \"苏州市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 66\n" +
                                "}, {\n" +
                                "  \"CityID\": 67,\n" +
                                "  \"name\": \"南通市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 67\n" +
                                "}, {\n" +
                                "  \"CityID\": 68,\n" +
                                "  \"name\": \"扬州市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 68\n" +
                                "}, {\n" +
                                "  \"CityID\": 69,\n" +
                                "  \"name\": \"盐城市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 69\n" +
                                "}, {\n" +
                                "  \"CityID\": 70,\n" +
                                "  \"name\": \"徐州市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 70\n" +
                                "}, {\n" +
                                "  \"CityID\": 71,\n" +
                                "  \"name\": \"淮安市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 71\n" +
                                "}, {\n" +
                                "  \"CityID\": 72,\n" +
                                "  \"name\": \"连云港市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 72\n" +
                                "}, {\n" +
                                "  \"CityID\": 73,\n" +
                                "  \"name\": \"常州市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 73\n" +
                                "}, {\n" +
                                "  \"CityID\": 74,\n" +
                                "  \"name\": \"泰州市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 74\n" +
                                "}, {\n" +
                                "  \"CityID\": 75,\n" +
                                "  \"name\": \"宿迁市\",\n" +
                                "  \"ProID\": 10,\n" +
                                "  \"CitySort\": 75\n" +
                                "}, {\n" +
                                "  \"CityID\": 76,\n" +
                                "  \"name\": \"舟山市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 76\n" +
                                "}, {\n" +
                                "  \"CityID\": 77,\n" +
                                "  \"name\": \"衢州市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 77\n" +
                                "}, {\n" +
                                "  \"CityID\": 78,\n" +
                                "  \"name\": \"杭州市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 78\n" +
                                "}, {\n" +
                                "  \"CityID\": 79,\n" +
                                "  \"name\": \"湖州市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 79\n" +
                                "}, {\n" +
                                "  \"CityID\": 80,\n" +
                                "  \"name\": \"嘉兴市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 80\n" +
                                "}, {\n" +
                                "  \"CityID\": 81,\n" +
                                "  \"name\": \"宁波市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 81\n" +
                                "}, {\n" +
                                "  \"CityID\": 82,\n" +
                                "  \"name\": \"绍兴市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 82\n" +
                                "}, {\n" +
                                "  \"CityID\": 83,\n" +
                                "  \"name\": \"温州市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 83\n" +
                                "}, {\n" +
                                "  \"CityID\": 84,\n" +
                                "  \"name\": \"丽水市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 84\n" +
                                "}, {\n" +
                                "  \"CityID\": 85,\n" +
                                "  \"name\": \"金华市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 85\n" +
                                "}, {\n" +
                                "  \"CityID\": 86,\n" +
                                "  \"name\": \"台州市\",\n" +
                                "  \"ProID\": 11,\n" +
                                "  \"CitySort\": 86\n" +
                                "}, {\n" +
                                "  \"CityID\": 87,\n" +
                                "  \"name\": \"合肥市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 87\n" +
                                "}, {\n" +
                                "  \"CityID\": 88,\n" +
                                "  \"name\": \"芜湖市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 88\n" +
                                "}, {\n" +
                                "  \"CityID\": 89,\n" +
                                "  \"name\": \"蚌埠市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 89\n" +
                                "}, {\n" +
                                "  \"CityID\": 90,\n" +
                                "  \"name\": \"淮南市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 90\n" +
                                "}, {\n" +
                                "  \"CityID\": 91,\n" +
                                "  \"name\": \"马鞍山市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 91\n" +
                                "}, {\n" +
                                "  \"CityID\": 92,\n" +
                                "  \"name\": \"淮北市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 92\n" +
                                "}, {\n" +
                                "  \"CityID\": 93,\n" +
                                "  \"name\": \"铜陵市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 93\n" +
                                "}, {\n" +
                                "  \"CityID\": 94,\n" +
                                "  \"name\": \"安庆市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 94\n" +
                                "}, {\n" +
                                "  \"CityID\": 95,\n" +
                                "  \"name\": \"黄山市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 95\n" +
                                "}, {\n" +
                                "  \"CityID\": 96,\n" +
                                "  \"name\": \"滁州市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 96\n" +
                                "}, {\n" +
                                "  \"CityID\": 97,\n" +
                                "  \"name\": \"阜阳市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 97\n" +
                                "}, {\n" +
                                "  \"CityID\": 98,\n" +
                                "  \"name\": \"宿州市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 98\n" +
                                "}, {\n" +
                                "  \"CityID\": 99,\n" +
                                "  \"name\": \"巢湖市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 99\n" +
                                "}, {\n" +
                                "  \"CityID\": 100,\n" +
                                "  \"name\": \"六安市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 100\n" +
                                "}, {\n" +
                                "  \"CityID\": 101,\n" +
                                "  \"name\": \"亳州市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 101\n" +
                                "}, {\n" +
                                "  \"CityID\": 102,\n" +
                                "  \"name\": \"池州市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 102\n" +
                                "}, {\n" +
                                "  \"CityID\": 103,\n" +
                                "  \"name\": \"宣城市\",\n" +
                                "  \"ProID\": 12,\n" +
                                "  \"CitySort\": 103\n" +
                                "}, {\n" +
                                "  \"CityID\": 104,\n" +
                                "  \"name\": \"福州市\",\n" +
                                "  \"ProID\": 13,\n" +
                                "  \"CitySort\": 104\n" +
                                "}, {\n" +
                                "  \"CityID\": 105,\n" +
                                "  \"name\": \"厦门市\",\n" +
                                "  \"ProID\": 13,\n" +
                                "  \"CitySort\": 105\n" +
                                "}, {\n" +
                                "  \"CityID\": 106,\n" +
                                "  \"name\": \"宁德市\",\n" +
                                "  \"ProID\": 13,\n" +
                                "  \"CitySort\": 106\n" +
                                "}, {\n" +
                                "  \"CityID\": 107,\n" +
                                "  \"name\": \"莆田市\",\n" +
                                "  \"ProID\": 13,\n" +
                                "  \"CitySort\": 107\n" +
                                "}, {\n" +
                                "  \"CityID\": 108,\n" +
                                "  \"name\": \"泉州市\",\n" +
                                "  \"ProID\": 13,\n" +
                                "  \"CitySort\": 108\n" +
                                "}, {\n" +
                                "  \"CityID\": 109,\n" +
                                "  \"name\": \"漳州市\",\n" +
                                "  \"ProID\": 13,\n" +
                                "  \"CitySort\": 109\n" +
                                "}, {\n" +
                                "  \"CityID\": 110,\n" +
                                "  \"name\": \"龙岩市\",\n" +
                                "  \"ProID\": 13,\n" +
                                "  \"CitySort\": 110\n" +
                                "}, {\n" +
                                "  \"CityID\": 111,\n" +
                                "  \"name\": \"三明市\",\n" +
                                "  \"ProID\": 13,\n" +
                                "  \"CitySort\": 111\n" +
                                "}, {\n" +
                                "  \"CityID\": 112,\n" +
                                "  \"name\": \"南平市\",\n" +
                                "  \"ProID\": 13,\n" +
                                "  \"CitySort\": 112\n" +
                                "}, {\n" +
                                "  \"CityID\": 113,\n" +
                                "  \"name\": \"鹰潭市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 113\n" +
                                "}, {\n" +
                                "  \"CityID\": 114,\n" +
                                "  \"name\": \"新余市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 114\n" +
                                "}, {\n" +
                                "  \"CityID\": 115,\n" +
                                "  \"name\": \"南昌市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 115\n" +
                                "}, {\n" +
                                "  \"CityID\": 116,\n" +
                                "  \"name\": \"九江市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 116\n" +
                                "}, {\n" +
                                "  \"CityID\": 117,\n" +
                                "  \"name\": \"上饶市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 117\n" +
                                "}, {\n" +
                                "  \"CityID\": 118,\n" +
                                "  \"name\": \"抚州市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 118\n" +
                                "}, {\n" +
                                "  \"CityID\": 119,\n" +
                                "  \"name\": \"宜春市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 119\n" +
                                "}, {\n" +
                                "  \"CityID\": 120,\n" +
                                "  \"name\": \"吉安市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 120\n" +
                                "}, {\n" +
                                "  \"CityID\": 121,\n" +
                                "  \"name\": \"赣州市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 121\n" +
                                "}, {\n" +
                                "  \"CityID\": 122,\n" +
                                "  \"name\": \"景德镇市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 122\n" +
                                "}, {\n" +
                                "  \"CityID\": 123,\n" +
                                "  \"name\": \"萍乡市\",\n" +
                                "  \"ProID\": 14,\n" +
                                "  \"CitySort\": 123\n" +
                                "}, {\n" +
                                "  \"CityID\": 124,\n" +
                                "  \"name\": \"菏泽市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 124\n" +
                                "}, {\n" +
                                "  \"CityID\": 125,\n" +
                                "  \"name\": \"济南市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 125\n" +
                                "}, {\n" +
                                "  \"CityID\": 126,\n" +
                                "  \"name\": \"青岛市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 126\n" +
                                "}, {\n" +
                                "  \"CityID\": 127,\n" +
                                "  \"name\": \"淄博市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 127\n" +
                                "}, {\n" +
                                "  \"CityID\": 128,\n" +
                                "  \"name\": \"德州市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 128\n" +
                                "}, {\n" +
                                "  \"CityID\": 129,\n" +
                                "  \"name\": \"烟台市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 129\n" +
                                "}, {\n" +
                                "  \"CityID\": 130,\n" +
                                "  \"name\": \"潍坊市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 130\n" +
                                "}, {\n" +
                                "  \"CityID\": 131,\n" +
                                "  \"name\": \"济宁市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 131\n" +
                                "}, {\n" +
                                "  \"CityID\": 132,\n" +
                                "  \"name\": \"泰安市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 132\n" +
                                "}, {\n" +
                                "  \"CityID\": 133,\n" +
                                "  \"name\": \"临沂市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 133\n" +
                                "}, {\n" +
                                "  \"CityID\": 134,\n" +
                                "  \"name\": \"滨州市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 134\n" +
                                "}, {\n" +
                                "  \"CityID\": 135,\n" +
                                "  \"name\": \"东营市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 135\n" +
                                "}, {\n" +
                                "  \"CityID\": 136,\n" +
                                "  \"name\": \"威海市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 136\n" +
                                "}, {\n" +
                                "  \"CityID\": 137,\n" +
                                "  \"name\": \"枣庄市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 137\n" +
                                "}, {\n" +
                                "  \"CityID\": 138,\n" +
                                "  \"name\": \"日照市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 138\n" +
                                "}, {\n" +
                                "  \"CityID\": 139,\n" +
                                "  \"name\": \"莱芜市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 139\n" +
                                "}, {\n" +
                                "  \"CityID\": 140,\n" +
                                "  \"name\": \"聊城市\",\n" +
                                "  \"ProID\": 15,\n" +
                                "  \"CitySort\": 140\n" +
                                "}, {\n" +
                                "  \"CityID\": 141,\n" +
                                "  \"name\": \"商丘市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 141\n" +
                                "}, {\n" +
                                "  \"CityID\": 142,\n" +
                                "  \"name\": \"郑州市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 142\n" +
                                "}, {\n" +
                                "  \"CityID\": 143,\n" +
                                "  \"name\": \"安阳市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 143\n" +
                                "}, {\n" +
                                "  \"CityID\": 144,\n" +
                                "  \"name\": \"新乡市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 144\n" +
                                "}, {\n" +
                                "  \"CityID\": 145,\n" +
                                "  \"name\": \"许昌市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 145\n" +
                                "}, {\n" +
                                "  \"CityID\": 146,\n" +
                                "  \"name\": \"平顶山市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 146\n" +
                                "}, {\n" +
                                "  \"CityID\": 147,\n" +
                                "  \"name\": \"信阳市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 147\n" +
                                "}, {\n" +
                                "  \"CityID\": 148,\n" +
                                "  \"name\": \"南阳市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 148\n" +
                                "}, {\n" +
                                "  \"CityID\": 149,\n" +
                                "  \"name\": \"开封市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 149\n" +
                                "}, {\n" +
                                "  \"CityID\": 150,\n" +
                                "  \"name\": \"洛阳市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 150\n" +
                                "}, {\n" +
                                "  \"CityID\": 151,\n" +
                                "  \"name\": \"济源市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 151\n" +
                                "}, {\n" +
                                "  \"CityID\": 152,\n" +
                                "  \"name\": \"焦作市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 152\n" +
                                "}, {\n" +
                                "  \"CityID\": 153,\n" +
                                "  \"name\": \"鹤壁市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 153\n" +
                                "}, {\n" +
                                "  \"CityID\": 154,\n" +
                                "  \"name\": \"濮阳市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 154\n" +
                                "}, {\n" +
                                "  \"CityID\": 155,\n" +
                                "  \"name\": \"周口市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 155\n" +
                                "}, {\n" +
                                "  \"CityID\": 156,\n" +
                                "  \"name\": \"漯河市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 156\n" +
                                "}, {\n" +
                                "  \"CityID\": 157,\n" +
                                "  \"name\": \"驻马店市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 157\n" +
                                "}, {\n" +
                                "  \"CityID\": 158,\n" +
                                "  \"name\": \"三门峡市\",\n" +
                                "  \"ProID\": 16,\n" +
                                "  \"CitySort\": 158\n" +
                                "}, {\n" +
                                "  \"CityID\": 159,\n" +
                                "  \"name\": \"武汉市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 159\n" +
                                "}, {\n" +
                                "  \"CityID\": 160,\n" +
                                "  \"name\": \"襄樊市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 160\n" +
                                "}, {\n" +
                                "  \"CityID\": 161,\n" +
                                "  \"name\": \"鄂州市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 161\n" +
                                "}, {\n" +
                                "  \"CityID\": 162,\n" +
                                "  \"name\": \"孝感市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 162\n" +
                                "}, {\n" +
                                "  \"CityID\": 163,\n" +
                                "  \"name\": \"黄冈市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 163\n" +
                                "}, {\n" +
                                "  \"CityID\": 164,\n" +
                                "  \"name\": \"黄石市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 164\n" +
                                "}, {\n" +
                                "  \"CityID\": 165,\n" +
                                "  \"name\": \"咸宁市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 165\n" +
                                "}, {\n" +
                                "  \"CityID\": 166,\n" +
                                "  \"name\": \"荆州市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 166\n" +
                                "}, {\n" +
                                "  \"CityID\": 167,\n" +
                                "  \"name\": \"宜昌市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 167\n" +
                                "}, {\n" +
                                "  \"CityID\": 168,\n" +
                                "  \"name\": \"恩施土家族苗族自治州\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 168\n" +
                                "}, {\n" +
                                "  \"CityID\": 169,\n" +
                                "  \"name\": \"神农架林区\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 169\n" +
                                "}, {\n" +
                                "  \"CityID\": 170,\n" +
                                "  \"name\": \"十堰市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 170\n" +
                                "}, {\n" +
                                "  \"CityID\": 171,\n" +
                                "  \"name\": \"随州市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 171\n" +
                                "}, {\n" +
                                "  \"CityID\": 172,\n" +
                                "  \"name\": \"荆门市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 172\n" +
                                "}, {\n" +
                                "  \"CityID\": 173,\n" +
                                "  \"name\": \"仙桃市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 173\n" +
                                "}, {\n" +
                                "  \"CityID\": 174,\n" +
                                "  \"name\": \"天门市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 174\n" +
                                "}, {\n" +
                                "  \"CityID\": 175,\n" +
                                "  \"name\": \"潜江市\",\n" +
                                "  \"ProID\": 17,\n" +
                                "  \"CitySort\": 175\n" +
                                "}, {\n" +
                                "  \"CityID\": 176,\n" +
                                "  \"name\": \"岳阳市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 176\n" +
                                "}, {\n" +
                                "  \"CityID\": 177,\n" +
                                "  \"name\": \"长沙市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 177\n" +
                                "}, {\n" +
                                "  \"CityID\": 178,\n" +
                                "  \"name\": \"湘潭市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 178\n" +
                                "}, {\n" +
                                "  \"CityID\": 179,\n" +
                                "  \"name\": \"株洲市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 179\n" +
                                "}, {\n" +
                                "  \"CityID\": 180,\n" +
                                "  \"name\": \"衡阳市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 180\n" +
                                "}, {\n" +
                                "  \"CityID\": 181,\n" +
                                "  \"name\": \"郴州市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 181\n" +
                                "}, {\n" +
                                "  \"CityID\": 182,\n" +
                                "  \"name\": \"常德市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 182\n" +
                                "}, {\n" +
                                "  \"CityID\": 183,\n" +
                                "  \"name\": \"益阳市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 183\n" +
                                "}, {\n" +
                                "  \"CityID\": 184,\n" +
                                "  \"name\": \"娄底市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 184\n" +
                                "}, {\n" +
                                "  \"CityID\": 185,\n" +
                                "  \"name\": \"邵阳市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 185\n" +
                                "}, {\n" +
                                "  \"CityID\": 186,\n" +
                                "  \"name\": \"湘西土家族苗族自治州\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 186\n" +
                                "}, {\n" +
                                "  \"CityID\": 187,\n" +
                                "  \"name\": \"张家界市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 187\n" +
                                "}, {\n" +
                                "  \"CityID\": 188,\n" +
                                "  \"name\": \"怀化市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 188\n" +
                                "}, {\n" +
                                "  \"CityID\": 189,\n" +
                                "  \"name\": \"永州市\",\n" +
                                "  \"ProID\": 18,\n" +
                                "  \"CitySort\": 189\n" +
                                "}, {\n" +
                                "  \"CityID\": 190,\n" +
                                "  \"name\": \"广州市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 190\n" +
                                "}, {\n" +
                                "  \"CityID\": 191,\n" +
                                "  \"name\": \"汕尾市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 191\n" +
                                "}, {\n" +
                                "  \"CityID\": 192,\n" +
                                "  \"name\": \"阳江市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 192\n" +
                                "}, {\n" +
                                "  \"CityID\": 193,\n" +
                                "  \"name\": \"揭阳市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 193\n" +
                                "}, {\n" +
                                "  \"CityID\": 194,\n" +
                                "  \"name\": \"茂名市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 194\n" +
                                "}, {\n" +
                                "  \"CityID\": 195,\n" +
                                "  \"name\": \"惠州市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 195\n" +
                                "}, {\n" +
                                "  \"CityID\": 196,\n" +
                                "  \"name\": \"江门市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 196\n" +
                                "}, {\n" +
                                "  \"CityID\": 197,\n" +
                                "  \"name\": \"韶关市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 197\n" +
                                "}, {\n" +
                                "  \"CityID\": 198,\n" +
                                "  \"name\": \"梅州市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 198\n" +
                                "}, {\n" +
                                "  \"CityID\": 199,\n" +
                                "  \"name\": \"汕头市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 199\n" +
                                "}, {\n" +
                                "  \"CityID\": 200,\n" +
                                "  \"name\": \"深圳市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 200\n" +
                                "}, {\n" +
                                "  \"CityID\": 201,\n" +
                                "  \"name\": \"珠海市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 201\n" +
                                "}, {\n" +
                                "  \"CityID\": 202,\n" +
                                "  \"name\": \"佛山市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 202\n" +
                                "}, {\n" +
                                "  \"CityID\": 203,\n" +
                                "  \"name\": \"肇庆市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 203\n" +
                                "}, {\n" +
                                "  \"CityID\": 204,\n" +
                                "  \"name\": \"湛江市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 204\n" +
                                "}, {\n" +
                                "  \"CityID\": 205,\n" +
                                "  \"name\": \"中山市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 205\n" +
                                "}, {\n" +
                                "  \"CityID\": 206,\n" +
                                "  \"name\": \"河源市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 206\n" +
                                "}, {\n" +
                                "  \"CityID\": 207,\n" +
                                "  \"name\": \"清远市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 207\n" +
                                "}, {\n" +
                                "  \"CityID\": 208,\n" +
                                "  \"name\": \"云浮市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 208\n" +
                                "}, {\n" +
                                "  \"CityID\": 209,\n" +
                                "  \"name\": \"潮州市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 209\n" +
                                "}, {\n" +
                                "  \"CityID\": 210,\n" +
                                "  \"name\": \"东莞市\",\n" +
                                "  \"ProID\": 19,\n" +
                                "  \"CitySort\": 210\n" +
                                "}, {\n" +
                                "  \"CityID\": 211,\n" +
                                "  \"name\": \"兰州市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 211\n" +
                                "}, {\n" +
                                "  \"CityID\": 212,\n" +
                                "  \"name\": \"金昌市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 212\n" +
                                "}, {\n" +
                                "  \"CityID\": 213,\n" +
                                "  \"name\": \"白银市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 213\n" +
                                "}, {\n" +
                                "  \"CityID\": 214,\n" +
                                "  \"name\": \"天水市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 214\n" +
                                "}, {\n" +
                                "  \"CityID\": 215,\n" +
                                "  \"name\": \"嘉峪关市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 215\n" +
                                "}, {\n" +
                                "  \"CityID\": 216,\n" +
                                "  \"name\": \"武威市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 216\n" +
                                "}, {\n" +
                                "  \"CityID\": 217,\n" +
                                "  \"name\": \"张掖市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 217\n" +
                                "}, {\n" +
                                "  \"CityID\": 218,\n" +
                                "  \"name\": \"平凉市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 218\n" +
                                "}, {\n" +
                                "  \"CityID\": 219,\n" +
                                "  \"name\": \"酒泉市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 219\n" +
                                "}, {\n" +
                                "  \"CityID\": 220,\n" +
                                "  \"name\": \"庆阳市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 220\n" +
                                "}, {\n" +
                                "  \"CityID\": 221,\n" +
                                "  \"name\": \"定西市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 221\n" +
                                "}, {\n" +
                                "  \"CityID\": 222,\n" +
                                "  \"name\": \"陇南市\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 222\n" +
                                "}, {\n" +
                                "  \"CityID\": 223,\n" +
                                "  \"name\": \"临夏回族自治州\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 223\n" +
                                "}, {\n" +
                                "  \"CityID\": 224,\n" +
                                "  \"name\": \"甘南藏族自治州\",\n" +
                                "  \"ProID\": 22,\n" +
                                "  \"CitySort\": 224\n" +
                                "}, {\n" +
                                "  \"CityID\": 225,\n" +
                                "  \"name\": \"成都市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 225\n" +
                                "}, {\n" +
                                "  \"CityID\": 226,\n" +
                                "  \"name\": \"攀枝花市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 226\n" +
                                "}, {\n" +
                                "  \"CityID\": 227,\n" +
                                "  \"name\": \"自贡市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 227\n" +
                                "}, {\n" +
                                "  \"CityID\": 228,\n" +
                                "  \"name\": \"绵阳市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 228\n" +
                                "}, {\n" +
                                "  \"CityID\": 229,\n" +
                                "  \"name\": \"南充市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 229\n" +
                                "}, {\n" +
                                "  \"CityID\": 230,\n" +
                                "  \"name\": \"达州市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 230\n" +
                                "}, {\n" +
                                "  \"CityID\": 231,\n" +
                                "  \"name\": \"遂宁市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 231\n" +
                                "}, {\n" +
                                "  \"CityID\": 232,\n" +
                                "  \"name\": \"广安市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 232\n" +
                                "}, {\n" +
                                "  \"CityID\": 233,\n" +
                                "  \"name\": \"巴中市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 233\n" +
                                "}, {\n" +
                                "  \"CityID\": 234,\n" +
                                "  \"name\": \"泸州市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 234\n" +
                                "}, {\n" +
                                "  \"CityID\": 235,\n" +
                                "  \"name\": \"宜宾市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 235\n" +
                                "}, {\n" +
                                "  \"CityID\": 236,\n" +
                                "  \"name\": \"资阳市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 236\n" +
                                "}, {\n" +
                                "  \"CityID\": 237,\n" +
                                "  \"name\": \"内江市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 237\n" +
                                "}, {\n" +
                                "  \"CityID\": 238,\n" +
                                "  \"name\": \"乐山市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 238\n" +
                                "}, {\n" +
                                "  \"CityID\": 239,\n" +
                                "  \"name\": \"眉山市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 239\n" +
                                "}, {\n" +
                                "  \"CityID\": 240,\n" +
                                "  \"name\": \"凉山彝族自治州\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 240\n" +
                                "}, {\n" +
                                "  \"CityID\": 241,\n" +
                                "  \"name\": \"雅安市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 241\n" +
                                "}, {\n" +
                                "  \"CityID\": 242,\n" +
                                "  \"name\": \"甘孜藏族自治州\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 242\n" +
                                "}, {\n" +
                                "  \"CityID\": 243,\n" +
                                "  \"name\": \"阿坝藏族羌族自治州\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 243\n" +
                                "}, {\n" +
                                "  \"CityID\": 244,\n" +
                                "  \"name\": \"德阳市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 244\n" +
                                "}, {\n" +
                                "  \"CityID\": 245,\n" +
                                "  \"name\": \"广元市\",\n" +
                                "  \"ProID\": 28,\n" +
                                "  \"CitySort\": 245\n" +
                                "}, {\n" +
                                "  \"CityID\": 246,\n" +
                                "  \"name\": \"贵阳市\",\n" +
                                "  \"ProID\": 29,\n" +
                                "  \"CitySort\": 246\n" +
                                "}, {\n" +
                                "  \"CityID\": 247,\n" +
                                "  \"name\": \"遵义市\",\n" +
                                "  \"ProID\": 29,\n" +
                                "  \"CitySort\": 247\n" +
                                "}, {\n" +
                                "  \"CityID\": 248,\n" +
                                "  \"name\": \"安顺市\",\n" +
                                "  \"ProID\": 29,\n" +
                                "  \"CitySort\": 248\n" +
                                "}, {\n" +
                                "  \"CityID\": 249,\n" +
                                "  \"name\": \"黔南布依族苗族自治州\",\n" +
                                "  \"ProID\": 29,\n" +
                                "  \"CitySort\": 249\n" +
                                "}, {\n" +
                                "  \"CityID\": 250,\n" +
                                "  \"name\": \"黔东南苗族侗族自治州\",\n" +
                                "  \"ProID\": 29,\n" +
                                "  \"CitySort\": 250\n" +
                                "}, {\n" +
                                "  \"CityID\": 251,\n" +
                                "  \"name\": \"铜仁地区\",\n" +
                                "  \"ProID\": 29,\n" +
                                "  \"CitySort\": 251\n" +
                                "}, {\n" +
                                "  \"CityID\": 252,\n" +
                                "  \"name\": \"毕节地区\",\n" +
                                "  \"ProID\": 29,\n" +
                                "  \"CitySort\": 252\n" +
                                "}, {\n" +
                                "  \"CityID\": 253,\n" +
                                "  \"name\": \"六盘水市\",\n" +
                                "  \"ProID\": 29,\n" +
                                "  \"CitySort\": 253\n" +
                                "}, {\n" +
                                "  \"CityID\": 254,\n" +
                                "  \"name\": \"黔西南布依族苗族自治州\",\n" +
                                "  \"ProID\": 29,\n" +
                                "  \"CitySort\": 254\n" +
                                "}, {\n" +
                                "  \"CityID\": 255,\n" +
                                "  \"name\": \"海口市\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 255\n" +
                                "}, {\n" +
                                "  \"CityID\": 256,\n" +
                                "  \"name\": \"三亚市\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 256\n" +
                                "}, {\n" +
                                "  \"CityID\": 257,\n" +
                                "  \"name\": \"五指山市\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 257\n" +
                                "}, {\n" +
                                "  \"CityID\": 258,\n" +
                                "  \"name\": \"琼海市\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 258\n" +
                                "}, {\n" +
                                "  \"CityID\": 259,\n" +
                                "  \"name\": \"儋州市\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 259\n" +
                                "}, {\n" +
                                "  \"CityID\": 260,\n" +
                                "  \"name\": \"文昌市\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 260\n" +
                                "}, {\n" +
                                "  \"CityID\": 261,\n" +
                                "  \"name\": \"万宁市\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 261\n" +
                                "}, {\n" +
                                "  \"CityID\": 262,\n" +
                                "  \"name\": \"东方市\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 262\n" +
                                "}, {\n" +
                                "  \"CityID\": 263,\n" +
                                "  \"name\": \"澄迈县\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 263\n" +
                                "}, {\n" +
                                "  \"CityID\": 264,\n" +
                                "  \"name\": \"定安县\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 264\n" +
                                "}, {\n" +
                                "  \"CityID\": 265,\n" +
                                "  \"name\": \"屯昌县\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 265\n" +
                                "}, {\n" +
                                "  \"CityID\": 266,\n" +
                                "  \"name\": \"临高县\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 266\n" +
                                "}, {\n" +
                                "  \"CityID\": 267,\n" +
                                "  \"name\": \"白沙黎族自治县\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 267\n" +
                                "}, {\n" +
                                "  \"CityID\": 268,\n" +
                                "  \"name\": \"昌江黎族自治县\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 268\n" +
                                "}, {\n" +
                                "  \"CityID\": 269,\n" +
                                "  \"name\": \"乐东黎族自治县\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 269\n" +
                                "}, {\n" +
                                "  \"CityID\": 270,\n" +
                                "  \"name\": \"陵水黎族自治县\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 270\n" +
                                "}, {\n" +
                                "  \"CityID\": 271,\n" +
                                "  \"name\": \"保亭黎族苗族自治县\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 271\n" +
                                "}, {\n" +
                                "  \"CityID\": 272,\n" +
                                "  \"name\": \"琼中黎族苗族自治县\",\n" +
                                "  \"ProID\": 20,\n" +
                                "  \"CitySort\": 272\n" +
                                "}, {\n" +
                                "  \"CityID\": 273,\n" +
                                "  \"name\": \"西双版纳傣族自治州\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 273\n" +
                                "}, {\n" +
                                "  \"CityID\": 274,\n" +
                                "  \"name\": \"德宏傣族景颇族自治州\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 274\n" +
                                "}, {\n" +
                                "  \"CityID\": 275,\n" +
                                "  \"name\": \"昭通市\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 275\n" +
                                "}, {\n" +
                                "  \"CityID\": 276,\n" +
                                "  \"name\": \"昆明市\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 276\n" +
                                "}, {\n" +
                                "  \"CityID\": 277,\n" +
                                "  \"name\": \"大理白族自治州\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 277\n" +
                                "}, {\n" +
                                "  \"CityID\": 278,\n" +
                                "  \"name\": \"红河哈尼族彝族自治州\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 278\n" +
                                "}, {\n" +
                                "  \"CityID\": 279,\n" +
                                "  \"name\": \"曲靖市\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 279\n" +
                                "}, {\n" +
                                "  \"CityID\": 280,\n" +
                                "  \"name\": \"保山市\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 280\n" +
                                "}, {\n" +
                                "  \"CityID\": 281,\n" +
                                "  \"name\": \"文山壮族苗族自治州\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 281\n" +
                                "}, {\n" +
                                "  \"CityID\": 282,\n" +
                                "  \"name\": \"玉溪市\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 282\n" +
                                "}, {\n" +
                                "  \"CityID\": 283,\n" +
                                "  \"name\": \"楚雄彝族自治州\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 283\n" +
                                "}, {\n" +
                                "  \"CityID\": 284,\n" +
                                "  \"name\": \"普洱市\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 284\n" +
                                "}, {\n" +
                                "  \"CityID\": 285,\n" +
                                "  \"name\": \"临沧市\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 285\n" +
                                "}, {\n" +
                                "  \"CityID\": 286,\n" +
                                "  \"name\": \"怒江傈僳族自治州\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 286\n" +
                                "}, {\n" +
                                "  \"CityID\": 287,\n" +
                                "  \"name\": \"迪庆藏族自治州\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 287\n" +
                                "}, {\n" +
                                "  \"CityID\": 288,\n" +
                                "  \"name\": \"丽江市\",\n" +
                                "  \"ProID\": 30,\n" +
                                "  \"CitySort\": 288\n" +
                                "}, {\n" +
                                "  \"CityID\": 289,\n" +
                                "  \"name\": \"海北藏族自治州\",\n" +
                                "  \"ProID\": 25,\n" +
                                "  \"CitySort\": 289\n" +
                                "}, {\n" +
                                "  \"CityID\": 290,\n" +
                                "  \"name\": \"西宁市\",\n" +
                                "  \"ProID\": 25,\n" +
                                "  \"CitySort\": 290\n" +
                                "}, {\n" +
                                "  \"CityID\": 291,\n" +
                                "  \"name\": \"海东地区\",\n" +
                                "  \"ProID\": 25,\n" +
                                "  \"CitySort\": 291\n" +
                                "}, {\n" +
                                "  \"CityID\": 292,\n" +
                                "  \"name\": \"黄南藏族自治州\",\n" +
                                "  \"ProID\": 25,\n" +
                                "  \"CitySort\": 292\n" +
                                "}, {\n" +
                                "  \"CityID\": 293,\n" +
                                "  \"name\": \"海南藏族自治州\",\n" +
                                "  \"ProID\": 25,\n" +
                                "  \"CitySort\": 293\n" +
                                "}, {\n" +
                                "  \"CityID\": 294,\n" +
                                "  \"name\": \"果洛藏族自治州\",\n" +
                                "  \"ProID\": 25,\n" +
                                "  \"CitySort\": 294\n" +
                                "}, {\n" +
                                "  \"CityID\": 295,\n" +
                                "  \"name\": \"玉树藏族自治州\",\n" +
                                "  \"ProID\": 25,\n" +
                                "  \"CitySort\": 295\n" +
                                "}, {\n" +
                                "  \"CityID\": 296,\n" +
                                "  \"name\": \"海西蒙古族藏族自治州\",\n" +
                                "  \"ProID\": 25,\n" +
                                "  \"CitySort\": 296\n" +
                                "}, {\n" +
                                "  \"CityID\": 297,\n" +
                                "  \"name\": \"西安市\",\n" +
                                "  \"ProID\": 23,\n" +
                                "  \"CitySort\": 297\n" +
                                "}, {\n" +
                                "  \"CityID\": 298,\n" +
                                "  \"name\": \"咸阳市\",\n" +
                                "  \"ProID\": 23,\n" +
                                "  \"CitySort\": 298\n" +
                                "}, {\n" +
                                "  \"CityID\": 299,\n" +
                                "  \"name\": \"延安市\",\n" +
                                "  \"ProID\": 23,\n" +
                                "  \"CitySort\": 299\n" +
                                "}, {\n" +
                                "  \"CityID\": 300,\n" +
                                "  \"name\": \"榆林市\",\n" +
                                "  \"ProID\": 23,\n" +
                                "  \"CitySort\": 300\n" +
                                "}, {\n" +
                                "  \"CityID\": 301,\n" +
                                "  \"name\": \"渭南市\",\n" +
                                "  \"ProID\": 23,\n" +
                                "  \"CitySort\": 301\n" +
                                "}, {\n" +
                                "  \"CityID\": 302,\n" +
                                "  \"name\": \"商洛市\",\n" +
                                "  \"ProID\": 23,\n" +
                                "  \"CitySort\": 302\n" +
                                "}, {\n" +
                                "  \"CityID\": 303,\n" +
                                "  \"name\": \"安康市\",\n" +
                                "  \"ProID\": 23,\n" +
                                "  \"CitySort\": 303\n" +
                                "}, {\n" +
                                "  \"CityID\": 304,\n" +
                                "  \"name\": \"汉中市\",\n" +
                                "  \"ProID\": 23,\n" +
                                "  \"CitySort\": 304\n" +
                                "}, {\n" +
                                "  \"CityID\": 305,\n" +
                                "  \"name\": \"宝鸡市\",\n" +
                                "  \"ProID\": 23,\n" +
                                "  \"CitySort\": 305\n" +
                                "}, {\n" +
                                "  \"CityID\": 306,\n" +
                                "  \"name\": \"铜川市\",\n" +
                                "  \"ProID\": 23,\n" +
                                "  \"CitySort\": 306\n" +
                                "}, {\n" +
                                "  \"CityID\": 307,\n" +
                                "  \"name\": \"防城港市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 307\n" +
                                "}, {\n" +
                                "  \"CityID\": 308,\n" +
                                "  \"name\": \"南宁市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 308\n" +
                                "}, {\n" +
                                "  \"CityID\": 309,\n" +
                                "  \"name\": \"崇左市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 309\n" +
                                "}, {\n" +
                                "  \"CityID\": 310,\n" +
                                "  \"name\": \"来宾市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 310\n" +
                                "}, {\n" +
                                "  \"CityID\": 311,\n" +
                                "  \"name\": \"柳州市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 311\n" +
                                "}, {\n" +
                                "  \"CityID\": 312,\n" +
                                "  \"name\": \"桂林市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 312\n" +
                                "}, {\n" +
                                "  \"CityID\": 313,\n" +
                                "  \"name\": \"梧州市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 313\n" +
                                "}, {\n" +
                                "  \"CityID\": 314,\n" +
                                "  \"name\": \"贺州市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 314\n" +
                                "}, {\n" +
                                "  \"CityID\": 315,\n" +
                                "  \"name\": \"贵港市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 315\n" +
                                "}, {\n" +
                                "  \"CityID\": 316,\n" +
                                "  \"name\": \"玉林市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 316\n" +
                                "}, {\n" +
                                "  \"CityID\": 317,\n" +
                                "  \"name\": \"百色市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 317\n" +
                                "}, {\n" +
                                "  \"CityID\": 318,\n" +
                                "  \"name\": \"钦州市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 318\n" +
                                "}, {\n" +
                                "  \"CityID\": 319,\n" +
                                "  \"name\": \"河池市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 319\n" +
                                "}, {\n" +
                                "  \"CityID\": 320,\n" +
                                "  \"name\": \"北海市\",\n" +
                                "  \"ProID\": 21,\n" +
                                "  \"CitySort\": 320\n" +
                                "}, {\n" +
                                "  \"CityID\": 321,\n" +
                                "  \"name\": \"拉萨市\",\n" +
                                "  \"ProID\": 31,\n" +
                                "  \"CitySort\": 321\n" +
                                "}, {\n" +
                                "  \"CityID\": 322,\n" +
                                "  \"name\": \"日喀则地区\",\n" +
                                "  \"ProID\": 31,\n" +
                                "  \"CitySort\": 322\n" +
                                "}, {\n" +
                                "  \"CityID\": 323,\n" +
                                "  \"name\": \"山南地区\",\n" +
                                "  \"ProID\": 31,\n" +
                                "  \"CitySort\": 323\n" +
                                "}, {\n" +
                                "  \"CityID\": 324,\n" +
                                "  \"name\": \"林芝地区\",\n" +
                                "  \"ProID\": 31,\n" +
                                "  \"CitySort\": 324\n" +
                                "}, {\n" +
                                "  \"CityID\": 325,\n" +
                                "  \"name\": \"昌都地区\",\n" +
                                "  \"ProID\": 31,\n" +
                                "  \"CitySort\": 325\n" +
                                "}, {\n" +
                                "  \"CityID\": 326,\n" +
                                "  \"name\": \"那曲地区\",\n" +
                                "  \"ProID\": 31,\n" +
                                "  \"CitySort\": 326\n" +
                                "}, {\n" +
                                "  \"CityID\": 327,\n" +
                                "  \"name\": \"阿里地区\",\n" +
                                "  \"ProID\": 31,\n" +
                                "  \"CitySort\": 327\n" +
                                "}, {\n" +
                                "  \"CityID\": 328,\n" +
                                "  \"name\": \"银川市\",\n" +
                                "  \"ProID\": 26,\n" +
                                "  \"CitySort\": 328\n" +
                                "}, {\n" +
                                "  \"CityID\": 329,\n" +
                                "  \"name\": \"石嘴山市\",\n" +
                                "  \"ProID\": 26,\n" +
                                "  \"CitySort\": 329\n" +
                                "}, {\n" +
                                "  \"CityID\": 330,\n" +
                                "  \"name\": \"吴忠市\",\n" +
                                "  \"ProID\": 26,\n" +
                                "  \"CitySort\": 330\n" +
                                "}, {\n" +
                                "  \"CityID\": 331,\n" +
                                "  \"name\": \"固原市\",\n" +
                                "  \"ProID\": 26,\n" +
                                "  \"CitySort\": 331\n" +
                                "}, {\n" +
                                "  \"CityID\": 332,\n" +
                                "  \"name\": \"中卫市\",\n" +
                                "  \"ProID\": 26,\n" +
                                "  \"CitySort\": 332\n" +
                                "}, {\n" +
                                "  \"CityID\": 333,\n" +
                                "  \"name\": \"塔城地区\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 333\n" +
                                "}, {\n" +
                                "  \"CityID\": 334,\n" +
                                "  \"name\": \"哈密地区\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 334\n" +
                                "}, {\n" +
                                "  \"CityID\": 335,\n" +
                                "  \"name\": \"和田地区\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 335\n" +
                                "}, {\n" +
                                "  \"CityID\": 336,\n" +
                                "  \"name\": \"阿勒泰地区\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 336\n" +
                                "}, {\n" +
                                "  \"CityID\": 337,\n" +
                                "  \"name\": \"克孜勒苏柯尔克孜自治州\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 337\n" +
                                "}, {\n" +
                                "  \"CityID\": 338,\n" +
                                "  \"name\": \"博尔塔拉蒙古自治州\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 338\n" +
                                "}, {\n" +
                                "  \"CityID\": 339,\n" +
                                "  \"name\": \"克拉玛依市\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 339\n" +
                                "}, {\n" +
                                "  \"CityID\": 340,\n" +
                                "  \"name\": \"乌鲁木齐市\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 340\n" +
                                "}, {\n" +
                                "  \"CityID\": 341,\n" +
                                "  \"name\": \"石河子市\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 341\n" +
                                "}, {\n" +
                                "  \"CityID\": 342,\n" +
                                "  \"name\": \"昌吉回族自治州\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 342\n" +
                                "}, {\n" +
                                "  \"CityID\": 343,\n" +
                                "  \"name\": \"五家渠市\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 343\n" +
                                "}, {\n" +
                                "  \"CityID\": 344,\n" +
                                "  \"name\": \"吐鲁番地区\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 344\n" +
                                "}, {\n" +
                                "  \"CityID\": 345,\n" +
                                "  \"name\": \"巴音郭楞蒙古自治州\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 345\n" +
                                "}, {\n" +
                                "  \"CityID\": 346,\n" +
                                "  \"name\": \"阿克苏地区\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 346\n" +
                                "}, {\n" +
                                "  \"CityID\": 347,\n" +
                                "  \"name\": \"阿拉尔市\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 347\n" +
                                "}, {\n" +
                                "  \"CityID\": 348,\n" +
                                "  \"name\": \"喀什地区\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 348\n" +
                                "}, {\n" +
                                "  \"CityID\": 349,\n" +
                                "  \"name\": \"图木舒克市\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 349\n" +
                                "}, {\n" +
                                "  \"CityID\": 350,\n" +
                                "  \"name\": \"伊犁哈萨克自治州\",\n" +
                                "  \"ProID\": 24,\n" +
                                "  \"CitySort\": 350\n" +
                                "}, {\n" +
                                "  \"CityID\": 351,\n" +
                                "  \"name\": \"呼伦贝尔市\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 351\n" +
                                "}, {\n" +
                                "  \"CityID\": 352,\n" +
                                "  \"name\": \"呼和浩特市\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 352\n" +
                                "}, {\n" +
                                "  \"CityID\": 353,\n" +
                                "  \"name\": \"包头市\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 353\n" +
                                "}, {\n" +
                                "  \"CityID\": 354,\n" +
                                "  \"name\": \"乌海市\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 354\n" +
                                "}, {\n" +
                                "  \"CityID\": 355,\n" +
                                "  \"name\": \"乌兰察布市\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 355\n" +
                                "}, {\n" +
                                "  \"CityID\": 356,\n" +
                                "  \"name\": \"通辽市\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 356\n" +
                                "}, {\n" +
                                "  \"CityID\": 357,\n" +
                                "  \"name\": \"赤峰市\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 357\n" +
                                "}, {\n" +
                                "  \"CityID\": 358,\n" +
                                "  \"name\": \"鄂尔多斯市\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 358\n" +
                                "}, {\n" +
                                "  \"CityID\": 359,\n" +
                                "  \"name\": \"巴彦淖尔市\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 359\n" +
                                "}, {\n" +
                                "  \"CityID\": 360,\n" +
                                "  \"name\": \"锡林郭勒盟\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 360\n" +
                                "}, {\n" +
                                "  \"CityID\": 361,\n" +
                                "  \"name\": \"兴安盟\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 361\n" +
                                "}, {\n" +
                                "  \"CityID\": 362,\n" +
                                "  \"name\": \"阿拉善盟\",\n" +
                                "  \"ProID\": 5,\n" +
                                "  \"CitySort\": 362\n" +
                                "}, {\n" +
                                "  \"CityID\": 363,\n" +
                                "  \"name\": \"台北市\",\n" +
                                "  \"ProID\": 32,\n" +
                                "  \"CitySort\": 363\n" +
                                "}, {\n" +
                                "  \"CityID\": 364,\n" +
                                "  \"name\": \"高雄市\",\n" +
                                "  \"ProID\": 32,\n" +
                                "  \"CitySort\": 364\n" +
                                "}, {\n" +
                                "  \"CityID\": 365,\n" +
                                "  \"name\": \"基隆市\",\n" +
                                "  \"ProID\": 32,\n" +
                                "  \"CitySort\": 365\n" +
                                "}, {\n" +
                                "  \"CityID\": 366,\n" +
                                "  \"name\": \"台中市\",\n" +
                                "  \"ProID\": 32,\n" +
                                "  \"CitySort\": 366\n" +
                                "}, {\n" +
                                "  \"CityID\": 367,\n" +
                                "  \"name\": \"台南市\",\n" +
                                "  \"ProID\": 32,\n" +
                                "  \"CitySort\": 367\n" +
                                "}, {\n" +
                                "  \"CityID\": 368,\n" +
                                "  \"name\": \"新竹市\",\n" +
                                "  \"ProID\": 32,\n" +
                                "  \"CitySort\": 368\n" +
                                "}, {\n" +
                                "  \"CityID\": 369,\n" +
                                "  \"name\": \"嘉义市\",\n" +
                                "  \"ProID\": 32,\n" +
                                "  \"CitySort\": 369\n" +
                                "}, {\n" +
                                "  \"CityID\": 370,\n" +
                                "  \"name\": \"澳门特别行政区\",\n" +
                                "  \"ProID\": 33,\n" +
                                "  \"CitySort\": 370\n" +
                                "}, {\n" +
                                "  \"CityID\": 371,\n" +
                                "  \"name\": \"香港特别行政区\",\n" +
                                "  \"ProID\": 34,\n" +
                                "  \"CitySort\": 371\n" +
                                "}]\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n");
                        // Holds the cities of the current province, in the order they appear in
                        // the city table parsed just above. That table has 371 entries, each
                        // tagged with its province's ProID, and it is parsed again on each of the
                        // 34 passes. A new list is made for each province, so every entry of
                        // optionsItems_city is a separate object.
                        ArrayList<String> options2Items = new ArrayList<String>();
                        // Scans every city for every province, 34 × 371 = 12,614 comparisons in
                        // all. This work runs on the worker thread, so it does not hold up the UI
                        // thread.
                        for (int j = 0; j < jsarr_city.length(); j++) {
                            // Each city object has CityID, name, ProID and CitySort fields. Only
                            // name and ProID are read, so the city order comes from the table's
                            // layout and not from CitySort.
                            JSONObject json_city = jsarr_city.getJSONObject(j);
                            // ProID is a number in both tables, and org.json's getString turns it
                            // into decimal text, so this equals compares strings such as "3" with
                            // "3". For example, for province index 2, 河北省 with ProID 3, the cities
                            // from 邯郸市 through 秦皇岛市 match, eleven in all, and are added in table
                            // order.
                            if (json_city.getString("ProID").equals(json.getString("ProID"))) {
                                // Only the name is kept. A picker selection therefore yields a
                                // city name, and that name is exactly what changeUserInfo later
                                // sends and stores.
                                options2Items.add(json_city.getString("name"));
                            }
                        }
                        // Appended even if it is empty, which keeps its index aligned with its
                        // province. In this data every ProID from 1 to 34 has at least one city.
                        // The four municipalities and the two special administrative regions each
                        // match one entry that has their own name.
                        optionsItems_city.add(options2Items);
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged. The loop stops at that point, but the UI
                    // callback below still runs, so the picker is given whatever entries were
                    // added before the failure.
                    e.printStackTrace();
                }

                // Hands control back to the UI thread, where dialogs and the picker may be
                // touched. This block is posted after the worker's last write to the two lists, so
                // it sees them complete.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the loading dialog shown at the start of initCityPicker. Until
                        // this line runs, that non-cancelable dialog covers the screen, including
                        // the city row.
                        loadingDlg.dismiss();
                        // The third argument turns on linkage. The city wheel then shows
                        // optionsItems_city.get(p) for whichever province p is selected, which is
                        // why the two lists must share the same indexes.
                        pvOptions.setPicker(optionsItems_province, optionsItems_city, true);
// 设置不能循环滚动
                        pvOptions.setCyclic(false);
// 设置选中项监听
                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            // Called with the selected wheel positions. Only two levels are set,
                            // so options3 is not used here. Example: province position 2 and city
                            // position 1 give optionsItems_city.get(2).get(1), which is 石家庄市. That
                            // name is sent under the server field "city" and stored under the
                            // preference key "city", which initData reads.
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
//返回的分别是三个级别的选中位置
                                changeUserInfo(optionsItems_city.get(options1).get(option2),"city",
                                        userId,"city",tv_city);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Refreshes every label each time the activity comes to the front, so values stored in
     * preferences while another screen was open appear on return. Android calls onActivityResult
     * before onResume, so after the image selector returns, this runs once the upload request has
     * been sent, while it is still in progress.
     */
    @Override
    protected void onResume() {
        // The superclass call must come first; Android requires onResume overrides to call
        // through.
        super.onResume();
        // Runs again on every resume, not only after onCreate, so initData must be cheap and must
        // overwrite every label it handles rather than assume they are blank.
        initData();
    }

    /**
     * 初始化数据
     */

    private void initData() {
        // Avatar URL stored under "headimgUrl", the same key the upload callback writes to.
        String headimgurl = MySharedPreferences.getStorageFromSharedPreference(this, "headimgUrl");
        // An empty value falls back to the bundled app icon. isEmpty is called directly, so the
        // stored value has to be a non-null string here.
        if (headimgurl.isEmpty()) {
            // Both branches apply GlideCircleTransform, so the avatar is drawn the same circular
            // way whether it comes from a drawable resource or a URL.
            Glide.with(this).load(R.drawable.app_icon_108)
                    .transform(new GlideCircleTransform(this))
                    .into(user_icon);
        } else {
            Glide.with(this).load(headimgurl)
                    .transform(new GlideCircleTransform(this))
                    .into(user_icon);
        }
        // The birthday is stored as the timestamp string that sendBirthday computed and
        // changeUserInfo saved. Here it is turned back into display text with
        // Common.Unix_timestamp2Date.
        String birthday = MySharedPreferences.getStorageFromSharedPreference(this, "birthday");
        // Only a null value shows the not-set text. Any other value, including an empty string, is
        // passed to the converter.
        if (birthday == null)
            tv_birthday.setText(R.string.noset);
        else if (birthday != null)
            tv_birthday.setText(Common.Unix_timestamp2Date(birthday));
        // Sex is stored as "1" or "2" by the sex dialog, which uses the list position plus one.
        // Only "1" shows male; any other stored string shows female.
        if (MySharedPreferences.getStorageFromSharedPreference(this, "sex").equals("1")) {
            tv_user_sex.setText(R.string.male);
        } else {
            tv_user_sex.setText(R.string.female);
        }
        // Reads the key "nicename", which is the saveName that the nickname dialog passes to
        // changeUserInfo. The server field for the same value is called "nickname". The two
        // spellings are used in different places, so renaming one breaks the round trip between
        // saving and displaying.
        String nickname = MySharedPreferences.getStorageFromSharedPreference(this, "nicename");
        if (nickname == null) {
            tv_nickname.setText(R.string.noset);
        } else if (nickname != null) {
            tv_nickname.setText(nickname);
        }
        // The self-introduction row only opens another activity. This screen shows whatever value
        // is stored under "selfintr" at the time it resumes.
        String self_intr = MySharedPreferences.getStorageFromSharedPreference(this, "selfintr");
        if (self_intr != null) {
            tv_self_intr.setText(self_intr);
        } else if (self_intr == null) {
            tv_self_intr.setText(R.string.noset);
        }
        // Unlike the nickname and the introduction, the city is tested with isEmpty, so an empty
        // stored string shows the not-set text. "city" is also the saveName the picker callback
        // passes to changeUserInfo.
        String city=MySharedPreferences.getStorageFromSharedPreference(this,"city");
        if(!city.isEmpty())
        {
            tv_city.setText(city);
        }
        else
        {
            tv_city.setText(R.string.noset);
        }
        // The phone row also acts as a button. With no number stored it shows 未绑定 and stays
        // enabled, so a tap opens the binding screen. Once a number is stored, the row shows it
        // and is disabled, and a disabled view does not deliver clicks to its listener.
        String phoneNum=MySharedPreferences.getStorageFromSharedPreference(this,"phone");
        if(phoneNum.isEmpty())
        {
            tv_change_phone.setText("未绑定");
            user_info_phone.setEnabled(true);
        }
        else {
            tv_change_phone.setText(phoneNum);
            user_info_phone.setEnabled(false);
        }
    }


    /**
     * Handles the return from the image selector. Only a successful result with request code 1 is
     * acted on; cancelled selections and other codes pass through with no effect. The chosen image
     * is compressed, then uploaded with its own request key and the stored id. The temporary
     * compressed file is deleted when the request ends, whether it succeeds or fails.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls through to the superclass first, so any result meant for an attached fragment
        // still reaches it.
        super.onActivityResult(requestCode, resultCode, data);
        // Checked first; with any other result code, data is never read.
        if (resultCode == RESULT_OK) {
            // Must match the 1 passed to startActivityForResult in the avatar listener. If one is
            // changed without the other, the selected image is ignored and nothing is uploaded.
            if (requestCode == 1) {
                // 获取返回的图片列表
                ArrayList<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                // The selector was limited to one image in single mode, so only path.get(0) is
                // used. An empty list skips the upload and shows no dialog.
                if (path.size() > 0) {
                    RequestParams params = new RequestParams();
                    // The upload key is worked out from the "User"/"uploadHeadImg" pair when the
                    // request is made. The profile calls use the cached skey field instead.
                    params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User", "uploadHeadImg"));
                    // Reads the id from preferences again rather than using the userId field; both
                    // come from the same "id" key.
                    params.addBodyParameter("id", MySharedPreferences.getStorageFromSharedPreference(this, "id"));
                    // Common.compressImage receives the selected path, and the path it returns is
                    // wrapped as the file to upload. The File is final so that both callbacks can
                    // delete it when the request ends.
                    final File temp = new File(Common.compressImage(path.get(0)));
                    // Added as a file body parameter named "photo", next to the key and id fields
                    // above.
                    params.addBodyParameter("photo", temp);
                    // A separate dialog from loadingDlg, local to this upload. Its message and
                    // dismissal do not change the shared dialog that changeUserInfo uses.
                    final ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setMessage("正在上传...");
                    dialog.setCancelable(false);
                    dialog.show();
                    // Asynchronous POST through the application-wide HTTP client. The method
                    // returns right away, and one of the two callbacks below runs later with the
                    // outcome.
                    MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.app-backend.example/index.php/User/uploadHeadImg", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The dialog is closed and the compressed copy deleted before the
                            // reply is parsed, so both happen even if the JSON turns out to be
                            // malformed.
                            dialog.dismiss();
                            temp.delete();
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                // Any status other than 1 counts as a failure, shows a toast and
                                // leaves the stored avatar unchanged.
                                if (jsonObject.getInt("status") != 1) {
                                    Toast.makeText(UserInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Stores the returned url under "headimgUrl" first, so the
                                    // next call to initData, on any later resume, loads the new
                                    // avatar.
                                    MySharedPreferences.StorageBySharedPreference(UserInfoActivity.this,"headimgUrl",jsonObject.getString("url"));
                                    // Also loads it right away, because onResume already ran with
                                    // the previous URL before this reply arrived.
                                    Glide.with(UserInfoActivity.this).load(jsonObject.getString("url"))
                                            .transform(new GlideCircleTransform(UserInfoActivity.this))
                                            .into(user_icon);
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only logged; there is no toast and the
                                // avatar does not change.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Network failure gets the same cleanup as the success path: close the
                            // dialog and delete the temporary file, then report the error with a
                            // toast.
                            dialog.dismiss();
                            temp.delete();
                            Toast.makeText(UserInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取保存在本地的ID
     */
    private String getId() {
        // Returns the value stored under "id" as it is, with no check. Whatever the helper returns
        // for an unset key becomes userId.
        String id = MySharedPreferences.getStorageFromSharedPreference(this, "id");
        return id;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Each cast must match the widget type declared for that id in activity_user_info; a
        // mismatch fails with ClassCastException as soon as the activity is created.
        bt_user_info_back = (ImageView) findViewById(R.id.userInfo_back);
        rela_user_info_nickname = (RelativeLayout) findViewById(R.id.user_info_nickname);
        tv_nickname = (TextView) findViewById(R.id.userinfo_nickname_tv);
        rela_user_info_intr = (RelativeLayout) findViewById(R.id.user_info_self_intr);
        tv_self_intr = (TextView) findViewById(R.id.user_info_intr);
        // The city row is looked up by the id user_info_part, and its label, tv_city, by
        // user_info_city. In initEvent the row opens the picker.
        rela_city_part = (RelativeLayout) findViewById(R.id.user_info_part);
        // A label inside the phone row, which is looked up last below. initData writes either the
        // stored number or 未绑定 into it.
        tv_change_phone = (TextView) findViewById(R.id.user_info_change_telephone);
        rela_user_info_sex = (RelativeLayout) findViewById(R.id.user_info_sex);
        tv_user_sex = (TextView) findViewById(R.id.user_info_sex_tv);
        rela_user_birth = (RelativeLayout) findViewById(R.id.user_info_birth);
        tv_birthday = (TextView) findViewById(R.id.user_info_birthday);
        // The avatar image that initData and the upload callback load into; the row around it,
        // bound below as rela_avatar, is what receives the tap.
        user_icon = (ImageView) findViewById(R.id.user_icon);
        tv_city = (TextView) findViewById(R.id.user_info_city);
        rela_avatar = (RelativeLayout) findViewById(R.id.uploadAvatar);
        rela_photo = (RelativeLayout) findViewById(R.id.user_info_photos);
        // The phone row. It is enabled or disabled in initData, depending on whether a number is
        // stored.
        user_info_phone=(RelativeLayout)findViewById(R.id.user_info_phone);
    }

    /**
     * 初始化事件监听
     */
    private void initEvent() {
        // The photos row only opens the photo screen; nothing is returned to this activity.
        rela_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoActivity.this, MyPhotosActivity.class));
            }
        });
        // Opens the image selector for a single picture, with the camera option shown. The result
        // comes back to onActivityResult with request code 1.
        rela_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 最大图片选择数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                // The 1 here is the request code that onActivityResult checks before uploading.
                startActivityForResult(intent, 1);
            }
        });
        // The back arrow closes this activity without any save step; each edit has already been
        // sent on its own through changeUserInfo.
        bt_user_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Nickname dialog. A fresh view is inflated from dialoglayout on every tap, so nothing
        // typed earlier is carried over.
        rela_user_info_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View textEntryView = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.dialoglayout, null);
                final EditText edtInput = (EditText) textEntryView.findViewById(R.id.edtInput);
                // Pre-fills the input with the label's current text. If no nickname is set, that
                // is the not-set string, and confirming without editing sends it as the new
                // nickname.
                edtInput.setText(tv_nickname.getText());
                new AlertDialog.Builder(UserInfoActivity.this).setTitle("修改昵称").setView(textEntryView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The input is not checked, so an empty or unchanged value is
                                // still sent. The server field is "nickname" while the preference
                                // key is "nicename". On success tv_nickname shows the text exactly
                                // as typed.
                                changeUserInfo(edtInput.getText().toString(),"nickname",
                                        userId,"nicename",tv_nickname);

                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
        // The self-introduction row only opens another screen. Any change shows up here through
        // initData when this activity resumes.
        rela_user_info_intr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoActivity.this, SelfIntrdouceActivity.class));
            }
        });
        // Opens the binding screen. The click arrives only while initData has left the row
        // enabled, that is, while no number is stored.
        user_info_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoActivity.this, BindingPhonenumberActivity.class));
            }
        });
        // The city row only shows the picker; the choice is handled by the selection listener set
        // in initCityPicker.
        rela_city_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the worker has not yet called setPicker, the picker has no items. During that
                // time the non-cancelable loading dialog is on screen, and it is dismissed in the
                // same callback that calls setPicker.
                pvOptions.show();
            }
        });
        // Sex dialog offering two choices. Tapping one sends it at once; there is no separate
        // confirm step.
        rela_user_info_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(UserInfoActivity.this)
                        .setTitle("您的性别是")
                        .setItems(new String[]{"男","女"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // List positions start at zero, but the stored code starts at 1.
                                // Tapping 男 (which 0) sends "1", and tapping 女 (which 1) sends
                                // "2". changeUserInfo and initData both treat only "1" as male.
                                int sex=which+1;
                                changeUserInfo(String.valueOf(sex), "sex", userId,
                                        "sex", tv_user_sex);
                            }
                        }).show();
            }
        });
        rela_user_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets up the dialog to open on today's date in the default time zone.
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is
                // needed here.
                Calendar d = Calendar.getInstance(Locale.CHINA);
                Date myDate = new Date();
                d.setTime(myDate);
                int year = d.get(Calendar.YEAR);
                int month = d.get(Calendar.MONTH);
                int day = d.get(Calendar.DAY_OF_MONTH);
                // The date-set listener is null because the positive button is replaced just
                // below. Reading the picker in that button's callback is the only way to reach
                // sendBirthday.
                datePickerDialog = new DatePickerDialog(UserInfoActivity.this, null, year, month, day);
                datePickerDialog.setTitle("请选择您的生日");
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the picker when 完成 is pressed. getMonth is zero-based, and
                        // sendBirthday corrects for that.
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        sendBirthday(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }
                });
                // The negative button's callback does nothing besides the dialog closing, so no
                // request is sent.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Shows the new dialog; the field now refers to it, so the 完成 callback reads this
                // one's picker.
                datePickerDialog.show();
            }
        });
    }

    /**
     * 从时间选择框获得的时间转换并发送给服务器端
     */
    private void sendBirthday(int year, int monthOfYear, int dayOfMonth) {
        // Builds day/month/year text with a one-based month. Picking 7 May 1990 gives year 1990,
        // monthOfYear 4 and dayOfMonth 7, so the text is "7/5/1990". The text must be in a form
        // that Common.Date2Unix_timestamp accepts.
        String dateStr = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        // The timestamp string is what the server receives, and also what initData later formats
        // back for display.
        String timestamp = Common.Date2Unix_timestamp(dateStr);
        // Both sides are in seconds: System.currentTimeMillis() is divided by 1000 to match the
        // timestamp. parseInt needs the string to be a decimal number within int range. A date
        // whose timestamp is later than now is rejected with a toast and nothing is sent; any
        // other date goes on to changeUserInfo.
        if (Integer.parseInt(timestamp) > System.currentTimeMillis() / 1000) {
            Toast.makeText(this, "您的生日不能超过今天", Toast.LENGTH_SHORT).show();
        } else {
            // Server field and preference key are both "birthday", and the label is tv_birthday,
            // which changeUserInfo fills with the formatted date on success.
            changeUserInfo(timestamp,"birthday",userId,"birthday",tv_birthday);
        }
    }
    /**
     * 发送修改的个人信息
     */
    public void changeUserInfo(final String changInfo,final String changeItem,String id,final String saveName,final TextView view) {
        // Normally already created by initCityPicker during onCreate. This branch only covers a
        // call made before that happens, and it creates the dialog without a message because one
        // is set on the next line.
        if (loadingDlg == null) {
            loadingDlg = new ProgressDialog(UserInfoActivity.this);
            loadingDlg.setCancelable(false);
        }
        // Replaces the shared dialog's message, overwriting the loading text that initCityPicker
        // set.
        loadingDlg.setMessage("修改中...");
        loadingDlg.show();
        // Sends four form fields: the profile key, the user id, the server field name as "name"
        // and the new value as "val". Example from the sex dialog: name=sex, val=2.
        RequestParams params=new RequestParams();
        params.addBodyParameter("skey",skey);
        params.addBodyParameter("id",id);
        params.addBodyParameter("name",changeItem);
        params.addBodyParameter("val",changInfo);
        // Asynchronous POST. The method returns with the dialog showing, and one of the callbacks
        // below dismisses it.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://admin.app-backend.example/index.php/User/profile", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // Only status 1 applies the change on the device. Either way, the server's
                    // message is shown in a toast.
                    if (json.getInt("status")==1){
                        Toast.makeText(UserInfoActivity.this,json.getString("message"),Toast.LENGTH_SHORT).show();
                        // The label is formatted according to the field. Sex codes become 男 or 女,
                        // birthday timestamps are turned back into date text, and every other
                        // field is shown as it was sent.
                        if(changeItem.equals("sex")){
                            view.setText(changInfo.equals("1")?"男":"女");
                        }else if(changeItem.equals("birthday")){
                            view.setText(Common.Unix_timestamp2Date(changInfo));
                        }else {
                            view.setText(changInfo);
                        }
                        // Stores the raw value, not the formatted text, under saveName. A birthday
                        // therefore stays a timestamp and sex stays "1" or "2", which are the
                        // forms initData expects on the next resume.
                        MySharedPreferences.StorageBySharedPreference(UserInfoActivity.this, saveName,changInfo);
                    }else{
                        // A rejected change leaves both the label and the stored value as they
                        // were; only the server's message is shown.
                        Toast.makeText(UserInfoActivity.this,json.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the label and the stored value stay
                    // unchanged.
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog closes in all three cases: success, a
                // rejected change and a reply that cannot be parsed.
                loadingDlg.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Adds the failure text from the HTTP library to the toast. Nothing changes on the
                // device, and the dialog is closed.
                Toast.makeText(UserInfoActivity.this,"操作失败，"+s,Toast.LENGTH_SHORT).show();
                loadingDlg.dismiss();
            }
        });
    }

}
