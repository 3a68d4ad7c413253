/*
 * Builds a service booking form from intent data (image, title, unit price), a quantity, a travel
 * date, contact fields, a note and a list of travelers picked in SelectTravelPeopleActivity. The
 * plus and minus buttons keep the shown total equal to quantity times unit price, and that shown
 * text is later sent as the order amount. The pay button validates the form, then posts a
 * pre-order. On success it opens OrderConfirmActivity with the form values and the server message,
 * and this screen stays open until a WXPayEvent with status 0 arrives on the main thread.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.event.WXPayEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.ServiceContactBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.ClearEditText;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MakeServiceOrderActivity extends ToolBarActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.guide_time)
    TextView guide_time;
    @BindView(R.id.count_btn)
    Button count_btn;
    @BindView(R.id.name_cet)
    ClearEditText name_cet;
    @BindView(R.id.phone_cet)
    ClearEditText phone_cet;
    @BindView(R.id.email_cet)
    ClearEditText email_cet;

    private RelativeLayout tianjiaren;
    /**
     * Travelers picked in SelectTravelPeopleActivity. Each picker result replaces the whole list,
     * its ids are sent as OrderUserIds, and it must hold at least one entry before the order can
     * be submitted.
     */
    private ArrayList<ServiceContactBean.ContactsBean> peoplelist=new ArrayList<>();
    private CommonAdapter<ServiceContactBean.ContactsBean> mAdapter;
    private TextView jiaqian;
    private ImageView mainimage ;
    private TextView fuwutitle;
    private String title;
    private  String img;
    /**
     * Unit price as text from the intent. It stays null when flag is not 0, and then the quantity
     * buttons change only the count.
     */
    private String price;
    private RelativeLayout shijianxuanze;
    private EditText liuyan;
    private DatePickerDialog datePickerDialog;
    private LinearLayout  jia;
    private TextView  qian;
    private LinearLayout jian;
    /**
     * Quantity shown in count_btn. It starts at 1, and the minus button never lets it drop below
     * 1.
     */
    int number=1;
    private  double pr;
    private VProgressDialog vProgressDialog;
    private LinearLayout pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Runs after setContentView so the @BindView fields can be found in the inflated layout.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy. The WXPayEvent subscriber below is what finishes
        // this screen.
        EventBus.getDefault().register(this);
        // initview must run before the intent data is shown and before event(), because both use
        // the views it looks up.
        initview();
        Intent it = getIntent( );
         int flag= it.getIntExtra("flag",0);
        // Only flag 0, which is also the default when the extra is absent, fills image, title and
        // price; with any other flag they stay null.
        if (flag==0){
             img = it.getStringExtra("img");
            Glide.with(this).load(img).into(mainimage);
             title= it.getStringExtra("title");
            fuwutitle.setText(title);
            price= it.getStringExtra("price");
            jiaqian.setText(price);
            // Both price views start at the unit price because the quantity starts at 1.
            qian.setText(price);
        }
        init();
        event();
    }

    private void init(){
        vProgressDialog=new VProgressDialog(this);
        // The adapter starts empty; addview fills it from peoplelist after each picker result.
        mAdapter = new  CommonAdapter<ServiceContactBean.ContactsBean >(this, R.layout.item_travel_people, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder,ServiceContactBean.ContactsBean item, int position) {
                // Rows are numbered from their position plus one, so the second row is labelled 2.
                holder.setText(R.id.item_title,"出行人"+(position+1));
                holder.setText(R.id.item_name,item.getRealName());
                holder.setText(R.id.item_idcard,item.getSfzNo());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping any row reopens the picker with the current travelers so the selection
                // can be edited. The cast relies on getDatas returning an ArrayList of Parcelable
                // items, and the result comes back under request code 1.
                startActivityForResult(new Intent(MakeServiceOrderActivity.this,SelectTravelPeopleActivity.class).putParcelableArrayListExtra("bean", (ArrayList<? extends Parcelable>) mAdapter.getDatas()),1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    private void addview(){
        // The add-traveler row is visible only while no traveler is selected.
        if (peoplelist.size()>0){
            tianjiaren.setVisibility(View.GONE);
        }else {
            tianjiaren.setVisibility(View.VISIBLE);
        }
        mAdapter.clear();
        mAdapter.refresh(peoplelist);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, so a cancelled picker leaves the current
        // travelers as they were.
        if (resultCode==RESULT_OK&&requestCode==1){
            peoplelist = data.getParcelableArrayListExtra("bean");
            addview();

        }
    }

    private void event() {
        tianjiaren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same request code as the row taps, but passes no current list.
                startActivityForResult(new Intent(MakeServiceOrderActivity.this,SelectTravelPeopleActivity.class),1);
            }
        });
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                number++;
                count_btn.setText(""+number);
                // Without a unit price, the count still changes but both totals are left as they
                // were.
                if (price == null) return;
                pr = Double.parseDouble(price);
                // The total is count times unit price with two decimals. For example, price "120"
                // and count 3 give 360.00. A non-numeric price makes parseDouble throw
                // NumberFormatException.
                jiaqian.setText(""+new DecimalFormat("######0.00").format(number*pr));
                qian.setText(""+new DecimalFormat("######0.00").format(number*pr));
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Above 1 the count drops by one; at 1 it stays 1 and the total is recomputed. So
             // count 2 becomes 1, and count 1 stays 1.
             if (number>1){
                 number--;
                 count_btn.setText(""+number);
                 if (price == null) return;
                 pr = Double.parseDouble(price);
                 jiaqian.setText(""+new DecimalFormat("######0.00").format(number*pr));
                 qian.setText(""+new DecimalFormat("######0.00").format(number*pr));
             }else {
                 number=1;
                 count_btn.setText(""+number);
                 if (price == null) return;
                 pr = Double.parseDouble(price);
                 jiaqian.setText(""+new DecimalFormat("######0.00").format(number*pr));
                 qian.setText(""+new DecimalFormat("######0.00").format(number*pr));
             }

            }
        });
        shijianxuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today's date.
                final Calendar d = Calendar.getInstance(Locale.CHINA);
                Date myDate = new Date();
                d.setTime(myDate);
                int year = d.get(Calendar.YEAR);
                int month = d.get(Calendar.MONTH);
                int day = d.get(Calendar.DAY_OF_MONTH);


                // No date-set listener is passed, so the chosen date is read from the picker only
                // when the positive button is pressed.
                datePickerDialog = new DatePickerDialog(MakeServiceOrderActivity.this, null, year, month, day);
                datePickerDialog.setTitle("请选择您的生日");
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DatePicker datePicker = datePickerDialog.getDatePicker();
                                sendBirthday(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            }
                        });
                // Cancel does nothing, so guide_time keeps its earlier value or stays empty.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                datePickerDialog.show();
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pre-order request is sent only when every check in checkNull passes.
                checkNull();
            }
        });

    }

    private void httpPreOrder() {
        // The dialog is dismissed on each response and failure path below.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Map<String, String> map = new HashMap<>();
        map.put("TravelTime",guide_time.getText().toString());
        // Count and amount are read back from the displayed text, so the request matches what the
        // user sees.
        map.put("OrderCount",count_btn.getText().toString());
        map.put("UserId",CatUtils.getId());
        List<String> userIds = new ArrayList<>();
        // Traveler ids are collected in list order and joined into one string by
        // SmallUtil.listToString.
        for (int i = 0; i < peoplelist.size(); i++) {
            userIds.add(peoplelist.get(i).getId());
        }
        map.put("OrderUserIds", SmallUtil.listToString(userIds));
        // The service id comes from shared preferences under "fuwuid", not from the intent.
        String fuwuid= MySharedPreferences.getStorageFromSharedPreference(this,"fuwuid");
        map.put("ServiceId",fuwuid);
        map.put("Contact",name_cet.getText().toString());
        map.put("Phone",phone_cet.getText().toString());
        map.put("Email",email_cet.getText().toString());
        // An empty note is replaced by a fixed placeholder text.
        if (liuyan.getText().toString().equals("")){
            map.put("Memo","无");
        }else {
            map.put("Memo",liuyan.getText().toString());
        }
        // This is the formatted total, for example "360.00". If the count was never changed, it is
        // still the raw price text from the intent.
        map.put("OrderAmount",jiaqian.getText().toString());
        Call<JsonBean> call = Http.getHttpService().PreOrder(map, CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                final JsonBean bean = response.body();
                // Retrofit gives a null body for non-2xx responses, which is treated here like a
                // failure.
                if (bean == null) {
                    Toast.makeText(MakeServiceOrderActivity.this, "订单确认失败", Toast.LENGTH_SHORT).show();
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // Status "1" means success, and _Message then carries the value passed on as
                // payorder. Status "-1" sends the user to log in again, and any other status shows
                // the message.
                if (bean.get_Status().equals("1")) {
                    Intent it = new Intent(MakeServiceOrderActivity.this, OrderConfirmActivity.class);
                    it.putExtra("img", img);
                    it.putExtra("title", title);
                    it.putExtra("jiaqian", jiaqian.getText().toString());
                    it.putExtra("time", guide_time.getText().toString());
                    // The count passed on here is the number of travelers, not the quantity in
                    // count_btn.
                    it.putExtra("shuliang", peoplelist.size()+"");
                    it.putExtra("mingzi",name_cet.getText().toString());
                    it.putExtra("dianhua",phone_cet.getText().toString());
                    it.putExtra("youxiang",email_cet.getText().toString());
                    it.putExtra("payorder",bean.get_Message());
                    if (liuyan.getText().toString()==null){
                        it.putExtra("liuyan", "");
                    }else {
                        it.putExtra("liuyan", liuyan.getText().toString());
                    }

                    // This screen is not finished here; it closes only when a WXPayEvent with
                    // status 0 arrives.
                    startActivity(it);

                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(MakeServiceOrderActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();

            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                // Network or parsing failures get the same toast as a missing body.
                Toast.makeText(MakeServiceOrderActivity.this, "订单确认失败", Toast.LENGTH_SHORT).show();
                vProgressDialog.dismissProgressDlg();
            }
        });
    }


    /**
     * 校验必填项，通过后提交预订单
     */
 private void checkNull(){
     // Fields are checked in the order time, name, phone, email, travelers, and only the first
     // missing one is reported.
     if (TextUtils.isEmpty(guide_time.getText().toString())) {
         Alert("请选择出行时间");
     } else if (TextUtils.isEmpty(name_cet.getText().toString())) {
         Alert("请填写联系人姓名");
     } else if (TextUtils.isEmpty(phone_cet.getText().toString())) {
         Alert("请填写手机号");
     }else if (TextUtils.isEmpty(email_cet.getText().toString())) {
         Alert("请填写邮箱");
     }else if(peoplelist.size()<1){
         Alert("至少添加一个出行人");
     } else {
         httpPreOrder();
     }

 }

    private void sendBirthday(int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, hence the +1; the string is built as day/month/year.
        String time = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        // The date goes through a Unix timestamp and back via Common, so guide_time shows whatever
        // format Unix_timestamp2Date produces.
        String timestamp = Common.Date2Unix_timestamp(time);
        String date = Common.Unix_timestamp2Date(timestamp);
        guide_time.setText(date);
    }

    private void initview() {
        qian = (TextView) findViewById(R.id.qian);
        jiaqian = (TextView) findViewById(R.id.jiaiqan);
        fuwutitle= (TextView) findViewById(R.id.fuwutitle);
        mainimage= (ImageView) findViewById(R.id.maninimag);
        tianjiaren = (RelativeLayout) findViewById(R.id.select_people);
        liuyan = (EditText) findViewById(R.id.liuyan);
        shijianxuanze = (RelativeLayout) findViewById(R.id.delect_time);
        jia = (LinearLayout) findViewById(R.id.linearLayout5);
        jian = (LinearLayout) findViewById(R.id.jian);
        pay = (LinearLayout) findViewById(R.id.pay);
    }


    /**
     * Delivered on the main thread. Status 0 closes the form; any other status leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPayEvent(WXPayEvent event) {

        if(event.getStatus() == 0){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
