/*
 * Lists the tours returned by the server for the current account and opens the comment screen for
 * whichever tour is tapped. onCreate binds the views, init builds the progress dialog, adapter and
 * click handler, and then httpGetTourPriceList requests the list asynchronously. Its callback
 * either fills the adapter, sends the user to re-login on status "-1", or shows the server's
 * message, and every outcome dismisses the progress dialog. onActivityResult repeats the request
 * when request code 2 comes back with RESULT_OK.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.os.Bundle;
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

public class TourCommentListActivity extends ToolBarActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the tour rows; the click handler reads the tapped item back from it by position.
     */
    private PriceAdapter priceAdapter;

    private VProgressDialog vProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_price);
        ButterKnife.bind(this);

        // init has to run first, because the response callback writes into priceAdapter and
        // dismisses vProgressDialog, both of which init creates.
        init();
        httpGetTourPriceList();
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);

        priceAdapter = new PriceAdapter();
        mRecyclerView.setAdapter(priceAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the tour id passed as
                // "tourId" belongs to the row that was tapped.
                startActivity(new Intent(TourCommentListActivity.this, TourCommentActivity.class)
                        .putExtra("tourId", priceAdapter.getItem(position).getTourId()));
            }
        });
    }

    /**
     * Shows one row per tour, with only its title; it starts on an empty list until the first
     * response arrives.
     */
    public class PriceAdapter extends BaseQuickAdapter<ServicePriceListBean.TourListBean, BaseViewHolder> {
        public PriceAdapter() {
            super(R.layout.item_tour_list, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ServicePriceListBean.TourListBean item) {
            viewHolder.setText(R.id.item_title, item.getTitle());
        }
    }

    /**
     * 获取游玩价格信息
     * */
    private void httpGetTourPriceList() {
        // The request is authenticated with the id and token held by CatUtils.
        Call<ServicePriceListBean> call = Http.getHttpService().GetTourPriceList(CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new Callback<ServicePriceListBean>() {
            @Override
            public void onResponse(Call<ServicePriceListBean> call, Response<ServicePriceListBean> response) {
                ServicePriceListBean bean = response.body();
                // Status "1" means success, "-1" means the session must be renewed through
                // re-login, and any other status shows the server's message.
                if (bean.get_Status().equals("1")) {
                    // setNewData replaces the adapter's contents, so reloading after
                    // onActivityResult does not duplicate rows.
                    priceAdapter.setNewData(bean.getTourList());
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourCommentListActivity.this);
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<ServicePriceListBean> call, Throwable t) {
                // A network failure only dismisses the dialog, and the list keeps whatever it
                // showed before.
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK triggers a reload; other results leave the list as it
        // is.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            httpGetTourPriceList();
        }
    }
}
