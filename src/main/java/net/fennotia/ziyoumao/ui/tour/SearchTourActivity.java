/*
 * Search screen for tours: the search view opens at once, and submitting a key resets the page
 * number and loads page 0, which replaces the list. BaseQuickAdapter's load-more callback asks for
 * further pages, which are appended while the last page was full. Each request captures the
 * current searchId, and a reply whose id no longer matches is dropped, so slow replies from an
 * older search cannot mix into the list. Tapping a row opens TourDetailActivity with its tourId,
 * and cancel closes the screen.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.vtime.eui.view.EasySearchView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.TourListBean;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.RatingBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTourActivity extends BaseActivity implements EasySearchView.SearchCallback, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mSearchView)
    EasySearchView mSearchView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private GoodsAdapter tourAdapter;
    /**
     * Zero-based page number, raised before a load-more request and stepped back when that request
     * fails.
     */
    private int index;//页码
    private String strCon="";  // 检索串
    private int size = 20;
    /**
     * Scratch list shared by every row: convert clears it, fills it through split and reads it at
     * once, so it only holds the labels of the row being bound.
     */
    private List<String> labelList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tour);
        init();
    }

    @Override
    public void onSearchComplete(String key) {
        strCon = key;
        index = 0;
        // Raising the counter before the request makes every reply still pending from an earlier
        // search fail the requestId check.
        searchId++;
        httpGetOwnTours(true);
    }

    private void init(){
        mSearchView.openSearch();
        mSearchView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchView.setSearchCallback(this);

        tourAdapter = new GoodsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(tourAdapter);
        tourAdapter.setOnLoadMoreListener(this,mRecyclerView);
        tourAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(SearchTourActivity.this, TourDetailActivity.class)
                        .putExtra("tourId", tourAdapter.getItem(position).getTourId()));
            }
        });
    }

    /**
     * Set from the length of the last page received; when false, the next load-more call ends
     * paging instead of sending a request.
     */
    private boolean pageNext = true;
    /**
     * Counts searches, so replies to requests from an earlier search are ignored.
     */
    private int searchId;
    private void httpGetOwnTours(final boolean isRefresh) {
        final int requestId = searchId;
        // The third and fifth arguments are fixed as "" and "-1"; only the page, size and search
        // string vary.
        Call<TourListBean> call = Http.getHttpService().GetTours("" + index, "" + size, "", strCon,"-1");
        call.enqueue(new Callback<TourListBean>() {
            @Override
            public void onResponse(Call<TourListBean> call, Response<TourListBean> response) {
                // Checked first, so a stale reply changes neither the list, the page number nor
                // the adapter's load-more state.
                if (requestId != searchId) return;
                TourListBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                switch (bean.get_Status()) {
                    case "1":
                        if (isRefresh) {
                            tourAdapter.setNewData(bean.getItems());
                        } else {
                            tourAdapter.addData(bean.getItems());
                        }
                        // Example with size 20: a page of 12 items sets pageNext to false and the
                        // next scroll calls loadMoreEnd(true); a page of exactly 20 sets it to
                        // true, so one more request is sent, which may return fewer items.
                        if (bean.getItems().size() <size) {
                            pageNext = false;
                        } else {
                            pageNext = true;
                        }
                        // The adapter fires the next load-more request only after this call.
                        // Non-"1" responses and failures report loadMoreFail() instead.
                        tourAdapter.loadMoreComplete();
                        break;
                    default:
                        Alert(bean.get_Message());
                        // A failed first page only shows the message; index is already 0 and no
                        // load-more is pending to fail.
                        if (!isRefresh) {
                            index--;
                            tourAdapter.loadMoreFail();
                        }
                        break;
                }
            }

            @Override
            public void onFailure(Call<TourListBean> call, Throwable t) {
                if (requestId != searchId) return;
                // A failed refresh is silent and keeps the current list; only a failed later page
                // rolls back index.
                if (!isRefresh) {
                    index--;
                    tourAdapter.loadMoreFail();
                }
            }

        });
    }

    public class GoodsAdapter extends BaseQuickAdapter<TourListBean.ItemsBean, BaseViewHolder> {

        public GoodsAdapter() {
            super(R.layout.item_goods_info, new ArrayList<TourListBean.ItemsBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, TourListBean.ItemsBean item) {
            helper.setText(R.id.item_from, item.getFrom());
            helper.setText(R.id.item_to, item.getTo());
            helper.setText(R.id.item_day, item.getCycle()+"日游");
            helper.setText(R.id.item_price, item.getPrice());
            // The title is shown as "[tourId]title".
            helper.setText(R.id.item_title, "["+item.getTourId()+"]"+item.getTitle());
            ((RatingBar)helper.getView(R.id.ratingBar)).setRating(Float.parseFloat(item.getStar())/2f);
            ((ViewGroup) helper.getView(R.id.label_vg)).removeAllViews();
            labelList.clear();
            split(item.getLabels());
            int j;
            // Shows at most three labels: five labels give j = 3, two labels give j = 2.
            if (labelList.size() > 2){
                j = 3;
            }else {
                j = labelList.size();

            }
            for (int i = 0; i < j; i++) {
                TextView textView = new TextView(SearchTourActivity.this);
                // Each label is a fixed 64 by 20 dp box with a 10 dp right margin, converted to
                // pixels for this screen.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(SmallUtil.dip2px(SearchTourActivity.this, 64f), SmallUtil.dip2px(SearchTourActivity.this, 20f));
                param.rightMargin = SmallUtil.dip2px(SearchTourActivity.this, 10f);
                textView.setLayoutParams(param);
                textView.setTextColor(ContextCompat.getColor(SearchTourActivity.this, R.color.appPopular));
                textView.setText(labelList.get(i));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.border_white_green);
                ((ViewGroup) helper.getView(R.id.label_vg)).addView(textView);
            }
            ImageLoader.defaultWith(SearchTourActivity.this, item.getImg(), ((ImageView)helper.getView(R.id.head_iv)));
        }

    }

    /**分割字符串*/
    private void split(String label) {
        // Splits on commas with no trimming; String.split drops trailing empty parts, so "a,b,"
        // gives two labels while "a,,b" gives three, one of them empty.
        String[] parts = label.split(",");
        for(int i = 0; i<parts.length; i++){
            labelList.add(parts[i]);
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list nears its end; loadMoreEnd(true) stops further calls
        // for the current data until setNewData replaces it.
        if(!pageNext){
            tourAdapter.loadMoreEnd(true);
        }else{
            index++;
            httpGetOwnTours(false);
        }

    }
}
