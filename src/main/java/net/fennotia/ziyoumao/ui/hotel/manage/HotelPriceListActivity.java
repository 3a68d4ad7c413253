/*
 * Lists the merchant's hotel rooms and opens a price calendar for the tapped room. init builds the
 * adapter and shows a loading dialog. httpGetHotelRoomText then fetches the rooms for the current
 * user and fills the adapter. Every response or failure path closes the dialog. A tap passes the
 * tapped room bean to HotelCalendarActivity with request code 2.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelPriceBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Response;

public class HotelPriceListActivity extends ToolBarActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommonAdapter mAdapter;
    private VProgressDialog vProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_price_list);
        ButterKnife.bind(this);
        // init must run before the request, because the callback uses both mAdapter and
        // vProgressDialog.
        init();
        httpGetHotelRoomText();
    }

    private void httpGetHotelRoomText() {
        // Rooms are looked up using the logged-in user's id and token from CatUtils.
        Call<HotelPriceBean> call = Http.getHttpService().GetHotelRoomText(CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<HotelPriceBean>() {
            @Override
            public void onResponse(Call<HotelPriceBean> call, Response<HotelPriceBean> response) {
                HotelPriceBean bean = response.body();
                // With no parsed body, the dialog is closed and the list stays empty.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The returned rooms replace the adapter's data, so a repeated call shows only
                    // the latest list.
                    mAdapter.setNewData(bean.getRooms());
                    vProgressDialog.dismissProgressDlg();
                } else if(bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(HotelPriceListActivity.this);
                    vProgressDialog.dismissProgressDlg();
                }else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<HotelPriceBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void init() {
        mAdapter = new CommonAdapter();
        vProgressDialog = new VProgressDialog(this);
        // The dialog is shown here, before the request starts, and is closed only by the request
        // callbacks.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The room at the tapped position is sent as a Serializable extra named "bean", so
                // RoomsBean must implement Serializable. The activity is started for a result with
                // request code 2.
                startActivityForResult(new Intent(HotelPriceListActivity.this,HotelCalendarActivity.class).putExtra("bean", (Serializable) mAdapter.getData().get(position)),2);
            }
        });
    }

    /**
     * Each row shows only the room name in the R.layout.item_common_arrow layout.
     */
    public class CommonAdapter extends BaseQuickAdapter<HotelPriceBean.RoomsBean, BaseViewHolder> {

        public CommonAdapter() {
            super(R.layout.item_common_arrow, new ArrayList());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, HotelPriceBean.RoomsBean item) {
            viewHolder.setText(R.id.item_name,item.getRoomName());
        }
    }
}
