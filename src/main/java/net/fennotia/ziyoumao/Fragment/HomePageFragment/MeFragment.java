/*
 * Builds the profile tab. onCreateView binds the layout's views and wires click handlers through
 * initEvent. onResume calls initData, which refills the nickname, sex icon, avatar and background
 * from values held in MySharedPreferences. Most tiles just open another activity. The background
 * image starts an image picker whose result returns to onActivityResult under request code 1,
 * where the picture is compressed, uploaded, and the returned URL is stored under "home_img" and
 * drawn. The service tile first asks the server for the user's guide authorization and opens the
 * service screen only when it reports auth_status 3.
 */
package net.fennotia.ziyoumao.Fragment.HomePageFragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.Orders.MyOrderActivity;
import net.fennotia.ziyoumao.UI.Tour.MyNoteActivity;
import net.fennotia.ziyoumao.UI.UserInfoMode.BecomeGuideActivity;
import net.fennotia.ziyoumao.UI.UserInfoMode.MyMoenyActivity;
import net.fennotia.ziyoumao.UI.UserInfoMode.MyPhotosActivity;
import net.fennotia.ziyoumao.UI.UserInfoMode.MyServerActivity;
import net.fennotia.ziyoumao.UI.UserInfoMode.SettingActivity;
import net.fennotia.ziyoumao.UI.UserInfoMode.UserInfoActivity;
import net.fennotia.ziyoumao.Utils.Common;
import net.fennotia.ziyoumao.Utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.GlideCircleTransform;
import net.fennotia.ziyoumao.Utils.MySharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment {

    private ImageView img_user_icon, my_background;
    /**
     * Each of these is a clickable tile that gets its handler in initEvent.
     */
    private LinearLayout line_me_server, line_my_money, my_note, my_photo, my_order, become_guide, me_setting,order_mine;

    private TextView me_nickname;
    /**
     * Bound to the same view id as img_user_icon, so both fields point at one ImageView: initData
     * draws the avatar into it, and its click handler opens UserInfoActivity.
     */
    private ImageView me_avatar;
    private ImageView me_sex;

    /**
     * A public no-argument constructor lets the framework re-create the fragment when it restores
     * state.
     */
    public MeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's XML layout_ attributes are not resolved against container;
        // the returned view is attached by the framework.
        View inflate = inflater.inflate(R.layout.layout_me_fragment, null);


        img_user_icon = (ImageView) inflate.findViewById(R.id.me_user_icon);
        line_me_server = (LinearLayout) inflate.findViewById(R.id.me_my_server);
        my_background = (ImageView) inflate.findViewById(R.id.me_icon_background);
        line_my_money = (LinearLayout) inflate.findViewById(R.id.my_money);
        my_note = (LinearLayout) inflate.findViewById(R.id.my_note);
        my_photo = (LinearLayout) inflate.findViewById(R.id.my_photo);
        my_order = (LinearLayout) inflate.findViewById(R.id.my_order);
        order_mine = (LinearLayout) inflate.findViewById(R.id.order_mine);
        become_guide = (LinearLayout) inflate.findViewById(R.id.me_become_guide);
        me_setting = (LinearLayout) inflate.findViewById(R.id.me_setting);


        me_nickname = (TextView) inflate.findViewById(R.id.me_nickname);
        me_avatar = (ImageView) inflate.findViewById(R.id.me_user_icon);
        me_sex = (ImageView) inflate.findViewById(R.id.me_user_sex);


        // Must run after every findViewById above, because initEvent calls setOnClickListener on
        // each field and would fail on one that is still null.
        initEvent();


        return inflate;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreateView means values stored while another
        // activity was on top show up when this tab becomes visible again.
        initData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void initData() {

        String loginState = MySharedPreferences.getStorageFromSharedPreference(getActivity(), "loginState");
        String type = MySharedPreferences.getStorageFromSharedPreference(getActivity(), "type");
        String nickname = MySharedPreferences.getStorageFromSharedPreference(getActivity(), "nicename");
        String sex = MySharedPreferences.getStorageFromSharedPreference(getActivity(), "sex");
        String headimg = MySharedPreferences.getStorageFromSharedPreference(getActivity(), "headimgUrl");
        String homeimg = MySharedPreferences.getStorageFromSharedPreference(getActivity(), "home_img");


        // Only a stored loginState of "1" fills the views; otherwise nothing is reset, so the
        // views keep their layout defaults or whatever an earlier resume drew.
        if (loginState.equals("1")) {


            me_nickname.setText(nickname);

            // A sex value of "1" picks the male icon; every other value picks the female icon.
            if (sex.equals("1")) {
                Glide.with(getActivity().getApplicationContext())
                        .load(R.drawable.male)
                        .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                        .into(me_sex);
            } else {
                Glide.with(getActivity().getApplicationContext())
                        .load(R.drawable.female)
                        .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                        .into(me_sex);
            }

            // With no stored avatar URL the app icon is drawn instead, cropped to a circle like a
            // remote avatar would be.
            if (headimg.isEmpty()) {
                Glide.with(getActivity().getApplicationContext())
                        .load(R.drawable.app_icon_108)
                        .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                        .into(me_avatar);
            } else {
                Glide.with(getActivity())
                        .load(headimg)
                        .transform(new GlideCircleTransform(getActivity()))
                        .into(me_avatar);

            }

            // With no stored background URL the bundled drawable is set directly, without Glide.
            if (homeimg.isEmpty()) {
                my_background.setImageResource(R.drawable.backgroud);
            } else {
                Glide.with(getActivity())
                        .load(homeimg)
                        .into(my_background);
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for request code 1, the background picker launched in initEvent,
        // are handled; a cancelled pick uploads nothing.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 1) {
                // The picker returns its paths under "select_result"; because the picker was
                // started with max_select_count 1, only path.get(0) is used.
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                if (path.size() > 0) {

                    RequestParams params = new RequestParams();
                    // The skey comes from the controller and action names ("User",
                    // "uploadHomeImg") through GetSKeyMD5Code and is sent with the stored user id.
                    params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User", "uploadHomeImg"));
                    params.addBodyParameter("id", MySharedPreferences.getStorageFromSharedPreference(getActivity(), "id"));
                    // The file at the path returned by Common.compressImage is what gets uploaded;
                    // both callbacks delete it, whether or not the server accepted it.
                    final File temp = new File(Common.compressImage(path.get(0)));
                    params.addBodyParameter("photo", temp);
                    final ProgressDialog dialog = new ProgressDialog(getActivity());

                    dialog.setMessage("正在上传...");
                    // Not cancelable, so the dialog stays up until a callback runs; each callback
                    // dismisses it first.
                    dialog.setCancelable(false);
                    dialog.show();

                    MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.travelapp.example/index.php/User/uploadHomeImg", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dialog.dismiss();
                            temp.delete();

                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                int status = jsonObject.getInt("status");

                                // Any status other than 1 counts as a failed upload. On 1, the
                                // returned "url" is stored as home_img, so later initData calls
                                // load it, and it is also drawn at once.
                                if (status != 1) {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (getActivity() != null) {
                                    MySharedPreferences.StorageBySharedPreference(getActivity(), "home_img", jsonObject.getString("url"));

                                    Glide.with(getActivity())
                                            .load(jsonObject.getString("url"))
                                            .into(my_background);
                                }

                            } catch (JSONException e) {
                                // Parse errors are only logged; the progress dialog was already
                                // dismissed, so the screen stays usable.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            dialog.dismiss();
                            temp.delete();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }
        }
    }

    private void initEvent() {

        my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two order tiles open the same activity and differ only in the "type" extra,
                // 0 here and 1 for order_mine.
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type",0));
            }
        });

        order_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type",1));
            }
        });
        my_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyPhotosActivity.class));
            }
        });
        my_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyNoteActivity.class));
            }
        });
        line_my_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyMoenyActivity.class));
            }
        });
        line_me_server.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String id = MySharedPreferences.getStorageFromSharedPreference(getActivity(), "id");

                RequestParams params = new RequestParams();

                // The stored user id goes out as a query parameter, along with an skey built for
                // ("User", "GuideAuth").
                params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User", "GuideAuth"));
                params.addQueryStringParameter("id", id);

                MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.travelapp.example/index.php/User/GuideAuth", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Returns early when the fragment is detached, because every branch below
                        // needs an Activity for a dialog or an Intent.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("status");

                            if (status == 1) {

                                // getString accepts "data" whether it arrives as a nested object
                                // or as a JSON string; either way the text is parsed into its own
                                // object.
                                JSONObject j_data = new JSONObject(json.getString("data"));
                                int auth_status = j_data.getInt("auth_status");

                                // Only auth_status 3 opens MyServerActivity. Every other value,
                                // and any response status other than 1, shows the same dialog.
                                if (auth_status == 3) {

                                    Intent intent = new Intent(getActivity(), MyServerActivity.class);
                                    startActivity(intent);

                                } else {

                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("您还没有成为喵星人，无法提供服务")
                                            .setCancelable(true)
                                            .setPositiveButton("立即成为喵星人", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // The positive button reuses the become_guide tile's
                                                    // handler through performClick, so it opens
                                                    // BecomeGuideActivity just as a tap on that tile
                                                    // would.
                                                    become_guide.performClick();
                                                }
                                            })
                                            .setNegativeButton("好的", null)
                                            .create().show();

                                }

                            } else {

                                new AlertDialog.Builder(getActivity())
                                        .setMessage("您还没有成为喵星人，无法提供服务")
                                        .setCancelable(true)
                                        .setPositiveButton("立即成为喵星人", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                become_guide.performClick();
                                            }
                                        })
                                        .setNegativeButton("好的", null)
                                        .create().show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (getActivity() != null) {
                            // A network failure only shows a toast; the service screen is not
                            // opened.
                            Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        become_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BecomeGuideActivity.class));
            }
        });
        me_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        img_user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
            }
        });
        my_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is set up for one image with the camera option shown; request code 1
                // is the value onActivityResult checks for.
                Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                // 0 selects single-image mode
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, 1);
            }
        });
    }
}
