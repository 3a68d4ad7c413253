/*
 * Shows the city list as one padded white TextView per row, built in code. setData swaps in a new
 * list reference and refreshes all rows. Each bind sets the city name and a click listener. The
 * listener looks up the city at the holder's current adapter position and hands its name to
 * OnRItemClickListener.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.model.ItemCityBean;
import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * City rows of the index list, one city name per row; the index letters above each group are
 * drawn by TitleItemDecoration over the same list. A tap reports the city name.
 */
public class ItemCityAdapter extends RecyclerView.Adapter<ItemCityAdapter.MyViewHolder> {
    private Context context;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list.
     */
    private List<ItemCityBean> data = new ArrayList<>();
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnRItemClickListener onRItemClickListener;

    public interface OnRItemClickListener {
        void onRItemClickEvent(String cityName);
    }

    public ItemCityAdapter(Context context, List<ItemCityBean> data) {
        this.context = context;
        // Kept by reference, so later changes to the caller's list show after a notify.
        this.data = data;
    }

    /**
     * Shows the given list itself (no copy), so the decoration and index bar reading the same list
     * see the same rows.
     */
    public void setData(List<ItemCityBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnRItemClickListener(OnRItemClickListener onRItemClickListener) {
        this.onRItemClickListener = onRItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The TextView itself is the row, which MyViewHolder relies on when it casts itemView.
        TextView textView = new TextView(context);
        int padding = CommonUtils.dip2px(context, 15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundColor(Color.WHITE);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MyViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.cityText.setText(data.get(position).getCity());
        // Set on every bind, replacing the listener left from the row's earlier binding.
        holder.cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because rows can shift after binding; NO_POSITION means the
                // holder is no longer in the list, so the tap is dropped.
                int current = holder.getAdapterPosition();
                if (onRItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    onRItemClickListener.onRItemClickEvent(data.get(current).getCity());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so a setData list of a new size is counted at once.
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cityText;

        MyViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes a TextView.
            cityText = (TextView) itemView;
        }
    }
}
