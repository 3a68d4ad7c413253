/*
 * Shows one guide's profile. onCreate binds the views, wires the listeners, builds the three pager
 * fragments and then requests the guide's user info by id. A successful reply fills the header and
 * hands the photo and rating arrays to their fragments. It also records a row count for each page;
 * whenever a page is selected, the ViewPager's height is reset to one child's measured height
 * times that page's count, and the service fragment can trigger the same resize through
 * initDataEnd. The chat and buy actions need the stored login state "1"; otherwise they open the
 * login screen.
 */
package net.fennotia.ziyoumao.UI.CityInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.Adapter.ViewPagerAdapter;
import net.fennotia.ziyoumao.Fragment.GuideInfoFragment.PhotoFragment;
import net.fennotia.ziyoumao.Fragment.GuideInfoFragment.RateFragment;
import net.fennotia.ziyoumao.Fragment.GuideInfoFragment.ServerTypeFragment;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.UI.LoginMode.LoginSplashActivity;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.GlideCircleTransform;
import net.fennotia.ziyoumao.utils.MySharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导游界面
 */
public class GuideInfoActivity extends AppCompatActivity implements ServerTypeFragment.ServiceInterface {


    /**
     * Tab labels for pages 0, 1 and 2; their selected state follows the current page through
     * onPageSelected.
     */
    private TextView tv_server, tv_photo, tv_talk;
    private ViewPager viewPager;
    private PhotoFragment photoFragment;
    private ServerTypeFragment serverTypeFragment;
    private RateFragment rateFragment;

    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> list;

    /**
     * Guide id taken from the intent extras; it stays null when no extras were passed, and is then
     * sent as the "id" query value and used to build the chat keys.
     */
    private String user_id;
    /**
     * Bundle.getInt yields 0 when the key is absent; the value is only forwarded to the trip form.
     */
    private int city_id;

    private TextView tv_nickname, tv_intrdouce;
    private ImageView img_icon, img_back,img_sex;

    /**
     * Row counts for the service, photo and rating pages, used as height multipliers in
     * resetViewPagerHeight; they stay 0 until the profile reply has been parsed.
     */
    private int service_n, photo_n, rate_n;

    private String nickname, headimgurl;//用于聊天时在环信中设置

    private LinearLayout ll_chat;

    private TextView tv_buy;

    /**
     * Raw reply body, kept so the buy click can read the service array again; null until a reply
     * arrives.
     */
    private String jsonResult;

