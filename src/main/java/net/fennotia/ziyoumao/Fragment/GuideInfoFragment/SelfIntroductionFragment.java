/*
 * Shows one user's self-introduction text. When the view is created, it requests that user's info
 * using the "user_id" string from the fragment arguments and writes data.introduce into the
 * TextView. The fragment therefore has to be created with arguments that contain "user_id".
 */
package net.fennotia.ziyoumao.Fragment.GuideInfoFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfIntroductionFragment extends Fragment {


    private TextView self_introduce;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_introduce,container,false);
        self_introduce= (TextView) view.findViewById(R.id.self_introduce);
        initData();
        return view;
    }

    private void initData() {
        RequestParams param = new RequestParams();
        param.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("Index", "getUserInfo"));
        // getArguments() is dereferenced directly, so the arguments bundle must have been set
        // before the view is created.
        param.addQueryStringParameter("id", getArguments().getString("user_id"));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example/index.php/Index/getUserInfo", param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    JSONObject json = new JSONObject(stringResponseInfo.result);
                    // No status field is checked here; a response with no data, or no introduce
                    // field, throws JSONException and the text stays as the layout left it.
                    JSONObject jsobj = new JSONObject(json.getString("data"));
                    String intrdouce = jsobj.getString("introduce");
                    self_introduce.setText(intrdouce);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
