/*
 * Lets the user choose, from the server's full service list, the services to attach to the stored
 * user id, and submit that choice. On create, getAllService loads every service into serviceList,
 * then chains to getMyService. getMyService marks the services already linked to the user as
 * checked and adds them to serviceSelectedList, with one shared progress dialog open across both
 * requests. The adapter reports each checkbox change through a callback that adds or removes the
 * ServiceBean in serviceSelectedList. The commit button sends the selected IDs as a URL-encoded
 * JSON array.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.Adapter.ServiceButtonAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.ServiceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyServerActivity extends AppCompatActivity {

    private ImageView img_back;
    private GridView gridView;
    /**
     * Holds the same ServiceBean objects that are in serviceList, both the pre-checked ones and
     * those toggled through the adapter callback.
     */
    private List<ServiceBean> serviceSelectedList = new ArrayList<>();
    private List<ServiceBean> serviceList = new ArrayList<>();
    private TextView commit_server;
    private ServiceButtonAdapter adapter;
    /**
     * Created in initView, so initView must run before getAllService. It is shown by getAllService
     * and dismissed by whichever step ends the chain.
     */
    private ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_server);
        initView();
        getAllService();
        initEvent();
    }

    private void initEvent() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnCheckedCallBack(new ServiceButtonAdapter.checkedCallback() {
            @Override
            public void isChecked(boolean isChecked, ServiceBean sb) {
                if (isChecked) {
                    serviceSelectedList.add(sb);
                } else {
                    serviceSelectedList.remove(sb);
                }
            }
        });
        
        commit_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is refused with a toast, and no request is sent.
                if (serviceSelectedList.isEmpty()) {
                    Toast.makeText(MyServerActivity.this, "请选择您需要的服务", Toast.LENGTH_SHORT).show();
                } else {
                    JSONArray jsonArray = new JSONArray();
                    for (ServiceBean sb : serviceSelectedList) {
                        // Only the IDs are sent; for example, selecting services 3 and 7 produces
                        // [3,7].
                        jsonArray.put(sb.getID());
                    }
                    upLoadServer(jsonArray);
                }
            }
        });
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.server_back_icon);
        gridView = (GridView) findViewById(R.id.server_gridview);
        commit_server = (TextView) findViewById(R.id.commit_server);
        adapter = new ServiceButtonAdapter<ServiceBean>(MyServerActivity.this, serviceList);
        gridView.setAdapter(adapter);
        dialog = new ProgressDialog(this);
    }

    private void upLoadServer(final JSONArray jsonArray) {
        try {
            final ProgressDialog loading = new ProgressDialog(this);
            loading.setMessage("正在提交...");
            loading.setCancelable(false);
            loading.show();
            // The JSON text is percent-encoded before being placed in the body; [3,7] becomes
            // %5B3%2C7%5D.
            String encode = URLEncoder.encode(jsonArray.toString(), "UTF-8");
            RequestParams requestParams = new RequestParams();
            String id = MySharedPreferences.getStorageFromSharedPreference(this, "id");
            requestParams.addBodyParameter("user_id", id);
            requestParams.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User", "guideService"));
            requestParams.addBodyParameter("service_id_array", encode);
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://backend.example/index.php/User/guideService", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    loading.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // The server's message is shown whatever its status, using the application
                        // context.
                        Toast.makeText(MyServerActivity.this.getApplication(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    loading.dismiss();
                    Toast.makeText(MyServerActivity.this, "请检查网络连接状态", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    private void getAllService() {
        dialog.setMessage("正在获取服务...");
        dialog.show();
        RequestParams requestParams = new RequestParams();
        MySharedPreferences.getStorageFromSharedPreference(this, "id");
        // Only skey is sent here; getMyService sends the same request with user_id added.
        requestParams.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User", "guideService"));

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://backend.example/index.php/User/guideService", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsarr = new JSONArray(jsonObject.getString("service"));
                        for (int i = 0; i < jsarr.length(); i++) {
                            // Each entry supplies an id, name, price and kind; a missing key
                            // throws and ends the loop at that entry.
                            ServiceBean sb = new ServiceBean(jsarr.getJSONObject(i).getInt("id"), jsarr.getJSONObject(i).getString("name"), jsarr.getJSONObject(i).getDouble("price"), jsarr.getJSONObject(i).getInt("kind"));
                            serviceList.add(sb);
                        }
                        // The call is chained here because matching needs the full serviceList to
                        // look up IDs.
                        getMyService();
                    } else {
                        // With any other status the dialog closes, the grid stays empty, and
                        // getMyService is never called.
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error still redraws the grid with whatever entries were added before
                    // the failure.
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                Toast.makeText(MyServerActivity.this, "请检查网络连接", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getMyService() {
        RequestParams requestParams = new RequestParams();
        String id = MySharedPreferences.getStorageFromSharedPreference(this, "id");
        requestParams.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User", "guideService"));
        requestParams.addQueryStringParameter("user_id", id);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://backend.example/index.php/User/guideService", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsarr = new JSONArray(jsonObject.getString("service"));
                        for (int i = 0; i < jsarr.length(); i++) {
                            // For each ID the user already has, this scans serviceList for the
                            // first bean with that ID. IDs absent from the catalogue are skipped;
                            // for example, owned [2,5] against catalogue IDs 1 to 4 checks only 2.
                            for (int j = 0; j < serviceList.size(); j++) {
                                if (serviceList.get(j).getID() == jsarr.getJSONObject(i).getInt("id")) {
                                    serviceList.get(j).setChecked(true);
                                    serviceSelectedList.add(serviceList.get(j));
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so the catalogue from getAllService appears even
                // when the status is not 1 or parsing fails.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the catalogue is still shown, with no service pre-checked.
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                Toast.makeText(MyServerActivity.this, "请检查网络连接", Toast.LENGTH_LONG).show();
            }
        });
    }


}
