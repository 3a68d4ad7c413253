/*
 * Loads and lists the current user's friends for one referral layer, chosen by the "flag" intent
 * extra. onCreate must read the extra first, because both the toolbar title and the request use
 * it. It must also create the adapter before sending GetLayerFriends, because the response
 * callback writes into that adapter. A status "1" response fills the list, status "-1" calls
 * SmallUtil.reLogin, and any other status shows the server message in an alert.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.MiaoyouAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CatFriendBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCatFriendActivity extends ToolBarActivity {
    private ListView lv;
    private String flag;
    private MiaoyouAdapter miao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymiaoyou);
        // Must run before initViews and httpGetLayerFriends, since both read flag.
        intentGet();
        initViews();
        initEvent();
        // The adapter starts with an empty list and is attached before the request, so miao exists
        // when onResponse calls setData.
        init();
        httpGetLayerFriends();

    }

    private void intentGet() {
        flag = getIntent().getStringExtra("flag");
    }

    private void initEvent() {

    }

    private void initViews() {
        lv = (ListView) findViewById(R.id.miaolist);
        // Each value "1", "2" and "3" sets its own title; any other flag value makes no setTitle
        // call here.
        if (flag.equals("1")) {
            setTitle("我的推荐好友");
        }

        if (flag.equals("2")) {
            setTitle("二级喵友");
        }

        if (flag.equals("3")) {
            setTitle("三级喵友");
        }
    }

    private void init() {
        miao = new MiaoyouAdapter(this, new ArrayList<>());
        lv.setAdapter(miao);
    }

    private void httpGetLayerFriends() {
        // The flag string is sent unchanged as the layer argument, together with the stored user
        // id and token.
        Call<CatFriendBean> call = Http.getHttpService().GetLayerFriends(flag,
                CatUtils.getId(),
                CatUtils.getToken());
        call.enqueue(new Callback<CatFriendBean>() {
            @Override
            public void onResponse(Call<CatFriendBean> call, Response<CatFriendBean> response) {
                CatFriendBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    miao.setData(bean.getFriends());
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(MyCatFriendActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
            }

            // A network failure shows nothing and leaves the list empty.
            @Override
            public void onFailure(Call<CatFriendBean> call, Throwable t) {
            }
        });
    }
}
