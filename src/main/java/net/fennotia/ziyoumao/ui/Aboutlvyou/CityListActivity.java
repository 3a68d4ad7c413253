/*
 * Lets the user pick a city and returns it to the caller as the "cityName" result extra. onCreate
 * reads a preset name from the intent, starts a one-shot AMap location request and fetches the
 * city list over HTTP. A location fix overwrites cityName and the location label. When the list
 * arrives, initDatas flattens each group of names into ItemCityBean rows tagged with the group's
 * szm, adds every name to the autocomplete source, and gives the rows to the adapter, the title
 * decoration and the index bar. The city comes back when the user taps the location label, a list
 * row or an autocomplete suggestion.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.ItemCityAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CityListBean;
import net.fennotia.ziyoumao.model.ItemCityBean;
import net.fennotia.ziyoumao.view.IndexBar.IndexBar;
import net.fennotia.ziyoumao.view.decoration.DividerItemDecoration;
import net.fennotia.ziyoumao.view.decoration.TitleItemDecoration;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CityListActivity Class
 * 城市列表
 */
public class CityListActivity extends ToolBarActivity implements View.OnClickListener, ItemCityAdapter.OnRItemClickListener, AdapterView.OnItemClickListener {
    private AutoCompleteTextView input_actv;
    private RecyclerView mRv;
    private IndexBar mIndexBar;
    private LinearLayoutManager mManager;
    private TextView mTvSideBarHint;
    private TextView citylist_location_tv;

    private ItemCityAdapter mAdapter;
    private TitleItemDecoration mDecoration;
    private List<ItemCityBean> mBarDatas;
    private List<String> strList;

    private List<CityListBean.ItemsBean> countryCityBean;

    private VProgressDialog vProgressDialog;

    /**
     * The empty default is replaced by intentGet, which leaves null if the extra is absent, and
     * later by a location fix. Tapping the location label returns whatever this field holds at
     * that moment.
     */
    private String cityName = "";

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation loc) {
            // If the location is null or has no city name, an alert is shown and cityName keeps
            // its earlier value.
            if (loc != null && !TextUtils.isEmpty(loc.getCity())) {
                //去掉城市名最后一个字
                cityName = loc.getCity().substring(0, loc.getCity().length() - 1);
                // The label and the value returned later both hold the trimmed name; for example,
                // a three-character city string becomes its first two characters.
                citylist_location_tv.setText(cityName);
            } else {
                Alert("定位失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);
        // The call order matters. intentGet runs before initViews so the label shows the passed
        // name. initViews must precede init and initEvent, which use input_actv. init creates
        // strList and the dialog before the request is sent, because the response adds to strList
        // and dismisses the dialog.
        intentGet();
        initViews();
        init();
        initEvent();
        initLocation();
        httpGetHotTour();
    }

    private void init() {
        strList = new ArrayList<>();
        setToobarArrow(false);
        // The suggestion adapter wraps strList, which stays empty until initDatas fills it from
        // the server reply.
        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, strList);
        input_actv.setAdapter(autoCompleteAdapter);
        vProgressDialog = new VProgressDialog(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        input_actv = (AutoCompleteTextView) findViewById(R.id.input_actv);
        citylist_location_tv = (TextView) findViewById(R.id.citylist_location_tv);
        citylist_location_tv.setText(toString(cityName));

    }

    private void initEvent() {
        input_actv.setOnItemClickListener(this);
        citylist_location_tv.setOnClickListener(this);
    }

    private void intentGet() {
        // If the intent has no "locationName" extra, cityName becomes null.
        cityName = getIntent().getStringExtra("locationName");
    }


    /**
     * 获取国内各个城市的数据
     */
    private void httpGetHotTour() {
        Call<CityListBean> mCall = Http.getHttpService().GetSimpleCitys();
        mCall.enqueue(new Callback<CityListBean>() {
            @Override
            public void onResponse(Call<CityListBean> call, Response<CityListBean> response) {
                // body() is null when the response is not successful or has no body; that path
                // shows the failure alert.
                CityListBean bean = response.body();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    Alert("获取城市列表失败");
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                // Status "1" means success. Any other status shows the server's message, and the
                // list is not built.
                if (bean.get_Status().equals("1")) {
                    countryCityBean = bean.getItems();
                    initDatas();
                } else {
                    Alert(bean.get_Message());
                }
                // The dialog is dismissed on both status branches, just as in the null-body and
                // onFailure paths.
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<CityListBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
                Alert("获取城市列表失败");
            }
        });
    }

    /**
     * The RecyclerView is set up only once data exists. Each group's szm becomes the tag of every
     * name in it: a group "A" with names [x, y] yields two rows tagged "A", and x and y are added
     * to strList.
     */
    private void initDatas() {
        mBarDatas = new ArrayList<>();
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new ItemCityAdapter(this, new ArrayList<>());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter.setOnRItemClickListener(this);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        mBarDatas.clear();
        for (int i = 0; i < countryCityBean.size(); i++) {
            for (int j = 0; j < countryCityBean.get(i).getNames().size(); j++) {
                ItemCityBean itemCityBean = new ItemCityBean();
                itemCityBean.setTag(countryCityBean.get(i).getSzm());
                itemCityBean.setCity(countryCityBean.get(i).getNames().get(j));
                mBarDatas.add(itemCityBean);

                // The same name also goes into the autocomplete source, so suggestions cover
                // exactly the listed cities.
                strList.add(countryCityBean.get(i).getNames().get(j));
            }
        }
        // The decoration receives the flattened rows, whose tags drive its group headers.
        mDecoration = new TitleItemDecoration(this, mBarDatas);
        mRv.addItemDecoration(mDecoration);
        selectTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citylist_location_tv:
                setResult(RESULT_OK, new Intent().putExtra("cityName", cityName));
                finish();
                break;
        }
    }

    private void selectTitle() {
        mAdapter.setData(mBarDatas);
        mDecoration.setmDatas(mBarDatas);
        // The adapter, the decoration and the index bar all get the same mBarDatas list, so a
        // position means the same row in all three. The index bar also gets the layout manager and
        // the hint view.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(false).setmLayoutManager(mManager).setmSourceDatas(mBarDatas);
        mIndexBar.invalidate();
    }

    @Override
    public void onRItemClickEvent(final String cityName) {
        // Tapping a row returns that row's city at once.
        this.cityName = cityName;
        setResult(RESULT_OK, new Intent().putExtra("cityName", cityName));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // This reads the text the chosen suggestion put in the field, not an index into strList,
        // because position counts only the filtered suggestions.
        setResult(RESULT_OK, new Intent().putExtra("cityName", input_actv.getText().toString()));
        finish();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // The client makes a single high-accuracy fix with reverse geocoding, so getCity can be
        // filled in; 30000 ms is a 30-second network timeout.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(true);//设置等待wifi刷新
        // setLocationProtocol is static, so it affects every AMapLocationClient in the process,
        // not only this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        return mOption;
    }

    //销毁定位
    private void destroyLocation() {
        // The null check makes repeat calls harmless.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Location stops whenever the screen is stopped. It is not restarted when the screen comes
        // back, because initLocation runs only in onCreate.
        destroyLocation();
    }
}
