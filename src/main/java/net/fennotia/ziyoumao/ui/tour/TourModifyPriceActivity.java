/*
 * Lets the user set adult and child prices for a date range, with optional separate weekend
 * prices, and saves them to the server. The range, id and base price come from the starting Intent
 * and are only displayed. The switch shows the weekend section and sets the flag sent with the
 * request. The toolbar's save action runs validation, which either alerts on the first empty field
 * or sends the request. On success the screen returns RESULT_OK and closes.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.view.SwitchButton;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Response;

public class TourModifyPriceActivity extends ToolBarActivity {

    @BindView(R.id.mSwitchButton)
    SwitchButton mSwitchButton;
    @BindView(R.id.good_num)
    TextView good_num;
    @BindView(R.id.price_date)
    TextView price_date;
    @BindView(R.id.retail_price_et)
    TextView retail_price_et;
    @BindView(R.id.adult_price_et)
    EditText adult_price_et;
    @BindView(R.id.child_price_et)
    EditText child_price_et;
    @BindView(R.id.price_weekend_ll)
    LinearLayout price_weekend_ll;
    @BindView(R.id.price_weekend_et)
    TextView price_weekend_et;
    @BindView(R.id.weekend_adult_price_et)
    EditText weekend_adult_price_et;
    @BindView(R.id.weekend_child_price_et)
    EditText weekend_child_price_et;
    private String startDate;
    private String endDate;
    private String roomId;
    private VProgressDialog vProgressDialog;
    private String isSetWeekendPrice = "0";//0为否，1为是
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_modify_price);
        // Views must be bound before intentGet writes the Intent values into them.
        ButterKnife.bind(this);
        intentGet();
        init();
        initEvent();
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    private void intentGet() {
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        roomId = getIntent().getStringExtra("roomId");
        // The given price is shown both as the retail price and in the weekend price field, and
        // neither field is sent to the server.
        price = getIntent().getStringExtra("price");
        good_num.setText(roomId);
        price_date.setText(startDate + "  至  " + endDate);
        price_weekend_et.setText(price);
        retail_price_et.setText(price);
    }

    private void initEvent() {
        // The toolbar's right-hand text becomes the save action.
        setToolBarRightText("保存");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNull();
            }
        });
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is a string, "1" when weekend prices are on and "0" when off, and is
                // passed as-is to the server call.
                if (isChecked) {
                    price_weekend_ll.setVisibility(View.VISIBLE);
                    isSetWeekendPrice = "1";
                } else {
                    price_weekend_ll.setVisibility(View.GONE);
                    isSetWeekendPrice = "0";
                }
            }
        });
    }

    /**
     * Checks fields in a fixed order and alerts only on the first empty one. Weekend fields are
     * checked only when the flag is "1". TextUtils.isEmpty treats only empty text as missing, so
     * blanks or non-numbers pass through.
     */
    private void checkNull() {
        if (TextUtils.isEmpty(adult_price_et.getText().toString())) {
            Alert("成人价格不能为空");
        }else if (TextUtils.isEmpty(child_price_et.getText().toString())) {
            Alert("儿童价格不能为空");
        }else if (isSetWeekendPrice.equals("1") && TextUtils.isEmpty(weekend_adult_price_et.getText().toString())){
            Alert("周末成人价格不能为空");
        }else if (isSetWeekendPrice.equals("1") && TextUtils.isEmpty(weekend_child_price_et.getText().toString())){
            Alert("周末儿童价格不能为空");
        }else {
            httpSetRoomPrice();
        }
    }

    /**设置房型价格*/
    private void httpSetRoomPrice() {
        // Both weekend prices are sent in every call. With the switch off they carry whatever the
        // fields hold, together with the flag "0".
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<JsonBean> call = Http.getHttpService().SetTourPrice(roomId,startDate,endDate,isSetWeekendPrice,adult_price_et.getText().toString(),weekend_adult_price_et.getText().toString(),child_price_et.getText().toString(),weekend_child_price_et.getText().toString());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    Alert("保存失败");
                    return;
                }
                // Only status "1" counts as saved. Any other status shows the server message and
                // keeps the screen open for another try.
                if (bean.get_Status().equals("1")) {
                    vProgressDialog.dismissProgressDlg();
                    // RESULT_OK is set before finish so the calling screen's onActivityResult sees
                    // the save.
                    setResult(RESULT_OK);finish();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                // A network failure closes the dialog and shows a message. The screen stays open.
                vProgressDialog.dismissProgressDlg();
                Alert("网络错误，保存失败");
            }
        });
    }
}
