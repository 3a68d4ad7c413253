/*
 * Lets the user pick a city and returns it to the caller through setResult. The domestic list
 * loads on start and reloads whenever the domestic or abroad radio button becomes checked; each
 * load sends a GET through the shared MyApplication.httpUtils and parses the JSON reply with Gson
 * into GsonAbord. Parsed rows are stored as id and name maps in list, which the adapter shares, so
 * rows change only by mutating list and calling notifyDataSetChanged. The result is RESULT_OK with
 * an int id, plus a name for a city row, or RESULT_CANCELED from the back button.
 */
package net.fennotia.ziyoumao.UI.CityInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.Adapter.LayoutCityChooseListAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.bean.GsonAbord;

public class ChooseCityActivity extends AppCompatActivity {

    private RadioButton rb_in;
    private RadioButton rb_out;
    private ImageView img_back;
    private TextView tv_all;
    ListView listView;
    private LayoutCityChooseListAdapter adapter;
    /**
     * The same instance handed to the adapter in initView; it is cleared and refilled, never
     * replaced, so the adapter keeps seeing current rows.
     */
    private List<Map<String, String>> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        initView();
        initEvent();
        // Loads domestic cities directly, without reading which radio button is checked.
        getListData(0);
    }

    private void initEvent() {
        rb_in.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also fires for the button that loses its check; this guard makes
                // only the newly checked button start a load, so one switch sends one request.
                if (isChecked) {
                    getListData(0);
                }
            }
        });
        rb_out.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getListData(1);
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all option returns id 0 and no name extra, unlike a row click, which sends
                // both.
                setResult(RESULT_OK,new Intent().putExtra("id", 0));
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes list directly, matching the adapter's rows; the id arrives as a
                // string from the JSON and is parsed to int here, so it has to be numeric, while
                // the name is sent as is.
                setResult(RESULT_OK,new Intent().putExtra("id",
                        Integer.parseInt(list.get(position).get("id")))
                        .putExtra("name", list.get(position).get("name")));
                finish();
            }
        });
    }

    private void initView() {
        rb_in = (RadioButton) findViewById(R.id.in);
        rb_out = (RadioButton) findViewById(R.id.out);
        img_back = (ImageView) findViewById(R.id.choose_city_back);
        listView = (ListView) findViewById(R.id.list_city);
        tv_all = (TextView)findViewById(R.id.all);
        list = new ArrayList<>();
        adapter = new LayoutCityChooseListAdapter(this, list);
        listView.setAdapter(adapter);
    }

    /**
     * 查询城市列表
     * @param isabroad 0国内 1国外
     */
    private void getListData(int isabroad){
        RequestParams params = new RequestParams();
        // The skey is derived from the names Index and getArea, the same controller and action
        // that appear in the request path.
        String skey = GetSKeyMD5Code.getSKey("Index","getArea");
        params.addQueryStringParameter("skey",skey);
        params.addQueryStringParameter("isabroad",String.valueOf(isabroad));
        params.addQueryStringParameter("n", "999");
        params.addQueryStringParameter("start","1");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.example/index.php/Index/getArea", params, new RequestCallBack<String>() {
            // Each reply clears the list before refilling it, so replies from quick toggling never
            // mix rows; whichever reply arrives last is the one shown.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The list is cleared before the status is checked. If status is not 1, the old
                // rows are gone and the list shows none.
                list.clear();
                Gson gson = new Gson();
                GsonAbord gabord = gson.fromJson(responseInfo.result , GsonAbord.class);
                // Rows are copied only when status is 1; for example status 1 with two data
                // entries yields two maps keyed id and name, in server order.
                if(gabord.getStatus() == 1){
                    List<GsonAbord.DataBean> gdata = gabord.getData();
                    for (int i = 0; i < gdata.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        String id = gdata.get(i).getId();
                        map.put("id", id);
                        String name = gdata.get(i).getName();
                        map.put("name", name);
                        list.add(map);
                    }
                }
                // Runs whatever the status, so the view always matches list after a reply.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


}
