/*
 * Shows a paged hotel search list with a drop-down filter panel that narrows it. onCreate reads
 * the search context from the launching Intent and builds the popup and the list. It then starts
 * two requests: one for the brand, star and type options (stored in commonBean) and one for the
 * first page of hotels. The filter-bar tabs, the search box, the popup's grid and the price slider
 * all write into shared filter fields (hotelName, brandId, hotelStar, hotelType, startPrice,
 * endPrice), and each hotel fetch reads them when it is made. Paging state lives in index and
 * nextPage: every refresh path sets index to 0 before calling httpGetHotels(true), and load-more
 * appends pages while nextPage is true.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.common.CommonAdapter;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.common.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelTypeBean;
import net.fennotia.ziyoumao.model.SearchHotelBean;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.SeekBarPressure;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own pull-to-refresh and load-more listener, so both onRefresh and
 * onLoadMoreRequested end in httpGetHotels.
 */
public class HotelFilterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.filter_search_et)
    EditText filter_search_et;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.filter_bar_ll)
    LinearLayout filter_bar_ll;
    /**
     * select uses type (0, 1 or 2) as an index into textList and imageList, so the bound order
     * must match the tab numbers set in onClick.
     */
    @BindViews({R.id.filter_text01, R.id.filter_text02, R.id.filter_text03})
    List<TextView> textList;
    @BindViews({R.id.filter_image01, R.id.filter_image02, R.id.filter_image03})
    List<ImageView> imageList;
    private PopupWindow popupWindow;

    private SearchHotelAdapter serchAdapter;
    /**
     * Page size sent to the server, and also the threshold that decides nextPage: a page shorter
     * than this ends paging.
     */
    private int size = 10;
    /**
     * Zero-based page number sent as is; it advances by one after each successful page.
     */
    private int index = 0;
    private boolean nextPage = true;
    private VProgressDialog vProgressDialog;
    private LinearLayout pop_filter_price_ll; //供区分显示价格选区的布局
    private String lat;
    private String lon;
    private String startDate;
    private String endDate;
    private int startPrice = 0;//滑杆最低值
    private int endPrice = 1000;//滑杆最高值
    private String hotelStar = "";//选择的星级id
    private String hotelType = "";//选择的类别id
    private String brandId = "";//选择的品牌id
    private String hotelName = "";
    private HotelTypeBean commonBean;//包含品牌、星级、类别
    private SeekBarPressure seekBarPressures; //滑杆价格选择
    /**
     * True while the popup is open, so select can switch tabs without calling showAsDropDown
     * again; onDismiss clears it.
     */
    private boolean isShowPop = false;
    private int roomCount = 0;
    private String searchType; //1 组团 0 入住
    private TextView pop_filter_title; //弹出谈谈内的标题
    private CommonAdapter<HotelTypeBean.typeBean> noteAdapter;
    /**
     * Current tab: 0 brand, 1 star list plus price slider, 2 hotel type, -1 once the popup closes;
     * it also picks which filter field a grid click writes.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_filter);
        ButterKnife.bind(this);
        // Order matters: the extras must be read before the first fetch, and init must create
        // vProgressDialog and serchAdapter before the two requests below use them.
        intentGet();
        initViews();
        init();
        initEvent();
        httpGetHotelPropertys();
        httpGetHotels(true);
    }


    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void intentGet(){
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        // Defaults to 0 when the launching Intent has no roomCount extra.
        roomCount = getIntent().getIntExtra("roomCount", 0);
        searchType = getIntent().getStringExtra("searchType");
    }


    private void httpGetHotels(final boolean isRefresh) {
        // 1001 is the slider's "1000+" position (see onProgressChanged), and it goes to the server
        // as -1. Only a local copy is changed, and the field keeps 1001.
        int sentEndPrice = endPrice;
        if(sentEndPrice == 1001){
            sentEndPrice = -1;
        }
        // Every parameter is sent as a string; with the defaults the first call sends size "10",
        // index "0", startPrice "0" and sentEndPrice "1000", and the id and name fields stay empty
        // until something is chosen.
        Call<SearchHotelBean> call = Http.getHttpService().GetHotels(size + "", index + "", hotelName, startDate, endDate,
                startPrice + "", sentEndPrice + "", lat, lon, hotelStar, hotelType, brandId, searchType, roomCount + "");
        call.enqueue(new Callback<SearchHotelBean>() {
            @Override
            public void onResponse(Call<SearchHotelBean> call, Response<SearchHotelBean> response) {
                SearchHotelBean bean = response.body();
                // Only a body with status "1" is used; a null body skips the alert and goes
                // straight to the failure handling.
                if (bean != null && bean.get_Status().equals("1")) {
                    // A refresh replaces the whole list, and a load-more appends to it.
                    if (isRefresh) {
                        serchAdapter.setNewData(bean.getHotels());
                    } else {
                        serchAdapter.addData(bean.getHotels());
                    }
                    // A short page ends paging: with size 10, a page of 7 hotels sets nextPage to
                    // false, so the next load-more request calls loadMoreEnd instead of fetching.
                    if (bean.getHotels().size() < size) {
                        nextPage = false;
                    } else {
                        nextPage = true;
                    }
                    // index now names the next page to ask for; after the first page (index 0) it
                    // is 1.
                    index++;
                    serchAdapter.loadMoreComplete();
                } else {
                    if (bean != null) {
                        Alert(bean.get_Message());
                    }
                    // Only a load-more failure is reported to the adapter; a failed refresh just
                    // stops the spinner below.
                    if (!isRefresh) {
                        serchAdapter.loadMoreFail();
                    }
                }
                // The spinner is stopped after every response, good or bad.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<SearchHotelBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    serchAdapter.loadMoreFail();
                }
            }
        });
    }


    private void init() {

        vProgressDialog = new VProgressDialog(this);

        serchAdapter = new SearchHotelAdapter();
        serchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped hotel's id and name, together with this search's dates and
                // searchType, on to HotelInfoActivity.
                startActivity(new Intent(HotelFilterActivity.this, HotelInfoActivity.class)
                        .putExtra("hotelId", serchAdapter.getItem(position).getId())
                        .putExtra("hotelName", serchAdapter.getItem(position).getHotelName())
                        .putExtra("startDate", startDate)
                        .putExtra("endDate", endDate)
                        .putExtra("searchType", searchType));
            }
        });
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//防止闪烁
        mRecyclerView.setAdapter(serchAdapter);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        serchAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        filter_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query: it hides the keyboard, stores
                // the typed text as hotelName and restarts from page 0. Returning true consumes
                // the action, and any other action is passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(filter_search_et.getWindowToken(), 0);
                    hotelName = filter_search_et.getText().toString();
                    index = 0;
                    httpGetHotels(true);
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        if (!nextPage) { //是否加载更多数据
            // Tells the adapter loading has ended, so no further request is made until a refresh
            // sets nextPage back to true.
            serchAdapter.loadMoreEnd(true);
        } else {
            httpGetHotels(false);
        }
    }


    private void initViews() {
        initPopupWindow();
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
    }


    private void initPopupWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_filter, null);

        // The popup fills the screen; its content view holds both the panel and the pop_out_view
        // area that closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //这个是为了点击“返回btn键”,或者“点击空白处”的时候能隐藏PopUpWindow,否则不会隐藏，不设为透明的时候，强制也会收缩
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Replaces the focusable value passed to the constructor above.
        popupWindow.setFocusable(false);
        //设置点击PopUpWindow以外的控件被点击时PopUpWindow隐藏
        popupWindow.setOutsideTouchable(true);

        // Every close path (touching outside, pop_out_view, cancel or confirm) ends here: type
        // becomes -1 and select clears the tab highlights.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { //如果filter与popupWindow一起点击消除popupWindow
            @Override
            public void onDismiss() {
                type = -1;
                isShowPop = false;
                select();
            }
        });


        pop_filter_price_ll = (LinearLayout) contentView.findViewById(R.id.pop_filter_price_ll);
        seekBarPressures = (SeekBarPressure) contentView.findViewById(R.id.seekbar);
        final TextView pop_seekbar_max = (TextView) contentView.findViewById(R.id.pop_seekbar_max); //外侧的最大值显示
        final TextView pop_seekbar_min = (TextView) contentView.findViewById(R.id.pop_seekbar_min); //外侧的最小值显示

        seekBarPressures.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {
            }

            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                // The prices change live while dragging, and cancel does not restore them, so any
                // later fetch, including load-more, sends the new range.
                startPrice = (int) progressLow;
                endPrice = (int) progressHigh;
                if(endPrice == 1001){
                    pop_seekbar_max.setText("¥ 1000+");
                }else{
                    pop_seekbar_max.setText("¥ " + endPrice);
                }
                pop_seekbar_min.setText("¥ " + startPrice);
            }

            @Override
            public void onProgressAfter() {
            }
        });


        GridView pop_filter_gv = (GridView) contentView.findViewById(R.id.pop_filter_gv);
        pop_filter_title = (TextView) contentView.findViewById(R.id.pop_filter_title);
        //对被点击的区域设置监听,无法利用点击的控件来作为父View的点击事件
        contentView.findViewById(R.id.pop_out_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // One grid adapter serves all three tabs; select swaps its data each time a tab opens.
        noteAdapter = new CommonAdapter<HotelTypeBean.typeBean>(this, new ArrayList<HotelTypeBean.typeBean>(), R.layout.item_filter_gv) {
            @Override
            public void convert(ViewHolder helper, final HotelTypeBean.typeBean item) {

                helper.setText(R.id.item_filter_tv , item.getName());
                TextView textView = helper.getView(R.id.item_filter_tv);

                // Selection state is kept on each item's isSelected flag rather than in the
                // adapter.
                if (item.isSelected) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.isSelected = !item.isSelected;
                        notifyDataSetChanged();

                        // Only the field for the current tab is rebuilt, e.g. on tab 0 picking
                        // items with ids 3 and 7 sets brandId to "3,7". With type -1 nothing is
                        // written, and the change is only sent on the next fetch.
                        if(type == 0){
                            brandId = getSelectId();
                        }else  if(type == 1){
                            hotelStar = getSelectId();
                        }else if(type == 2){
                            hotelType = getSelectId();
                        }

                    }
                });

            }
        };
        pop_filter_gv.setAdapter(noteAdapter);

        Button pop_filter_cancel_btn = (Button) contentView.findViewById(R.id.pop_filter_cancel_btn); //取消
        Button pop_filter_confirm_btn = (Button) contentView.findViewById(R.id.pop_filter_confirm_btn); //确定

        pop_filter_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs onDismiss first (type becomes -1), then page 0 is fetched with the
                // current filters.
                popupWindow.dismiss();
                index = 0;
                httpGetHotels(true);
            }
        });

        pop_filter_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without fetching; grid picks and slider values already written to the
                // fields stay in place.
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Joins the ids of selected items in the grid's current list with commas, in list order. For
     * example, selected ids 3 and 7 give "3,7", and no selection gives "". The emptiness of the
     * buffer decides whether a comma goes first.
     */
    private String getSelectId() {
        StringBuffer buffer = new StringBuffer();
        for (HotelTypeBean.typeBean item : noteAdapter.getDate()) {
            if (item.isSelected) {
                if (TextUtils.isEmpty(buffer)) {
                    buffer.append(item.getId());
                } else {
                    buffer.append("," + item.getId());
                }
            }
        }
        return buffer.toString();
    }


    /**
     * The brand, price and type tabs set type to 0, 1 and 2. Tapping another tab while the popup
     * is open swaps its content in place.
     */
    @OnClick({R.id.filter_back_ll, R.id.filter_type_ll, R.id.filter_brand_ll, R.id.filter_price_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_back_ll:
                finish();
                break;
            case R.id.filter_brand_ll:
                type = 0;
                select();
                break;
            case R.id.filter_price_ll:
                type = 1;
                select();
                break;
            case R.id.filter_type_ll:
                type = 2;
                select();
                break;
        }
    }

    /**
     * type -1 (set on dismiss) only clears the tab highlights. Otherwise it loads that tab's items
     * into the shared grid and opens the popup if it is closed. Until commonBean is loaded by
     * httpGetHotelPropertys, the grid is empty.
     */
    private void select() {
        if (type == -1) {
            for (TextView tv : textList) {
                tv.setSelected(false);
            }
            for (ImageView image : imageList) {
                image.setSelected(false);
            }
        } else {
            if (commonBean == null) {
                // Not loaded: the grids stay empty, and the price slider still works.
                commonBean = new HotelTypeBean();
            }

            if (type == 0) {
                pop_filter_title.setText("品牌：");
                noteAdapter.setData(commonBean.getBrand());
                pop_filter_price_ll.setVisibility(View.GONE);
            } else if (type == 1) {
                pop_filter_title.setText("星级：");
                // When there is no star list, setData empties the grid.
                noteAdapter.setData(commonBean.getStar());
                pop_filter_price_ll.setVisibility(View.VISIBLE);
            } else {
                pop_filter_title.setText("类别：");
                noteAdapter.setData(commonBean.getType());
                pop_filter_price_ll.setVisibility(View.GONE);
            }
            if (!isShowPop) {
                // Drops the popup below the filter bar, 1 dp lower, so the tab row stays visible
                // above it.
                popupWindow.showAsDropDown(filter_bar_ll, 0, SmallUtil.dip2px(this, 1));
            }
            for (TextView tv : textList) {
                tv.setSelected(false);
            }
            // Highlights only the chosen tab's text and arrow, after all of them were cleared.
            textList.get(type).setSelected(true);
            for (ImageView image : imageList) {
                image.setSelected(false);
            }
            imageList.get(type).setSelected(true);
            // The slider is set from the stored fields each time, so it shows the last chosen
            // range, including 1001 for "1000+".
            seekBarPressures.setProgressLow(startPrice);
            seekBarPressures.setProgressHigh(endPrice);
            isShowPop = true;
        }
    }


    private void httpGetHotelPropertys() {
        // The loading dialog is closed on every outcome. If this request fails, commonBean stays
        // null and select falls back to an empty bean.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<HotelTypeBean> call = Http.getHttpService().GetHotelPropertys();
        call.enqueue(new Callback<HotelTypeBean>() {
            @Override
            public void onResponse(Call<HotelTypeBean> call, Response<HotelTypeBean> response) {
                HotelTypeBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    commonBean = bean;
                    vProgressDialog.dismissProgressDlg();
                } else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<HotelTypeBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }


    /**
     * Binds SearchHotelBean.HotelsBean rows, starting from an empty list that httpGetHotels fills.
     */
    public class SearchHotelAdapter extends BaseQuickAdapter<SearchHotelBean.HotelsBean, BaseViewHolder> {
        public SearchHotelAdapter() {
            super(R.layout.item_search_hotel, new ArrayList());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, SearchHotelBean.HotelsBean item) {

            ImageLoader.defaultWith(HotelFilterActivity.this, item.getImageUrls(), (ImageView) viewHolder.getView(R.id.item_search_image));

            viewHolder.setText(R.id.item_search_title, item.getHotelName());
            // Score and order count are shown with fixed suffixes appended to the server values.
            viewHolder.setText(R.id.item_search_grade, item.getFenShu() + "分");
            viewHolder.setText(R.id.item_search_people, item.getXiaoFei() + "人消费");
            viewHolder.setText(R.id.item_search_distance, item.getDistance());

            SpannableString priceBuilder = new SpannableString("¥" + item.getPrice() + "起"); //只对价格部分设置样式，后面不进行处理
            // The style covers only the price digits: for price "268" the text is "¥268起" and the
            // span runs from 1 to 4, leaving "¥" and "起" plain.
            priceBuilder.setSpan(new TextAppearanceSpan(HotelFilterActivity.this, R.style.textPriceStyle), 1, item.getPrice().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) viewHolder.getView(R.id.item_search_price)).setText(priceBuilder, TextView.BufferType.SPANNABLE);

            // Only searchType "1" shows the team-room line.
            if (searchType != null && searchType.equals("1")) {
                SpannableString styledText = new SpannableString("满" + item.getMinOrderCount() + "间享立减，只剩" + item.getTeamRoomCount() + "间，预购从速！");
                styledText.setSpan(new TextAppearanceSpan(HotelFilterActivity.this, R.style.textSizeStyle), 1, item.getMinOrderCount().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second span starts after "满", the first count and the seven characters
                // "间享立减，只剩". With counts "5" and "12" the first span is [1,2) and the second is
                // [9,11).
                styledText.setSpan(new TextAppearanceSpan(HotelFilterActivity.this, R.style.textSizeStyle), item.getMinOrderCount().length() + 8, item.getMinOrderCount().length() + 8 + item.getTeamRoomCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) viewHolder.getView(R.id.item_search_team)).setText(styledText, TextView.BufferType.SPANNABLE);
                viewHolder.getView(R.id.item_search_team).setVisibility(View.VISIBLE);
            }else{
                // Needed because rows are recycled: a row that showed the team line would keep it
                // otherwise.
                viewHolder.getView(R.id.item_search_team).setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        // Puts the list footer back to its normal state before the list is reloaded.
        RecyclerViewState.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        // Turns paging back on after a loadMoreEnd, so load-more can fetch again once page 0
        // returns.
        nextPage = true;
        index = 0;
        httpGetHotels(true);
    }
}
