/*
 * Shows room photos in a RecyclerView that has a delete mode. A long press turns the mode on,
 * vibrates and starts a drag. While the mode is on, each cell shows a delete icon, and a tap on a
 * photo only leaves the mode. Otherwise a tap reports the position to an OnRItemClickListener.
 * Deleting and drag reordering act on the held list of image paths that getData exposes.
 * showDelete lets outside code set the mode, and every change of mode redraws all cells.
 */
package net.fennotia.ziyoumao.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.helper.ItemTouchHelperAdapter;
import net.fennotia.ziyoumao.view.helper.ItemTouchHelperViewHolder;
import net.fennotia.ziyoumao.view.helper.OnStartDragListener;

public class RoomImageAdapter extends RecyclerView.Adapter<RoomImageAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private Context context;
    private final List<String> mItems = new ArrayList<>();

    private final OnStartDragListener mDragStartListener;

    //图片大小
    private double width, height;

    public RoomImageAdapter(Context context, OnStartDragListener dragListener) {
        this.context = context;
        mDragStartListener = dragListener;
        // Splits the screen width, less SmallUtil.dip2px(context, 34), between two columns, with
        // the height at 0.618 of the width. For example, with a screen width of 1080 and a value
        // of 102, the width is 489 and the height about 302.2.
        width = (SmallUtil.getScreenWidth(context) - SmallUtil.dip2px(context, 34))/2;
        height = width*0.618;

    }

    public void setData(List<String> data) {
        mItems.clear();
        mItems.addAll(data);
        notifyDataSetChanged();
    }

    public void refresh(List<String> data) {
        mItems.addAll(data);
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return mItems;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_room_image, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        //绑定图片
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item_bg.getLayoutParams();
        // Only the height is forced here, and the cast to int drops the fraction, so 302.2 becomes
        // 302.
        params.height  = (int) height;
        holder.item_bg.setLayoutParams(params);

        ImageLoader.defaultWith(context, mItems.get(position), holder.item_bg);

        holder.item_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap in delete mode only leaves the mode, so the photo click is not reported.
                if(showDelete){
                    showDelete = false;
                    notifyDataSetChanged();
                }else {
                    // getLayoutPosition gives the place where the cell is drawn now, which can
                    // differ from the bound position after moves. NO_POSITION means the holder has
                    // no place, and the tap is dropped.
                    int current = holder.getLayoutPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        onRItemClickListener.OnRItemClick(current);
                    }
                }

            }
        });

        if(showDelete){
            // The shake plays only when the icon goes from hidden to shown, so cells rebound while
            // the mode stays on do not shake again.
            if(holder.item_delete.getVisibility() == View.GONE)
                YoYo.with(Techniques.Shake)
                        .duration(200)
                        .playOn(holder.item_delete);
            holder.item_delete.setVisibility(View.VISIBLE);
        }else {
            holder.item_delete.setVisibility(View.GONE);
        }

        holder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = holder.getLayoutPosition();
                if (current != RecyclerView.NO_POSITION) {
                    onItemDismiss(current);
                }
            }
        });

        holder.item_bg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(!showDelete) {
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context or a long press throws ClassCastException.
                    SmallUtil.Vibrate((Activity)context,100);
                    showDelete = true;
                    notifyDataSetChanged();
                }
                // The drag starts whether or not delete mode was already on.
                mDragStartListener.onStartDrag(holder);
                return false;
            }
        });

    }

    @Override
    public void onItemDismiss(int position) {
        mItems.remove(position);
        // notifyDataSetChanged rebinds every cell, so each one loads the path now at its shifted
        // position.
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves the entry to its new place. Items between the two positions shift by one.
        mItems.add(toPosition, mItems.remove(fromPosition));
        // For example, moving 0 to 2 in [a,b,c] removes a to leave [b,c], and inserting it at 2
        // gives [b,c,a].
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        @BindView(R.id.item_bg)
        ImageView item_bg;
        @BindView(R.id.item_delete)
        ImageView item_delete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Greys the cell while it is picked up for dragging, and onItemClear removes the colour
         * again.
         */
        @Override
        public void onItemSelected() {
        itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
        itemView.setBackgroundColor(0);
        }
    }

    private OnRItemClickListener onRItemClickListener;

    public void setOnRItemClickListener(OnRItemClickListener onRItemClickListener) {
        this.onRItemClickListener = onRItemClickListener;
    }

    public interface OnRItemClickListener {
        public void OnRItemClick(int position);
    }

    private boolean showDelete = false;

    /**
     * Sets the mode directly and redraws all cells, so icons appear or hide at once.
     */
    public void showDelete(boolean show){
        showDelete = show;
        notifyDataSetChanged();
    }
}
