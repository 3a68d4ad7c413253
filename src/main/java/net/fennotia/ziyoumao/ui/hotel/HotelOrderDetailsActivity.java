/*
 * Shows the details of one hotel order, found by the orderId intent extra, and offers two actions:
 * the RuZhuOrder request and dialing the order's phone number. onCreate creates the progress
 * dialog, wires the button and reads orderId before starting the details request, since both
 * requests use the dialog and orderId. A status "1" details response is kept in commonBean and
 * rendered by setText, which also sets phone and rebuilds the room rows in addViews. Status "-1"
 * sends the user to log in again, and other statuses show the server's message.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelOrderDetailsBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CommonButton;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotelOrderDetailsActivity extends ToolBarActivity {


    @BindView(R.id.order_order_num)
    TextView order_order_num;
    @BindView(R.id.order_status)
    TextView order_status;
    @BindView(R.id.order_price)
    TextView order_price;
    @BindView(R.id.order_contact)
    TextView order_contact;
    @BindView(R.id.room_count)
    TextView room_count;
    @BindView(R.id.order_date)
    TextView order_date;
    @BindView(R.id.order_days)
    TextView order_days;
    @BindView(R.id.order_hotel_name)
    TextView order_hotel_name;
    @BindView(R.id.order_commission)
    TextView order_commission;
    @BindView(R.id.viewgroup_room)
    ViewGroup viewgroup_room;
    @BindView(R.id.order_rules)
    TextView order_rules;

    @BindView(R.id.common_btn)
    CommonButton commonButton;

    @BindView(R.id.comment_ll)
    LinearLayout comment_ll;
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.order_comment)
    TextView order_comment;

    /**
     * Null when the intent has no "orderId" extra; it is sent with both requests.
     */
    private String orderId;

    private VProgressDialog vProgressDialog;

    /**
     * Null until the first successful details response; setText and addViews read from it.
     */
    private HotelOrderDetailsBean commonBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_detail);
        init();
        initEvent();
        initentGet();
        httpGetHotelOrderDetails();
    }

    private void init(){
        vProgressDialog = new VProgressDialog(this);
    }

    private void initentGet(){
        orderId = getIntent().getStringExtra("orderId");

    }

    private void initEvent(){
        commonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRuZhuOrder();
            }
        });
    }

    /**
     * Success shows the server message and closes the screen; any other status shows the message
     * and stays. A failed call only hides the dialog, with no message.
     */
    private void httpRuZhuOrder(){
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<JsonBean> call = Http.getHttpService().RuZhuOrder(orderId, CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                final JsonBean bean = response.body();
                // With no body, the HTTP status message is shown instead.
                if (bean == null) {
                    Alert(response.message());
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                    // The dialog is dismissed before finish so it is not left open on a closing
                    // activity.
                    finish();
                } else {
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


    private void httpGetHotelOrderDetails() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<HotelOrderDetailsBean> call = Http.getHttpService().GetHotelOrderDetails(orderId, CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<HotelOrderDetailsBean>() {
            @Override
            public void onResponse(Call<HotelOrderDetailsBean> call, Response<HotelOrderDetailsBean> response) {
                final HotelOrderDetailsBean bean = response.body();
                if (bean == null) {
                    Alert(response.message());
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // Only status "1" stores the bean and fills the views; a "-1" or error status
                // leaves the last shown data in place.
                if(bean.get_Status().equals("1")){
                    commonBean = bean;
                    setText();
                    vProgressDialog.dismissProgressDlg();
                }else if(bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(HotelOrderDetailsActivity.this);
                    vProgressDialog.dismissProgressDlg();
                }else{
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<HotelOrderDetailsBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    @OnClick(
            {
                    R.id.order_phone_ll
            }
    )
    public void Onclick(View view) {
        // order_phone_ll is the only id bound here, so every click goes to the permission request.
        switch (view.getId()) {
            case R.id.order_phone_ll:
                needPermission();
                break;
        }
    }

    /**
     * phone is set only in setText, so a tap before the details arrive builds "tel:null" by string
     * concatenation.
     */
    private void needPermission(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) { // 申请成功
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else { // 申请失败
                            Alert(R.string.permission_call_denied);
                        }
                    }
                });
    }

    /**
     * Filled from the main order by setText and read when dialing.
     */
    private String phone;
    private void setText(){
        phone = commonBean.getMainOrder().getPhone();
        order_order_num.setText(commonBean.getMainOrder().getOrderNo());
        order_status.setText(commonBean.getMainOrder().getStatusContext());
        // The order amount is shown after a yuan sign, e.g. "¥ 300".
        order_price.setText("¥ "+commonBean.getMainOrder().getOrderAccount());
        order_contact.setText(commonBean.getMainOrder().getPersons());
        room_count.setText(commonBean.getMainOrder().getRoomCount()+" 间");
        // Check-in and check-out dates are joined by 至, e.g. "inDate至outDate".
        order_date.setText(commonBean.getMainOrder().getInDate()+"至"+commonBean.getMainOrder().getOutDate());
        order_days.setText(commonBean.getMainOrder().getDays()+" 晚");
        order_hotel_name.setText(commonBean.getMainOrder().getHotelName());
        order_rules.setText(commonBean.getMainOrder().getRuleContext());

        // Only the first comment is shown; its star value goes through Integer.parseInt, so a
        // non-numeric value throws NumberFormatException.
        if(commonBean.getComment()!=null && commonBean.getComment().size()>0){
            comment_ll.setVisibility(View.VISIBLE);
            ratingBar.setCountSelected(Integer.parseInt(commonBean.getComment().get(0).getStar()));
            order_comment.setText(commonBean.getComment().get(0).getComment());
        }else{
            comment_ll.setVisibility(View.GONE);
        }

        // Room rows are built last, after the main order fields are set.
        addViews();
    }


    private void addViews(){
        // Clearing first keeps a second successful load from adding duplicate rows.
        viewgroup_room.removeAllViews();
        // getDetails must not be null; each detail adds a white vertical row holding a 42dp line
        // with a label and room text, then a divider.
        for(int i=0;i<commonBean.getDetails().size();i++){
            LinearLayout rowlinear = new LinearLayout(this);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            rowlinear.setOrientation(LinearLayout.VERTICAL);
            rowlinear.setBackgroundColor(Color.WHITE);
            rowlinear.setLayoutParams(rowParams);

            LinearLayout linear = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // The 42dp height overrides the MATCH_PARENT given to the constructor.
            params.height = SmallUtil.dip2px(this,42);
            linear.setLayoutParams(params);

            TextView text = new TextView(this);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A fixed 100dp width for the label leaves the rest of the line to the room text.
            textParams.width = SmallUtil.dip2px(this,100);
            text.setLayoutParams(textParams);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setPadding(SmallUtil.dip2px(this, 12), 0, 0, 0);
            // Labels count from 1, so the first detail at index 0 shows 房型1.
            text.setText("房型"+(i+1));
            text.setTextSize(14);
            text.setTextColor(getResources().getColor(R.color.common_text_3));

            TextView editText = new TextView(this);
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            editText.setLayoutParams(editParams);
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            editText.setTextSize(14);
            // Room name followed by its count, e.g. a count of 2 gives "name  (2间)".
            editText.setText(commonBean.getDetails().get(i).getRoomName()+"  ("+commonBean.getDetails().get(i).getOrderCount()+"间)");
            editText.setTextColor(getResources().getColor(R.color.common_text_3));

            View lineView = new View(this);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The divider height is 1 pixel, not a dp value, so it stays one pixel on every screen
            // density.
            lineParams.height = 1;
            lineView.setLayoutParams(lineParams);
            lineView.setBackgroundResource(R.color.common_gray_e0);

            linear.addView(text);
            linear.addView(editText);
            rowlinear.addView(linear);
            rowlinear.addView(lineView);
            viewgroup_room.addView(rowlinear);
        }
    }
}
