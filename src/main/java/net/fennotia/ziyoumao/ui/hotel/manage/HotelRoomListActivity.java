/*
 * Lists the hotel's rooms. init creates a progress dialog and wraps HotelRoomAdapter in a
 * header-and-footer adapter before httpGetHotelRooms runs. The request shows the dialog, sends the
 * stored id and token, and on status "1" replaces the adapter's rooms. The toolbar's right icon
 * opens AddHotelRoomActivity with request code 2, and a RESULT_OK return reloads the list.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.HotelRoomAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelRoomListBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.decoration.ListSpaceDecoration;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 房间列表
 */
public class HotelRoomListActivity extends ToolBarActivity{

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds the room data; setData is called here, while the RecyclerView itself is given the
     * wrapping adapter.
     */
    private HotelRoomAdapter hotelRoomAdapter;
    /**
     * Wraps hotelRoomAdapter so that header or footer views can sit around its rows.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Created in init before the first request, because httpGetHotelRooms shows it straight away.
     */
    private VProgressDialog vProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        ButterKnife.bind(this);
        init();
        initEvent();
        httpGetHotelRooms();
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        hotelRoomAdapter = new HotelRoomAdapter(this, new ArrayList<>());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(hotelRoomAdapter);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListSpaceDecoration(SmallUtil.dip2px(this,10)));
    }

    /**
     * Every outcome dismisses the dialog: a null body, each status and a network failure. Status
     * "1" replaces the list, and "-1" starts the re-login flow. Any other status only closes the
     * dialog and shows no message.
     */
    private void httpGetHotelRooms() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<HotelRoomListBean> call = Http.getHttpService().GetHotelRooms(CatUtils.getId(),CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<HotelRoomListBean>() {
            @Override
            public void onResponse(Call<HotelRoomListBean> call, Response<HotelRoomListBean> response) {
                HotelRoomListBean bean = response.body();
                if(bean == null){
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if(bean.get_Status().equals("1")){
                    hotelRoomAdapter.setData(bean.getRooms());
                    vProgressDialog.dismissProgressDlg();
                }else if(bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(HotelRoomListActivity.this);
                    vProgressDialog.dismissProgressDlg();
                }else{
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<HotelRoomListBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void initEvent() {
        // Puts an add icon on the toolbar; the click listener is attached to the layout around it.
        setToolBarRightImg(R.mipmap.home_traveller_add);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is matched in onActivityResult to trigger the reload.
                startActivityForResult(new Intent(HotelRoomListActivity.this,AddHotelRoomActivity.class),2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only after a RESULT_OK return, so backing out of the add screen sends no
        // request.
        if(requestCode == 2 && resultCode == RESULT_OK){
            httpGetHotelRooms();
        }
    }
}
