/*
 * Lets the user edit which community circles they belong to, using two label lists: the chosen
 * circles on top and the available circles below. GetCircleInfo returns two circle groups; the
 * group whose own flag is "1" fills the chosen list and the other fills the available list, then
 * select() highlights every available label whose id is already chosen. Tapping an available label
 * adds it to the chosen list or removes it, and flips its isSelected flag. Tapping a chosen label
 * removes it and clears the matching highlight through cancelSelect. Save joins the chosen names
 * and ids with commas, sends the ids, and on success returns the names to the caller.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CommunityBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.MyLayoutManager;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoCommunityActivity extends ToolBarActivity {
    @BindView(R.id.mine_label_rv)
    RecyclerView mine_label_rv;
    @BindView(R.id.mine_des_rv)
    RecyclerView mine_des_rv;
    private CommonAdapter<CommunityBean.CirclesBean.CircleListBean> mineLabelAdapter;
    private CommonAdapter<CommunityBean.CirclesBean.CircleListBean> desLabelAdapter;
    /**
     * Assigned from the response and handed to the adapters; all later edits go through each
     * adapter's getDatas().
     */
    private List<CommunityBean.CirclesBean.CircleListBean> mineLabelList = new ArrayList<>();
    private List<CommunityBean.CirclesBean.CircleListBean> desLabelList = new ArrayList<>();
    private VProgressDialog vProgressDialog;
    /**
     * Comma-joined names of the chosen circles, built by getLabelName and returned under
     * "community" when the save succeeds.
     */
    private String labelStr;
    /**
     * Comma-joined ids of the chosen circles, built by getLabelName and sent to SaveCircles.
     */
    private String idStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_community);
        // init must come first, because the load's callbacks use the adapters and the progress
        // dialog.
        init();
        initViews();
        httpGetBasicInfo();
    }

    private void httpGetBasicInfo() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<CommunityBean> call = Http.getHttpService().GetCircleInfo(CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<CommunityBean>() {
            @Override
            public void onResponse(Call<CommunityBean> call, Response<CommunityBean> response) {
                CommunityBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    // A null body is handled as a failure, which closes the screen.
                    onFailure(call, null);
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The response is read as two groups at index 0 and 1, and the own flag on the
                    // first group decides which one is the user's. For example, if circles[0].own
                    // is "0", circles[0] becomes the available list and circles[1] the chosen
                    // list.
                    if (bean.getCircles().get(0).getOwn().equals("1")) {
                        mineLabelList = bean.getCircles().get(0).getCircleList();
                        mineLabelAdapter.setData(mineLabelList);
                        desLabelList = bean.getCircles().get(1).getCircleList();
                        desLabelAdapter.setData(desLabelList);
                    } else {
                        desLabelList = bean.getCircles().get(0).getCircleList();
                        desLabelAdapter.setData(desLabelList);
                        mineLabelList = bean.getCircles().get(1).getCircleList();
                        mineLabelAdapter.setData(mineLabelList);
                    }

                    // select() must run after both adapters hold their data, since it compares the
                    // two lists.
                    select();
                } else {
                    // Every status other than "1", "-1" included, shows the server message and
                    // leaves the screen open.
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<CommunityBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
                // Without the loaded circles a save would send an empty selection, so the screen closes.
                Alert("网络请求失败");
                finish();
            }
        });
    }

    private void initViews() {
        setToolBarRightText("保存");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLabelName must run first, because it fills idStr for the request and labelStr
                // for the result.
                getLabelName();
                httpSaveSelectedLabel();
            }
        });

    }

    private void httpSaveSelectedLabel() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // idStr is an empty string when no circle is chosen.
        Call<JsonBean> call = Http.getHttpService().SaveCircles(idStr, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The caller receives the names, not the ids.
                    setResult(RESULT_OK, new Intent().putExtra("community",labelStr));
                    finish();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(UserInfoCommunityActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        MyLayoutManager layout = new MyLayoutManager();
        layout.setAutoMeasureEnabled(true);
        mine_label_rv.setLayoutManager(layout);
        mineLabelAdapter = new CommonAdapter<CommunityBean.CirclesBean.CircleListBean>(this, R.layout.item_label, new ArrayList<CommunityBean.CirclesBean.CircleListBean>()) {

            @Override
            protected void convert(final ViewHolder holder, final CommunityBean.CirclesBean.CircleListBean item, int position) {
                // Every item bound in the chosen list is marked selected. Because items added from
                // below are the same objects, this also sets their flag.
                item.isSelected = true;
                holder.setText(R.id.item_label, item.getName());
                final TextView labelText = holder.getView(R.id.item_label);
                labelText.setSelected(item.isSelected);
                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is negative while a row has no valid position, for
                        // example during its removal; such clicks are skipped.
                        if (holder.getAdapterPosition() >= 0) {
                            mineLabelAdapter.getDatas().remove(holder.getAdapterPosition());
                            notifyItemRemoved(holder.getAdapterPosition());
                            // Clears the highlight of the entry with the same id in the available
                            // list.
                            cancelSelect(item.getId());
                        }
                    }
                });
            }
        };
        mine_label_rv.setAdapter(mineLabelAdapter);

        MyLayoutManager layout2 = new MyLayoutManager();
        layout2.setAutoMeasureEnabled(true);
        mine_des_rv.setLayoutManager(layout2);
        desLabelAdapter = new CommonAdapter<CommunityBean.CirclesBean.CircleListBean>(this, R.layout.item_label, new ArrayList<CommunityBean.CirclesBean.CircleListBean>()) {

            @Override
            protected void convert(final ViewHolder holder, final CommunityBean.CirclesBean.CircleListBean item, int position) {
                holder.setText(R.id.item_label, item.getName());
                final TextView labelText = holder.getView(R.id.item_label);
                labelText.setSelected(item.isSelected);
                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A selected label is removed from the chosen list by id; an unselected
                        // one is added unless the limit is reached.
                        if (item.isSelected) {
                            removeLabel(item.getId());
                        } else {
                            // A size above 14 means 15 are already chosen. The alert is shown and
                            // the return happens before the toggle, so the label stays unselected.
                            if (mineLabelAdapter.getDatas().size() > 14) {
                                Alert("所选标签不能大于15个");
                                return;
                            }
                            // Adds the same object the available list holds, so both lists share
                            // its isSelected flag.
                            mineLabelAdapter.getDatas().add(getDatas().get(holder.getAdapterPosition()));
                            mineLabelAdapter.notifyDataSetChanged();

                        }
                        // The flag is flipped after the list change, and the row is rebound to
                        // show the new highlight.
                        item.isSelected = !item.isSelected;
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
            }
        };
        mine_des_rv.setAdapter(desLabelAdapter);
    }

    /**
     * Matches by id because the two lists can hold separate objects for the same circle, coming
     * from different server groups.
     */
    private void cancelSelect(String id) {
        for (int i = 0; i < desLabelAdapter.getDatas().size(); i++) {
            if (desLabelAdapter.getDatas().get(i).getId().equals(id)) {
                desLabelAdapter.getDatas().get(i).isSelected = false;
                desLabelAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Compares every chosen id with every available id and highlights each match in the available
     * list.
     */
    private void select() {
        for (int j = 0; j < mineLabelAdapter.getDatas().size(); j++) {
            for (int i = 0; i < desLabelAdapter.getDatas().size(); i++) {
                if (desLabelAdapter.getDatas().get(i).getId().equals(mineLabelAdapter.getDatas().get(j).getId())) {
                    desLabelAdapter.getDatas().get(i).isSelected = true;
                    desLabelAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    /**
     * Finds the chosen entries by id and removes them from the chosen adapter's list.
     */
    private void removeLabel(String id) {
        for (int i = 0; i < mineLabelAdapter.getDatas().size(); i++) {
            if (mineLabelAdapter.getDatas().get(i).getId().equals(id)) {
                mineLabelAdapter.getDatas().remove(i);
                mineLabelAdapter.notifyItemRemoved(i);
            }
        }
    }

    /**
     * Builds both strings in the order of the chosen list. For example, names A and B with ids 3
     * and 7 give "A,B" and "3,7"; an empty list gives two empty strings.
     */
    public void getLabelName() {
        StringBuffer buffer = new StringBuffer();
        StringBuffer buffer2 = new StringBuffer();
        for (int i = 0; i < mineLabelAdapter.getDatas().size(); i++) {
            // A non-empty name buffer means an earlier entry exists, so a comma goes before this
            // name and this id.
            if (buffer != null && buffer.length() > 0) {
                buffer.append("," + mineLabelAdapter.getDatas().get(i).getName());
                buffer2.append("," + mineLabelAdapter.getDatas().get(i).getId());
            } else {
                buffer.append(mineLabelAdapter.getDatas().get(i).getName());
                buffer2.append(mineLabelAdapter.getDatas().get(i).getId());
            }

        }
        labelStr = buffer.toString();
        idStr = buffer2.toString();
    }
}
