/*
 * Collects a restaurant booking for one shop and submits it. The time slot and the travel agency
 * are chosen on separate screens started for a result with request codes 2 and 3. onActivityResult
 * stores the returned ids in timeId and agencyId and shows their labels. Pressing confirm runs
 * checkNull, which alerts about the first missing or invalid field and sends the booking only when
 * every check passes.
 */
package net.fennotia.ziyoumao.ui.restauant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.RestTimeBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakeRestOrderActivity extends ToolBarActivity {
    @BindView(R.id.order_time)
    TextView order_time;
    @BindView(R.id.travel_agency)
    TextView travel_agency;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.area_et)
    EditText area_et;
    @BindView(R.id.count_et)
    EditText count_et;
    @BindView(R.id.price_et)
    EditText price_et;
    @BindView(R.id.flavor_et)
    EditText flavor_et;
    @BindView(R.id.guide_et)
    EditText guide_et;
    private String shopId;
    private VProgressDialog vProgressDialog;
    private String timeId;
    /**
     * Starts as an empty string rather than null, so it can be passed to the agency list and
     * tested with TextUtils.isEmpty before any agency is picked.
     */
    private String agencyId = "";
    /**
     * Minimum meal price passed in by the caller. It defaults to 0 when absent, and then any
     * non-negative price passes the check.
     */
    private int lowerPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_rest_order);
        intentGet();
        initViews();
        init();
    }

    private void initViews() {
        // Prefills the guide field with the nickname from CatUtils.
        guide_et.setText(CatUtils.getNickName());
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    private void intentGet() {
        shopId = getIntent().getStringExtra("shopId");
        lowerPrice = getIntent().getIntExtra("lowerPrice", 0);
        // Sets a hint that shows the minimum price. Because this touches price_et, it relies on
        // the views already being bound when intentGet runs.
        price_et.setHint("请选择就餐标准  不得低于" + lowerPrice +"元");
    }

    @OnClick({R.id.select_time_rl, R.id.select_travel_agency,R.id.confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.select_time_rl:
                startActivityForResult(new Intent(this, MakeOrderTimeActivity.class).putExtra("shopId", shopId), 2);
                break;
            case R.id.select_travel_agency:
                // Passes the current agencyId, which is empty before any pick, to the agency list.
                startActivityForResult(new Intent(this, TravelAgencyListActivity.class).putExtra("agencyId", agencyId), 3);
                break;
            case R.id.confirm:
                checkNull();
                break;
        }
    }

    private void checkNull() {
        // The checks run in order and stop at the first failure, so each press shows one alert.
        // For example, with a time and an agency chosen but no phone number, only the phone alert
        // appears and nothing is sent.
        if (TextUtils.isEmpty(timeId)){
            Alert("请选择预定时间");
        }else if (TextUtils.isEmpty(agencyId)){
            Alert("请选择旅行社");
        }
        else if (TextUtils.isEmpty(phone_et.getText().toString())){
            Alert("请填写联系电话");
        }
        else if (TextUtils.isEmpty(phone_et.getText().toString())){
            Alert("请填写联系电话");
        }
        else if (TextUtils.isEmpty(area_et.getText().toString())){
            Alert("请填写所在地区");
        }
        else if (TextUtils.isEmpty(count_et.getText().toString())){
            Alert("请填写就餐人数");
        }
        else if (TextUtils.isEmpty(price_et.getText().toString())){
            Alert("请填写餐标");
        }
        else if (Integer.parseInt(price_et.getText().toString())<lowerPrice){
            Alert("餐标不能小于该餐厅标准");
        }
        else {
            httpGetRestaurantSetting();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous choice untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    RestTimeBean.ItemsBean.TimesBean item = (RestTimeBean.ItemsBean.TimesBean) data.getSerializableExtra("bean");
                    // Only the slot's time id is stored here. The displayed time text is also sent
                    // later, read back from order_time.
                    timeId = item.getTimeId();
                    order_time.setText(data.getStringExtra("timeStr"));
                    break;
                case 3:
                    travel_agency.setText(data.getStringExtra("agencyStr"));
                    agencyId = data.getStringExtra("agencyId");
                    break;
            }
        }
    }


    /**
     * Sends the booking through MergeYue with the chosen ids, the form texts, the nickname, user
     * id and token from CatUtils, and the shop id.
     */
    private void httpGetRestaurantSetting() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<JsonBean> call = Http.getHttpService().MergeYue(timeId, order_time.getText().toString(), agencyId, CatUtils.getNickName(),
                phone_et.getText().toString(), area_et.getText().toString(), count_et.getText().toString(),
                flavor_et.getText().toString(), price_et.getText().toString(), shopId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                if (null != bean && null != bean.get_Status()) {
                    // Status "1" alerts success and closes the screen, and "-1" calls
                    // SmallUtil.reLogin. Any other status only dismisses the dialog and leaves the
                    // form open.
                    if (bean.get_Status().equals("1")) {
                        Alert("预约成功");
                        finish();
                    }else if (bean.get_Status().equals("-1")){
                        SmallUtil.reLogin(MakeRestOrderActivity.this);
                    }
                    vProgressDialog.dismissProgressDlg();
                } else {
                    vProgressDialog.dismissProgressDlg();
                    Alert("预约失败");
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
                Alert("预约失败");
            }
        });
    }

}
