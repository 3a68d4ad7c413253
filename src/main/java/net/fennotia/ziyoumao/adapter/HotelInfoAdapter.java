/*
 * Shows hotel rooms in a RecyclerView, one item_hotel_info row per RoomsBean. It reports row taps
 * and reserve-button taps as list positions to two listeners. The adapter keeps the list passed to
 * its constructor and changes that same list in place, so the caller sees every change. A row tap
 * reads the position stored as a tag on item_root at the latest bind. Both listeners must be set
 * before the user taps, because the handlers call them directly.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.HotelRoomsInfoBean;

public class HotelInfoAdapter extends RecyclerView.Adapter<HotelInfoAdapter.MyViewHolder> {

    private Context context;

    private List<HotelRoomsInfoBean.RoomsBean> data;

    private LayoutInflater inflater;

    /**
     * Row count just before the latest refresh, used as the start index of the inserted range.
     */
    private int beforeNum = 0;

    private OnReserveListener onReserveListener;

    private OnItemClickListener onItemClickListener;

    public OnReserveListener getOnReserveListener() {
        return onReserveListener;
    }

    public void setOnReserveListener(OnReserveListener onReserveListener) {
        this.onReserveListener = onReserveListener;
    }

    public HotelInfoAdapter(Context context, List<HotelRoomsInfoBean.RoomsBean> data) {
        this.context = context;
        // Stores the caller's list itself rather than a copy, so setData, refresh and clear change
        // that list too.
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<HotelRoomsInfoBean.RoomsBean> list) {
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Notifies only the appended range. Example: 10 rows plus 5 new ones gives
     * notifyItemRangeInserted(10, 5), so existing rows are not redrawn.
     */
    public void refresh(List<HotelRoomsInfoBean.RoomsBean> list) {
        beforeNum = this.data.size();
        this.data.addAll(list);
        notifyItemRangeInserted(beforeNum, list.size());
    }

    public void clear() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public HotelRoomsInfoBean.RoomsBean getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hotel_info, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        // Set once per holder rather than per bind. It reads the tag so a reused holder reports
        // the position it currently shows, and it unboxes that Integer tag into an int.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickEvent((int) holder.item_root.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHoler, final int position) {
        HotelRoomsInfoBean.RoomsBean bean = getItem(position);
        // Refreshed on every bind so the row click handler above reports this position.
        viewHoler.item_root.setTag(position);
        ImageLoader.defaultWith(context, bean.getRoomPhotos(), viewHoler.hotel_info_bg);
        viewHoler.hotel_info_title.setText(bean.getRoomName());
        viewHoler.hotel_info_service01.setText(bean.getHasBreakfast());
        viewHoler.hotel_info_service02.setText(bean.getHasBath());
        viewHoler.hotel_info_service03.setText(bean.getHasWindow());
        viewHoler.hotel_info_price.setText(bean.getPrice());
        viewHoler.item_cancel.setText(bean.getBeReturn());
        // A new handler on each bind captures this bind's position and passes it to the reserve
        // listener.
        viewHoler.item_reserve_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReserveListener.OnReserveEvent(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hotel_info_bg)
        ImageView hotel_info_bg;
        @BindView(R.id.hotel_info_title)
        TextView hotel_info_title;
        @BindView(R.id.hotel_info_service01)
        TextView hotel_info_service01;
        @BindView(R.id.hotel_info_service02)
        TextView hotel_info_service02;
        @BindView(R.id.hotel_info_service03)
        TextView hotel_info_service03;
        @BindView(R.id.hotel_info_price)
        TextView hotel_info_price;
        @BindView(R.id.item_root)
        LinearLayout item_root;
        @BindView(R.id.item_reserve_btn)
        Button item_reserve_btn;
        @BindView(R.id.item_cancel)
        TextView item_cancel;

        public MyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Receives the position of the row whose reserve button was tapped.
     */
    public interface OnReserveListener {
        void OnReserveEvent(int position);
    }

    /**
     * Receives the position stored on the tapped row's item_root tag.
     */
    public interface OnItemClickListener {
        void OnItemClickEvent(int position);
    }
}
