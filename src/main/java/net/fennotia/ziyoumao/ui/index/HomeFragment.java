/*
 * Builds the home screen, which holds a banner carousel, a grid of shortcut tiles, a horizontal
 * strip of travel notes and a paged vertical list of tours, all inside one observable scroll view
 * with pull-to-refresh. onCreateView binds the views, asks for coarse location to fill the city
 * label, and then fires the banner and notes requests. A successful notes reply resets the tour
 * page counter and loads the first tour page, so the first load and pull-to-refresh share one
 * path. Reaching the bottom of the scroll view asks for further tour pages while nextPage is true.
 * The current city, from location or from the city picker, is kept in cityName and cityId and
 * passed on to the tour list and search screens.
 */
package net.fennotia.ziyoumao.ui.index;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseFragment;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.BannerBaan;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.model.HomeTourBean;
import net.fennotia.ziyoumao.model.ServicesEntity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CircleDetailActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CityListActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MoreTravelNoteActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.NearbyPeopleActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ScanActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SelectCommunityActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelNoteDetailActivity;
import net.fennotia.ziyoumao.ui.hotel.FindHotelActivity;
import net.fennotia.ziyoumao.ui.photo.PublicPhotoActivity;
import net.fennotia.ziyoumao.ui.restauant.RestauantListActivity;
import net.fennotia.ziyoumao.ui.tour.SearchTourActivity;
import net.fennotia.ziyoumao.ui.tour.TourDetailActivity;
import net.fennotia.ziyoumao.ui.tour.TourListActivity;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.BannerShowView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the notes "more" link, its own refresh listener and its own
 * scroll callback for the observable scroll view.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks {

    @BindView(R.id.noteRecyclerView)
    RecyclerView noteRecyclerView;
    @BindView(R.id.tourRV)
    RecyclerView tourRV;
    @BindView(R.id.toolbar)
    Toolbar mToolbarView;
    @BindView(R.id.scroll)
    ObservableScrollView mScrollView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mBannerView)
    BannerShowView mBannerView;

    @BindView(R.id.viewgroup_ll)
    ViewGroup viewgroup_ll;
    @BindView(R.id.toolbar_line)
    LinearLayout toolbar_line;
    @BindView(R.id.fc_home_page_search)
    EditText fc_home_page_search; //搜索

    /**
     * Read again from preferences on each notes request; an empty stored id is sent as "0".
     */
    private String userId;
    private CommonAdapter<FriendTravelNoteBean.TravelListBean> noteAdapter;
    /**
     * Created in init and refilled by toList for each banner reply, so the banner view is always
     * handed this same list instance.
     */
    private List<String> urlList;
    private TextView home_location_tv; //城市名称
    private EditText search;   //搜索

    /**
     * Kept after a banner reply so the banner click handler can read the id of the tapped banner;
     * it stays null until a reply with a body arrives.
     */
    private BannerBaan bannerBean; //轮播图
    private LinearLayout note_more_ll;  //旅游笔记更多
    private List<ServicesEntity.ServicesBean> servicesBeanList;
    /**
     * Page number of the next tour page to request. It is sent as a string together with size.
     */
    int index = 0;
    /**
     * Tour page size. A page with fewer items than this turns paging off.
     */
    int size = 10;
    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to opaque. It is set
     * in init as the header height minus 56dp.
     */
    private int mParallaxImageHeight;
    private TourAdapter tourAdapter; // 旅游列表

    private AMapLocationClient locationClient = null;
    /**
     * Shown in the city label before location or a pick replaces it.
     */
    private String cityName = "北京";
    private String strCon = "";
    /**
     * Stays "-1" until a location result or a city pick looks up an id for the chosen name.
     */
    private String cityId = "-1";
    /**
     * The located city. It is passed to the city picker and, unlike cityName, is not replaced by a
     * pick.
     */
    private String locationName = "北京";

    /**
     * Eight tile icons, used when the login check in addView passes. items2 is the same set
     * without the icon at position 5.
     */
    private int[] items1 = new int[]{R.mipmap.shouye_icon_lvxing_default, R.mipmap.shouye_icon_jiudian_default,
            R.mipmap.shouye_icon_quanzi_default, R.mipmap.shouye_icon_xiangce_default,
            R.mipmap.shouye_icon_daoyou_default, R.mipmap.shouye_icon_yuyue_default,
            R.mipmap.shouye_icon_jiesongji_default, R.mipmap.shouye_icon_bashi_default};
    /**
     * Seven tile icons. Each icon array lines up index by index with the matching title array
     * below.
     */
    private int[] items2 = new int[]{R.mipmap.shouye_icon_lvxing_default, R.mipmap.shouye_icon_jiudian_default,
            R.mipmap.shouye_icon_quanzi_default, R.mipmap.shouye_icon_xiangce_default,
            R.mipmap.shouye_icon_daoyou_default, R.mipmap.shouye_icon_jiesongji_default,
            R.mipmap.shouye_icon_bashi_default};
    /**
     * Points at items1 or items2, whichever addView picked. titleItems always points at the
     * matching title array.
     */
    private int[] items; //屏幕上显示的图片
    private String[] titleItems1 = new String[]{"旅行", "酒店", "圈子", "游记", "找导游", "预约", "接送机", "巴士"};
    private String[] titleItems2 = new String[]{"旅行", "酒店", "圈子", "游记", "找导游", "接送机", "巴士"};
    private String[] titleItems; //屏幕上的文字
    /**
     * Set after each tour page. While it is false, reaching the bottom ends load-more instead of
     * sending a request.
     */
    private boolean nextPage = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated and bound before initViews, because initViews reads the bound
        // toolbar, scroll view and tile container.
        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, inflate);
        initViews(inflate);

        //请求权限
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // The permission result arrives asynchronously. Location is only started on a grant; on a
        // denial the default city stays in place.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            initLocation();
                        } else {
                            Alert(R.string.permission_location_denied);
                        }
                    }
                });

        // initEvent relies on note_more_ll and search, which initViews set. init creates urlList
        // and both adapters before the two requests below can call back into them.
        initEvent();
        init();
        httpGetBanners();
        httpGetPowerTravels();
        return inflate;
    }


    @OnClick({R.id.home_more_ll, R.id.home_scan_iv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.home_more_ll:
                // Opens the full tour list for the current city id and strCon.
                startActivity(new Intent(getContext(), TourListActivity.class).putExtra("cityId", cityId).putExtra("strCon", strCon));
                break;
            case R.id.home_scan_iv://请求摄像权限并扫描二维码
                RxPermissions rxPermissions1 = new RxPermissions(getActivity());
                rxPermissions1.request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean granted) throws Exception {
                                if (granted) {
                                    startActivity(new Intent(getContext(), ScanActivity.class));
                                } else {
                                    Alert(R.string.permission_camera_denied);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * A reply whose status is "1" replaces the carousel images. Any other status shows the server
     * message. A null body or a failed call leaves the carousel as it was.
     */
    private void httpGetBanners() {
        Call<BannerBaan> images = Http.getHttpService().GetBanners("0");
        images.enqueue(new Callback<BannerBaan>() {
            @Override
            public void onResponse(Call<BannerBaan> call, final Response<BannerBaan> response) {
                if (response.body() == null) return;
                bannerBean = response.body();
                if (bannerBean.get_Status().equals("1"))
                    mBannerView.refreshBannerData(toList(bannerBean.getBanners()));
                else Alert(bannerBean.get_Message());
            }

            @Override
            public void onFailure(Call<BannerBaan> call, Throwable t) {

            }
        });
    }

    /**
     * Clears the shared urlList and copies each banner's image URL into it in order, so the
     * carousel order follows the server order.
     */
    private List<String> toList(List<BannerBaan.BannersBean> banners) {
        urlList.clear();
        for (int i = 0; i < banners.size(); i++) {
            urlList.add(banners.get(i).getImageUrl());
        }
        return urlList;
    }

    /**
     * The refresh spinner is stopped here only on the failure paths. On success, the tour request
     * started below stops it when its own reply comes back.
     */
    private void httpGetPowerTravels() {
        userId = MySharedPreferences.getStorageFromSharedPreference("id");
        if (userId.equals(""))
            userId = "0";
        Call<FriendTravelNoteBean> power = Http.getHttpService().GetPowerTravels("16", "0", userId);
        power.enqueue(new Callback<FriendTravelNoteBean>() {
            @Override
            public void onResponse(Call<FriendTravelNoteBean> call, Response<FriendTravelNoteBean> response) {
                FriendTravelNoteBean body = response.body();
                if (body == null) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                if (body.get_Status().equals("1")) {
                    index = 0;
                    // index is reset before the call so the request asks for page 0, and true
                    // makes that page replace the tour list rather than add to it.
                    httpGetHotTour(true);
                    noteAdapter.setData(body.getTravelList());
                    noteAdapter.notifyDataSetChanged();
                } else {
                    Alert(body.get_Message());
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<FriendTravelNoteBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a one-shot client; the listener gets a single result and is then left alone until
     * destroyLocation releases the client.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getContext());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc && loc.getCity() != null && loc.getCity().length() > 0) {
                // Drops the last character of the returned city name, so "北京市" becomes "北京". The
                // shortened name is what is shown and looked up for cityId.
                locationName = loc.getCity().substring(0, loc.getCity().length() - 1);
                cityName = locationName;
                // The id is looked up by name from shared preferences, so it matches whatever name
                // the city picker later returns.
                cityId = SharedPreferencesManager.getCityIdByName(cityName);
                home_location_tv.setText(cityName);
            } else {
                Alert("定位失败");
            }
        }
    };

    /**
     * Requests one high-accuracy fix with reverse-geocoded address, a 30000 ms network timeout and
     * the latest cached fix allowed.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(true);
        // setLocationProtocol is a static setter, so it changes the protocol for every location
        // client in the process, not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求使用HTTP协议

        return mOption;
    }

    /**
     * Called from onStop. Location is only started from the permission result in onCreateView, so
     * a fragment that is stopped and restarted without rebuilding its view does not locate again.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyLocation();
    }


    /**
     * 分页加载首页热门旅游
     */
    private void httpGetHotTour(final boolean isRefresh) {
        // The page index and page size go to the server as strings, for example "0" and "10" for
        // the first page.
        Call<HomeTourBean> beanCall = Http.getHttpService().GetHotTour(index + "", size + "");
        beanCall.enqueue(new Callback<HomeTourBean>() {
            @Override
            public void onResponse(Call<HomeTourBean> call, Response<HomeTourBean> response) {
                HomeTourBean body = response.body();
                if (body == null) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                if (body.get_Status().equals("1")) {
                    // isRefresh true replaces the list, as after a notes reply. False adds the
                    // page after the rows already shown, as after reaching the bottom.
                    if (isRefresh)
                        tourAdapter.setNewData(body.getItems());
                    else tourAdapter.addData(body.getItems());

                    // With size 10, a reply of 7 items turns paging off. A reply of exactly 10
                    // keeps it on, so one more request is made; if that request returns 0 items,
                    // paging then turns off.
                    if (body.getItems().size() < size) nextPage = false;
                    else nextPage = true;
                    // index only advances after a successful page, so it always holds the next
                    // page to ask for. A successful notes reply sets it back to 0.
                    index++;
                    // Lets the adapter's load-more footer go back to its idle state after a page
                    // has been added.
                    tourAdapter.loadMoreComplete();
                } else {
                    Alert(body.get_Message());
                }
                // Stops the spinner for every reply with a body, whether or not its status is "1".
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<HomeTourBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void initViews(View inflate) {

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarView);
        //旅游笔记更多
        note_more_ll = (LinearLayout) inflate.findViewById(R.id.note_more_ll);
        //顶部
        home_location_tv = (TextView) inflate.findViewById(R.id.home_location_tv);
        // The same view as fc_home_page_search. It is looked up again here and later gets the
        // click listener that opens tour search.
        search = (EditText) inflate.findViewById(R.id.fc_home_page_search);
        home_location_tv.setText(cityName);
        // The toolbar starts fully transparent, so the header shows through until onScrollChanged
        // recolours it.
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.appPopular)));
        //将 ScrollView 和 它状态的监听接口连接起来
        mScrollView.setScrollViewCallbacks(this);
        // Builds the shortcut tiles once here. addView is public, so calling it again rebuilds
        // them after the login state changes.
        addView();
    }

    public void addView() {
        // Logged-in users whose stored type is not "0" get the eight-tile set; everyone else gets
        // the seven-tile set.
        if (SmallUtil.isLogin() && SharedPreferencesManager.getUserInfo() != null && !SharedPreferencesManager.getUserInfo().getType().equals("0")) {
            items = items1;
            titleItems = titleItems1;
        } else {
            items = items2;
            titleItems = titleItems2;
        }
        if (viewgroup_ll != null) {
            // Old rows are removed first, so a second call replaces the tiles instead of adding
            // more.
            viewgroup_ll.removeAllViews();
            // Row count is (n - 1) / 4 + 1. With 8 tiles that is 7/4 + 1 = 2 rows; with 7 tiles it
            // is 6/4 + 1 = 2 rows.
            for (int i = 0; i < (items.length - 1) / 4 + 1; i++) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setBackgroundColor(Color.WHITE);
                LinearLayout.LayoutParams chiledParam = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(chiledParam);
                int count;
                // Each row holds up to four tiles. With 7 tiles, row 1 has 7 - 4 = 3 tiles.
                if (items.length - i * 4 > 3) {
                    count = 4;
                } else {
                    count = items.length - i * 4;
                }
                for (int j = 0; j < count; j++) {
                    LinearLayout view = new LinearLayout(getContext());
                    view.setOrientation(LinearLayout.VERTICAL);
                    view.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Each tile is a quarter of the screen width, so a full row of four spans the
                    // screen.
                    layoutParams.width = SmallUtil.getScreenWidth(getContext()) / 4;
                    layoutParams.height = SmallUtil.dip2px(getContext(), 82);
                    view.setLayoutParams(layoutParams);
                    // Copies i and j into final locals so the click listener can work out the
                    // tile's overall position.
                    final int finalI = i;
                    final int finalJ = j;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // i * 4 + j is the tile's index in the current icon array, so tile 1
                            // of row 1 is position 5. Only positions 0 to 5 have a case; the other
                            // tiles start nothing.
                            switch (finalI * 4 + finalJ) {
                                case 0://旅行
                                    startActivity(new Intent(getContext(), TourListActivity.class).putExtra("cityId", cityId).putExtra("strCon", strCon));
                                    break;
                                case 1://酒店
                                    startActivity(new Intent(getContext(), FindHotelActivity.class));
                                    break;
                                case 2://圈子
                                    startActivity(new Intent(getContext(), SelectCommunityActivity.class).putExtra("type", 2));
                                    break;
                                case 3://游记
                                    startActivity(new Intent(getContext(), PublicPhotoActivity.class));
                                    break;
                                case 4://找导游
                                    startActivity(new Intent(getContext(), NearbyPeopleActivity.class));
                                    break;
                                case 5://预约
                                    // Repeats the same login and type check that addView used to
                                    // pick the tile set.
                                    if (SmallUtil.isLogin() && SharedPreferencesManager.getUserInfo() != null && !SharedPreferencesManager.getUserInfo().getType().equals("0")) {
                                        startActivity(new Intent(getContext(), RestauantListActivity.class));
                                    }
                                    break;
                            }
                        }
                    });
                    ImageView imaview = new ImageView(getContext());
                    LinearLayout.LayoutParams imgparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imgparam.width = SmallUtil.dip2px(getContext(), 33);
                    imgparam.height = SmallUtil.dip2px(getContext(), 31);
                    imaview.setLayoutParams(imgparam);
                    // Glide loads the drawable resource id straight into the icon view.
                    Glide.with(getContext()).load(items[i * 4 + j]).into(imaview);
                    TextView textView = new TextView(getContext());
                    LinearLayout.LayoutParams chiledParam1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    chiledParam1.topMargin = SmallUtil.dip2px(getContext(), 10);
                    textView.setLayoutParams(chiledParam1);
                    textView.setText(titleItems[i * 4 + j]);
                    view.addView(imaview);
                    view.addView(textView);
                    linearLayout.addView(view);
                }
                viewgroup_ll.addView(linearLayout);
            }
        }
    }

    private void init() {

        // The toolbar reaches full colour once the page has scrolled this many pixels.
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.header_height) - SmallUtil.dip2px(getContext(), 56);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.appPopular));
        urlList = new ArrayList<>();
        servicesBeanList = new ArrayList<>();
        // Each note card gets a width of half the screen minus 30dp, so a little under two cards
        // show side by side in the horizontal strip.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SmallUtil.getScreenWidth(getContext()) / 2 - SmallUtil.dip2px(getContext(), 30), ViewGroup.LayoutParams.MATCH_PARENT);

        noteAdapter = new CommonAdapter<FriendTravelNoteBean.TravelListBean>(getActivity(), R.layout.item_note_index, new ArrayList<FriendTravelNoteBean.TravelListBean>()) {
            @Override
            protected void convert(ViewHolder helper, FriendTravelNoteBean.TravelListBean item, int position) {
                helper.setText(R.id.item_name_tv, item.getNickName());
                helper.setText(R.id.item_title_tv, SmallUtil.fromUTF(item.getContent()));
                helper.getView(R.id.root_rl).setLayoutParams(params);
                helper.sethttpHeadImage(getActivity(), R.id.item_head_iv, item.getHeadImgUrl());
                // Uses the first entry of the image list returned by SmallUtil.deleteEmptyList as
                // the card background.
                helper.sethttpImage(getActivity(), R.id.item_bg_iv, SmallUtil.deleteEmptyList(item.getImageList()).get(0));
            }
        };
        noteAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Takes the position as an index into the adapter's current data to get the travel
                // note id for the detail screen.
                startActivity(new Intent(getContext(), TravelNoteDetailActivity.class).putExtra("travelId", noteAdapter.getDatas().get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        noteRecyclerView.setLayoutManager(layoutManager);
        noteRecyclerView.setAdapter(noteAdapter);

        tourAdapter = new TourAdapter();
        tourRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the tour list scrolls along with the outer scroll view, and
        // bottom detection on that scroll view drives paging.
        tourRV.setNestedScrollingEnabled(false);
        tourRV.setAdapter(tourAdapter);

        tourAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getContext(), TourDetailActivity.class).putExtra("tourId", tourAdapter.getItem(position).getTourId()));
            }
        });
    }

    /**
     * Scratch list refilled by split for each tour row that is bound. It only holds the labels of
     * the row being bound right now.
     */
    private List<String> labelList = new ArrayList<>();

    /**
     * Binds one tour row: cover image, price, trip count, destination, a title with a coloured id
     * prefix, and up to three label chips.
     */
    public class TourAdapter extends BaseQuickAdapter<HomeTourBean.ItemsBean, BaseViewHolder> {
        public TourAdapter() {
            super(R.layout.item_tour, new ArrayList<HomeTourBean.ItemsBean>());
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder viewHolder, HomeTourBean.ItemsBean item) {
            ImageLoader.defaultWith(getContext(), item.getImage(), ((ImageView) viewHolder.getView(R.id.item_bg_iv)));
            viewHolder.setText(R.id.item_price, item.getPrice());
            viewHolder.setText(R.id.tour_time, "出行次数：" + item.getTripCount());
            viewHolder.setText(R.id.item_address, item.getTo());
            // The title reads "[id] title". The span covers the id length plus 2 characters, so
            // for id "123" the five characters "[123]" are coloured and the space and title are
            // not.
            SpannableStringBuilder style = new SpannableStringBuilder("[" + item.getTourId() + "] " + item.getTitle());
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.appGreen)), 0, item.getTourId().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) viewHolder.getView(R.id.item_title)).setText(style);
            int limit;
            ((ViewGroup) viewHolder.getView(R.id.label_vg)).removeAllViews();
            split(item.getLabels());
            // At most three labels are shown: 5 labels give a limit of 3, and 2 labels give 2.
            if (labelList.size() > 2) {
                limit = 3;
            } else {
                limit = labelList.size();
            }
            for (int i = 0; i < limit; i++) {
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(SmallUtil.dip2px(getContext(), 64), SmallUtil.dip2px(getContext(), 20));
                param.rightMargin = SmallUtil.dip2px(getContext(), 10);
                textView.setLayoutParams(param);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.appPopular));
                textView.setText(labelList.get(i));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.border_white_green);
                ((ViewGroup) viewHolder.getView(R.id.label_vg)).addView(textView);
            }
        }
    }

    /**
     * Splits the comma-separated labels into labelList. An empty string still gives one empty
     * element, so one blank chip is drawn.
     */
    private void split(String label) {
        labelList.clear();
        String[] arr = label.split(",");
        for (int i = 0; i < arr.length; i++) {
            labelList.add(arr[i]);
        }
    }

    /**
     * Wires the notes "more" link, the search box, the city label, banner taps and
     * bottom-of-scroll paging. It relies on initViews having set note_more_ll, search and
     * home_location_tv.
     */
    private void initEvent() {
        note_more_ll.setOnClickListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchTourActivity.class).putExtra("cityId", cityId));
            }
        });
        //选择城市
        home_location_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city picker opens with the located city and request code 1. Its result is
                // handled in onActivityResult.
                startActivityForResult(new Intent(getContext(), CityListActivity.class).putExtra("locationName", locationName), 1);
            }
        });
        //点击响应轮播图事件
        mBannerView.setOnItemClickListener(new BannerShowView.OnClickListener() {
            @Override
            public void OnSelectEvent(int position) {
                // Only a banner whose id equals "25" reacts to a tap; taps on other banners do
                // nothing.
                if (bannerBean != null && bannerBean.getBanners().get(position).getId().equals("25"))
                    startActivity(new Intent(getActivity(), CircleDetailActivity.class).putExtra("circleId", "110").putExtra("circleName", "圈子"));
            }
        });

        // Fires each time the outer scroll view reaches its bottom.
        SmallUtil.toBottom(getContext(), mScrollView, new SmallUtil.OnToBottomListener() {
            @Override
            public void onToBottomEvent(View v) {
                // When paging is off, the adapter is told load-more has ended instead of a request
                // being sent.
                if (!nextPage) tourAdapter.loadMoreEnd(true);
                else httpGetHotTour(false);
            }
        });
    }

    //得到新Activity 关闭后返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city pick leaves the current city unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The picked name replaces cityName and is then used to look up a new cityId.
            // locationName keeps the located city.
            cityName = data.getStringExtra("cityName");
            cityId = SharedPreferencesManager.getCityIdByName(cityName);
            home_location_tv.setText(cityName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.note_more_ll:
                startActivity(new Intent(getActivity(), MoreTravelNoteActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the note detail screen for the item at this position in the notes adapter.
        startActivity(new Intent(getActivity(), TravelNoteDetailActivity.class).putExtra("travelId", noteAdapter.getItem(position).getId()));
    }

    @Override
    public void onRefresh() {
        // The page counter is reset once the notes reply succeeds. That reply then starts a page-0
        // tour request that replaces the list.
        httpGetPowerTravels();
    }

    //ScrollView 滑动状态接口实现
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Change alpha of toolbar
        int baseColor = getResources().getColor(R.color.appGreen);
        // alpha is scrollY / mParallaxImageHeight, capped at 1. With a height of 400 px, scrollY
        // 200 gives 0.5 and scrollY 600 gives 1.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }
}
