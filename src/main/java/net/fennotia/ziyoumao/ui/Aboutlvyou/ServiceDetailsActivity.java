/*
 * Shows one travel service's details: the Intent's "id" extra picks the service, and onCreate then
 * starts two independent Retrofit requests. The details response is stored in serviceDetailBean
 * and drives setText, which fills the header, star rating, image-text list and the "collections"
 * state. The share response fills title, introduce and url, which showShare reads later. The
 * toolbar menu opens a popup for collecting, reporting and sharing, and the booking, profile,
 * phone and chat actions mostly do nothing until the details have arrived, because they read
 * fields that setText assigns.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.TuwenAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.ServiceDetailBean;
import net.fennotia.ziyoumao.model.ShareToLinkBean;
import net.fennotia.ziyoumao.model.Tuwen;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.ui.login.LoginActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.VSelectorDialog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the dialog listener so that a report type picked in vSelectorDialog comes back to
 * onDialogItemClick.
 */
public class ServiceDetailsActivity extends ToolBarActivity implements VSelectorDialog.VDialogItemClickListener {


    private ListView listview;
    private ImageView touxiang;
    private LinearLayout service_details_indicate_ll;
    private ImageView service_details_star01;
    private ImageView service_details_star02;
    private ImageView service_details_star03;
    private ImageView service_details_star04;
    private ImageView service_details_star05;
    private TextView play_way_tv;
    private TextView comment_tv;
    private LinearLayout chat;
    private Button yuding;

    private PopupWindow pop;
    private LinearLayout shoucan_button;
    private ImageView shoucangbiaozhi;
    private ImageView shoucangbiaozhi1;
    private int flag;
    /**
     * Service id sent in the collect and uncollect calls; it is set in setText from the loaded
     * service.
     */
    private String servise_id;

