/*
 * Shows the hotel's cover photo, its photo count and its name above a two-column grid of room
 * types, where each tile shows the room's first photo, its photo count and its name. onCreate
 * binds the views, then init sizes the tiles and builds the adapter, then httpGetHotelImages
 * fetches both image sets with the stored id and token. A successful reply is kept in commonBean,
 * fills the header and replaces the grid data. Tapping the header or a tile opens
 * RoomImageActivity with request code 2, and a RESULT_OK return fetches everything again so edits
 * show up.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelImageBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.decoration.SpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the adapter's click listener so that grid taps arrive in onItemClick and
 * onItemLongClick.
 */
public class HotelRoomImageActivity extends ToolBarActivity implements MultiItemTypeAdapter.OnItemClickListener{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommonAdapter<HotelImageBean.RoomImagesBean> mAdapter;
    /**
     * Pixel width of one grid tile, computed once in init.
     */
    private double width;
    /**
     * Tile height, derived from width in init; the header image uses twice this value.
     */
    private double height;
    @BindView(R.id.hotel_bg)
    ImageView hotel_bg;
    @BindView(R.id.hotel_name)
    TextView hotel_name;
    @BindView(R.id.hotel_count)
    TextView hotel_count;
    /**
     * Last successful response, or null until the first one arrives; Onclick ignores taps on the
     * header while it is null.
     */
    private HotelImageBean commonBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_room_image);
        ButterKnife.bind(this);
        // init has to run before the request, because the callback calls mAdapter.setData and
        // setText reads height.
        init();
        httpGetHotelImages();
    }

    /**
     * The request runs asynchronously. A null body is ignored, status "1" fills the screen, "-1"
     * sends the user to log in again, and any other status shows the server's message. A failed
     * call changes nothing on screen.
     */
    private void httpGetHotelImages() {
        Call<HotelImageBean> call = Http.getHttpService().GetHotelImages(CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<HotelImageBean>() {
            @Override
            public void onResponse(Call<HotelImageBean> call, Response<HotelImageBean> response) {
                final HotelImageBean bean = response.body();
                if(bean == null){
                    return;
                }
                if(bean.get_Status().equals("1")){
                    commonBean = bean;
                    // Header views are updated through runOnUiThread so that they are touched on
                    // the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setText(bean.getHotelImages());
                        }
                    });
                    // Replaces the whole grid list with the room entries, so each reload shows
                    // only the latest server data.
                    mAdapter.setData(bean.getRoomImages());

                }else if(bean.get_Status().equals("-1")){
                    SmallUtil.reLogin(HotelRoomImageActivity.this);
                }else{
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<HotelImageBean> call, Throwable t) {

            }
        });
    }

    @OnClick({R.id.hotel_bg})
    public void Onclick(View view){
        if(commonBean == null){
            return;
        }
        // Type 0 marks the hotel-level image set; request code 2 is the one onActivityResult
        // checks.
        startActivityForResult(new Intent(this,RoomImageActivity.class).putExtra("bean",commonBean.getHotelImages()).putExtra("type",0),2);
    }

    private void setText(HotelImageBean.HotelImagesBean hotelImages) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hotel_bg.getLayoutParams();
        // The cast applies before the doubling: a height of 302.2 becomes 302 and then 604.
        params.height = (int)height*2;
        hotel_bg.setLayoutParams(params);
        // The count shows 0 when the image list is null. The first photo is loaded only when the
        // list is non-empty; otherwise the header keeps whatever drawable it already had.
        hotel_count.setText(""+(hotelImages.getImages() == null ? 0 : hotelImages.getImages().size()));
        if(hotelImages.getImages() != null && hotelImages.getImages().size() >0 ){
            ImageLoader.defaultWith(HotelRoomImageActivity.this,hotelImages.getImages().get(0),hotel_bg);
        }
        hotel_name.setText(hotelImages.getHotelName());
    }

    private void init() {
        // Subtracts 34 dp from the screen width and halves the rest to get one column. For
        // example, a 1080 px screen where 34 dp converts to 102 px gives (1080 - 102) / 2 = 489
        // px.
        width = (SmallUtil.getScreenWidth(this)-SmallUtil.dip2px(this,34))/2;
        // Continuing the example, 489 * 0.618 gives about 302.2, which becomes a 302 px tile
        // height.
        height = width*0.618;
        // Two grid columns match the halving in the width calculation above.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SmallUtil.dip2px(this,10)));
        mAdapter = new CommonAdapter<HotelImageBean.RoomImagesBean>(this,R.layout.item_hotel_image,new ArrayList<HotelImageBean.RoomImagesBean>()) {
            @Override
            protected void convert(ViewHolder holder, HotelImageBean.RoomImagesBean item, int position) {
                ImageView imageView = holder.getView(R.id.item_bg);
                // Every bound tile is forced to the computed height, so all rows stay equal
                // whatever photo is loaded.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                params.height = (int)height;
                imageView.setLayoutParams(params);
                // Room image lists are read without a null check, so each room needs a list,
                // possibly empty. An empty list clears the drawable so that a recycled view does
                // not keep an earlier room's photo.
                if(item.getRoomImages().size() > 0){
                    ImageLoader.defaultWith(HotelRoomImageActivity.this,item.getRoomImages().get(0),imageView);
                }else{
                    imageView.setImageDrawable(null);
                }
                holder.setText(R.id.item_count, "" + item.getRoomImages().size());
                holder.setText(R.id.item_type,item.getRoomName());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the adapter's data directly, since this adapter has no header rows.
        // The entry must be Serializable at runtime for the cast to succeed. Type 1 marks a single
        // room's images.
        startActivityForResult(new Intent(this,RoomImageActivity.class).putExtra("bean",(Serializable) mAdapter.getDatas().get(position)).putExtra("type",1),2);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed, so it has no effect here.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request 2 reloads; a cancelled return leaves the current
        // data on screen.
        if(requestCode == 2 && resultCode == RESULT_OK){
            httpGetHotelImages();
        }
    }
}
