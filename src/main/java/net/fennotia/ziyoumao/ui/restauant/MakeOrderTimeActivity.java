/*
 * Lets the user pick a booking time slot for one shop and hands it back to the calling screen. The
 * two lists share state: timeRecycler shows the dates from the server, and timePosition records
 * which date is selected. That index decides which date is highlighted and whose slots fill
 * mRecyclerView. The dates and slots are fetched once in onCreate, and choosing an enabled slot
 * returns it through setResult with a date-and-time string, then closes the screen.
 */
package net.fennotia.ziyoumao.ui.restauant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.RestTimeBean;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakeOrderTimeActivity extends ToolBarActivity {
    @BindView(R.id.timeRecycler)
    RecyclerView timeRecycler;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds the slots of the currently selected date, and its data is replaced wholesale whenever
     * the selected date changes.
     */
    private CommonAdapter<RestTimeBean.ItemsBean.TimesBean> mAdapter;
    private CommonAdapter<RestTimeBean.ItemsBean> timeAdpter;
    private String shopId;
    private VProgressDialog vProgressDialog;
    /**
     * Index into timeAdpter of the selected date. It starts at 0, so the first date is highlighted
     * and its slots are shown once data arrives.
     */
    private int timePosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_order_time);
        // shopId must be read before httpGetRestaurantSetting sends it in the request.
        intentGet();
        init();
        httpGetRestaurantSetting();
    }

    private void intentGet() {
        shopId = getIntent().getStringExtra("shopId");
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        // convert fills each slot row with the slot's time and remaining count, and colours it by
        // availability.
        mAdapter = new CommonAdapter<RestTimeBean.ItemsBean.TimesBean>(this, R.layout.item_restauant_rest, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, RestTimeBean.ItemsBean.TimesBean item, int position) {
                TextView item_time = (TextView) holder.getView(R.id.item_time);
                TextView item_rest = (TextView) holder.getView(R.id.item_rest);
                item_time.setText(item.getTime());
                item_rest.setText(item.getLeftCount());
                // A slot whose isEnable is "1" is drawn in the darker text colour, and any other
                // value is drawn greyed.
                if (item.getIsEnable().equals("1")) {
                    item_time.setTextColor(getResources().getColor(R.color.common_text_3));
                    item_rest.setTextColor(getResources().getColor(R.color.common_text_3));
                } else {
                    item_time.setTextColor(getResources().getColor(R.color.common_text_9));
                    item_rest.setTextColor(getResources().getColor(R.color.common_text_9));
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on slots that are not enabled are ignored, and the screen stays open.
                if (mAdapter.getItem(position).getIsEnable().equals("1")) {
                    Intent intent = new Intent();
                    // The caller (MakeRestOrderActivity, request code 2) reads "bean" for the
                    // slot's time id and displays "timeStr", which is the selected date, two
                    // spaces, then the slot time.
                    intent.putExtra("bean", (Serializable) mAdapter.getItem(position));
                    intent.putExtra("timeStr", timeAdpter.getItem(timePosition).getDate() + "  " + mAdapter.getItem(position).getTime());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        timeAdpter = new CommonAdapter<RestTimeBean.ItemsBean>(this, R.layout.item_restauant_time, new ArrayList<RestTimeBean.ItemsBean>()) {
            @Override
            protected void convert(ViewHolder holder, RestTimeBean.ItemsBean item, int position) {
                TextView textview = (TextView) holder.getView(R.id.item_title);
                // The selected date gets a white background and green text, while the others use
                // the app background and a lighter text colour.
                if (timePosition == position) {
                    textview.setBackgroundColor(getResources().getColor(R.color.white));
                    textview.setTextColor(getResources().getColor(R.color.appGreen));
                } else {
                    textview.setBackgroundColor(getResources().getColor(R.color.app_background));
                    textview.setTextColor(getResources().getColor(R.color.common_text_6));
                }
                textview.setText(item.getDate());
            }
        };
        timeAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // timePosition must change before the date list is redrawn, otherwise the
                // highlight would stay on the previous date.
                timePosition = position;
                mAdapter.setData(timeAdpter.getItem(position).getTimes());
                timeAdpter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        timeRecycler.setLayoutManager(new LinearLayoutManager(this));
        timeRecycler.setAdapter(timeAdpter);
    }


    /**
     * Shows a progress dialog, then fetches the shop's dates with their slots. The dialog is
     * dismissed on every outcome: success, a bad or missing status, or a network failure.
     */
    private void httpGetRestaurantSetting() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<RestTimeBean> call = Http.getHttpService().GetRestaurantSetting(shopId);
        call.enqueue(new Callback<RestTimeBean>() {
            @Override
            public void onResponse(Call<RestTimeBean> call, Response<RestTimeBean> response) {
                RestTimeBean bean = response.body();
                Logger.json(Instance.gson.toJson(bean));
                // A null body or null status, or any status other than "1", leaves both lists
                // empty.
                if (null != bean && null != bean.get_Status()) {
                    if (bean.get_Status().equals("1")) {
                        timeAdpter.setData(bean.getItems());
                        // The first date's slots are loaded only when at least one date exists,
                        // which matches timePosition's initial value of 0.
                        if (!bean.getItems().isEmpty()) {
                            mAdapter.setData(bean.getItems().get(0).getTimes());
                        }
                    }
                    vProgressDialog.dismissProgressDlg();
                } else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<RestTimeBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }
}
