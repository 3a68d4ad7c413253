/*
 * Collects the details for uploading a recorded voice item: a title, a community picked in another
 * screen, a category loaded for that community, and a privacy mode of none, password or paid.
 * Duration, file size and message arrive as intent extras. The chosen community comes back through
 * onActivityResult, which triggers the category request. The toolbar save button validates the
 * form and then sends everything in one MergeVoice call. The fields circleId, type,
 * currentPosition and isOwn carry state between these steps.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.ClassBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordUploadActivity extends ToolBarActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.publish_community)
    TextView publish_community;
    @BindView(R.id.record_title_et)
    EditText record_title_et;
    @BindView(R.id.record_password_et)
    EditText record_password_et;
    @BindView(R.id.record_pay_et)
    EditText record_pay_et;
    @BindViews({R.id.checkbox_iv01, R.id.checkbox_iv02, R.id.checkbox_iv03})
    List<ImageView> checkList;

    private CommonAdapter<ClassBean.BasicItemsBean> classAdapter;
    private VProgressDialog vProgressDialog;
    private String circleId;
    /**
     * Index of the highlighted category row. convert compares each row against it, and it is reset
     * to 0 whenever a new community is chosen.
     */
    private int currentPosition;

    /**
     * type holds the id of the chosen category and is sent as the upload's type. The other three
     * come from the launching intent.
     */
    private String duration, fileSize, type, message;
    private String isOwn="0";//加密方式（0不加密，1密码，2付费）
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_upload);
        // Intent extras are read first so they are set before any request can use them. init and
        // initEvent dereference bound views, so they follow setContentView.
        intentGet();
        initViews();
        init();
        initEvent();
    }

    private void intentGet() {
        duration = getIntent().getStringExtra("duration");
        fileSize = getIntent().getStringExtra("fileSize");
        message = getIntent().getStringExtra("message");
    }

    private void initViews() {
        // The right toolbar text acts as the save button, and tapping it runs validation rather
        // than uploading directly.
        setToolBarRightText("保存");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNull();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a single alert: title, then
     * community, then a password only when isOwn is "1", then an amount only when it is "2". For
     * example, with isOwn "0" and blank password and amount fields, the upload still proceeds.
     */
    private void checkNull() {
        if (TextUtils.isEmpty(record_title_et.getText().toString())) {
            Alert("请填写标题");
        } else if (TextUtils.isEmpty(publish_community.getText().toString())) {
            Alert("请选择圈子");
        } else if (isOwn.equals("1")&&TextUtils.isEmpty(record_password_et.getText().toString())) {
            Alert("请输入密码");
        } else if (isOwn.equals("2")&&TextUtils.isEmpty(record_pay_et.getText().toString())) {
            Alert("请输入金额");
        } else {
            httpMergeVoice();
        }
    }

    private void initEvent() {
        // Index 2 starts selected to match the default isOwn of "0". Each listener then selects
        // its own box, clears the other two and sets isOwn.
        checkList.get(2).setSelected(true);
        checkList.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkList.get(0).setSelected(true);
                checkList.get(1).setSelected(false);
                checkList.get(2).setSelected(false);
                isOwn="2";
            }
        });
        checkList.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkList.get(1).setSelected(true);
                checkList.get(0).setSelected(false);
                checkList.get(2).setSelected(false);
                isOwn="1";
            }
        });
        checkList.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkList.get(2).setSelected(true);
                checkList.get(1).setSelected(false);
                checkList.get(0).setSelected(false);
                isOwn="0";
            }
        });
    }

    @OnClick({R.id.publish_community_ll})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.publish_community_ll:
                // Request code 2 is the value onActivityResult matches to read the chosen
                // community.
                startActivityForResult(new Intent(this, SelectCommunityActivity.class)
                        .putExtra("type", 1), 2);
                break;
        }
    }

    /**
     * 初始化Adapter;
     */
    private void init() {
        vProgressDialog = new VProgressDialog(this);

        classAdapter = new CommonAdapter<ClassBean.BasicItemsBean>(this, R.layout.item_record_upload,
                new ArrayList<ClassBean.BasicItemsBean>()) {
            @Override
            protected void convert(ViewHolder helper, ClassBean.BasicItemsBean item, int position) {
                TextView type_name = helper.getView(R.id.type_name);
                type_name.setText(item.getName());
                // Every bind compares against currentPosition, so only the row at that index is
                // drawn as selected.
                if (currentPosition == position) {
                    type_name.setSelected(true);
                } else {
                    type_name.setSelected(false);
                }
            }
        };

        classAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                currentPosition = position;
                type = classAdapter.getItem(position).getId();
                // The whole list is redrawn so the previously highlighted row is unselected as
                // well as the new one selected.
                classAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Categories are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(classAdapter);

    }


    /**
     * 获取基本信息
     */
    private void httpGetBasicInfo() {
        // The dialog is dismissed on every path below: a null body, status "1", any other status,
        // and a network failure.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<ClassBean> call = Http.getHttpService().GetCircleClass(circleId, "2");
        call.enqueue(new Callback<ClassBean>() {
            @Override
            public void onResponse(Call<ClassBean> call, Response<ClassBean> response) {
                ClassBean bean = response.body();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    vProgressDialog.dismissProgressDlg();
                    classAdapter.setData(bean.getBasicItems());
                    // Mirrors currentPosition being reset to 0: the first category becomes the
                    // selected type, or null when the community has none.
                    type = bean.getBasicItems().isEmpty() ? null : bean.getBasicItems().get(0).getId();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<ClassBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void httpMergeVoice() {
        // Both the password and amount texts are sent whatever the mode, and isOwn travels with
        // them as the mode.
        Call<JsonBean> call = Http.getHttpService().MergeVoice("0", record_title_et.getText().toString(), message,
                record_password_et.getText().toString(),record_pay_et.getText().toString(), duration,
                fileSize, type, isOwn+"",
                CatUtils.getId());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean=response.body();
                // Only a non-null body with status "1" closes the screen. Any other response, or a
                // failed request, leaves the form open with no message.
                if(bean!=null&&bean.get_Status().equals("1")){
                    Alert("上传成功");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the previous community and categories in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    publish_community.setText(data.getStringExtra("circleName"));
                    circleId = data.getStringExtra("circleId");
                    // Selection returns to the first row before the new community's categories
                    // load.
                    currentPosition = 0;
                    httpGetBasicInfo();
                    break;
            }
        }
    }
}
