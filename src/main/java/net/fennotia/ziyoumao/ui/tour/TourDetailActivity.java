/*
 * Shows the detail page for one tour whose id arrives in the launching intent. On create it sets
 * up three RecyclerView adapters and two copies of a four-tab strip, then fires two asynchronous
 * requests. One request fills the title, rating, sections, banner and fee texts and keeps the
 * returned item for sharing, calling and chatting. The other fills the date-and-price slots. After
 * the detail data is set, section offsets are measured after a delay and stored in fields that
 * both the scroll callback and the tab clicks read, so scrolling highlights the current section
 * and clicking a tab scrolls to it.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.BannerBean;
import net.fennotia.ziyoumao.model.ServiceBean;
import net.fennotia.ziyoumao.model.ServiceExplainBean;
import net.fennotia.ziyoumao.model.TourThreeBean;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.RatingBar;
import net.fennotia.ziyoumao.view.TourBannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the scroll view's callback so that every scroll change drives
 * the toolbar fade and the tab selection.
 */
public class TourDetailActivity extends ToolBarActivity implements ObservableScrollViewCallbacks {

    private PlayAdapter playAdapter;
    private RouteAdapter routeAdapter;
    private ExplainAdapter explainAdapter;
    @BindView(R.id.playRV)
    RecyclerView playRV;
    @BindView(R.id.routeRV)
    RecyclerView routeRV;
    @BindView(R.id.explainRV)
    RecyclerView explainRV;
    @BindViews({R.id.title01, R.id.title02, R.id.title03, R.id.title04})
    List<TextView> titleList;
    @BindViews({R.id.indicator01, R.id.indicator02, R.id.indicator03, R.id.indicator04})
    List<View> indicatorList;
    @BindViews({R.id.top_title01, R.id.top_title02, R.id.top_title03, R.id.top_title04})
    List<TextView> topTitleList;
    @BindViews({R.id.top_indicator01, R.id.top_indicator02, R.id.top_indicator03, R.id.top_indicator04})
    List<View> topIndicatorList;
    /**
     * Scroll distance over which the app bar goes from transparent to fully coloured; it is set in
     * init from SmallUtil.dip2px(this, 280f).
     */
    private int mParallaxImageHeight;

    @BindView(R.id.tour_title)
    TextView tour_title;
    @BindView(R.id.tour_price)
    TextView tour_price;
    @BindView(R.id.tour_comment)
    TextView tour_comment;
    @BindView(R.id.mRatingBar)
    RatingBar mRatingBar;
    @BindView(R.id.tour_fee_include)
    TextView tour_fee_include;
    @BindView(R.id.tour_fee_exclude)
    TextView tour_fee_exclude;
    @BindView(R.id.tour_notice)
    TextView tour_notice;

