/*
 * Shows a list of hotel rooms in a RecyclerView, one row per entry of the caller's list, with the
 * room's first photo, name and price. The adapter keeps the list it was given and changes it in
 * place: setData replaces its contents, refresh appends and reports only the new range, and clear
 * empties it. Tapping a row's edit area starts AddHotelRoomActivity for a result with request code
 * 2 and passes the room under the "bean" extra.
 */
package net.fennotia.ziyoumao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.HotelRoomListBean;
import net.fennotia.ziyoumao.ui.hotel.manage.AddHotelRoomActivity;

public class HotelRoomAdapter extends RecyclerView.Adapter<HotelRoomAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private int beforeNum = 0;
    private List<HotelRoomListBean.RoomsBean> data;
    private Activity context;

    /**
     * The list is stored by reference. It must be mutable for setData, refresh and clear, and
     * changes made to it from outside need a notify call.
     */
    public HotelRoomAdapter(Activity context,List<HotelRoomListBean.RoomsBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<HotelRoomListBean.RoomsBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The insert start is the size before appending. With 5 rooms and 3 new ones, rows 5 to 7 are
     * reported as inserted, so existing rows are not rebound.
     */
    public void refresh(List<HotelRoomListBean.RoomsBean> data) {
        beforeNum = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(beforeNum, data.size());
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public HotelRoomListBean.RoomsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public HotelRoomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView, which still does the attaching itself.
        View view = inflater.inflate(R.layout.item_room_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HotelRoomAdapter.MyViewHolder viewHoler, final int position) {
        HotelRoomListBean.RoomsBean item = data.get(position);
        // Only the first photo is shown. Rooms with a null or empty photo list clear the image, so a
        // recycled row keeps no other room's photo.
        if (item.getRoomPhotoList()!=null&&item.getRoomPhotoList().size()>0){
            ImageLoader.defaultWith(context, item.getRoomPhotoList().get(0), viewHoler.item_room_image_iv);
        } else {
            Glide.with(context).clear(viewHoler.item_room_image_iv);
        }
        viewHoler.item_room_title_tv.setText(item.getRoomName());
        viewHoler.item_room_money.setText(item.getPrice());
        // The listener captures the bound position and reads the list again on click, so the room
        // sent is whatever sits at that index when the row is tapped. The bean must be
        // Serializable or the cast throws.
        viewHoler.item_room_edit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivityForResult(new Intent(context,AddHotelRoomActivity.class)
                        .putExtra("bean", (Serializable) data.get(position)),2);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_room_image_iv)
        ImageView item_room_image_iv;
        @BindView(R.id.item_room_title_tv)
        TextView item_room_title_tv;
        @BindView(R.id.item_room_money)
        TextView item_room_money;
        @BindView(R.id.item_room_edit_ll)
        LinearLayout item_room_edit_ll;

        public MyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

        }

    }
}
