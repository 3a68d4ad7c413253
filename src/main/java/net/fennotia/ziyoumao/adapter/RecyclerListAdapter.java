/*
 * Shows a row of image paths followed by one extra cell that acts as an add button, so the item
 * count is the list size plus one. Taps on any cell, the add cell included, go to an
 * OnRItemClickListener with a flag saying whether it was the add cell. Long presses on an image
 * cell ask the OnStartDragListener to begin a drag. Drag moves arrive through onItemMove and
 * reorder the list, but a move onto the add cell changes nothing.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.view.helper.ItemTouchHelperAdapter;
import net.fennotia.ziyoumao.view.helper.ItemTouchHelperViewHolder;
import net.fennotia.ziyoumao.view.helper.OnStartDragListener;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private Context context;
    //图片地址集合
    private final List<String> mItems = new ArrayList<>();

    //拖动事件监听
    private final OnStartDragListener mDragStartListener;

    public RecyclerListAdapter(Context context, OnStartDragListener dragListener) {
        this.context = context;
        mDragStartListener = dragListener;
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
                .inflate(R.layout.item_home, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    /**
     * Shared by all rows and rewritten on each tap just before it is passed on, so it holds only
     * the state of the latest click.
     */
    private boolean isLast = false;

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        //绑定图片，最后一项为添加按钮
        if (holder.getAdapterPosition() == mItems.size()) {
            holder.handleView.setImageResource(R.mipmap.img_addphoto_default);
        } else {
            ImageLoader.cornerWith(context, mItems.get(holder.getAdapterPosition()), holder.handleView, 3);
        }

        //绑定点击事件
        holder.handleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == mItems.size()) {
                    isLast = true;

                } else {
                    isLast = false;
                }
                // The listener must be set before any cell is tapped, since it is called without a
                // null check.
                onRItemClickListener.OnRItemClick(holder.getAdapterPosition(), isLast);
            }
        });
        holder.handleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The add cell never starts a drag. Returning false leaves the long press
                // unconsumed.
                if (holder.getAdapterPosition() == mItems.size()) {
                } else {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public void onItemDismiss(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    //交换位置
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A target equal to mItems.size() is the add cell, so such a move is skipped, yet true is
        // still returned.
        if (toPosition != mItems.size()) {
            if (fromPosition < toPosition) {
                // Swapping neighbours one step at a time carries the item to its target and keeps
                // the others in order. For example, moving 0 to 2 in [a,b,c] gives [b,a,c] and
                // then [b,c,a].
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mItems, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mItems, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // The extra one is the add cell.
        return mItems.size() + 1;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        public ImageView delete_iv;
        public final ImageView handleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            handleView = (ImageView) itemView.findViewById(R.id.id_num);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }

    private OnRItemClickListener onRItemClickListener;

    public void setOnRItemClickListener(OnRItemClickListener onRItemClickListener) {
        this.onRItemClickListener = onRItemClickListener;
    }

    public interface OnRItemClickListener {
        public void OnRItemClick(int position, boolean isLast);
    }
}