    private String loginState;//登陆状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_info);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            user_id = bundle.getString("user_id");
            city_id = bundle.getInt("city_id");
        }
        // initView must come first because initEvent and getViewpagerData use the views.
        // getViewpagerData must run before getData, since the reply handler writes into
        // photoFragment and rateFragment.
        initView();
        initEvent();

        getViewpagerData();
        // setCurrentItem(0) on a pager already at 0 does not report a page change, so the first
        // tab is marked selected here.
        tv_server.setSelected(true);
        getData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read whenever the screen shows, so a login made from here counts on return. Both click
        // handlers treat "1" as logged in and otherwise send the user to the login screen.
        loginState = MySharedPreferences.getStorageFromSharedPreference(this, "loginState");
    }

    /**
     * 网络获取数据
     */
    private void getData() {
        RequestParams params = new RequestParams();
        // The skey is derived from the controller and action names of the request.
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("Index", "getUserInfo"));
        params.addQueryStringParameter("id", user_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.travelapp.example/index.php/Index/getUserInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A reply after the screen closed is dropped: Glide cannot load into a destroyed
                // activity.
                if (isDestroyed()) {
                    return;
                }
                jsonResult = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(jsonResult);
                    int status = json.getInt("status");
                    // Only status 1 counts as success; any other status shows a toast and closes
                    // the screen.
                    if (status == 1) {
                        // "data" is read as a string and parsed again, so it works both when the
                        // server nests an object and when it sends an object encoded as a string.
                        JSONObject jsobj = new JSONObject(json.getString("data"));
                        JSONArray jarr_service = new JSONArray(jsobj.getString("service"));
                        // Rounds up to rows of three. For example, 7 services give 7/3 = 2 plus a
                        // remainder, so 3 rows; 6 services give exactly 2.
                        service_n = jarr_service.length();
                        if (service_n % 3 == 0) {
                            service_n = service_n / 3;
                        } else {
                            service_n = (service_n / 3) + 1;
                        }

                        JSONArray jarr_photo;
                        // A missing or malformed "photos" value becomes an empty array, giving
                        // photo_n 0. The other keys have no such fallback, and a failure there
                        // jumps to the outer catch with the remaining views unset.
                        try {
                            jarr_photo = new JSONArray(jsobj.getString("photos"));
                        } catch (JSONException e) {
                            jarr_photo = new JSONArray();
                        }
                        photo_n = jarr_photo.length();
                        if (photo_n % 3 == 0) {
                            photo_n = photo_n / 3;
                        } else {
                            photo_n = (photo_n / 3) + 1;
                        }
                        photoFragment.setPhotoJsonData(jarr_photo);


                        JSONArray jarr_rate = new JSONArray(jsobj.getString("tpe"));
                        // One more row than there are ratings; for example, 4 ratings give a
                        // multiplier of 5.
                        rate_n = jarr_rate.length()+1;
                        rateFragment.setRateJsonData(jarr_rate);

                        nickname = jsobj.getString("nickname");
                        String intrdouce = jsobj.getString("introduce");
                        // The literal text "null" from the server is shown as an empty
                        // introduction.
                        if (intrdouce.equalsIgnoreCase("null") || intrdouce.isEmpty()) {
                            intrdouce = "";
                        }
                        headimgurl = jsobj.getString("headimgurl");
                        String homeimgurl = jsobj.getString("home_img");

                        // A sex value of 1 selects the male icon; every other value selects the
                        // female icon.
                        int sex=jsobj.getInt("sex");
                        if(sex==1){
                            Glide.with(GuideInfoActivity.this).load(R.drawable.male).transform(new GlideCircleTransform(GuideInfoActivity.this)).into(img_sex);
                        }else{
                            Glide.with(GuideInfoActivity.this).load(R.drawable.female).transform(new GlideCircleTransform(GuideInfoActivity.this)).into(img_sex);
                        }
                        tv_intrdouce.setText(intrdouce);
                        tv_nickname.setText(nickname);

                        // An empty or "null" avatar name falls back to the app icon. Otherwise the
                        // name is appended to the upload path. headimgurl itself keeps only the
                        // bare name, and the chat click adds the same prefix.
                        if (headimgurl == null || headimgurl.isEmpty() || headimgurl.equalsIgnoreCase("null")) {
                            Glide.with(GuideInfoActivity.this).load(R.drawable.app_icon_108).transform(new GlideCircleTransform(GuideInfoActivity.this)).into(img_icon);
                        } else {
                            Glide.with(GuideInfoActivity.this).load("http://admin.travelapp.example/Upload/IMG/" + headimgurl).transform(new GlideCircleTransform(GuideInfoActivity.this)).into(img_icon);
                        }


                        // The background uses the same fallback rule but no circle transform.
                        if (homeimgurl == null || homeimgurl.isEmpty() || homeimgurl.equalsIgnoreCase("null")) {
                            Glide.with(GuideInfoActivity.this).load(R.drawable.backgroud).into(img_back);
                        } else {
                            Glide.with(GuideInfoActivity.this).load("http://admin.travelapp.example/Upload/IMG/" + homeimgurl).into(img_back);
                        }
                    } else {
                        Toast.makeText(GuideInfoActivity.this, "获取导游信息失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failure closes the screen, just as a non-success status does.
                Toast.makeText(GuideInfoActivity.this, "获取导游信息失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * 获取数据设置数据设置viewPager的Adapter
     */
    private void getViewpagerData() {
        photoFragment = new PhotoFragment();
        serverTypeFragment = new ServerTypeFragment();
        rateFragment = new RateFragment();

        // One Bundle carrying the guide id is shared as the arguments of all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        serverTypeFragment.setArguments(bundle);
        photoFragment.setArguments(bundle);
        rateFragment.setArguments(bundle);

        // This lets the service fragment report its row count back through initDataEnd once it has
        // loaded.
        serverTypeFragment.setCallBack(this);
        list = new ArrayList<>();
        // The insertion order fixes the page indices (0 services, 1 photos, 2 ratings), and both
        // the tab clicks and the onPageSelected switch rely on them.
        list.add(serverTypeFragment);
        list.add(photoFragment);
        list.add(rateFragment);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 3 covers both other pages, so swiping never destroys a page.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * 重新设置ViewPager的高度
     *
     * @param item  页面位置
     * @param index 行数
     */
    public void resetViewPagerHeight(int item, int index) {
        // Returns null while that child is not attached, in which case the height is left
        // unchanged.
        View view = viewPager.getChildAt(item);
        if (view != null) {
            // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the child reports its
            // natural height.
            view.measure(0, 0);
            int height = view.getMeasuredHeight();
            // This cast requires the pager's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            // For example, a child measuring 120 px with 3 rows makes the pager 360 px tall.
            params.height = height * index;
            viewPager.setLayoutParams(params);
        }
    }

    private void initEvent() {
        ll_chat.setOnClickListener(new View.OnClickListener() {//聊天
            @Override
            public void onClick(View v) {
                if (!loginState.equalsIgnoreCase("1")) {
                    startActivity(new Intent(GuideInfoActivity.this, LoginSplashActivity.class));
                } else {
                    // The guide's nickname and full avatar URL are stored under keys built from
                    // the same "zym"+user_id id that the chat is opened with.
                    MySharedPreferences.StorageBySharedPreference(GuideInfoActivity.this, "zym" + user_id + "_nickname", nickname);
                    MySharedPreferences.StorageBySharedPreference(GuideInfoActivity.this, "zym" + user_id + "_headimage", "http://admin.travelapp.example/Upload/IMG/" + headimgurl);
                    //添加好友
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMClient.getInstance().contactManager().addContact("zym" + user_id, "");
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();


                    Intent intent = new Intent(GuideInfoActivity.this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    // The chat partner id is the "zym" prefix plus the guide id, the same id that
                    // was added as a contact.
                    bundle.putString("userName", "zym" + user_id);
                    bundle.putInt("chatType", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });


        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loginState.equalsIgnoreCase("1")) {
                    startActivity(new Intent(GuideInfoActivity.this, LoginSplashActivity.class));
                } else if (jsonResult != null) {
                    // Until the details have come, the trip form has no service list to show.
                    Intent intent = new Intent(GuideInfoActivity.this, CommitTripActivity.class);
                    intent.putExtra("user_id", user_id);
                    // If the service array cannot be read, the form is still started, but without
                    // the service and city_id extras.
                    try {
                        JSONObject json = new JSONObject(jsonResult);
                        intent.putExtra("service", json.getJSONObject("data").getString("service"));
                        intent.putExtra("city_id", city_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            }
        });


        // Tab clicks only move the pager; the highlight and the resize follow from onPageSelected.
        tv_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        tv_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case highlights one tab and resizes the pager to that page's row count;
                // positions outside 0 to 2 do nothing.
                switch (position) {
                    case 0:
                        tv_server.setSelected(true);
                        tv_photo.setSelected(false);
                        tv_talk.setSelected(false);
                        resetViewPagerHeight(0, service_n);
                        break;
                    case 1:
                        tv_server.setSelected(false);
                        tv_photo.setSelected(true);
                        tv_talk.setSelected(false);
                        resetViewPagerHeight(1, photo_n);
                        break;
                    case 2:
                        tv_server.setSelected(false);
                        tv_photo.setSelected(false);
                        tv_talk.setSelected(true);
                        resetViewPagerHeight(2, rate_n);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Binds every view field from activity_guide_info; it must run before any other setup touches
     * the views.
     */
    private void initView() {
        tv_server = (TextView) findViewById(R.id.guide_info_server);
        viewPager = (ViewPager) findViewById(R.id.guide_info_view_pager);
        tv_photo = (TextView) findViewById(R.id.guide_info_photo);
        tv_talk = (TextView) findViewById(R.id.guide_info_talk);

        tv_nickname = (TextView) findViewById(R.id.guide_info_nickname);
        tv_intrdouce = (TextView) findViewById(R.id.guide_info_intrduce);

        img_icon = (ImageView) findViewById(R.id.guide_info_icon);
        img_back = (ImageView) findViewById(R.id.guide_info_icon_back);
        tv_buy = (TextView) findViewById(R.id.guide_info_buy);

        ll_chat = (LinearLayout) findViewById(R.id.chat_icon);

        img_sex=(ImageView)findViewById(R.id.sex);

    }


    @Override
    public void initDataEnd(int index) {//ServerTypeFragment 请求到数据时调用
        // Only resizes page 0 to the reported rows and does not store them in service_n, so
        // selecting page 0 later uses the count from getData instead.
        resetViewPagerHeight(0, index);
    }

}
