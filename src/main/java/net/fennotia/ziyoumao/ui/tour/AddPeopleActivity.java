/*
 * Form for one traveller's name and ID card number, prefilled from the "name" and "idCard" extras.
 * The toolbar button checks that both fields are filled, then sends them with the user id and
 * token to MergeContact. The "Id" key is added only when an "id" extra was given, so the same call
 * is used both with and without an existing record id. Status "1" closes the screen with
 * RESULT_OK, "-1" sends the user to log in again, and any other status shows the server message. A
 * null body or a network failure leaves the form open with no message.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPeopleActivity extends ToolBarActivity {
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.id_card_et)
    EditText id_card_et;

    private String id;
    private String name;
    private String idCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_people);
        intentGet();
        initEvent();

    }

    private void intentGet() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");
        // Empty or absent extras leave the fields blank.
        if (!TextUtils.isEmpty(name)) {
            name_et.setText(name);
        }
        if (!TextUtils.isEmpty(idCard)) {
            id_card_et.setText(idCard);
        }

    }

    private void initEvent() {
        setToolBarRightText("确定");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNull();
            }
        });
    }

    /**
     * Checks are in order and stop at the first empty field, so only one alert shows;
     * whitespace-only text passes, because TextUtils.isEmpty tests length only.
     */
    private void checkNull() {
        if (TextUtils.isEmpty(name_et.getText().toString())) {
            Alert("出行人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(id_card_et.getText().toString())) {
            Alert("身份证号码不能为空");
            return;
        }
        httpMergeContact();
    }

    private void httpMergeContact() {
        Map<String, String> map = new HashMap<>();
        // Without an "id" extra, the request carries no "Id" key at all rather than an empty
        // value.
        if (!TextUtils.isEmpty(id)) {
            map.put("Id", id);
        }
        map.put("RealName", name_et.getText().toString());
        map.put("SfzNo", id_card_et.getText().toString());
        // The user id goes in the body and the token goes as a separate argument; both come from
        // CatUtils.
        map.put("UserId", CatUtils.getId());
        // 返回一个Call对象
        Call<JsonBean> call = Http.getHttpService().MergeContact(map, CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The result carries no data, so the caller only learns that the save
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(AddPeopleActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }

        });
    }
}
