/*
 * Shows the user's saved bank cards fetched from the bank_card endpoint, lets a long press delete
 * one, and opens the bank chooser to add another. onCreate reads opt and money, then runs
 * initView, initEvent and getListViewData in that order. initView creates the row list, initEvent
 * builds the adapter over that list, and the load callback notifies that adapter. Each row is a
 * map with the keys id, bk_name, bk_num, true_name and is_default, which the adapter, the delete
 * path and the withdrawal hand-off all read. When opt is 1, tapping a card sends it with money to
 * WthDrawInfoActivity, and a RESULT_OK from there closes this screen with RESULT_OK as well.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.Adapter.ListviewCarInfoAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.GsonBankCard;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity extends AppCompatActivity{

    private ImageView img_plus;
    private ImageView bank_back;
    private ListView listView;
    private List<Map<String,Object>> list;
    private ImageView img_bank_icon;
    private TextView tv_card_name;
    private TextView tv_card_num;
    /**
     * 0 when the extra is absent; only the value 1 enables tap-to-withdraw.
     */
    private int opt;
    /**
     * Forwarded unchanged to WthDrawInfoActivity; 0 when the extra is absent.
     */
    private double money;
    /**
     * Wraps the same list instance, so edits to list appear after notifyDataSetChanged.
     */
    private ListviewCarInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);

        Intent intent = getIntent();

        opt =  intent.getIntExtra("opt",0);
        money = intent.getDoubleExtra("money",0);
        initView();
        initEvent();
        getListViewData();

    }

    /**
     * Loads the user's cards with a GET that carries skey and user_id as query parameters. A
     * non-cancelable dialog blocks the screen until either callback dismisses it. This runs at
     * startup and again after a card is added (request code 1).
     */
    private void getListViewData() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(false);
        dialog.show();

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey",GetSKeyMD5Code.getSKey("User","bank_card"));
        String id = MySharedPreferences.getStorageFromSharedPreference(this, "id");
        params.addQueryStringParameter("user_id",id);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://admin.shop.example/index.php/User/bank_card", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Dismissed first in both callbacks so the blocking dialog never outlives
                        // the request.
                        dialog.dismiss();

                        //使用Gson 解析数据
                        Gson gson = new Gson();
                        GsonBankCard gbc;
                        // Unparseable JSON is folded into the null case and reported with the
                        // network-error toast.
                        try {
                            gbc = gson.fromJson(responseInfo.result, GsonBankCard.class);
                        } catch (JsonParseException e) {
                            gbc = null;
                        }
                        if (gbc == null) {
                            Toast.makeText(BankCardActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<GsonBankCard.DataBean> data = gbc.getData();

                        // Clearing before rebuilding stops a reload after an add from duplicating
                        // rows; e.g. 2 old rows plus 3 returned cards gives 3 rows, not 5.
                        list.clear();
                        if (data!=null){
                            for (int i = 0; i <data.size() ; i++) {

                                Map<String, Object> map = new HashMap<String, Object>();
                                String bank_card_no=data.get(i).getBank_card_no();
                                String bank_name=data.get(i).getBank_name();
                                String is_default=data.get(i).getIs_default();
                                // This local id shadows the user id above; it is the card's own
                                // id, which deleteBankCard later sends.
                                String id=data.get(i).getId();
                                map.put("id",id);
                                map.put("bk_name",bank_name);
                                map.put("bk_num",bank_card_no);
                                map.put("true_name",data.get(i).getTrue_name());
                                map.put("is_default",is_default);
                                list.add(map);
                            }

                            adapter.notifyDataSetChanged();

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        Toast.makeText(BankCardActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Deletes one card by its server id with a DELETE request. pos is the list index to drop
     * locally, and that row is removed only when the reply's status is 1.
     */
    private void deleteBankCard(String id, final int pos) {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在删除...");
        dialog.setCancelable(false);
        dialog.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey",GetSKeyMD5Code.getSKey("User","bank_card"));
        params.addQueryStringParameter("id",id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.DELETE,
                "http://admin.shop.example/index.php/User/bank_card", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        try {

                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // getInt throws JSONException when status is missing or not numeric;
                            // that case is only logged, with no toast, after the dialog is already
                            // gone.
                            int status = jsonObject.getInt("status");
                            if (status == 1){

                                Toast.makeText(BankCardActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                // Removing by index keeps the local rows in step with the server
                                // without a reload; e.g. deleting index 1 of 3 moves the former
                                // index 2 to index 1.
                                list.remove(pos);
                                adapter.notifyDataSetChanged();


                            }else {

                                Toast.makeText(BankCardActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        Toast.makeText(BankCardActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });


    }


    private void initEvent() {
        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BankCardActivity.this, BankChooseActivity.class);
                // Request code 1 marks a return from the add flow; onActivityResult reloads the
                // list when the result is RESULT_OK.
                startActivityForResult(intent,1);
            }
        });



       // Must come after initView creates list and before getListViewData's callback calls
       // notifyDataSetChanged.
       adapter = new ListviewCarInfoAdapter(this, list, listView);
        listView.setAdapter(adapter);
        // A long press asks for confirmation first; the final position lets the dialog handler
        // look up that row's id and pass the same index for removal.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                new AlertDialog.Builder(BankCardActivity.this).setMessage("是否删除该银行卡？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                deleteBankCard(list.get(position).get("id").toString(), position);
                            }
                        }).setNegativeButton("否",null).create().show();
                // Returning true consumes the long press, so no item click is delivered for it as
                // well.
                return true;
            }
        });

        bank_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tap listener is attached only when the screen was opened with opt 1; otherwise taps
        // on rows do nothing.
        if (opt==1){

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                    Intent intent = new Intent(BankCardActivity.this, WthDrawInfoActivity.class);
                    intent.putExtra("money",money);
                    intent.putExtra("bankName",list.get(position).get("bk_name").toString());
                    intent.putExtra("cardNumber",list.get(position).get("bk_num").toString());
                    intent.putExtra("true_name",list.get(position).get("true_name").toString());
                    // Request code 2 marks the withdrawal screen, whose RESULT_OK is passed back
                    // up by this activity.
                    startActivityForResult(intent,2);

                }
            });

        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as backing out of the child screen, is ignored.
        if (resultCode == RESULT_OK ){
            if (requestCode == 1){

                getListViewData();

            }else if(requestCode == 2){
                // Passes the withdrawal's success to the screen that opened this one with opt 1.
                setResult(RESULT_OK);
                finish();
            }



        }

    }

    private void initView() {
        img_plus = (ImageView) findViewById(R.id.bank_plus);
        bank_back = (ImageView) findViewById(R.id.bank_back);
        listView = (ListView) findViewById(R.id.card_info_list);
        // Created here, before initEvent hands the list to the adapter.
        list = new ArrayList<Map<String, Object>>();
    }

    /**
     * Builds a header row from the bankName and bankNum preference values. It picks an icon
     * drawable by comparing the bank name with four fixed names; a name that matches none of them
     * sets no icon background here.
     */
    private void addHeadView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.listview_car_info, null);
        img_bank_icon = (ImageView) inflate.findViewById(R.id.bank_icon);
        tv_card_name = (TextView) inflate.findViewById(R.id.bank_name);
        tv_card_num = (TextView) inflate.findViewById(R.id.tv_card_num);



        String bankName = MySharedPreferences.getStorageFromSharedPreference(this, "bankName");
        String bankNum = MySharedPreferences.getStorageFromSharedPreference(this, "bankNum");
        tv_card_num.setText(bankNum);
        tv_card_name.setText(bankName);
        if(bankName.equals("中国银行")){

            img_bank_icon.setBackgroundResource(R.drawable.chinabank);

        }
        if(bankName.equals("建设银行")){

            img_bank_icon.setBackgroundResource(R.drawable.jianshebank);

        }
        if(bankName.equals("农业银行")){

            img_bank_icon.setBackgroundResource(R.drawable.nongyebank);

        }
        if(bankName.equals("工商银行")){

            img_bank_icon.setBackgroundResource(R.drawable.gongshangbank);

        }

        listView.addHeaderView(inflate);
    }
}
