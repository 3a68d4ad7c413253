/*
 * Shows a pull-to-refresh list of cities in one of three modes held in m_type: a paged default
 * list, a paged city list for one area, or a one-shot keyword search started from the input box.
 * The refresh layout's delegate methods read m_type to pick getData, getCityByProvince or nothing.
 * They pass true on pull-down to clear and reload, and false on load-more to append. All three
 * loaders fill the shared listData with maps of name, id, description, direct_url and img_url for
 * LayoutMyListAdapter, and tapping a city row opens its guide screen with that row's id and name.
 * Search turns pull-down refresh off, and the other two loaders turn it back on.
 */
package net.fennotia.ziyoumao.Fragment.HomePageFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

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

import net.fennotia.ziyoumao.Adapter.LayoutMyListAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.CityInfoMode.CityViewGuideAcitivity;
import net.fennotia.ziyoumao.Utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.bean.GsonCityInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView listView;
    private LayoutMyListAdapter adapter;
    /**
     * Each row is a map of string fields copied from the server; the list instance is shared with
     * the adapter, so loaders change it in place and then notify.
     */
    private List<Map<String,String>> listData;
    private EditText et_inupt_city;

    private BGARefreshLayout mRefreshLayout;

    private ImageView img_search;
    private int m_type = 0; //0为进入页面，1为搜索，2为省份
    /**
     * Keyword taken from the input box when Enter is released, then sent as keywords by getSearch.
     */
    private String kw = "";
    /**
     * Area id sent as areaid by getCityByProvince whenever m_type is 2.
     */
    private int city_id = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_home_fragment, container,false);
        listView = (ListView) v.findViewById(R.id.home_fragment_listview);
        img_search = (ImageView) v.findViewById(R.id.home_fragment_search);
        et_inupt_city  = (EditText) v.findViewById(R.id.fc_home_page_search);
        mRefreshLayout = (BGARefreshLayout) v.findViewById(R.id.home_refresh);
        listData = new ArrayList<>();
        adapter = new LayoutMyListAdapter(getActivity(), listData);
        listView.setAdapter(adapter);
        initEvent();
        initRefreshLayout();
        // Triggers onBGARefreshLayoutBeginRefreshing; with m_type still 0 this loads the first
        // page through getData(true).
        mRefreshLayout.beginRefreshing();
        return v;
    }
    private void initRefreshLayout(){
        // initRefreshLayout runs before beginRefreshing in onCreateView, so the delegate is
        // already set when the first refresh fires.
        mRefreshLayout.setDelegate(this);
        // 为BGARefreshLayout 设置自定义的下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshViewHolder.setLoadingMoreText("加载中...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }
    private void initEvent(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are not backed by listData and are ignored; from
                // position 2 on, the row is listData[position - 2], so position 2 opens the first
                // city.
                if (position > 1){
                    Intent intent = new Intent(getActivity(), CityViewGuideAcitivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", listData.get(position - 2).get("id"));
                    bundle.putString("city_name", listData.get(position - 2).get("name"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

        et_inupt_city.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //输入完城市，点击确定
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                    // Enter reaches this listener on both key down and key up; handling only the
                    // up event runs one search per press, and the keyboard is hidden before the
                    // search dialog appears.
                    InputMethodManager imm=(InputMethodManager )v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Mode 1 makes later pull-down and load-more events skip reloading; the typed
                    // text is stored before getSearch reads kw.
                    m_type = 1;
                    kw = et_inupt_city.getText().toString();
                    getSearch();
                    // Returning true consumes the Enter key so the input box does not handle it as
                    // well.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * isClear true empties the list and asks from offset 0; false appends the next page of up to
     * 10 cities.
     */
    private void getCityByProvince(int id, final boolean isClear){
        mRefreshLayout.setPullDownRefreshEnable(true);

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("Index","getCityList"));
        params.addQueryStringParameter("areaid",String.valueOf(id));
        params.addQueryStringParameter("n","10");

        // Clearing happens before start is computed, so a refresh always sends start 0; on
        // load-more, start is the current row count, for example 20 after two full pages.
        if (isClear){
            listData.clear();
            adapter.notifyDataSetChanged();
        }
        params.addQueryStringParameter("start", String.valueOf(listData.size()));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.tourguide.example/index.php/Index/getCityFromArea", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GsonCityInfo gsoncity = gson.fromJson(responseInfo.result, GsonCityInfo.class);
                // Gson maps the whole response into GsonCityInfo; a status other than 1 adds
                // nothing but still closes the indicators below.
                if (gsoncity.getStatus() == 1) {
                    List<GsonCityInfo.DataEntity> data = gsoncity.getData();
                    for (int i = 0; i < data.size(); i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        String name = data.get(i).getName();
                        map.put("name", name);
                        String id = data.get(i).getId();
                        map.put("id", id);
                        String description = data.get(i).getDescription();
                        map.put("description", description);
                        String direct_url = data.get(i).getDirect_url();
                        map.put("direct_url", direct_url);
                        String img_url = data.get(i).getImg_url();
                        map.put("img_url", img_url);
                        listData.add(map);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Both indicators are closed whichever one was started.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Only the indicator that matches the started action is closed.
                if (isClear) {
                    mRefreshLayout.endRefreshing();
                }else {
                    mRefreshLayout.endLoadingMore();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void getSearch(){
        // Pull-down is off while search results are shown; getData and getCityByProvince turn it
        // back on.
        mRefreshLayout.setPullDownRefreshEnable(false);

        // The dialog covers the screen until the response arrives and is dismissed in both
        // callbacks.
        final ProgressDialog dlg = new ProgressDialog(getActivity());
        dlg.setMessage("正在搜索...");
        dlg.show();
        listData.clear();
        adapter.notifyDataSetChanged();

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("Index","searchIndex"));
        params.addQueryStringParameter("keywords",kw);
        params.addQueryStringParameter("start","0");
        // Asks for up to 999 results from offset 0, so a search is a single request and load-more
        // is refused in this mode.
        params.addQueryStringParameter("n", "999");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.tourguide.example/index.php/Index/searchIndex", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.getInt("status") == 1){
                        JSONArray jsarr = new JSONArray(json.getString("data"));
                        for (int i = 0;i < jsarr.length();i++){
                            Map<String,String> map = new HashMap<String, String>();
                            String name = jsarr.getJSONObject(i).getString("name");
                            map.put("name",name);
                            String id = jsarr.getJSONObject(i).getString("id");
                            map.put("id",id);
                            String description = jsarr.getJSONObject(i).getString("description");
                            map.put("description",description);
                            String direct_url = jsarr.getJSONObject(i).getString("direct_url");
                            map.put("direct_url",direct_url);
                            String img_url = jsarr.getJSONObject(i).getString("img_url");
                            map.put("img_url",img_url);
                            listData.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // A status other than 1 is reported as no city found, and the list stays
                        // empty because it was cleared before the request.
                        new AlertDialog.Builder(getActivity()).setMessage("未找到该的城市").setPositiveButton("确定",null).create().show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows parsed before the failing entry stay in listData and are shown.
                    adapter.notifyDataSetChanged();
                }
                dlg.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dlg.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"网络错误",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Loader for the default list; isClear true empties the list and reloads the adapter's slider
     * before asking from offset 0.
     */
    private void getData(final boolean isClear){

        mRefreshLayout.setPullDownRefreshEnable(true);

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("Index","getCityList"));

        if (isClear) {
            listData.clear();
            // The slider is reloaded only on a full reload, not when a page is appended.
            adapter.reloadSlider();
            adapter.notifyDataSetChanged();
        }
        // The offset is sent as from rather than start, and this request carries no page size.
        params.addQueryStringParameter("from", String.valueOf(listData.size()));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.tourguide.example/index.php/Index/getCityList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GsonCityInfo gsoncity = gson.fromJson(responseInfo.result, GsonCityInfo.class);
                if (gsoncity.getStatus() == 1) {
                    List<GsonCityInfo.DataEntity> data = gsoncity.getData();
                    for (int i = 0; i < data.size(); i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        String name = data.get(i).getName();
                        map.put("name", name);
                        String id = data.get(i).getId();
                        map.put("id", id);
                        String description = data.get(i).getDescription();
                        map.put("description", description);
                        String direct_url = data.get(i).getDirect_url();
                        map.put("direct_url", direct_url);
                        String img_url = data.get(i).getImg_url();
                        map.put("img_url", img_url);
                        listData.add(map);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Only the indicator that was started is closed, also when the status is not 1.
                if (isClear) {
                    mRefreshLayout.endRefreshing();
                }else {
                    mRefreshLayout.endLoadingMore();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (isClear) {
                    mRefreshLayout.endRefreshing();
                }else {
                    mRefreshLayout.endLoadingMore();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

        // Dispatch by mode: the default and area lists reload from scratch, while search mode has
        // nothing to reload and closes the indicator at once.
        if (m_type == 0) {
            getData(true);
        }else if (m_type == 2){
            getCityByProvince(city_id,true);
        }else if (m_type == 1){
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (m_type == 0){
            getData(false);
        }else if (m_type == 2){
            getCityByProvince(city_id,false);
        }else if (m_type == 1){
            // Returning false tells the layout no load-more is running in search mode, since
            // getSearch already fetched up to 999 results in one request.
            return false;
        }
        return true;
    }
}
