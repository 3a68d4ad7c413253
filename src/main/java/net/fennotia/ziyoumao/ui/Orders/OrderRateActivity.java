/*
 * Collects a star rating and a text review for the order named by the "order_id" extra and posts
 * them with the stored user id. Tapping submit checks the input, shows a progress dialog that
 * cannot be dismissed, and sends the request. A server status of 1 sets RESULT_OK and closes the
 * screen, while any other outcome shows a message and keeps it open.
 */
package net.fennotia.ziyoumao.UI.Orders;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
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

public class OrderRateActivity extends AppCompatActivity {

    private EditText rating_content;
    private TextView rating_submit;
    private RatingBar ratingBar;

    /**
     * Read once in onCreate and sent unchanged; nothing checks it, so a missing extra is posted as
     * null.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_rate);
        order_id = getIntent().getStringExtra("order_id");
        initView();
        initEvent();

    }

    private void initEvent() {

        rating_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is checked before the stars, so an empty review is reported first.
                // Whitespace-only text passes, because only isEmpty is tested.
                if(rating_content.getText().toString().isEmpty()){
                    Toast.makeText(OrderRateActivity.this,"请输入评价内容",Toast.LENGTH_SHORT).show();
                }else if(ratingBar.getRating()<=0){
                    Toast.makeText(OrderRateActivity.this,"请选择星级",Toast.LENGTH_SHORT).show();
                }else{

                    final ProgressDialog dialog = new ProgressDialog(OrderRateActivity.this);
                    dialog.setMessage("正在提交...");
                    dialog.setCancelable(false);
                    dialog.show();

                    RequestParams params = new RequestParams();
                    params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("Order", "ratingOrder"));
                    params.addBodyParameter("order_id",order_id);
                    params.addBodyParameter("user_id", MySharedPreferences.getStorageFromSharedPreference(OrderRateActivity.this,"id"));
                    // The float rating is sent as its string form, so 4 stars becomes "4.0" and
                    // 3.5 becomes "3.5".
                    params.addBodyParameter("start_level", String.valueOf(ratingBar.getRating()));
                    params.addBodyParameter("info", rating_content.getText().toString());
                    MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST,"http://admin.tourapp.example/index.php/Order/ratingOrder",params,new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dialog.dismiss();
                            try {
                                JSONObject json =new JSONObject(responseInfo.result);
                                if(json.getInt("status")==1){
                                    Toast.makeText(OrderRateActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                }else{
                                    Toast.makeText(OrderRateActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // Unlike the order detail screen, a parse error here also tells
                                // the user to retry, since the dialog is already gone.
                                e.printStackTrace();
                                Toast.makeText(OrderRateActivity.this,"提交失败，请重试",Toast.LENGTH_SHORT).show();
                            }
                        }


                        @Override
                        public void onFailure(HttpException error, String msg) {
                            dialog.dismiss();
                            Toast.makeText(OrderRateActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * rate_submit is a TextView that works as the submit button, through the click listener set in
     * initEvent.
     */
    private void initView() {
        rating_content = (EditText) findViewById(R.id.rate_content);
        rating_submit = (TextView) findViewById(R.id.rate_submit);
        ratingBar = (RatingBar) findViewById(R.id.rate_star);
    }
}
