/*
 * Shows circles in a three-column grid under two tabs and lets the user pick one, from the grid or
 * from a search screen. Selecting a tab sets circleType and reloads the circle info; the reply
 * holds circle groups, and the group whose own flag matches the tab is shown. Every pick goes
 * through intent(): when the launching intent's type is 2 it opens the circle's detail screen,
 * otherwise it returns the circle id and name as the result. Either way the activity then
 * finishes.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CommunityBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCommunityActivity extends ToolBarActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    private CommonAdapter<CommunityBean.CirclesBean.CircleListBean> mAdapter;
    private VProgressDialog vProgressDialog;
    /**
     * Holds the group last taken from a reply; it is what the adapter shows.
     */
    private List<CommunityBean.CirclesBean.CircleListBean> mineLabelList = new ArrayList<>();
    /**
     * "0" for the first tab, "1" for any other; it is read when a reply arrives, so the group
     * chosen follows the tab selected at that moment.
     */
    private String circleType = "0";
    /**
     * Read from the "type" extra with default 0; only the value 2 changes what intent() does.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_community);
        intentGet();
        // init must run before httpGetBasicInfo, since the request shows vProgressDialog and fills
        // mAdapter, both created in init.
        init();
        initViews();
        httpGetBasicInfo();
    }

    private void initViews() {
        mTabLayout.addTab(mTabLayout.newTab().setText("我的圈子"));
        mTabLayout.addTab(mTabLayout.newTab().setText("所有圈子"));
    }

    private void intentGet() {
        type = getIntent().getIntExtra("type", 0);
    }

    @OnClick({R.id.search_ll})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                // Request code 3 is the one matched in onActivityResult.
                startActivityForResult(new Intent(this, SearchCircleActivity.class), 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 3 is forwarded, and it goes through intent(), so a circle
        // picked by search follows the same type 2 rule as a grid tap.
        if (resultCode == RESULT_OK && requestCode == 3)
            intent(data.getStringExtra("circleId"), data.getStringExtra("circleName"));
    }

    private void httpGetBasicInfo() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<CommunityBean> call = Http.getHttpService().GetCircleInfo(CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<CommunityBean>() {
            @Override
            public void onResponse(Call<CommunityBean> call, Response<CommunityBean> response) {
                CommunityBean bean = response.body();
                if (bean != null && bean.get_Status() != null) {
                    if (bean.get_Status().equals("1")) {
                        // First tab: circles[0] is shown if its own flag is "1", otherwise
                        // circles[1]; other tab: circles[0] if its flag is "0", otherwise
                        // circles[1]. The code expects at least one group, and two when the first
                        // does not match.
                        if (circleType.equals("0"))
                            if (bean.getCircles().get(0).getOwn().equals("1")) mineLabelList = bean.getCircles().get(0).getCircleList();
                            else mineLabelList = bean.getCircles().get(1).getCircleList();
                        else if (bean.getCircles().get(0).getOwn().equals("0")) mineLabelList = bean.getCircles().get(0).getCircleList();
                        else mineLabelList = bean.getCircles().get(1).getCircleList();
                        mAdapter.setData(mineLabelList);
                    } else Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                } else vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<CommunityBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new CommonAdapter<CommunityBean.CirclesBean.CircleListBean>(this, R.layout.item_mine_circle, new ArrayList<CommunityBean.CirclesBean.CircleListBean>()) {
            @Override
            protected void convert(ViewHolder holder, CommunityBean.CirclesBean.CircleListBean item, int position) {
                holder.setText(R.id.name, item.getName());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes getDatas(), the list last given to setData.
                intent(mAdapter.getDatas().get(position).getId(), mAdapter.getDatas().get(position).getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of tab reloads; reselecting the current tab does nothing.
                if (tab.getPosition() == 0) circleType = "0";
                else circleType = "1";
                httpGetBasicInfo();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void intent(String id, String name) {
        // Type 2 opens the detail screen with the same two extras; otherwise they are returned as
        // the result, and finish runs in both cases.
        if (type == 2) startActivity(new Intent(this, CircleDetailActivity.class).putExtra("circleId", id).putExtra("circleName", name));
        else setResult(RESULT_OK, new Intent().putExtra("circleId", id).putExtra("circleName", name));
        finish();
    }
}