    @BindView(R.id.scroll)
    ObservableScrollView mScrollView;
    @BindView(R.id.toolbar)
    Toolbar mToolbarView;
    @BindView(R.id.top_indicator_ll)
    LinearLayout top_indicator_ll;
    @BindView(R.id.top_ll)
    LinearLayout top_ll;
    @BindView(R.id.explain_ll)
    LinearLayout explain_ll;
    @BindView(R.id.mBannerView)
    TourBannerView mBannerView;
    /**
     * Scroll offsets at which each section starts, in the order top, fee, explain, notice. They
     * start at 10000 so that, until setData measures the layout, the pinned tab strip stays hidden
     * and no tab is auto-selected for ordinary scrolls; a tab click in that window scrolls to
     * 10000.
     */
    private int feeHeight = 10000;
    private int explainHeight = 10000;
    private int noticeHeight = 10000;
    private int topHeight = 10000;
    private String[] tourItem = {"行程介绍", "费用说明", "时间地点", "预订须知"};
    private boolean isClick = true;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.route_ll)
    LinearLayout route_ll;
    @BindView(R.id.notice_ll)
    LinearLayout notice_ll;
    @BindView(R.id.fee_ll)
    LinearLayout fee_ll;
    private String tourId;
    /**
     * First item of the detail response, kept after setData; it stays null until that response
     * succeeds, so the share, call and chat actions check it first.
     */
    private ServiceBean.ItemsBean commonBean;

    private static final int PRICE_COUNT = 3;
    /**
     * Date and price slots filled in index order by addView.
     */
    @BindViews({R.id.date01, R.id.date02, R.id.date03})
    List<TextView> dateViewList;
    @BindViews({R.id.price01, R.id.price02, R.id.price03})
    List<TextView> priceViewList;

    /**
     * Order matters here: intentGet must set tourId before either request reads it, and init must
     * create the adapters before setData can fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_detail);
        // Translucent status bars exist only from API 19, so older devices skip the flag.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        intentGet();
        init();
        httpGetTourById();

        httpGetSimpleTourPrice();
    }

    /**
     * Handles the four bottom actions.
     */
    @OnClick({R.id.make_order, R.id.show_date, R.id.show_report_ll, R.id.show_chat_ll})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.make_order:
                // The bean extra is whatever commonBean holds at click time, so it is null if the
                // detail request has not yet succeeded.
                startActivity(new Intent(this, TourSelectDateActivity.class).putExtra("tourId", tourId).putExtra("bean", commonBean));
                break;
            case R.id.show_date:
                startActivity(new Intent(this, ShowPriceCalendarActivity.class).putExtra("tourId", tourId));
                break;
            case R.id.show_report_ll:
                // Without loaded detail data there is no phone number, so the click does nothing.
                if (commonBean == null) {
                    break;
                }
                needPermission(commonBean.getPhone());
                break;
            case R.id.show_chat_ll:
                //会话
                if (commonBean == null) {
                    break;
                }
                // Stores the nickname under the creator's user name before opening the chat, which
                // receives that same user name and chat type 1.
                SharedPreferencesManager.setNickName(commonBean.getCreateUser(), commonBean.getNickName());
                startActivity(new Intent(this, ChatActivity.class).putExtra("userName", commonBean.getCreateUser()).putExtra("chatType", 1));
                break;
        }
    }

    /**
     * Loads the short price list. A body status of "1" fills the slots, "-1" sends the user to log
     * in again, and any other status shows the server message. A null body and network failures
     * are ignored, so the slots keep their layout text.
     */
    private void httpGetSimpleTourPrice() {
        Call<TourThreeBean> call = Http.getHttpService().GetSimpleTourPrice(tourId);
        call.enqueue(new Callback<TourThreeBean>() {
            @Override
            public void onResponse(Call<TourThreeBean> call, Response<TourThreeBean> response) {
                TourThreeBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    addView(bean);
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourDetailActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<TourThreeBean> call, Throwable t) {

            }
        });
    }

    /**
     * Each returned item fills the date and price slot with the same index, so the list is
     * expected to hold no more items than the three bound slots.
     */
    private void addView(TourThreeBean bean) {
        for (int i = 0; i < bean.getItems().size(); i++) {
            // substring(5) drops the first five characters of the ymd string; for a value shaped
            // as four-digit year, dash, month, dash, day, only month-day remains, followed by a
            // space and the week text.
            dateViewList.get(i).setText(bean.getItems().get(i).getYmd().substring(5) + " " + bean.getItems().get(i).getWeek());
            priceViewList.get(i).setText("¥" + bean.getItems().get(i).getPrice());
        }
    }

    /**
     * Asks for CALL_PHONE at runtime through RxPermissions. When it is granted, the dialer opens
     * with the number prefilled; when it is refused, an alert explains the denial.
     */
    private void needPermission(final String phone) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(android.Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            // ACTION_DIAL only fills in the dialer and does not place the call,
                            // and the tel: scheme is what lets the dialer accept the number.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Alert(R.string.permission_call_denied);
                        }
                    }
                });
    }

    private void intentGet() {
        tourId = getIntent().getStringExtra("tourId");
    }

    /**
     * Configures the three lists, the transparent app bar and the share button, and wires both tab
     * strips to the same scroll-and-select behaviour.
     */
    private void init() {
        playAdapter = new PlayAdapter();
        playRV.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so that the enclosing ObservableScrollView scrolls the
        // whole page and these lists do not scroll on their own.
        playRV.setNestedScrollingEnabled(false);
        playRV.setAdapter(playAdapter);
        routeAdapter = new RouteAdapter();
        routeRV.setNestedScrollingEnabled(false);
        routeRV.setLayoutManager(new LinearLayoutManager(this));
        routeRV.setAdapter(routeAdapter);
        explainAdapter = new ExplainAdapter();
        explainRV.setNestedScrollingEnabled(false);
        explainRV.setLayoutManager(new LinearLayoutManager(this));
        explainRV.setAdapter(explainAdapter);

        //初始化toolbar
        appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.white)));
        // Height of the parallax header used by onScrollChanged as the fade distance.
        mParallaxImageHeight = SmallUtil.dip2px(this, 280f);
        mScrollView.setScrollViewCallbacks(this);
        setToobarArrow(false);
        setToolBarRightImg(R.mipmap.tab_icon_fenxiang_white_default);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        //添加导航title点击事件
        for (int i = 0; i < titleList.size(); i++) {
            // The loop index is copied into a final local so the anonymous listeners can capture
            // it.
            final int finalI = i;
            // The inline strip and the pinned strip get identical listeners, so a click on either
            // copy scrolls to the matching measured offset and highlights the tab in both.
            titleList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalI == 0) {
                        mScrollView.scrollVerticallyTo(topHeight);
                    } else if (finalI == 1) {
                        mScrollView.scrollVerticallyTo(feeHeight);
                    } else if (finalI == 2) {
                        mScrollView.scrollVerticallyTo(explainHeight);
                    } else if (finalI == 3) {
                        mScrollView.scrollVerticallyTo(noticeHeight);
                    }
                    selectTab(finalI);
                }
            });
            topTitleList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalI == 0) {
                        mScrollView.scrollVerticallyTo(topHeight);
                    } else if (finalI == 1) {
                        mScrollView.scrollVerticallyTo(feeHeight);
                    } else if (finalI == 2) {
                        mScrollView.scrollVerticallyTo(explainHeight);
                    } else if (finalI == 3) {
                        mScrollView.scrollVerticallyTo(noticeHeight);
                    }
                    selectTab(finalI);
                }
            });
        }
    }

    /**
     * Shares the tour title, subtitle, share URL and the first banner image, parsed from the
     * banner JSON. It does nothing until detail data has loaded.
     */
    private void showShare() {
        if (commonBean != null) {
            CatUtils.showShare(this, commonBean.getTitle(), commonBean.getSubTitle(), Instance.gson.fromJson(commonBean.getBannerJsons(), BannerBean.class).getImages().get(0), commonBean.getShareUrl());
        }
    }

    /**
     * Fades the app bar colour in with the scroll position. For example, if mParallaxImageHeight
     * is 840 and scrollY is 420, alpha is 0.5; from 840 on, alpha stays at 1.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.app_helper_color);
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));

        // The pinned tab strip appears only once the inline strip has scrolled past topHeight.
        if (scrollY > topHeight) {
            top_indicator_ll.setVisibility(View.VISIBLE);
        } else {
            top_indicator_ll.setVisibility(View.GONE);
        }
        // Thresholds are tested from the deepest section upward, so the last offset passed wins;
        // at or above topHeight and below feeHeight, tab 0 is selected. Above the top, nothing
        // changes, and the previous selection stays.
        if (scrollY > noticeHeight) {
            selectTab(3);
        } else if (scrollY > explainHeight) {
            selectTab(2);
        } else if (scrollY > feeHeight) {
            selectTab(1);
        } else if (scrollY > topHeight) {
            selectTab(0);
        }
    }

    /**
     * Keeps both strips in step: the chosen index gets the helper colour and a visible indicator
     * in both copies, and every other index is greyed with its indicators hidden.
     */
    private void selectTab(int position) {
        for (int i = 0; i < titleList.size(); i++) {
            if (position == i) {
                titleList.get(i).setTextColor(ContextCompat.getColor(this, R.color.app_helper_color));
                topTitleList.get(i).setTextColor(ContextCompat.getColor(this, R.color.app_helper_color));
                indicatorList.get(i).setVisibility(View.VISIBLE);
                topIndicatorList.get(i).setVisibility(View.VISIBLE);
            } else {
                titleList.get(i).setTextColor(ContextCompat.getColor(this, R.color.common_text_3));
                topTitleList.get(i).setTextColor(ContextCompat.getColor(this, R.color.common_text_3));
                indicatorList.get(i).setVisibility(View.GONE);
                topIndicatorList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * After a restore the scroll view may already be offset, so the callback is replayed once to
     * set the matching app bar alpha and tab state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    /**
     * Loads the tour detail. It uses the same status handling as the price request: "1" logs the
     * body as JSON and applies it, "-1" triggers re-login, and anything else shows the message.
     */
    private void httpGetTourById() {
        Call<ServiceBean> call = Http.getHttpService().GetTourById(tourId);
        call.enqueue(new Callback<ServiceBean>() {
            @Override
            public void onResponse(Call<ServiceBean> call, Response<ServiceBean> response) {
                ServiceBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    Logger.json(Instance.gson.toJson(bean));
                    setData(bean);
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourDetailActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<ServiceBean> call, Throwable t) {

            }
        });
    }

    /**
     * Uses only the first item of the response, parsing its JSON string fields with the shared
     * Gson instance into the section lists and the banner image list.
     */
    private void setData(ServiceBean bean) {
        ServiceBean.ItemsBean item = bean.getItems().get(0);
        commonBean = item;
        tour_title.setText(item.getTitle());
        setTitle(item.getSubTitle());
        tour_price.setText(item.getPrice());
        // The star value is halved before display, so a star string of "8" shows as 4.0 on the
        // rating bar.
        mRatingBar.setRating(Float.parseFloat(item.getStar()) / 2);
        tour_comment.setText(item.getCommentCount() + "条评价");
        //时间地点
        explainAdapter.setNewData(Instance.gson.fromJson(item.getTimeAddressJsons(), new TypeToken<List<ServiceExplainBean>>() {
        }.getType()));
        //banner
        mBannerView.refreshBannerData(tourId, Instance.gson.fromJson(item.getBannerJsons(), BannerBean.class).getImages());
        //游玩特色
        playAdapter.setNewData(Instance.gson.fromJson(item.getRecommendJsons(), new TypeToken<List<ServiceExplainBean>>() {
        }.getType()));
        //行程概要
        routeAdapter.setNewData(Instance.gson.fromJson(item.getTripJsons(), new TypeToken<List<ServiceExplainBean>>() {
        }.getType()));
        // The fee JSON must hold at least two entries. When entry 0 is titled 费用包括 its content
        // fills the included text and entry 1's the excluded text; otherwise the two are reversed.
        if (((List<ServiceExplainBean>) Instance.gson.fromJson(item.getFeeJsons(), new TypeToken<List<ServiceExplainBean>>() {
        }.getType())).get(0).getTitle().equals("费用包括")) {
            tour_fee_include.setText(((List<ServiceExplainBean>) Instance.gson.fromJson(item.getFeeJsons(), new TypeToken<List<ServiceExplainBean>>() {
            }.getType())).get(0).getContent());
            tour_fee_exclude.setText(((List<ServiceExplainBean>) Instance.gson.fromJson(item.getFeeJsons(), new TypeToken<List<ServiceExplainBean>>() {
            }.getType())).get(1).getContent());
        } else {
            tour_fee_exclude.setText(((List<ServiceExplainBean>) Instance.gson.fromJson(item.getFeeJsons(), new TypeToken<List<ServiceExplainBean>>() {
            }.getType())).get(0).getContent());
            tour_fee_include.setText(((List<ServiceExplainBean>) Instance.gson.fromJson(item.getFeeJsons(), new TypeToken<List<ServiceExplainBean>>() {
            }.getType())).get(1).getContent());
        }

        tour_notice.setText(item.getNotice());
        //获取高度
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The toolbar height is subtracted because the toolbar overlays the top of the
                // scroll view, so a section must scroll that much less to reach the visible top.
                topHeight = top_ll.getHeight() - mToolbarView.getHeight() + SmallUtil.dip2px(TourDetailActivity.this, 10);
                feeHeight = topHeight + route_ll.getHeight() + SmallUtil.dip2px(TourDetailActivity.this, 10);
                explainHeight = feeHeight + fee_ll.getHeight() + SmallUtil.dip2px(TourDetailActivity.this, 10);
                noticeHeight = explainHeight + explain_ll.getHeight() + SmallUtil.dip2px(TourDetailActivity.this, 10);
            }
        }, 500);
    }

    /**
     * Renders the play-feature items, each with a title, content and a column of images loaded
     * with rounded corners.
     */
    public class PlayAdapter extends BaseQuickAdapter<ServiceExplainBean, com.chad.library.adapter.base.BaseViewHolder> {

        public PlayAdapter() {
            super(R.layout.item_tour_play, new ArrayList<ServiceExplainBean>());
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder viewHolder, ServiceExplainBean item) {
            viewHolder.setText(R.id.item_title, item.getTitle());
            viewHolder.setText(R.id.item_content, item.getContent());
            ((ViewGroup) viewHolder.getView(R.id.img_viewgroup)).removeAllViews();
            for (int i = 0; i < item.getImages().size(); i++) {
                ImageView imageView = new ImageView(TourDetailActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Full width, and each image is 180dp tall with a 15dp bottom
                // margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SmallUtil.dip2px(TourDetailActivity.this, 180));
                params.bottomMargin = SmallUtil.dip2px(TourDetailActivity.this, 15);
                imageView.setLayoutParams(params);
                ImageLoader.cornerWith(TourDetailActivity.this, item.getImages().get(i), imageView, 2);
                ((ViewGroup) viewHolder.getView(R.id.img_viewgroup)).addView(imageView);
            }
        }
    }

    /**
     * Renders the route items. It works like PlayAdapter, except that each image gets a 15dp top
     * margin instead of a bottom one.
     */
    public class RouteAdapter extends BaseQuickAdapter<ServiceExplainBean, com.chad.library.adapter.base.BaseViewHolder> {

        public RouteAdapter() {
            super(R.layout.item_tour_route, new ArrayList<ServiceExplainBean>());
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder viewHolder, ServiceExplainBean item) {
            viewHolder.setText(R.id.item_title, item.getTitle());
            viewHolder.setText(R.id.item_content, item.getContent());
            ((ViewGroup) viewHolder.getView(R.id.img_viewgroup)).removeAllViews();
            for (int i = 0; i < item.getImages().size(); i++) {
                ImageView imageView = new ImageView(TourDetailActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SmallUtil.dip2px(TourDetailActivity.this, 180));
                params.topMargin = SmallUtil.dip2px(TourDetailActivity.this, 15);
                imageView.setLayoutParams(params);
                ImageLoader.cornerWith(TourDetailActivity.this, item.getImages().get(i), imageView, 2);
                ((ViewGroup) viewHolder.getView(R.id.img_viewgroup)).addView(imageView);
            }
        }
    }

    /**
     * Renders the time-and-place entries, showing only each entry's content text.
     */
    public class ExplainAdapter extends BaseQuickAdapter<ServiceExplainBean, com.chad.library.adapter.base.BaseViewHolder> {

        public ExplainAdapter() {
            super(R.layout.item_tour_explain, new ArrayList<ServiceExplainBean>());
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder viewHolder, ServiceExplainBean item) {
            viewHolder.setText(R.id.item_explain, item.getContent());
        }
    }
}
