/*
 * Shows a paged, pull-to-refresh list of guides for one city and lets the user narrow it through a
 * filter popup. Each refresh or load-more gesture reaches the delegate callbacks. These call the
 * plain city endpoint when the filter map is empty and the filter endpoint otherwise. Both paths
 * end in getData, which sends the request, flattens each returned guide into a string map added to
 * the list the adapter shares, and stops the indicator that was running. Radio buttons in the
 * popup write codes into the filter map, and the popup's buttons restart the refresh.
 */
package net.fennotia.ziyoumao.UI.CityInfoMode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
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

import net.fennotia.ziyoumao.Adapter.LayoutGuideInfoListAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.bean.GsonCityViewGuide;

import org.json.JSONObject;

public class CityViewGuideAcitivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, CompoundButton.OnCheckedChangeListener {

    private ListView listView;
    private LayoutGuideInfoListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in onCreate. Rows change only after it is
     * mutated and notifyDataSetChanged is called, and its size is the paging offset sent to the
     * server.
     */
    private List<Map<String, String>> list;
    private BGARefreshLayout mRefreshLayout;
    private String city_id;
    private TextView pop_root;
    private ImageView city_choose;
    private PopupWindow pop;
    private View contentView;
    private Button clear, ok;
    private TextView tv_city_name;
    /**
     * Holds filter codes keyed by server field name: sex 1 or 2, gotcar 1 or 0, orderfilter 0 or
     * 1. An empty map selects the unfiltered endpoint.
     */
    private Map<String, Integer> m_filter = new HashMap<>();
    //性别筛选
    private RadioButton sex_male, sex_female;
    //是否有车
    private RadioButton car_yes, car_no;
    //排序筛选
    private RadioButton order_0, order_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_view_info_acitivity);
        initView();
        initPop();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent is expected to carry a numeric "id", since it is parsed with
        // Integer.parseInt below.
        if (bundle != null) {
            city_id = bundle.getString("id");
            tv_city_name.setText(bundle.getString("city_name"));
        }
        list = new ArrayList<>();
        adapter = new LayoutGuideInfoListAdapter<>(this, list, listView);
        adapter.setCity_id(Integer.parseInt(city_id));
        listView.setAdapter(adapter);
        // Starting the refresh from code calls onBGARefreshLayoutBeginRefreshing, which loads the
        // first page.
        mRefreshLayout.beginRefreshing();
    }

    private void showFilter(View parent) {
        // A new window is built on each tap around the same contentView, so checked buttons stay
        // checked between openings until clear re-inflates the view. Passing true makes the window
        // focusable, so it takes touches and the back press.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Setting a background lets the popup be dismissed by touching outside it.
        pop.setBackgroundDrawable(getResources().getDrawable(R.color.textWhite));
        pop.showAsDropDown(parent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Matching is by the button's visible label, so a renamed label no longer sets any filter.
        // Unchecking only restores the text colour; the key stays in m_filter until clear empties
        // it. Example: checking 男 and then 成交单量 leaves {sex=1, orderfilter=1}.
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.appPopular));
            if (buttonView.getText().toString().equals("男")) {
                m_filter.put("sex", 1);
            } else if (buttonView.getText().toString().equals("女")) {
                m_filter.put("sex", 2);
            } else if (buttonView.getText().toString().equals("有")) {
                m_filter.put("gotcar", 1);
            } else if (buttonView.getText().toString().equals("无")) {
                m_filter.put("gotcar", 0);
            } else if (buttonView.getText().toString().equals("综合排序")) {
                m_filter.put("orderfilter", 0);
            } else if (buttonView.getText().toString().equals("成交单量")) {
                m_filter.put("orderfilter", 1);
            }
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.app_text));
        }
    }

    public void onBack(View view) {
        finish();
    }

    private void getFilterData(boolean isCleanRecord) {
        RequestParams params = new RequestParams();
        // Builds the filtered request, which pages with start and n. Example: after two pages
        // list.size() is 20, so load-more sends start=20 with n=10; a refresh clears the list
        // first, so it sends start=0.
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("Index", "guideFilter"));
        // The whole filter map travels as one JSON string.
        params.addQueryStringParameter("filterstr", new JSONObject(m_filter).toString());
        params.addQueryStringParameter("cid", city_id);
        params.addQueryStringParameter("n", "10");
        if (isCleanRecord) {
            list.clear();
        }
        params.addQueryStringParameter("start", String.valueOf(list.size()));
        getData(isCleanRecord, params, "http://api.guideapp.example/index.php/Index/guideFilter");
    }

    /**
     * This is the shared request and parsing path. A null params builds the unfiltered request,
     * which pages with "from" instead of "start". A null url falls back to the city endpoint.
     */
    private void getData(boolean isCleanRecord, RequestParams params, String url) {
        if (isCleanRecord) {
            list.clear();
        }
        if (params == null) {
            params = new RequestParams();
            //Request parameters From : start of the data
            params.addQueryStringParameter("from", String.valueOf(list.size()));
            params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("Index", "getCityInfo"));
            params.addQueryStringParameter("id", city_id);
        }

        if (url == null) {
            url = "http://api.guideapp.example/index.php/Index/getCityInfo";
        }
        // The callback reads isCleanRecord to pick which indicator to stop, so both success and
        // failure end the refresh or load-more state that started the request.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GsonCityViewGuide gcvw = gson.fromJson(responseInfo.result, GsonCityViewGuide.class);
                // Any status other than 1 is treated as the end of the data and shown as a "no
                // more guides" toast.
                if (gcvw.getStatus() == 1) {
                    final List<GsonCityViewGuide.DataBean> data = gcvw.getData();
                    /*-----视频首帧显示--*/
                    //根据先前过滤的数据内的videoUrl来获取videoThumbnail视频首帧
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bm = Common.createVideoThumbnail(data.get(0).getVideo_url(), 200, 180);
                            CityViewGuideAcitivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setVideoThumbnail(bm);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                    // Each DataBean becomes a map keyed for the adapter. The guide introduction is
                    // stored under "desc", while the description goes under "description".
                    for (int i = 0; i < data.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        String videoUrl = data.get(i).getVideo_url();
                        map.put("video_url", videoUrl);
                        String imgUrl = data.get(i).getImg_url();
                        map.put("img_url", imgUrl);
                        String desc = data.get(i).getDescription();
                        map.put("description", desc);
                        String nickname = data.get(i).getNickname();
                        map.put("nickname", nickname);
                        String clicks = data.get(i).getClick();
                        map.put("click", clicks);
                        String id = data.get(i).getId();
                        map.put("id", id);

                        String bill_num = data.get(i).getBill_num();  //导游成交订单数

                        map.put("bill_num", bill_num);

                        String headimgurl = data.get(i).getHeadimgurl();
                        // A missing image may arrive as null, as the text "null" in any case, or
                        // as an empty string. Each of these becomes "", giving the adapter one
                        // empty marker. Otherwise the file name is prefixed with the upload
                        // folder, so "a.jpg" becomes .../Upload/IMG/a.jpg.
                        if (headimgurl != null && !headimgurl.equalsIgnoreCase("null") && !headimgurl.isEmpty()) {
                            headimgurl = "http://api.guideapp.example/Upload/IMG/" + headimgurl;
                            map.put("headimgurl", headimgurl);
                        } else {
                            map.put("headimgurl", "");
                        }

                        //导游主页图片
                        String homeimgurl = data.get(i).getHome_img();
                        if (homeimgurl != null && !homeimgurl.equalsIgnoreCase("null") && !homeimgurl.isEmpty()) {
                            homeimgurl = "http://api.guideapp.example/Upload/IMG/" + homeimgurl;
                            map.put("homeimgurl", homeimgurl);
                        } else {
                            map.put("homeimgurl", "");
                        }

                        //导游简介
                        String introduce = data.get(i).getIntroduce();
                        map.put("desc", introduce);
                        list.add(map);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(CityViewGuideAcitivity.this, "没有更多导游了", Toast.LENGTH_SHORT).show();
                }
                // Stopping the wrong indicator would leave the spinner for the actual gesture
                // running.
                if (isCleanRecord) {
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure ends the same indicator as success does, so the layout can accept
                // another gesture.
                if (isCleanRecord) {
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                Toast.makeText(CityViewGuideAcitivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initPop() {
        // Inflated here and again after clear, which gives fresh, unchecked radio buttons. The
        // next showFilter wraps the new view.
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_guide_filter, null);
        clear = (Button) contentView.findViewById(R.id.clear);
        ok = (Button) contentView.findViewById(R.id.ok);
        //性别
        sex_male = (RadioButton) contentView.findViewById(R.id.sex_male);
        sex_female = (RadioButton) contentView.findViewById(R.id.sex_female);
        //排序方式
        order_0 = (RadioButton) contentView.findViewById(R.id.order_0);
        order_1 = (RadioButton) contentView.findViewById(R.id.order_1);
        sex_male.setOnCheckedChangeListener(this);
        sex_female.setOnCheckedChangeListener(this);
        //排序方式
        order_0.setOnCheckedChangeListener(this);
        order_1.setOnCheckedChangeListener(this);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空过滤Map
                m_filter.clear();
                //关闭pop
                pop.dismiss();
                // Re-inflating resets the popup controls, since emptying the map alone would leave
                // them checked.
                initPop();
                //重新载入原始数据
                mRefreshLayout.beginRefreshing();
            }
        });
        // Applies the filter as it stands: the refresh that follows sees a non-empty map and takes
        // the filter path.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新listView recode
                mRefreshLayout.beginRefreshing();
                //关闭pop
                pop.dismiss();
            }
        });
    }

    private void initView() {
        tv_city_name = (TextView) findViewById(R.id.city_name);
        listView = (ListView) findViewById(R.id.view_info_guide_info_list);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.tour_refresh);
        // The delegate has to be set before onCreate calls beginRefreshing, because the delegate
        // is what starts every load.
        mRefreshLayout.setDelegate(this);
        //配置下拉刷新样式
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        //设置下拉刷新和上拉加载更多的风格
        refreshViewHolder.setLoadingMoreText("加载中...");
        refreshViewHolder.setLoadMoreBackgroundDrawableRes(R.color.app_background);
        // The holder's second argument, true, enables load-more, which drives
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        pop_root = (TextView) findViewById(R.id.pop_root);
        city_choose = (ImageView) findViewById(R.id.city_choose);
        city_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilter(pop_root);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh passes true, so the list is cleared and paging restarts from zero.
        if (m_filter.isEmpty()) {
            getData(true, null, null);
        } else {
            getFilterData(true);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (m_filter.isEmpty()) {
            // Load-more passes false, so new rows are appended after the current ones.
            getData(false, null, null);
        } else {
            getFilterData(false);
        }
        // Returning true tells the layout that more is being loaded, so its indicator stays until
        // endLoadingMore runs in the callback.
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the adapter's video player each time the screen stops.
        adapter.videoPlayerRelease();
    }
}