    private TextView nicheng;
    private TextView place;
    private TextView fenshuzhi;
    private LinearLayout dianhua;
    private ImageView shoutu;
    private TextView biaoti;
    private TextView jiaqian;
    /**
     * The default is overwritten in intentGet, and becomes null if the Intent has no "id" extra.
     */
    private String serviceid = "15";
    private String daoyouid;
    private String mainimage;
    private List<TextView> titleViewList;
    private List<ImageView> starList;
    private ServiceDetailBean serviceDetailBean;
    /**
     * Server collect status, "0" or "1", and null until details load; it selects the popup icon
     * and which collect call runs.
     */
    private String collections;
    /**
     * Share text, intro and link, filled only by a successful httpGetShareToLink.
     */
    private String title;
    private String introduce;
    private String url;
    private VSelectorDialog vSelectorDialog;
    private String reportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        ButterKnife.bind(this);
        // Order matters: intentGet sets serviceid before both requests read it, initViews finds
        // the views that initIndicate and init use, and init loads the stored user id and creates
        // the adapter before the details request reads id.
        intentGet();
        initViews();
        initIndicate();
        init();
        httpGetShareToLink();
        httpGetServiceDetailsById();
        initEvent();
    }

    private void httpGetServiceDetailsById() {
        // Sends the stored user id ("0" when none is stored), the service id and the current time
        // in milliseconds as text.
        Call<ServiceDetailBean> call = Http.getHttpService().GetServiceDetailsById(id, serviceid, System.currentTimeMillis() + "");
        call.enqueue(new Callback<ServiceDetailBean>() {
            @Override
            public void onResponse(Call<ServiceDetailBean> call, Response<ServiceDetailBean> response) {
                ServiceDetailBean bean = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so those return
                // silently, and network failures in onFailure are ignored too.
                if (bean == null) return;
                // Kept only on success, so a non-null serviceDetailBean always has its service.
                if (bean.get_Status().equals("1")) {
                    serviceDetailBean = bean;
                    setText();
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<ServiceDetailBean> call, Throwable t) {

            }
        });
    }
    private void setText() {
        nicheng.setText(serviceDetailBean.getNickName());
        place.setText(serviceDetailBean.getAddress());
        // The star value is divided by 20 with integer division, e.g. 87 gives 4, so four stars
        // turn solid and the score reads "4分".
        int rank = Integer.parseInt(serviceDetailBean.getUserStar());
        showStar(rank/20);
        fenshuzhi.setText(rank / 20 + "分");
        collections = serviceDetailBean.getCollectStatus();
        ImageLoader.headWith(this, serviceDetailBean.getHeadImage(), touxiang);

        daoyouid = serviceDetailBean.getService().getUserId();
        mainimage = serviceDetailBean.getService().getMainImage();
        servise_id = serviceDetailBean.getService().getId();
        Glide.with(this).load(mainimage).into(shoutu);
        biaoti.setText(serviceDetailBean.getService().getTitle());
        jiaqian.setText("¥ "+serviceDetailBean.getService().getPrice());

        try {
            // Round-trips the service through Gson into a JSONObject so that the numbered fields
            // can be read by building key names.
            JSONObject jsonObject = new JSONObject(Instance.gson.toJson(serviceDetailBean.getService()));
            // Cleared first so that a repeated load does not append duplicates to the reused list.
            list.clear();
            for (int i = 0; i < 8; i++) {
                // Reads up to eight pairs, ServiceImage1/ServiceIntroduce1 through
                // ServiceImage8/ServiceIntroduce8, and skips any pair whose image is empty.
                if (!jsonObject.getString("ServiceImage" + (i + 1)).equals("")) {
                    Tuwen tuwen = new Tuwen();
                    tuwen.setServiceImage(jsonObject.getString("ServiceImage" + (i + 1)));

                    tuwen.setServiceIntroduce(jsonObject.getString("ServiceIntroduce" + (i + 1)));
                    list.add(tuwen);
                }
            }

        } catch (JSONException e) {
            // A missing key throws JSONException and ends the loop early, but the entries gathered
            // so far still reach the adapter below.
            e.printStackTrace();
        }
        adapter.setData(list);

    }
    private void httpGetShareToLink() {
        // Runs independently of the details request; its results are only read when the user
        // shares.
        Call<ShareToLinkBean> call = Http.getHttpService().GetShareToLink(serviceid, "0");
        call.enqueue(new Callback<ShareToLinkBean>() {
            @Override
            public void onResponse(Call<ShareToLinkBean> call, Response<ShareToLinkBean> response) {
                ShareToLinkBean bean = response.body();
                if (bean == null) return;
                if (bean.get_Status().equals("1")) {
                    Log.e("httpGetShareToLink", Instance.gson.toJson(bean));
                    title = bean.getTitle();
                    introduce = bean.getIntroduce();
                    url = bean.getUrl();
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<ShareToLinkBean> call, Throwable t) {

            }
        });
    }

    /**
     * Shared with setText, which clears and refills it on each details load; id keeps "0" unless
     * init finds a stored user id.
     */
    ArrayList<Tuwen> list = new ArrayList<>();
    private String id = "0";
    private TuwenAdapter adapter;

    private void intentGet() {
        Intent it = getIntent();
        // flag defaults to 0 when the extra is absent.
        flag = it.getIntExtra("flag", 0);
        serviceid = it.getStringExtra("id");
    }


    /**
     * Only switches stars to the solid image and never back, so it relies on the layout's initial
     * images; the fifth star needs exactly 5.
     */
    private void showStar(float starCount) {
        if (starCount >= 1) service_details_star01.setImageResource(R.drawable.home_guiderlist_solid_star);
        if (starCount >= 2) service_details_star02.setImageResource(R.drawable.home_guiderlist_solid_star);
        if (starCount >= 3) service_details_star03.setImageResource(R.drawable.home_guiderlist_solid_star);
        if (starCount >= 4) service_details_star04.setImageResource(R.drawable.home_guiderlist_solid_star);
        if (starCount == 5) service_details_star05.setImageResource(R.drawable.home_guiderlist_solid_star);
    }

    /**
     * The order of titleViewList is the tab index that tabSelected uses: 0 is the play-way tab and
     * 1 is the comment tab.
     */
    private void init() {
        vSelectorDialog = new VSelectorDialog(this);
        vSelectorDialog.setDialogClickListener(this);
        adapter = new TuwenAdapter(this, new ArrayList<Tuwen>());
        listview.setAdapter(adapter);
        titleViewList = new ArrayList<>();
        titleViewList.add(play_way_tv);
        titleViewList.add(comment_tv);
        starList = new ArrayList<>();
        starList.add(service_details_star01);
        starList.add(service_details_star02);
        starList.add(service_details_star03);
        starList.add(service_details_star04);
        starList.add(service_details_star05);
        // A non-empty stored "id" replaces the default "0" sent with the details request.
        String id1 = MySharedPreferences.getStorageFromSharedPreference(this, "id");
        if (!id1.equals("")) {
            id = id1;
        }
    }
    private void showShare() {
        // Needs the details for the main image, while title, introduce and url stay null if the
        // share request has not succeeded.
        if (serviceDetailBean == null) return;
        CatUtils.showShare(this, title, introduce, serviceDetailBean.getService().getMainImage(), url);
    }
    private void showPopupWindow(View view) {

        // Each call inflates a new popup and replaces pop, so dismissPopupWindow only ever closes
        // the latest one.
        View contentView = LayoutInflater.from(this).inflate(R.layout.daoyouxiangqing_pop, null);
        pop = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(getResources().getDrawable(R.color.textWhite));
        pop.showAsDropDown(view, -10, 10);
        LinearLayout fenxiangbuju = (LinearLayout) contentView.findViewById(R.id.fenxiangbuju);
        // Reassigned on every popup, and the collect callbacks update whichever icon this points
        // to when they return.
        shoucangbiaozhi1 = (ImageView) contentView.findViewById(R.id.shoucang_biaozhi);

        shoucan_button = (LinearLayout) contentView.findViewById(R.id.shoucang_pre);
        LinearLayout jubao = (LinearLayout) contentView.findViewById(R.id.jubao_pre);
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (SmallUtil.isLogin()) {
                    vSelectorDialog.setData(Arrays.asList(Constant.reportTypeItems));
                    vSelectorDialog.show();
                }else {
                    Alert("请先登录");
                }
            }
        });
        shoucan_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (SmallUtil.isLogin()){
                    // collections is null until details load, so neither request runs before
                    // servise_id has been set.
                    if ("0".equals(collections)){
                        httpSureCollect();

                    }else if ("1".equals(collections)){
                        httpCancelCollect();
                    }
                }else {
                    Alert("请先登录");
                }

            }
        });
        // "0" shows the not-collected icon and "1" the collected one; any other value keeps the
        // layout's icon.
        if ("0".equals(collections)){
            shoucangbiaozhi1.setImageResource(R.drawable.home_guiderlist_pre_conllection2x);
        }else if ("1".equals(collections)){
            shoucangbiaozhi1.setImageResource(R.drawable.home_guiderlist_conllection2x);
        }

        fenxiangbuju.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                showShare();
            }
        });
    }

    /**
     * The state and icon go back to "0" only on status "1", as httpSureCollect changes them only
     * on status "1".
     */
    private void httpCancelCollect() {
        // Sends the user id from CatUtils, the service id, the type "0" and the current time in
        // milliseconds.
        Call<JsonBean> call = Http.getHttpService().CancelCollect(CatUtils.getId(), servise_id, "0", System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) return;
                Alert(bean.get_Message());
                if (bean.get_Status().equals("1")) {
                    shoucangbiaozhi1.setImageResource(R.drawable.home_guiderlist_pre_conllection2x);
                    collections = "0";
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * Mirrors httpCancelCollect: the server message is always shown, and the icon and state change
     * to collected only on status "1".
     */
    private void httpSureCollect() {
        Call<JsonBean> call = Http.getHttpService().SureCollect(CatUtils.getId(), servise_id,"0", System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) return;
                Alert(bean.get_Message());
                if (bean.get_Status().equals("1")) {
                    shoucangbiaozhi1.setImageResource(R.drawable.home_guiderlist_conllection2x);
                    collections = "1";
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes and forgets the popup whenever the screen loses the foreground.
        dismissPopupWindow();
    }

    private void dismissPopupWindow() {
        if (pop != null) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Same cleanup as onPause, done before super.onDestroy.
        if (pop != null) {
            pop.dismiss();
            pop = null;
        }
        super.onDestroy();
    }

    private void initEvent() {
        yuding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Booking needs the loaded service for its title and price.
                if (serviceDetailBean == null) return;
                Intent it = new Intent(ServiceDetailsActivity.this, MakeServiceOrderActivity.class);
                it.putExtra("img", mainimage);
                it.putExtra("title", serviceDetailBean.getService().getTitle());
                it.putExtra("price", serviceDetailBean.getService().getPrice());
                // Stores the service id under "fuwuid" before starting the order screen.
                MySharedPreferences.StorageBySharedPreference(ServiceDetailsActivity.this, "fuwuid", serviceid);
                ServiceDetailsActivity.this.startActivity(it);
            }
        });
        setToolBarRightImg(R.mipmap.dropdown_menu);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
        touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // daoyouid is set only in setText, so a tap before the details load does nothing.
                if (daoyouid != null && !daoyouid.equals("")) {
                    if (!SmallUtil.isLogin()) {
                        Alert("请先登录");
                    } else {
                        Intent it = new Intent(ServiceDetailsActivity.this, UserInfoShowActivity.class);
                        it.putExtra("travelId", daoyouid);
                        startActivity(it);
                    }
                }

            }
        });
        dianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(ServiceDetailsActivity.this);
                // Asks for CALL_PHONE at tap time; a denial shows the permission message and opens
                // nothing.
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (serviceDetailBean != null && serviceDetailBean.getPhone() != null) {
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceDetailBean.getPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } else {
                            Alert(R.string.permission_call_denied);
                        }
                    }
                });
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything other than a stored "loginState" of "1" (case-insensitive) sends the
                // user to the login screen.
                if (!MySharedPreferences.getStorageFromSharedPreference(ServiceDetailsActivity.this, "loginState").equalsIgnoreCase("1")) {
                    ServiceDetailsActivity.this.startActivity(new Intent(ServiceDetailsActivity.this, LoginActivity.class));
                } else if (serviceDetailBean != null) {
                    // The chat user name is "zym" plus the guide id, e.g. guide 42 gives "zym42",
                    // and the nickname and avatar are stored under "zym42_nickname" and
                    // "zym42_headimage" before the chat opens.
                    String EMUsername = "zym" + daoyouid;
                    MySharedPreferences.StorageBySharedPreference(ServiceDetailsActivity.this, EMUsername + "_nickname", serviceDetailBean.getNickName());
                    MySharedPreferences.StorageBySharedPreference(ServiceDetailsActivity.this, EMUsername + "_headimage",serviceDetailBean.getHeadImage());
                    Intent intent = new Intent(ServiceDetailsActivity.this, ChatActivity.class);
                    intent.putExtra("userName", EMUsername);
                    intent.putExtra("chatType", 1);
                    ServiceDetailsActivity.this.startActivity(intent);

                }
            }
        });



    }


    private void initViews() {
        service_details_indicate_ll = (LinearLayout) findViewById(R.id.service_details_indicate_ll);
        service_details_star01 = (ImageView) findViewById(R.id.service_details_star01);
        service_details_star02 = (ImageView) findViewById(R.id.service_details_star02);
        service_details_star03 = (ImageView) findViewById(R.id.service_details_star03);
        service_details_star04 = (ImageView) findViewById(R.id.service_details_star04);
        service_details_star05 = (ImageView) findViewById(R.id.service_details_star05);
        play_way_tv = (TextView) findViewById(R.id.play_way_tv);
        comment_tv = (TextView) findViewById(R.id.comment_tv);
        chat = (LinearLayout) findViewById(R.id.esm_chat);
        yuding = (Button) findViewById(R.id.yuding);
        dianhua = (LinearLayout) findViewById(R.id.dianhua);

        listview = (ListView) findViewById(R.id.liebiao);

        shoutu = (ImageView) findViewById(R.id.shoutu);
        biaoti = (TextView) findViewById(R.id.textView8);
        jiaqian = (TextView) findViewById(R.id.textView9);
        nicheng = (TextView) findViewById(R.id.textView11);
        touxiang = (ImageView) findViewById(R.id.imageView7);
        place = (TextView) findViewById(R.id.textView12);
        fenshuzhi = (TextView) findViewById(R.id.textView13);
    }

    private void initIndicate() {
        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams) service_details_indicate_ll.getLayoutParams(); //取指示条当前的布局参数
        // The indicator spans half the screen because there are two tabs, e.g. 540 px on a 1080 px
        // screen.
        params.width = SmallUtil.getScreenWidth(this) / 2;
        service_details_indicate_ll.setLayoutParams(params);
    }

    @OnClick({R.id.play_way_tv,
            R.id.comment_tv})
    public void indicate(View view) {
        // Only recolors the tabs and moves the indicator; the comment tab also reports that there
        // are no reviews.
        switch (view.getId()) {
            case R.id.play_way_tv:
                tabSelected(0);
                break;
            case R.id.comment_tv:
                tabSelected(1);
                Alert("暂无评价");
                break;
        }
    }

    /**
     * 顶部按钮切换
     */
    private void tabSelected(int position) {
        for (TextView t : titleViewList)
            t.setTextColor(getResources().getColor(R.color.userblack));
        titleViewList.get(position).setTextColor(getResources().getColor(R.color.appPopular));
        // 移动指示条
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) service_details_indicate_ll.getLayoutParams();
        // Shifts the indicator by its own width per tab, e.g. tab 1 on a 1080 px screen gives
        // leftMargin 540.
        ll.leftMargin = service_details_indicate_ll.getWidth() * position;
        service_details_indicate_ll.setLayoutParams(ll);
    }

    @Override
    public void onDialogItemClick(VSelectorDialog view, int position) {
        // position indexes the same Constant.reportTypeItems array that the report popup passed to
        // the dialog.
        reportType = Constant.reportTypeItems[position];
        httpReport();
    }

    private void httpReport() {
        if (serviceDetailBean == null) return;
        // Sends type "0", the loaded service id, the chosen report type, the user id and the
        // token.
        Call<JsonBean> call = Http.getHttpService().Report("0", serviceDetailBean.getService().getId(), reportType,CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) return;
                // Only status "1" closes the dialog; "-1" goes to re-login, and other statuses
                // show the message and leave the dialog open.
                if (bean.get_Status().equals("1")) {
                    Alert(bean.get_Message());
                    vSelectorDialog.dismiss();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(ServiceDetailsActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }
}
