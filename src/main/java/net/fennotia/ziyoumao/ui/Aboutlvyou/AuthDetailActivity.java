/*
 * Loads the signed-in user's authentication record once at creation and shows it: the name, plus
 * two document-row titles chosen by auth type ("1" or "2"). A successful response is kept in
 * commonBean. Taps on the ID-card row and the two document rows read it to open
 * AuthenticationActivity with the photo URL, an imgType code, the auth type and the status. Until
 * that response arrives, taps do nothing. When the record has status "3" and a non-empty reason,
 * the reason is shown in a dialog.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.AuthBean;
import net.fennotia.ziyoumao.ui.UserInfoMode.AuthenticationActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthDetailActivity extends ToolBarActivity {
	@BindView(R.id.info_authen_title02)
    TextView info_authen_title02;
	@BindView(R.id.info_authen_title03)
    TextView info_authen_title03;
	@BindView(R.id.info_name)
    TextView info_name;
	private VProgressDialog vProgressDialog;
	/**
	 * Null until a response with _Status "1" arrives. Every click handler depends on this, so taps
	 * made while loading, or after a failed load, are ignored.
	 */
	private AuthBean commonBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_detail);
        init();
        httpGetAuthById();
    }
    @OnClick({R.id.info_idcard_ll ,R.id.info_authen_ll02,R.id.info_authen_ll03})
    public void Onclick(View v){
    	if (commonBean == null) {
    		return;
    	}
    	switch (v.getId()) {
		// imgType depends on auth type. Type "1" sends "0"; any other type, including "2" or an
		// unknown value, sends "4". Nothing opens when there is no ID-card photo.
		case R.id.info_idcard_ll: // 查看身份证	
			if(!TextUtils.isEmpty(commonBean.getSfzPhoto())){
				if(commonBean.getAuthType().equals("1")){
					//导游：0  老板：4
					startActivity(new Intent(this, AuthenticationActivity.class)
							.putExtra("imgType", "0").putExtra("authType",
									commonBean.getAuthType())
							.putExtra("img", commonBean.getSfzPhoto())
							.putExtra("status", commonBean.getStatus()));	
					
				}else{
					startActivity(new Intent(this, AuthenticationActivity.class)
							.putExtra("imgType", "4")
							.putExtra("authType", commonBean.getAuthType())
							.putExtra("img", commonBean.getSfzPhoto())
							.putExtra("status", commonBean.getStatus()));	
				}
			}
			break;
		// Auth type "1" sends imgType "2" and type "2" sends "6". Any other type opens nothing,
		// even when a photo exists.
		case R.id.info_authen_ll02:
			if(!TextUtils.isEmpty(commonBean.getOtherPhoto2())){
				if(commonBean.getAuthType().equals("1")){
					startActivity(new Intent(this, AuthenticationActivity.class)
							.putExtra("imgType", "2").putExtra("authType",
									commonBean.getAuthType())
							.putExtra("img", commonBean.getOtherPhoto2())
							.putExtra("status", commonBean.getStatus()));	
				}
				if(commonBean.getAuthType().equals("2")){
					startActivity(new Intent(this, AuthenticationActivity.class)
							.putExtra("imgType", "6").putExtra("authType",
									commonBean.getAuthType())
							.putExtra("img", commonBean.getOtherPhoto2())
							.putExtra("status", commonBean.getStatus()));	
				}
			}
			break;
      // This row shows otherPhoto1: auth type "1" sends imgType "1" and type "2" sends "5".
      case R.id.info_authen_ll03:
          if(!TextUtils.isEmpty(commonBean.getOtherPhoto1())){
        	  if(commonBean.getAuthType().equals("1")){
        		  startActivity(new Intent(this, AuthenticationActivity.class)
                  .putExtra("imgType", "1").putExtra("authType",
                          commonBean.getAuthType())
                  .putExtra("img", commonBean.getOtherPhoto1())
                  .putExtra("status", commonBean.getStatus()));	  
        	  }
        	  if(commonBean.getAuthType().equals("2")){
        		  startActivity(new Intent(this, AuthenticationActivity.class)
                  .putExtra("imgType", "5").putExtra("authType",
                          commonBean.getAuthType())
                  .putExtra("img", commonBean.getOtherPhoto1())
                  .putExtra("status", commonBean.getStatus()));	  	  
        	  }
          }
          break;
		default:
			break;
		}
    }
    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }
    private void httpGetAuthById() {
    	// Builds the request from the user id and token in CatUtils and the current time in
    	// milliseconds as a string.
    	Call<AuthBean> call = Http.getHttpService().GetAuthById("1",CatUtils.getId(),CatUtils.getToken(), System.currentTimeMillis()+"");
        call.enqueue(new Callback<AuthBean>() {
            @Override
            public void onResponse(Call<AuthBean> call, Response<AuthBean> response) {
            	AuthBean bean = response.body();
            	if (bean == null) {
            		vProgressDialog.dismissProgressDlg();
            		return;
            	}
                // Three outcomes: "1" stores and displays the record, "-1" hands off to
                // SmallUtil.reLogin, and anything else shows the server message. The progress
                // dialog is dismissed after each one.
                if (bean.get_Status().equals("1")) {
                	commonBean = bean;
                	setAuth(bean);
                }else if (bean.get_Status().equals("-1")) {
                   SmallUtil.reLogin(AuthDetailActivity.this);
               } else {
                   Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<AuthBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
	}
    private void setAuth(AuthBean bean){
    	// The name and titles change only for types "1" and "2". Other types keep whatever the
    	// layout defines.
    	if(bean.getAuthType().equals("1")||bean.getAuthType().equals("2")){
    		info_name.setText(bean.getRealName());
    		if(bean.getAuthType().equals("1")){
    			info_authen_title03.setText("导游资格证");
    			info_authen_title02.setText("导游证");
    		}
    		if(bean.getAuthType().equals("2")){
    			info_authen_title03.setText("店招");
    			info_authen_title02.setText("有效证件");
    		}
    	}
    	 // Both dialog buttons only close it, because no button callbacks are attached.
    	 if(!bean.getReason().equals("")&&bean.getStatus().equals("3")){
        	 new MaterialDialog.Builder(this)
			    .content(bean.getReason())
			    .positiveText(R.string.common_confirm)
			    .negativeText(R.string.common_cancel)
			    .show();
         }
    }

}
