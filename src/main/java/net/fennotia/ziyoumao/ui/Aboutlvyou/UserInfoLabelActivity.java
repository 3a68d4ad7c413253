/*
 * Lets the user pick up to 15 profile labels from server-supplied groups and save them. On create
 * it binds four lists, fetches the user's label groups, and fills the chosen, description, hobby
 * and custom adapters. It then marks each description and hobby item whose id is already chosen.
 * Tapping a description or hobby label adds that same item object to the chosen list, or removes
 * it from that list by id. Custom labels are added and deleted through server calls that update
 * both the chosen and custom lists. Saving is refused until the fetch has succeeded; a save joins
 * the chosen ids and names and returns the names to the caller.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.LabelCustomAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.AddlabelBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.LabelBean;
import net.fennotia.ziyoumao.model.LabelCustomBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.MyLayoutManager;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives addEvent calls from the custom-label adapter, with isAdd choosing between creating a
 * label and deleting the one at the given position.
 */
public class UserInfoLabelActivity extends ToolBarActivity implements LabelCustomAdapter.AddLabelListener{


    @BindView(R.id.mine_label_rv)
    RecyclerView mine_label_rv;
    @BindView(R.id.mine_des_rv)
    RecyclerView mine_des_rv;
    @BindView(R.id.mine_hobby_rv)
    RecyclerView mine_hobby_rv;
    @BindView(R.id.mine_custom_rv)
    RecyclerView mine_custom_rv;
    /**
     * Adapter for the chosen labels; its data list is the record of what will be saved, and the
     * other adapters and server callbacks change it directly.
     */
    private CommonAdapter<LabelBean.UserLabelsBean.ItemsBean> mineLabelAdapter;
    private CommonAdapter<LabelBean.UserLabelsBean.ItemsBean> desLabelAdapter;
    private CommonAdapter<LabelBean.UserLabelsBean.ItemsBean> hobbyLabelAdapter;
    private LabelCustomAdapter customLabelAdapter;
    /**
     * Replaced wholesale by the fetched groups, which the adapters receive through setData.
     */
    private List<LabelBean.UserLabelsBean.ItemsBean> mineLabelList = new ArrayList<>();
    private List<LabelBean.UserLabelsBean.ItemsBean> desLabelList = new ArrayList<>();
    private List<LabelBean.UserLabelsBean.ItemsBean> hobbyLabelList = new ArrayList<>();
    private List<LabelBean.UserLabelsBean.ItemsBean> customLabelList = new ArrayList<>();
    private VProgressDialog vProgressDialog;
    /**
     * Comma-joined chosen names and ids, filled by getLabelName just before a save; labelStr is
     * returned to the caller and idStr is sent to the server.
     */
    private String labelStr,idStr;
    /**
     * Set only after a successful label fetch; while false the save button shows an alert instead
     * of saving, since the chosen list would not reflect the user's stored labels.
     */
    private boolean labelsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_label);
        // init must run before the fetch, because the fetch callback writes into the adapters and
        // the progress dialog it creates.
        init();
        initViews();
        httpGetUserLabels();//个人标签列表
    }

    private void initViews(){

        setToolBarRightText("保存");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!labelsLoaded){
                    Alert("标签加载失败");
                    return;
                }
                // Order matters: the save request sends idStr, which only this call refreshes from
                // the chosen list.
                getLabelName();//获取选择的标签
                httpSaveSelectedLabel();//保存标签
            }
        });
    }

    /**
     * 保存选择标签
     */
    private void httpSaveSelectedLabel() {
        // The dialog is hidden on every response path and on failure.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // Sends the comma-joined chosen ids along with the current user's id and token.
        Call<JsonBean> call = Http.getHttpService().SaveSelectedLabel(idStr,CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // A missing body or status only hides the progress dialog, leaving the screen open
                // with no message.
                if (bean == null || bean.get_Status() == null){
                    vProgressDialog.dismissProgressDlg();
                    return;
                }

                // Status "1" hands the chosen names back through the "label" extra and closes;
                // "-1" goes to re-login; any other status shows the server message.
                if (bean.get_Status().equals("1")){
                    setResult(RESULT_OK,new Intent().putExtra("label",labelStr));
                    finish();
                }else if (bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(UserInfoLabelActivity.this);
                }else {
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

    /**
     * 获取个人Label
     */
    private void httpGetUserLabels() {
        Call<LabelBean> call = Http.getHttpService().GetUserLabels(CatUtils.getId());
        call.enqueue(new Callback<LabelBean>() {
            @Override
            public void onResponse(Call<LabelBean> call, Response<LabelBean> response) {
                LabelBean bean = response.body();
                // Non-"1" statuses leave the lists empty and labelsLoaded false, so saving stays
                // blocked.
                if (bean != null && bean.get_Status() != null){
                    Log.e("xxxxxxxxxx", Instance.gson.toJson(response.body()));
                    if (bean.get_Status().equals("1")){
                        // Groups are picked by position, not by name: index 3 is the chosen set, 0
                        // the description labels, 1 the hobby labels and 2 the custom labels, so
                        // the response must hold at least four groups.
                        mineLabelList = bean.getUserLabels().get(3).getItems();
                        desLabelList = bean.getUserLabels().get(0).getItems();
                        hobbyLabelList = bean.getUserLabels().get(1).getItems();
                        customLabelList = bean.getUserLabels().get(2).getItems();
                        mineLabelAdapter.setData(mineLabelList);
                        desLabelAdapter.setData(desLabelList);
                        hobbyLabelAdapter.setData(hobbyLabelList);
                        customLabelAdapter.setData(customLabelList);
                        labelsLoaded = true;
                        // select runs after the data is set, since it reads the adapters' lists to
                        // mark already chosen items.
                        select();
                    }
                }
            }

            // Nothing is shown on failure; the save button's alert is the only sign that loading
            // did not finish.
            @Override
            public void onFailure(Call<LabelBean> call, Throwable t) {

            }
        });

    }

    /**
     * Sets up the four lists, each with its own MyLayoutManager instance because a RecyclerView
     * layout manager can be attached to only one list.
     */
    private void init(){
        vProgressDialog = new VProgressDialog(this);
        MyLayoutManager layout = new MyLayoutManager();
        layout.setAutoMeasureEnabled(true);
        mine_label_rv.setLayoutManager(layout);
        // Starts empty; the fetched chosen group arrives later through setData.
        mineLabelAdapter = new CommonAdapter<LabelBean.UserLabelsBean.ItemsBean>(this,R.layout.item_label,new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, final LabelBean.UserLabelsBean.ItemsBean item, final int position) {
                // Every entry in this list counts as selected, so the flag is set on each bind.
                item.isSelected = true;
                holder.setText(R.id.item_label,item.getLabel());
                TextView labelText = holder.getView(R.id.item_label);
                labelText.setSelected(item.isSelected);
                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is
                        // being removed or is not yet laid out, so such clicks are ignored.
                        if (holder.getAdapterPosition() >= 0){
                            // A label with own "1" is deleted on the server after confirmation;
                            // any other label is only dropped from the chosen list and unmarked in
                            // the description and hobby lists.
                            if (item.getOwn().equals("1")){//自定义标签
                                showDelectDialog(holder.getAdapterPosition(),item.getId());
                            }else {
                                mineLabelAdapter.getDatas().remove(holder.getAdapterPosition());
                                notifyItemRemoved(holder.getAdapterPosition());
                                cancelSelect(item.getId());
                            }
                        }
                    }
                });
            }
        };
        mine_label_rv.setAdapter(mineLabelAdapter);

        MyLayoutManager layout2 = new MyLayoutManager();
        layout2.setAutoMeasureEnabled(true);
        mine_des_rv.setLayoutManager(layout2);
        // Description labels toggle their membership in the chosen list; the hobby adapter below
        // repeats the same logic.
        desLabelAdapter = new CommonAdapter<LabelBean.UserLabelsBean.ItemsBean>(this,R.layout.item_label,new ArrayList<>()){
            @Override
            protected void convert(ViewHolder holder, final LabelBean.UserLabelsBean.ItemsBean item, int position) {
                holder.setText(R.id.item_label,item.getLabel());
                TextView labelText = holder.getView(R.id.item_label);
                labelText.setSelected(item.isSelected);
                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unselecting removes the chosen entry carrying this id.
                        if (item.isSelected){
                            removeLabel(item.getId());
                        }else {
                            // Limit of 15: with 15 already chosen, 15 > 14 alerts and returns
                            // before the flag flips, so the item stays unselected; at 14 the add
                            // goes through and makes 15.
                            if (mineLabelAdapter.getDatas().size() > 14){
                                Alert("所选标签不能大于15个");
                                return;
                            }
                            // The same object is shared with the chosen list, so later changes to
                            // its selected flag show in both.
                            mineLabelAdapter.getDatas().add(getDatas().get(holder.getAdapterPosition()));
                            mineLabelAdapter.notifyDataSetChanged();
                        }
                        item.isSelected = !item.isSelected;
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
            }
        };
        mine_des_rv.setAdapter(desLabelAdapter);

        MyLayoutManager layout3 = new MyLayoutManager();
        layout3.setAutoMeasureEnabled(true);
        mine_hobby_rv.setLayoutManager(layout3);
        // Same toggle and 15-label limit as the description list, applied to hobby labels.
        hobbyLabelAdapter = new CommonAdapter<LabelBean.UserLabelsBean.ItemsBean>(this,R.layout.item_label,new ArrayList<>()){
            @Override
            protected void convert(ViewHolder holder, final LabelBean.UserLabelsBean.ItemsBean item, int position) {
                holder.setText(R.id.item_label,item.getLabel());
                TextView labelText = holder.getView(R.id.item_label);
                labelText.setSelected(item.isSelected);
                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.isSelected){
                            removeLabel(item.getId());
                        }else {
                            if (mineLabelAdapter.getDatas().size() > 14){
                                Alert("所选标签不能大于15个");
                                return;
                            }
                            mineLabelAdapter.getDatas().add(getDatas().get(holder.getAdapterPosition()));
                            mineLabelAdapter.notifyDataSetChanged();
                        }
                        item.isSelected = !item.isSelected;
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
            }
        };
        mine_hobby_rv.setAdapter(hobbyLabelAdapter);

        MyLayoutManager layout4 = new MyLayoutManager();
        layout4.setAutoMeasureEnabled(true);
        mine_custom_rv.setLayoutManager(layout4);
        // Custom labels are shown by LabelCustomAdapter, which reports adds and deletes back
        // through addEvent.
        customLabelAdapter = new LabelCustomAdapter(this,new ArrayList<>());
        customLabelAdapter.setAddLabelListener(this);
        mine_custom_rv.setAdapter(customLabelAdapter);
    }

    /**
     * 删除已选
     * @param id
     */
    private void cancelSelect(String id) {
        // Clears the flag on each description and hobby item with this id; the chosen list is not
        // touched here, because the caller has already removed the entry.
        for (int j = 0; j < desLabelAdapter.getDatas().size(); j++) {
            if (desLabelAdapter.getDatas().get(j).getId().equals(id)){
                desLabelAdapter.getDatas().get(j).isSelected = false;
                desLabelAdapter.notifyItemChanged(j);
            }
        }
        for (int j = 0; j < hobbyLabelAdapter.getDatas().size(); j++) {
            if (hobbyLabelAdapter.getDatas().get(j).getId().equals(id)){
                hobbyLabelAdapter.getDatas().get(j).isSelected = false;
                hobbyLabelAdapter.notifyItemChanged(j);
            }
        }
    }


    /**
     * 选中已选
     */

    private void select() {
        // For each chosen label, scans both lists and marks matching ids; the work grows with
        // chosen count times list sizes, e.g. 15 chosen against 40 items is 600 comparisons.
        for (int i = 0; i < mineLabelAdapter.getDatas().size(); i++) {
            for (int j = 0; j < desLabelAdapter.getDatas().size(); j++) {
                if (desLabelAdapter.getDatas().get(j).getId().equals(mineLabelAdapter.getDatas().get(i).getId())){
                    desLabelAdapter.getDatas().get(j).isSelected = true;
                    desLabelAdapter.notifyItemChanged(j);
                }
            }
            for (int j = 0; j < hobbyLabelAdapter.getDatas().size(); j++) {
                if (hobbyLabelAdapter.getDatas().get(j).getId().equals(mineLabelAdapter.getDatas().get(i).getId())){
                    hobbyLabelAdapter.getDatas().get(j).isSelected = true;
                    hobbyLabelAdapter.notifyItemChanged(j);
                }
            }
        }
    }

    /**
     * 删除所选标签
     * @param id
     */
    private void removeLabel(String id) {
        // Removes chosen entries whose id matches; the description and hobby flags are flipped by
        // the caller.
        for (int i = 0; i < mineLabelAdapter.getDatas().size(); i++) {
            if (mineLabelAdapter.getDatas().get(i).getId().equals(id)){
                mineLabelAdapter.getDatas().remove(i);
                mineLabelAdapter.notifyItemRemoved(i);
            }
        }
    }


    /**
     * 获取选择标签的名字
     */
    public void getLabelName(){
        // Two buffers are filled in step so names and ids stay in the same order.
        StringBuffer buffer = new StringBuffer();
        StringBuffer buffer2 = new StringBuffer();
        for (int j = 0; j < mineLabelAdapter.getDatas().size(); j++) {
            // The name buffer decides the separator, so chosen labels "a" and "b" with ids 3 and 7
            // give labelStr "a,b" and idStr "3,7"; with nothing chosen both are empty.
            if (buffer != null && buffer.length() > 0){
                buffer.append("," + mineLabelAdapter.getDatas().get(j).getLabel());
                buffer2.append("," + mineLabelAdapter.getDatas().get(j).getId());
            }else {
                buffer.append(mineLabelAdapter.getDatas().get(j).getLabel());
                buffer2.append(mineLabelAdapter.getDatas().get(j).getId());
            }
        }
        labelStr = buffer.toString();
        idStr = buffer2.toString();
    }

    @Override
    public void addEvent(final int postion, boolean isAdd) {
        // isAdd asks for a new custom label; otherwise postion picks the custom label to delete.
        if (isAdd){
            // The same 15-label limit is checked before the input dialog opens.
            if (mineLabelAdapter.getDatas().size() > 14){
                Alert("所选标签不能大于15个");
            }else {
                // Input must be 1 to 7 characters and not empty; the confirmed text is sent to the
                // server.
                new MaterialDialog.Builder(this)
                        .title("添加自定义标签")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .inputRange(1,7)
                        .positiveText(R.string.common_confirm)
                        .negativeText(R.string.common_cancel)
                        .input("自定义标签", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                httpAddLabel(input.toString());
                            }
                        })
                        .show();
            }
        }else {
            // Deleting goes through the same confirmation dialog as custom labels tapped in the
            // chosen list.
            showDelectDialog(postion,customLabelAdapter.getData().get(postion).getId());
        }
    }

    /**
     * 删除对话框
     */
    private void showDelectDialog(final int position,final String id){
        // Nothing changes locally until the server confirms the delete in httpDelLabel.
        new MaterialDialog.Builder(this)
                .title("删除标签")
                .content("是否删除该标签?")
                .positiveText(R.string.common_confirm)
                .negativeText(R.string.common_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        httpDelLabel(position,id);
                    }
                }).show();
    }

    /**
     * 删除标签
     */
    private void httpDelLabel(final int position, final String id) {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // Deletes by label id with the user's id and token.
        Call<JsonBean> call = Http.getHttpService().DelLabel(id,CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null){
                    vProgressDialog.dismissProgressDlg();
                    return;
                }

                // On success the label leaves both the chosen and custom lists; "-1" goes to
                // re-login and other statuses show the server message.
                if (bean.get_Status().equals("1")){
                    deleteCustomLabel(id);
                }else if (bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(UserInfoLabelActivity.this);
                }else {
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

    /**
     * 删除自定义标签之后
     * @param id
     */
    private void deleteCustomLabel(String id) {
        // Removes by id from both lists, since a custom label can appear in each.
        for (int i = 0; i < mineLabelAdapter.getDatas().size(); i++) {
            if (mineLabelAdapter.getDatas().get(i).getId().equals(id)){
                mineLabelAdapter.getDatas().remove(i);
                mineLabelAdapter.notifyItemRemoved(i);
            }
        }
        for (int j = 0; j < customLabelAdapter.getData().size(); j++) {
            if (customLabelAdapter.getData().get(j).getId().equals(id)){
                customLabelAdapter.getData().remove(j);
                customLabelAdapter.notifyItemRemoved(j);
            }
        }
    }

    /**
     * 添加自定义标签
     *
     */
    private void httpAddLabel(String label) {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // The new label text is wrapped in a LabelCustomBean for the request.
        LabelCustomBean labelBean = new LabelCustomBean();
        labelBean.setLabel(label);
        Call<AddlabelBean> call = Http.getHttpService().AddLabel(labelBean,CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<AddlabelBean>() {
            @Override
            public void onResponse(Call<AddlabelBean> call, Response<AddlabelBean> response) {
                AddlabelBean bean = response.body();
                if (bean == null || bean.get_Status() == null){
                    vProgressDialog.dismissProgressDlg();
                    return;
                }

                if (bean.get_Status().equals("1")){
                    // The first returned label is appended to both the chosen list and the custom
                    // list, so a new custom label starts out selected.
                    mineLabelAdapter.getDatas().add(bean.getUserLabels().get(0));
                    mineLabelAdapter.notifyDataSetChanged();
                    customLabelAdapter.getData().add(bean.getUserLabels().get(0));
                    customLabelAdapter.notifyDataSetChanged();
                }else if (bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(UserInfoLabelActivity.this);
                }else {
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<AddlabelBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }
}
