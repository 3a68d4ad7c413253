/*
 * Lists the tours of the signed-in account with their id, title, start point and destination, and
 * opens ServiceCalendarActivity for the tapped tour. onCreate wires the adapter and click
 * listener, then fetches the list with the stored id and token. A successful response replaces the
 * adapter data, status "-1" sends the user to log in again, and any other status shows the server
 * message.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.ServicePriceListBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicePriceActivity extends ToolBarActivity {
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;

    private VProgressDialog vProgressDialog;
    private int size = 20;
    private int index;
    private PriceAdapter priceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_price);
        ButterKnife.bind(this);
        init();
        httpGetTourPriceList();
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        priceAdapter = new PriceAdapter();
        mRecyclerView.setAdapter(priceAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The tapped item goes out as the "bean" extra, which ServiceCalendarActivity reads with
        // getParcelableExtra, so TourListBean must stay Parcelable.
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //查看详情
                startActivity(new Intent(ServicePriceActivity.this, ServiceCalendarActivity.class).
                        putExtra("bean", (Parcelable) priceAdapter.getItem(position)));
            }
        });
    }

    private void httpGetTourPriceList() {
        final Call<ServicePriceListBean> call = Http.getHttpService().GetTourPriceList(CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<ServicePriceListBean>() {
            @Override
            public void onResponse(Call<ServicePriceListBean> call, Response<ServicePriceListBean> response) {
                ServicePriceListBean bean = response.body();
                // Status is compared as a string: "1" means success, "-1" an expired login, and
                // anything else an error that carries _Message.
                if (bean.get_Status().equals("1")) {
                    // setNewData swaps in the server list as a whole, so a reload replaces the
                    // rows rather than appending to them.
                    priceAdapter.setNewData(bean.getTourList());
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(ServicePriceActivity.this);
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<ServicePriceListBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request-code-2 result with RESULT_OK reloads the whole list.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            httpGetTourPriceList();
        }
    }

    /**
     * Renders one TourListBean per item_service_price row; it starts from an empty list until the
     * first response arrives.
     */
    public class PriceAdapter extends BaseQuickAdapter<ServicePriceListBean.TourListBean, BaseViewHolder> {
        public PriceAdapter() {
            super(R.layout.item_service_price, new ArrayList());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ServicePriceListBean.TourListBean item) {
            // The tour id shown here is the same value ServiceCalendarActivity sends in its price
            // request.
            viewHolder.setText(R.id.item_num, item.getTourId());
            viewHolder.setText(R.id.item_title, item.getTitle());
            viewHolder.setText(R.id.item_start_point, item.getFrom());
            viewHolder.setText(R.id.item_destination, item.getTo());
        }
    }
}
