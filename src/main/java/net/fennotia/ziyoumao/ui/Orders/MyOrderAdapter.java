/*
 * Holds its own copy of the order list. setData replaces the copy and clearData empties it, and
 * each then calls notifyDataSetChanged so the attached list view rebinds. getView fills a cached
 * ViewHolder from one Order per row.
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.Utils.GlideCircleTransform;
import net.fennotia.ziyoumao.bean.Order;
import net.fennotia.ziyoumao.utils.Common;

/**
 * Rows of the older version's guide orders: head image, nickname, city, trip dates and price.
 * (This file lies beside MyOrderActivity because adapter/MyOrderAdapter.java is the main
 * version's service-order adapter of the same name.)
 */
public class MyOrderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    private List<Order> orders = new ArrayList<>();

    public MyOrderAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Shows the given orders (a copy of the list is kept).
     */
    public void setData(List<Order> orders) {
        // Because of the copy, later changes to the caller's list stay unseen until setData is
        // called again, and clearData never empties the caller's list.
        this.orders = new ArrayList<>(orders);
        notifyDataSetChanged();
    }

    public void clearData() {
        orders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout params;
            // the list view attaches the row itself.
            convertView = layoutInflater.inflate(R.layout.layout_my_order_item, parent, false);
            holder = new ViewHolder();
            holder.headIMG = (ImageView) convertView.findViewById(R.id.headIMG);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.city = (TextView) convertView.findViewById(R.id.city);
            holder.trip_time = (TextView) convertView.findViewById(R.id.trip_time);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Order order = orders.get(position);
        // Each bind reloads the head image, which also replaces whatever image a recycled row was
        // showing.
        Glide.with(context).load(order.getHeadimgurl()).transform(new GlideCircleTransform(context)).into(holder.headIMG);
        holder.nickname.setText(order.getNickname());
        holder.city.setText(order.getCity_name());
        // Start and end are Unix timestamps, each formatted as a date and joined with " - " into a
        // single range.
        holder.trip_time.setText(Common.Unix_timestamp2Date(String.valueOf(order.getTrip_time_start()))
                + " - " + Common.Unix_timestamp2Date(String.valueOf(order.getTrip_time_end())));
        holder.price.setText(String.valueOf(order.getPrice_order()));
        return convertView;
    }

    /**
     * Static, because it needs no reference to the adapter; only this adapter fills and reads its
     * fields.
     */
    private static class ViewHolder {
        ImageView headIMG;
        TextView nickname;
        TextView city;
        TextView trip_time;
        TextView price;
    }
}
