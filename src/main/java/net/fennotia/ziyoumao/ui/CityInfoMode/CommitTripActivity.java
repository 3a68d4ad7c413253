/*
 * Lets a user book a trip with another user: it builds a grid of services from a JSON array passed
 * in the launching intent, tracks which ones are checked, takes start and end dates, and keeps a
 * running total price on screen. The fields start, end and current hold local-midnight millisecond
 * timestamps that the date pickers and setPrice share. Every change to the checked services or to
 * the dates recomputes the price. Submitting posts the booking as JSON to the order endpoint; on
 * status 1 it passes the returned order id and the shown price to the payment-type screen and
 * closes.
 */
package net.fennotia.ziyoumao.UI.CityInfoMode;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.fennotia.ziyoumao.Adapter.ServiceButtonAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.Orders.PayTypeChooseActivity;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.ServiceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitTripActivity extends AppCompatActivity {

    private GridView gridView;
    private ImageView img_back;
    private RelativeLayout choose_satrt, choose_end;
    private TextView tv_start_date, tv_end_date;
    private TextView tv_price;
    private EditText et_server_mark;
    private LinearLayout ll_commit;
    /**
     * Milliseconds at local midnight: current is today, start and end are the trip dates; the
     * picker checks keep current <= start <= end.
     */
    private long start, end, current;
    private String jsonData, user_id;
    private int target_city_id;

    /**
     * Services checked in the grid, in the order they were checked; the only input to setPrice and
     * to the service_booked id list sent on commit.
     */
    private List<ServiceBean> serviceSelectedList = new ArrayList<>();

    private ServiceButtonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_trip);
        // The "service" extra must be a JSON array string of objects with id, name, price and
        // kind; a missing city_id becomes 0.
        jsonData = getIntent().getStringExtra("service");
        user_id = getIntent().getStringExtra("user_id");
        target_city_id = getIntent().getIntExtra("city_id", 0);
        // Order matters: getData needs gridView from initView, and initEvent registers a callback
        // on the adapter that getData creates.
        initView();
        getData();
        initEvent();
    }

    /**
     * Every element must carry all four keys; a missing key or malformed JSON jumps to the catch,
     * which only logs, so no adapter is set and the grid stays empty.
     */
    private void getData() {
        try {
            JSONArray jsarr = new JSONArray(jsonData);
            List<ServiceBean> list = new ArrayList<>();
            for (int i = 0; i < jsarr.length(); i++) {
                ServiceBean sb = new ServiceBean(jsarr.getJSONObject(i).getInt("id"),
                        jsarr.getJSONObject(i).getString("name"),
                        jsarr.getJSONObject(i).getDouble("price"),
                        jsarr.getJSONObject(i).getInt("kind"));
                list.add(sb);
            }
            adapter = new ServiceButtonAdapter<>(this, list);
            gridView.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a "yyyy-MM-dd" string in the default time zone and returns that day's midnight in
     * milliseconds. If parsing fails, the Date created first is kept, so the current instant is
     * returned instead.
     */
    public static long getStringToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    private void initView() {
        img_back= (ImageView) findViewById(R.id.trip_back_icon);
        choose_end= (RelativeLayout) findViewById(R.id.choose_end_date);
        choose_satrt= (RelativeLayout) findViewById(R.id.choose_start_date);
        tv_start_date= (TextView) findViewById(R.id.start_date);
        tv_end_date= (TextView) findViewById(R.id.end_date);
        ll_commit= (LinearLayout) findViewById(R.id.commit_trip);
        gridView= (GridView) findViewById(R.id.server_gridview);
        tv_price= (TextView) findViewById(R.id.tv_price);
        et_server_mark= (EditText) findViewById(R.id.server_mark);
        //初始化默认时间
        Calendar d= Calendar.getInstance(Locale.CHINA);
        Date date = new Date();
        d.setTime(date);
        // Rebuilding today from its year-month-day text drops the time of day, so current is
        // today's midnight and comparable with picked dates; MONTH is zero-based, hence the +1.
        current=CommitTripActivity.getStringToDate(d.get(Calendar.YEAR)+"-"+(d.get(Calendar.MONTH)+1)+"-"+
                d.get(Calendar.DAY_OF_MONTH));
        // The default trip is a single day, tomorrow, used for both start and end.
        d.add(Calendar.DAY_OF_MONTH,1);
        int year=d.get(Calendar.YEAR);
        int month=d.get(Calendar.MONTH);
        int day=d.get(Calendar.DAY_OF_MONTH);
        String startDate=year+"-"+(month+1)+"-"+day;
        tv_start_date.setText(startDate);
        tv_end_date.setText(startDate);
        start=end=CommitTripActivity.getStringToDate(startDate);
    }

    private void setPrice() {
        double price=0;//总价
        // Number of charged days: the gap reported by Common.getGapCount plus one, so the first
        // day is counted too.
        int day= Common.getGapCount(new Date(start),new Date(end))+1;
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        Iterator<ServiceBean> entry = serviceSelectedList.iterator();
        while (entry.hasNext()) {
            ServiceBean temp = entry.next();
            // Kind 0 is charged per day and kind 1 once; any other kind adds nothing. Example:
            // over 3 days, a kind-0 service at 100 and a kind-1 service at 50 give 300 + 50, shown
            // as "350.00".
            if(temp.getKind()==0){
                price+=temp.getPrice()*day;
            }else if(temp.getKind()==1){
                price+=temp.getPrice();
            }
        }
        // The two-decimal text is read back by the commit handler as the order price, so it must
        // stay parseable by Double.parseDouble.
        tv_price.setText(String.valueOf(df.format(price)));
    }

    private void initEvent(){


        adapter.setOnCheckedCallBack(new ServiceButtonAdapter.checkedCallback() {
            @Override
            public void isChecked(boolean isChecked, ServiceBean sb) {
                // Removal drops the first list entry equal to sb, so the price tracks the grid's
                // check state as long as each toggle reports the same bean.
                if (isChecked) {
                    serviceSelectedList.add(sb);
                } else {
                    serviceSelectedList.remove(sb);
                }
                setPrice();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommitTripActivity.this.finish();
            }
        });

        choose_satrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on the current start value.
                Calendar d=Calendar.getInstance(Locale.CHINA);
                Date date = new Date();
                d.setTime(date);
                int year=d.get(Calendar.YEAR);
                int month=d.get(Calendar.MONTH);
                int day=d.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog=new DatePickerDialog(CommitTripActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String startDate=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                        long newStart=CommitTripActivity.getStringToDate(startDate);
                        // Rejected dates leave start and its label unchanged; only an accepted
                        // date updates the field, the price and the text.
                        if(newStart<current){
                            Toast.makeText(CommitTripActivity.this,"出发日期不能晚于今天",Toast.LENGTH_SHORT).show();
                        }else if(newStart>end){
                            Toast.makeText(CommitTripActivity.this,"出发日期不能晚于结束日期",Toast.LENGTH_SHORT).show();
                        }else{
                            start=newStart;
                            setPrice();
                            tv_start_date.setText(startDate);
                        }
                    }
                },year,month,day);
                datePickerDialog.setTitle("请选择你的出发日期");
                datePickerDialog.show();
            }
        });

        choose_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar d=Calendar.getInstance(Locale.CHINA);
                Date date = new Date();
                d.setTime(date);
                int year=d.get(Calendar.YEAR);
                int month=d.get(Calendar.MONTH);
                int day=d.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog=new DatePickerDialog(CommitTripActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String endDate=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                        long newEnd=CommitTripActivity.getStringToDate(endDate);
                        // Rejected dates leave end and its label unchanged; because start is never
                        // before today, the second check also keeps end on or after today.
                        if(newEnd<current){
                            Toast.makeText(CommitTripActivity.this,"结束日期不能晚于今天",Toast.LENGTH_SHORT).show();
                        }else if(newEnd<start){
                            Toast.makeText(CommitTripActivity.this,"结束日期不能早于出发日期",Toast.LENGTH_SHORT).show();
                        }else{
                            end=newEnd;
                            setPrice();
                            tv_end_date.setText(endDate);
                        }
                    }
                },year,month,day);
                datePickerDialog.setTitle("请选择你的结束日期");
                datePickerDialog.show();
            }
        });


        ll_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An order needs at least one service; this also means tv_price was set by
                // setPrice before it is parsed below.
                if(serviceSelectedList.isEmpty()){
                    Toast.makeText(CommitTripActivity.this, "请选择您需要的服务", Toast.LENGTH_SHORT).show();
                }else {
                    // Non-cancelable, so the user cannot submit again while the request runs; both
                    // callbacks dismiss it.
                    final ProgressDialog loading = new ProgressDialog(CommitTripActivity.this);
                    loading.setMessage("正在提交订单...");
                    loading.setCancelable(false);
                    loading.show();
                    JSONObject json = new JSONObject();
                    try {

                        json.put("user_id_accept",user_id);
                        // The booking user is the logged-in user's id from shared preferences,
                        // while user_id_accept is the user passed in by the caller.
                        json.put("user_id_booking",MySharedPreferences.getStorageFromSharedPreference(CommitTripActivity.this, "id"));
                        json.put("target_city_id",target_city_id);
                        JSONArray service_booked_arr=new JSONArray();
                        Iterator it = serviceSelectedList.iterator();
                        while (it.hasNext()){
                            ServiceBean sb= (ServiceBean)it.next();
                            service_booked_arr.put(sb.getID());
                        }
                        json.put("service_booked",service_booked_arr);  //服务的id集合

                        // Keeping the first 10 digits of a 13-digit millisecond value turns it
                        // into seconds, e.g. 1700000000000 becomes 1700000000.
                        json.put("trip_time_start",Integer.parseInt(String.valueOf(start).substring(0, 10)));
                        json.put("trip_time_end",Integer.parseInt(String.valueOf(end).substring(0, 10)));
                        json.put("description",et_server_mark.getText());
                        // The price sent is the displayed total, not a fresh calculation, so it
                        // matches what the user saw.
                        json.put("price_order",Double.parseDouble(tv_price.getText().toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A JSONException above only logs, so the request is still sent with whatever
                    // fields were added before the failure.
                    RequestParams params = new RequestParams();
                    // The skey is derived from the controller and action names of the endpoint it
                    // is sent with.
                    params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("Order", "orderBooking"));
                    params.addBodyParameter("data", json.toString());
                    MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.travelapp.example/index.php/Order/orderBooking",
                            params, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    try {
                                        JSONObject json = new JSONObject(responseInfo.result);
                                        // Only status 1 counts as success; any other status shows
                                        // the server's message and keeps the user on this screen
                                        // to retry.
                                        if (json.getInt("status") == 1) {
                                            String order_id = json.getString("order_id");
                                            // The payment screen gets the same price text that was
                                            // sent as price_order.
                                            startActivity(new Intent(CommitTripActivity.this, PayTypeChooseActivity.class)
                                                    .putExtra("opt", "order")
                                                    .putExtra("order_id", order_id)
                                                    .putExtra("price", tv_price.getText().toString()));
                                            finish();
                                        }else {
                                            Toast.makeText(CommitTripActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        // An unreadable reply leaves the order's state unknown, so
                                        // the user is told to check the order status later instead
                                        // of being told it failed.
                                        e.printStackTrace();
                                        Toast.makeText(CommitTripActivity.this, "操作失败，请稍后查看订单状态", Toast.LENGTH_SHORT).show();
                                    }
                                    // Runs after either branch, including the JSON error path;
                                    // after finish() it still dismisses the dialog.
                                    loading.dismiss();
                                }
                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    loading.dismiss();
                                    Toast.makeText(CommitTripActivity.this, "操作失败，网络错误", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });

    }
}
