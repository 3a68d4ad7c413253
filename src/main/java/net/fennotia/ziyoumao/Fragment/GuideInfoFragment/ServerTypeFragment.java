/*
 * Shows a guide's services in a grid and reports how many there are to a listener. onCreateView
 * passes the "user_id" argument to initData, which requests the user-info endpoint. On status 1 it
 * builds a ServiceBean for each entry in data.service, reports the count through initDataEnd, and
 * only then creates the adapter and attaches it to the grid. setCallBack has to be called before
 * the response arrives, because the success path calls the stored listener directly.
 */
package net.fennotia.ziyoumao.Fragment.GuideInfoFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.Adapter.ServiceButtonAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.bean.ServiceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerTypeFragment extends Fragment {

    private GridView gr_server;
    private ServiceButtonAdapter adapter;
    /**
     * This list is created anew on each successful response and stays null until the first one.
     */
    private List<ServiceBean> list;
    /**
     * This listener is set through setCallBack.
     */
    private ServiceInterface serviceInterface;
    //服务——JSONArray的JSONData，每项取id、name、price、kind

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_server,container,false);
        gr_server = (GridView) view.findViewById(R.id.my_gridview);
        gr_server.setFocusable(false);
        initData(getArguments().getString("user_id"));
        return view;
    }

    private void initData(String user_id) {
        RequestParams param = new RequestParams();
        param.addQueryStringParameter("skey",  GetSKeyMD5Code.getSKey("Index", "getUserInfo"));
        param.addQueryStringParameter("id",user_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example/index.php/Index/getUserInfo", param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                // The response can arrive after the fragment has detached; in that case nothing is
                // parsed or drawn.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsobj = new JSONObject(stringResponseInfo.result);
                    // For any other status the grid gets no adapter and the listener is not
                    // called.
                    if (jsobj.getInt("status") == 1) {
                        list = new ArrayList<ServiceBean>();
                        // data is an object whose service field is read as text and parsed as an
                        // array.
                        JSONArray json = new JSONArray(jsobj.getJSONObject("data").getString("service"));

                        for (int i = 0; i < json.length(); i++) {
                            // The constructor order is id, name, price as a double, then kind; a
                            // missing key ends parsing before the listener or grid are touched.
                            ServiceBean sb = new ServiceBean(json.getJSONObject(i).getInt("id"), json.getJSONObject(i).getString("name")
                                    , json.getJSONObject(i).getDouble("price"), json.getJSONObject(i).getInt("kind"));
                            list.add(sb);
                        }
                        // The count goes out before the grid is filled, and it is 0 when the
                        // service array is empty.
                        serviceInterface.initDataEnd(list.size());
                        adapter = new ServiceButtonAdapter(getActivity(), list);
                        adapter.setCanChecked(false);
                        gr_server.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Same detach guard; a failure only shows a toast, and the listener is not called.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(),"网络错误",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setCallBack(ServiceInterface sif)
    {
        // A later call replaces the earlier listener.
        serviceInterface=sif;

    }
    /**
     * initDataEnd is called only after a successful status-1 load, with the number of services
     * parsed.
     */
    public interface ServiceInterface{
        void initDataEnd(int number);
    }

}
