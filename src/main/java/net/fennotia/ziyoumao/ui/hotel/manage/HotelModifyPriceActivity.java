/*
 * Lets a merchant set a new price for one room over a date range passed in by the caller. It can
 * also set a separate weekend price. Extras fill the read-only fields when the screen opens. A
 * switch shows or hides the weekend price input and sets the weekend flag. The submit button sends
 * everything in one request; on success the screen returns RESULT_OK and closes, and otherwise it
 * stays open.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.os.Bundle;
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
import net.fennotia.ziyoumao.view.CommonButton;
import net.fennotia.ziyoumao.view.SwitchButton;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Response;

public class HotelModifyPriceActivity extends ToolBarActivity {

    @BindView(R.id.price_name)
    TextView price_name;
    @BindView(R.id.price_start_date)
    TextView price_start_date;
    @BindView(R.id.price_end_date)
    TextView price_end_date;
    @BindView(R.id.price_retail_price)
    TextView price_retail_price;
    @BindView(R.id.price_new_price_et)
    EditText price_new_price_et;
    @BindView(R.id.price_weekend_et)
    EditText price_weekend_et;
    @BindView(R.id.price_weekend_ll)
    LinearLayout price_weekend_ll;
    @BindView(R.id.mSwitchButton)
    SwitchButton mSwitchButton;
    @BindView(R.id.common_btn)
    CommonButton common_btn;
    /**
     * The room id and the start and end dates come unchanged from the launching intent and are
     * sent back with the price request.
     */
    private String startDate;
    private String roomId;
    private String endDate;
    /**
     * Weekend price flag sent to the server as "1" or "0". It stays "0" until the switch is turned
     * on.
     */
    private String isSetWeekendPrice = "0";
    private VProgressDialog vProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_price);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it writes to the bound text views.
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
        // The retail price extra is shown with a "¥ " prefix, and the room name below is shown as
        // given. Both pass through toString from the base class.
        price_retail_price.setText("¥ "+toString(getIntent().getStringExtra("price")));
        price_start_date.setText(startDate);
        price_end_date.setText(endDate);
        price_name.setText(toString(getIntent().getStringExtra("name")));
    }

    private void initEvent() {
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Showing the weekend row and setting the flag are done together, so the input is
                // visible exactly when the flag is "1".
                if(isChecked){
                    price_weekend_ll.setVisibility(View.VISIBLE);
                    isSetWeekendPrice = "1";
                }else {
                    price_weekend_ll.setVisibility(View.GONE);
                    isSetWeekendPrice = "0";
                }
            }
        });
        common_btn.setBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpSetRoomPrice();
            }
        });
    }

    private void httpSetRoomPrice() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // Both price fields are sent as raw text, and the weekend price text is included even when
        // the flag is "0".
        Call<JsonBean> call = Http.getHttpService().SetRoomPrice(roomId,startDate,endDate,isSetWeekendPrice,price_new_price_et.getText().toString(),price_weekend_et.getText().toString());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // With no parsed body, the dialog is closed silently and the screen stays open so
                // the user can submit again.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                    // The RESULT_OK result lets an activity that started this one for a result
                    // know the price changed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On any other status the message is shown and the screen stays open with the
                    // user's input kept.
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }
}
