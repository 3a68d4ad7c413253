/*
 * Lets the user edit their profile introduction. The text field is prefilled from shared
 * preferences under "selfintr", and the commit button posts the new text to the User/profile
 * endpoint with the stored user id and a generated skey. On a response with status 1, the text is
 * saved back under "selfintr" and the screen closes. Otherwise the server message is shown and the
 * user stays here. One progress dialog, created on the first commit, covers the request and is
 * dismissed by both network callbacks.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfIntrdouceActivity extends AppCompatActivity
{


    private ImageView img_back,img_commit;
    private EditText et_self_intr_text;
    /**
     * Created on the first commit tap and reused by later taps. It is not cancelable, so only the
     * callbacks close it.
     */
    private ProgressDialog loadingDlg = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_intrdouce);
        initView();
        initEvent();
    }

    private void initView()
    {
         img_back = (ImageView) findViewById(R.id.self_intr_back_icon);
         img_commit = (ImageView) findViewById(R.id.self_intr_commit);
        et_self_intr_text = (EditText) findViewById(R.id.self_intr_text);
        // Shows the locally saved introduction, which changes only after the server accepts an
        // edit.
        et_self_intr_text.setText(MySharedPreferences.getStorageFromSharedPreference(this,"selfintr"));
    }

    private void initEvent()
    {
        img_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        img_commit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            if(loadingDlg==null)
            {
                loadingDlg = new ProgressDialog(SelfIntrdouceActivity.this);

                loadingDlg.setCancelable(false);
                loadingDlg.setMessage("修改中...");
            }
                // Declared final so the callback can read it; the success path stores exactly this
                // sent value, not what the field holds later.
                final String et_user_intr = et_self_intr_text.getText().toString();
                RequestParams params = new RequestParams();
                params.addBodyParameter("id", MySharedPreferences.getStorageFromSharedPreference(SelfIntrdouceActivity.this,"id"));
                // The request names the profile field in "name" and carries the new text in "val".
                params.addBodyParameter("name", "introduce");
                params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User","profile"));
                params.addBodyParameter("val", et_user_intr);
                loadingDlg.show();
                MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.service.example/index.php/User/profile", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Only status 1 counts as success. The local copy is written only
                            // then, so a rejected edit leaves the stored introduction as it was.
                            if (json.getInt("status") == 1) {
                                Toast.makeText(SelfIntrdouceActivity.this,json.getString("message"),Toast.LENGTH_SHORT).show();
                                MySharedPreferences.StorageBySharedPreference(SelfIntrdouceActivity.this,"selfintr",et_user_intr);
                                finish();
                            }else {
                                Toast.makeText(SelfIntrdouceActivity.this,json.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a missing status or message key, ends up here;
                            // the dialog is still dismissed below.
                            e.printStackTrace();
                            Toast.makeText(SelfIntrdouceActivity.this,"操作失败",Toast.LENGTH_SHORT).show();
                        }
                        // Placed after the try/catch so it runs on success, rejection and parse
                        // failure alike.
                        loadingDlg.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                           Toast.makeText(SelfIntrdouceActivity.this,"操作失败，"+msg,Toast.LENGTH_SHORT).show();
                        loadingDlg.dismiss();
                    }
                });
            }
        });
    }
}
