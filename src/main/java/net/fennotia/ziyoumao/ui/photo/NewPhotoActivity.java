/*
 * Creates or edits a photo album. When started with a serializable "bean" extra, it fills the
 * name, intro, cover, background music and visibility level from that bean; otherwise every field
 * starts empty and photoId stays "". The toolbar's right button runs checkNull. If a new cover was
 * picked, checkNull uploads it first and passes the returned URL on to the album save request; if
 * not, it saves straight away with the existing imgUrl. BgmActivity and the gallery report back
 * through onActivityResult. A server status of "1" on the save ends the screen with RESULT_OK.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.PhotoDetailsInfoBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPhotoActivity extends ToolBarActivity {

    @BindView(R.id.photo_bg_iv)
    ImageView photo_bg_iv;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.intro_et)
    EditText intro_et;
    @BindView(R.id.password_rl)
    RelativeLayout password_rl;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.bgm_name)
    TextView bgm_name;
    @BindViews({R.id.check_iv01, R.id.check_iv02, R.id.check_iv03, R.id.check_iv04})
    List<ImageView> checkImageList;

    /**
     * Visibility level, 0 to 3, which is also the index of the shown check mark; it is sent to the
     * server as a string and stays at the int default 0 until setCheck runs.
     */
    private int authCode;//2为密码可见
    /**
     * Cover URL taken from the bean or from the upload reply's _Message; it is sent as "" when
     * neither exists.
     */
    private String imgUrl = "";
    private String musicId = "";
    /**
     * Stays "" for a new album and is passed as the first argument of MergePhotoAlbum.
     */
    private String photoId = "";
    /**
     * Local path of a picked cover; it stays null until the picker returns, so checkNull then
     * skips the upload.
     */
    private String imgPath;
    private PhotoDetailsInfoBean.ItemsBean commonBean;
    private VProgressDialog vProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_photo);
        // intentGet runs after setContentView because it writes into the layout's views.
        intentGet();
        init();
        initViews();
    }

    private void intentGet() {
        // A null bean means no extra was passed, so the screen acts as a new album.
        commonBean = (PhotoDetailsInfoBean.ItemsBean) getIntent().getSerializableExtra("bean");

        if (commonBean != null) {
            imgUrl = commonBean.getPhoto(); //背景图路径
            photoId = commonBean.getId(); //相册ID
            name_et.setText(commonBean.getNickName());
            intro_et.setText(commonBean.getIntroduce());
            Glide.with(this).load(commonBean.getPhoto()).into(photo_bg_iv);
            bgm_name.setText(commonBean.getMusicName());
            musicId = commonBean.getMusic();

            // Each power string maps to the setCheck index of the same number; any other value
            // leaves authCode at 0.
            if (commonBean.getPower().equals("0")) {
                setCheck(0);
            } else if (commonBean.getPower().equals("1")) {
                setCheck(1);
            } else if (commonBean.getPower().equals("2")) {
                setCheck(2);
                // The password is restored only for level 2, the only level for which setCheck
                // shows password_rl.
                password_et.setText(commonBean.getPowerSet());
            } else if (commonBean.getPower().equals("3")) {
                setCheck(3);
            }

        }
    }

    private void initViews() {
        setToolBarRightText("确定");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNull();
            }
        });
    }

    /**
     * Checks run in order and stop at the first empty field; the password is required only when
     * authCode is 2. For example, an empty name gives only the name alert.
     */
    private void checkNull() {
        if (TextUtils.isEmpty(name_et.getText().toString())) {
            Alert("请填写相册名称");
        } else if (TextUtils.isEmpty(intro_et.getText().toString())) {
            Alert("请填写相册介绍");
        } else if (authCode == 2 && TextUtils.isEmpty(password_et.getText().toString())) {
            Alert("请设置相册密码");
        } else {

            // Every callback path of the request chain dismisses this dialog, so it is shown once
            // before the chain starts.
            vProgressDialog.showProgressDlg(R.string.common_loading);

            // A chosen cover must be uploaded before the save, because the save sends imgUrl,
            // which only the upload reply updates.
            if (TextUtils.isEmpty(imgPath)) {
                httpMergePhotoAlbum();
            } else {
                httpUploadCoverMap(imgPath);
            }

        }
    }

    @OnClick({R.id.bgm_ll, R.id.photo_bg_ll, R.id.setting_rl01, R.id.setting_rl02, R.id.setting_rl03, R.id.setting_rl04})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.bgm_ll:
                startActivityForResult(new Intent(this, BgmActivity.class), 2);
                break;
            case R.id.photo_bg_ll:
                CatUtils.openGallery(this);
                break;
            case R.id.setting_rl01:
                setCheck(0);
                break;
            case R.id.setting_rl02:
                setCheck(1);
                break;
            case R.id.setting_rl03:
                setCheck(2);
                break;
            case R.id.setting_rl04:
                setCheck(3);
                break;
        }
    }

    /**
     * Example: setCheck(2) sets authCode to 2, shows and shakes the password row for 300 ms, shows
     * check view 2 and hides views 0, 1 and 3; the loop bound 4 matches the four bound check
     * views.
     */
    private void setCheck(int i) {
        authCode = i;
        if (i == 2) {
            password_rl.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake)
                    .duration(300)
                    .playOn(password_rl);
        } else {
            password_rl.setVisibility(View.GONE);
        }
        for (int j = 0; j < 4; j++)
            if (i == j) checkImageList.get(j).setVisibility(View.VISIBLE);
            else checkImageList.get(j).setVisibility(View.GONE);
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    private void httpUploadCoverMap(String path) {
        // The compressed file is deleted on every outcome of the call below.
        File file = Instance.compress(path);
        Call<JsonBean> call = Http.getHttpService().UploadCoverMap(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file), CatUtils.getId());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    file.delete();
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // On status "1" the dialog is left open because httpMergePhotoAlbum's callbacks
                // dismiss it; "-1" sends the user to log in again.
                if (bean.get_Status().equals("1")) {
                    imgUrl = bean.get_Message();
                    httpMergePhotoAlbum();
                    file.delete();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(NewPhotoActivity.this);
                    file.delete();
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert(bean.get_Message());
                    file.delete();
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                file.delete();
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void httpMergePhotoAlbum() {
        // The level goes out as text, for example authCode 2 becomes "2", and the password text is
        // sent whatever the level.
        Call<JsonBean> call = Http.getHttpService().MergePhotoAlbum(photoId,
                name_et.getText().toString(),
                intro_et.getText().toString(),
                imgUrl,
                musicId,
                CatUtils.getId(),
                authCode + "",
                password_et.getText().toString(),
                "",
                CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && bean.get_Status() != null) {
                    if (bean.get_Status().equals("1")) {
                        // The result is set before finish so the starting activity receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(NewPhotoActivity.this);
                    } else {
                        Alert(bean.get_Message());
                    }
                    // Dismissed after every outcome of a readable body, including the "1" case.
                    vProgressDialog.dismissProgressDlg();
                } else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so musicId and imgPath keep their earlier values.
        if (resultCode == RESULT_OK) {
            // Request code 2 matches the BgmActivity launch in OnClick.
            if (requestCode == 2) {
                musicId = data.getStringExtra("musicId");
                bgm_name.setText(data.getStringExtra("musicName"));
            } else if (requestCode == 188) {
                // Only the first selected item is used. Its path is stored for the upload in
                // checkNull and previewed at once.
                imgPath = CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)).get(0);
                Glide.with(this).load(CatUtils.toStringList(PictureSelector.obtainMultipleResult(data)).get(0)).into(photo_bg_iv);
            }
        }
    }

}
