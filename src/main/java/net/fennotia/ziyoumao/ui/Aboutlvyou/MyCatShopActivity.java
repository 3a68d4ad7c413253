/*
 * Shows the user's shop page: an avatar, nickname and id read from CatUtils, plus a layer summary
 * loaded from GetThreeLayers. The summary is reloaded on every onResume, and mLoadingLayout moves
 * from LOADING to LOAD_SUCCESS or LOAD_FAIL. A status "1" response is kept in commonBean. The
 * publish button reads commonBean to choose between ManageHotelActivity and HotelWebViewActivity.
 * mLoadingLayout is assigned by MyCatShopActivity_ViewBinding; the other views come from
 * findViewById.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.MyCatShepBean;
import net.fennotia.ziyoumao.ui.hotel.HotelWebViewActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.ManageHotelActivity;
import net.fennotia.ziyoumao.ui.tour.ServiceManageActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CommonLoadingLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCatShopActivity extends ToolBarActivity {
    private LinearLayout fabu, guanli;
    private ImageView me;
    private TextView tv_yiji, tv_id, nicename;
    private RelativeLayout yiji;
    /**
     * Holds the last response with status "1" and stays null until one arrives; later error or
     * failed loads do not clear it.
     */
    private MyCatShepBean commonBean;
    @BindView(R.id.mLoadingLayout)
    CommonLoadingLayout mLoadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymiaodian);
        fabu = (LinearLayout) findViewById(R.id.my_fabu);
        tv_yiji = (TextView) findViewById(R.id.yijimiaoyoushu);
        me = (ImageView) findViewById(R.id.my_img);
        tv_id = (TextView) findViewById(R.id.yaoqingid);
        yiji = (RelativeLayout) findViewById(R.id.yijimiaoyou);
        guanli = (LinearLayout) findViewById(R.id.my_guanli_log);
        nicename = (TextView) findViewById(R.id.name);
        // Only local user data is shown here; the network load runs in onResume, which follows
        // onCreate, so the header is filled before any summary arrives.
        initViews();
        event();

    }

    private void initViews() {
        ImageLoader.headWith(this, CatUtils.getHeadImg(), me);
        nicename.setText("昵称:" + CatUtils.getNickName());
        tv_id.setText("Id:" + CatUtils.getId());
    }

    private void httpGetThreeLayers() {
        mLoadingLayout.setStatus(Constant.LoadStateEnum.LOADING);
        // The third argument is the current time in milliseconds as a string, so each call sends a
        // different value.
        Call<MyCatShepBean> call = Http.getHttpService().GetThreeLayers(CatUtils.getId(), CatUtils.getToken(), System.currentTimeMillis() + "");
        call.enqueue(new Callback<MyCatShepBean>() {
            @Override
            public void onResponse(Call<MyCatShepBean> call, Response<MyCatShepBean> response) {
                MyCatShepBean bean = response.body();
                if (bean == null) {
                    mLoadingLayout.setStatus(Constant.LoadStateEnum.LOAD_FAIL);
                    return;
                }
                Log.e("xxx", Instance.gson.toJson(response.body()));
                // Only status "1" updates commonBean and the count text, so other statuses keep
                // whatever an earlier load showed.
                if (bean.get_Status().equals("1")) {
                    commonBean = bean;
                    tv_yiji.setText(bean.getLayer1());
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(MyCatShopActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                // Any response with a body ends in the success state, even one with an error
                // status. Only a missing body and onFailure show the fail state.
                mLoadingLayout.setStatus(Constant.LoadStateEnum.LOAD_SUCCESS);
            }

            @Override
            public void onFailure(Call<MyCatShepBean> call, Throwable t) {
                mLoadingLayout.setStatus(Constant.LoadStateEnum.LOAD_FAIL);
            }
        });
    }


    private void event() {
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no successful load yet, or a hotel status other than "1", the click opens
                // HotelWebViewActivity instead of ManageHotelActivity.
                if (commonBean != null && commonBean.getHotelStatus().equals("1")) {
                    startActivity(new Intent(MyCatShopActivity.this, ManageHotelActivity.class));
                } else {
                    startActivity(new Intent(MyCatShopActivity.this, HotelWebViewActivity.class));
                }
            }
        });
        guanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCatShopActivity.this, ServiceManageActivity.class));
            }
        });
        yiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MyCatShopActivity.this, MyCatFriendActivity.class);
                // Flag "1" makes MyCatFriendActivity use its first title and send layer "1" to the
                // server.
                it.putExtra("flag", "1");
                startActivity(it);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the count and hotel status after returning from any screen
        // opened by this one.
        httpGetThreeLayers();
    }
}
