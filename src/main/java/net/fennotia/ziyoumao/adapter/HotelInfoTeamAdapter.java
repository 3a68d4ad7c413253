/*
 * Shows hotel rooms in a `RecyclerView`, each row with a quantity stepper that writes straight
 * into that room bean's `count`. After every tap the adapter totals all counts with `getCount` and
 * compares the total against `minOrderCount` to set `isTeam`. That flag drives two things: each
 * row's look (team price shown, regular price struck through) and which formula `getPrice` uses.
 * `setData` replaces the rows and resets `isTeam`; `refresh` appends rows and keeps it. `setData`
 * must run before rows bind, because `onBindViewHolder` calls `showPrice.equals`.
 * `setOnSelectListener` must be called before any tap, because both stepper handlers call the
 * listener directly.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.HotelRoomsInfoBean;

public class HotelInfoTeamAdapter extends RecyclerView.Adapter<HotelInfoTeamAdapter.MyViewHolder> {

    private Context context;
    /**
     * `setData`, `refresh` and `clear` modify this same list object, so the list given to the
     * constructor must be modifiable and is changed in place.
     */
    private List<HotelRoomsInfoBean.RoomsBean> data;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnSelectListener onSelectListener;

    //价格  团队 提示信息
    private boolean isTeam = false;
    /**
     * Used only by `refresh`, where it records the first index of the appended rows.
     */
    private int beforeNum = 0;
    /**
     * Team pricing applies once the summed count reaches this value. A total equal to it counts as
     * team, since only `getCount() < minOrderCount` turns team off.
     */
    private int minOrderCount;
    //展示 显示面议
    private String showPrice;

    public HotelInfoTeamAdapter(Context context, List<HotelRoomsInfoBean.RoomsBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies into the existing list rather than replacing it. Resetting `isTeam` makes every row
     * start in regular-price style until a stepper tap recomputes the total.
     */
    public void setData(List<HotelRoomsInfoBean.RoomsBean> data, int minOrderCount, String showPrice) {
        this.minOrderCount = minOrderCount;
        isTeam = false;
        this.data.clear();
        this.data.addAll(data);
        this.showPrice = showPrice;
        notifyDataSetChanged();
    }

    public boolean isTeam() {
        return isTeam;
    }

    /**
     * In team mode, each row contributes its team price times its number of dates times its count.
     * Otherwise, each date's own price is multiplied by the count and summed. Example: count 2,
     * date prices 100 and 120, team price 90 gives 440 regular or 360 team. A price string that is
     * not numeric makes `parseDouble` throw.
     */
    public double getPrice() {
        double price = 0;
        if (isTeam) {
            for (int i = 0; i < data.size(); i++) {
                double count = data.get(i).count;
                double minPrice = Double.parseDouble(data.get(i).getTeamPrice());
                price = price + minPrice * data.get(i).getDatePrices().size() * count;
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getDatePrices().size(); j++) {
                    double count = data.get(i).count;
                    price = price + Double.parseDouble(data.get(i).getDatePrices().get(j).getPrice()) * count;
                }
            }
        }
        return price;
    }

    /**
     * Sums `count` over all rows; this is the total compared with `minOrderCount`.
     */
    public int getCount() {
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            count += data.get(i).count;
        }
        return count;
    }

    /**
     * The old size is captured before `addAll`, so the insertion notice starts at the first new
     * row. For example, 5 rows plus 3 new ones notify 3 rows inserted at index 5. `showPrice` and
     * `isTeam` are left unchanged.
     */
    public void refresh(List<HotelRoomsInfoBean.RoomsBean> data, int minOrderCount) {
        this.minOrderCount = minOrderCount;
        beforeNum = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(beforeNum, data.size());
    }

    public void clear() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public HotelRoomsInfoBean.RoomsBean getItem(int position) {
        return data.get(position);
    }


    @Override
    public HotelInfoTeamAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing `false` lets the `RecyclerView`, not the inflater, attach the row to `parent`.
        View view = inflater.inflate(R.layout.item_hotel_info_team, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HotelInfoTeamAdapter.MyViewHolder viewHoler, final int position) {
        final HotelRoomsInfoBean.RoomsBean item = getItem(position);
        // Stores the row's adapter position on the row root.
        viewHoler.item_root.setTag(Integer.valueOf(position));

        ImageLoader.defaultWith(context, item.getRoomPhotos(), viewHoler.hotel_info_bg);

        viewHoler.hotel_info_title.setText(item.getRoomName());
        viewHoler.hotel_info_service01.setText(item.getHasBreakfast());
        viewHoler.hotel_info_service02.setText(item.getHasBath());
        viewHoler.hotel_info_service03.setText(item.getHasWindow());
        viewHoler.hotel_info_price.setText(item.getPrice());
        viewHoler.item_cancel.setText(item.getBeReturn());

        if (isTeam) {
            viewHoler.hotel_team_price.setVisibility(View.VISIBLE);
            viewHoler.hotel_team_price.setText(item.getTeamPrice());
            // The strike-through is set on the view's `Paint`, and holders are reused across rows,
            // so the else branch must turn it off again.
            viewHoler.hotel_info_price.getPaint().setStrikeThruText(true);
            viewHoler.hotel_info_price.setTextColor(ContextCompat.getColor(context, R.color.common_text_9));
        } else {
            viewHoler.hotel_team_price.setVisibility(View.GONE);
            viewHoler.hotel_info_price.getPaint().setStrikeThruText(false);
            viewHoler.hotel_info_price.setTextColor(ContextCompat.getColor(context, R.color.appPopular));
        }

        // A count of zero shows the alternate minus icon.
        if (item.count <= 0) {
            viewHoler.item_decrease_iv.setImageResource(R.mipmap.home_guiderlist_pre_minus);
        } else {
            viewHoler.item_decrease_iv.setImageResource(R.mipmap.home_guiderlist_minus);
        }
        viewHoler.info_rest.setText("剩余" + item.getRoomCount() + "间");
        viewHoler.item_count.setText(item.count + "");
        // Each bind installs new listeners that capture this row's bean and position, replacing
        // those from the holder's previous row.
        viewHoler.item_decrease_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at zero, so repeated decrease taps on an empty row leave `count` at 0.
                item.count--;
                if (item.count <= 0) {
                    item.count = 0;
                }
                // Dropping below the threshold changes every row's price style, so the whole list
                // is redrawn. Staying at or above it only redraws this row.
                if (getCount() < minOrderCount) {
                    isTeam = false;
                    notifyDataSetChanged();
                } else {
                    isTeam = true;
                    notifyItemChanged(position);
                }
                onSelectListener.onSelectEvent(position);
            }
        });
        viewHoler.item_add_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.count++;
                // Capped at the row's remaining room count; `parseInt` throws if that string is
                // not an integer. Example: 3 rooms left and count 3, a further tap keeps it at 3.
                if (item.count > Integer.parseInt(item.getRoomCount())) {
                    item.count = Integer.parseInt(item.getRoomCount());
                }
                // Reaching the threshold restyles every row, so the whole list is redrawn. For
                // example, with `minOrderCount` 10 and a total of 9, one tap makes 10 and all rows
                // switch to team style.
                if (getCount() < minOrderCount) {
                    isTeam = false;
                    notifyItemChanged(position);
                } else {
                    isTeam = true;
                    notifyDataSetChanged();
                }
                onSelectListener.onSelectEvent(position);
            }
        });

        // Runs after the price text and colour were set above, so in the else branch the
        // negotiated-price text, colour and size override them and both steppers stop responding.
        if(showPrice.equals("1")) {
            viewHoler.item_add_ll.setEnabled(true);
            viewHoler.item_decrease_ll.setEnabled(true);
            viewHoler.hotel_info_price.setTextSize(18);
            viewHoler.price_sign.setVisibility(View.VISIBLE);
        } else {
            viewHoler.item_add_ll.setEnabled(false);
            viewHoler.item_decrease_ll.setEnabled(false);
            viewHoler.hotel_info_price.setText("面议");
            viewHoler.hotel_info_price.setTextColor(ContextCompat.getColor(context, R.color.common_text_6));
            viewHoler.hotel_info_price.setTextSize(12);
            viewHoler.price_sign.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list, including rows added by `refresh`.
        return data.size();
    }

    /**
     * 选择事件回调
     *
     */
    public interface OnSelectListener {
        void onSelectEvent(int position);
    }

    /**
     * item点击事件回调
     */
    public interface OnItemClickListener {
        void OnItemClickEvent(int position);
    }

    /**
     * Returns the same bean objects as the adapter holds, not copies, keeping only rows with a
     * positive count; edits to them show up in the list.
     */
    public ArrayList<HotelRoomsInfoBean.RoomsBean> getSelectData() {
        ArrayList<HotelRoomsInfoBean.RoomsBean> roomBean = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).count > 0) {
                roomBean.add(data.get(i));
            }
        }
        return roomBean;
    }


    /**
     * Field names match those the binding assigns and clears, so renaming one here requires the
     * same change there.
     */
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
        @BindView(R.id.item_cancel)
        TextView item_cancel;
        @BindView(R.id.item_decrease_ll)
        LinearLayout item_decrease_ll;
        @BindView(R.id.item_add_ll)
        LinearLayout item_add_ll;
        @BindView(R.id.item_decrease_iv)
        ImageView item_decrease_iv;
        @BindView(R.id.item_add_iv)
        ImageView item_add_iv;
        @BindView(R.id.item_count)
        TextView item_count;
        @BindView(R.id.hotel_team_price)
        TextView hotel_team_price;
        @BindView(R.id.info_rest)
        TextView info_rest;
        @BindView(R.id.price_sign)
        TextView price_sign;

        public MyViewHolder(View convertView) {
            super(convertView);
            // Fills the `@BindView` fields from `convertView` when the holder is created, so they
            // are set before any `onBindViewHolder` call.
            ButterKnife.bind(this, convertView);
        }
    }

}
