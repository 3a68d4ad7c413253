/*
 * Lets the user pick one photo of a held credential and upload it as an authentication image.
 * onCreate reads the intent extras: imgType selects the title, example image and tip, and status
 * decides whether editing is allowed. It then wires two click listeners. Tapping the upload frame
 * opens the gallery, and onActivityResult stores the chosen path and previews it. The button sends
 * that first path to the server through httpUpdateAuthImage, and a successful upload saves the
 * returned message under a per-type preference key and closes the page.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CommonButton;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手持证件上传页面
 */
public class AuthenticationActivity extends ToolBarActivity {

    @BindView(R.id.common_green_btn)
    CommonButton common_green_btn;
    //带表框点击
    @BindView(R.id.upload_iv)
    ImageView upload_iv;
    //例图
    @BindView(R.id.example_iv)
    ImageView example_iv;
    private VProgressDialog vProgressDialog;
    /**
     * Picked file paths. The list stays empty until a gallery result arrives, and the button sends
     * nothing while it is empty.
     */
    private ArrayList<String> path = new ArrayList<>();
    @BindView(R.id.upload_tip)
    TextView upload_tip;
    /**
     * Defaults to "1" when the caller passes no authType extra or an empty one. It is sent
     * unchanged with the upload.
     */
    private String authType = "1";
    private String imgType;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_uploadshenfen);
        ButterKnife.bind(this);

        intentGet();
        init();
        event();

    }

    /**
     * Must run after ButterKnife.bind, because it writes to the bound views. imgType and status
     * must both be present in the intent, since equals is called on them directly. An imgType
     * outside 0, 1, 2, 4, 5, 6 and 7 leaves the default title and example image.
     */
    private void intentGet() {
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra("authType"))) {
            authType = intent.getStringExtra("authType");
        }
        imgType = intent.getStringExtra("imgType");
        if (imgType.equals("0")) {
            setTitle("身份认证");
            example_iv.setImageResource(R.drawable.shouchishenfen);
            upload_tip.setText("按照示例拍摄上传手持身份证的正面照");
        } else if (imgType.equals("1")) {

            upload_tip.setText("按照示例拍摄上传手持导游资格证的正面照");
            setTitle("导游资格证");
            example_iv.setImageResource(R.drawable.daoyouzige);
        } else if (imgType.equals("2")) {
            upload_tip.setText("按照示例拍摄上传手持导游证的正面照");
            setTitle("导游证");
            example_iv.setImageResource(R.drawable.daoyouzheng);
        } else if (imgType.equals("4")) {
            upload_tip.setText("按照示例拍摄上传服务商营业执照的正面照");
            setTitle("服务商营业执照");
            example_iv.setImageResource(R.drawable.youxiaozhengjian);

        } else if (imgType.equals("5")) {
            upload_tip.setText("按照示例拍摄上传服务商店招的正面照");
            setTitle("服务商店招");
            example_iv.setImageResource(R.drawable.dianzhao);
        } else if (imgType.equals("6")) {
            upload_tip.setText("按照示例拍摄上传驾驶证的正面照");
            setTitle("驾驶证");
            example_iv.setImageResource(R.mipmap.jiashizheng);
        } else if (imgType.equals("7")) {
            upload_tip.setText("按照示例拍摄上传行车本的正面照");
            setTitle("行车本");
            example_iv.setImageResource(R.mipmap.xingshiben);
        }

        // A non-empty img extra means an image already exists, so it is shown in the frame and the
        // button is relabelled and restyled as uploaded.
        if (!TextUtils.isEmpty(intent.getStringExtra("img"))) {
            ImageLoader.defaultWith(this, intent.getStringExtra("img"), upload_iv);
            common_green_btn.setTitle("已上传");
            common_green_btn.setBackStatus(false);
        }

        status = intent.getStringExtra("status");

        // Status 2 or 4 locks the page. The listeners in event() repeat the same check, so in
        // those states neither the button nor the frame does anything.
        if (status.equals("2") || status.equals("4")) {
            common_green_btn.setClickable(false);
        }

    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);

    }

    private void event() {
        common_green_btn.setBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!status.equals("2") && !status.equals("4")) {
                    if (path.size() > 0) {
                        httpUpdateAuthImage(path);
                    }
                }

            }
        });

        upload_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!status.equals("2") && !status.equals("4")) {
                    CatUtils.openGallery(AuthenticationActivity.this);
                }
            }
        });
    }


    /**
     * 身份认证图片上传
     */
    private void httpUpdateAuthImage(ArrayList<String> list) {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        // Only the first selected path is uploaded. The compressed file is deleted on every
        // outcome of the call: a null body, any status, or a network failure.
        final File file = Instance.compress(list.get(0));

        Call<JsonBean> call = Http.getHttpService().UpdateAuthImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file)
                , imgType, authType, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    file.delete();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The key is "SfzPhoto" for imgType 0 and otherwise "OtherPhoto" followed by
                    // the type. For example, imgType 4 gives "OtherPhoto4", because + binds
                    // tighter than the ternary.
                    MySharedPreferences.StorageBySharedPreference(AuthenticationActivity.this, imgType.equals("0") ? "SfzPhoto" : "OtherPhoto" + imgType, bean.get_Message());
                    AuthenticationActivity.this.finish();
                } else if (bean.get_Status().equals("-1")) {
                    // Status -1 sends the user to log in again, and any other status shows the
                    // server message in an alert.
                    SmallUtil.reLogin(AuthenticationActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
                file.delete();
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
                file.delete();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 188 is used. It replaces path with the
        // selected items and previews the first one.
        if (resultCode == RESULT_OK && requestCode == 188) {
            path = (ArrayList<String>) CatUtils.toStringList(PictureSelector.obtainMultipleResult(data));
            ImageLoader.defaultWith(this, path.get(0), upload_iv);
        }
    }
}
