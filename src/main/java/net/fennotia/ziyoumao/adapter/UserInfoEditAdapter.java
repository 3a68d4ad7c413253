package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.view.friend.CommonUtils;
import net.fennotia.ziyoumao.view.helper.ItemTouchHelperAdapter;
import net.fennotia.ziyoumao.view.helper.ItemTouchHelperViewHolder;
import net.fennotia.ziyoumao.view.helper.OnStartDragListener;

/**
 * Photo grid of the profile editor, four square cells to a row. Positions 0 to size-1 are the
 * photo urls (the first is the head image) and position size is the add cell. A long press on a
 * photo starts a drag that reorders the photos.
 */
public class UserInfoEditAdapter extends RecyclerView.Adapter<UserInfoEditAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private Context context;
    //图片地址集合
    private final List<String> mItems = new ArrayList<>();

    //拖动事件监听
    private final OnStartDragListener mDragStartListener;
    private int imgWidth;

    public UserInfoEditAdapter(Context context, OnStartDragListener dragListener) {
        this.context = context;
        mDragStartListener = dragListener;
        // Same cell as the screen's grid: screen width minus 18dp, divided by 4.
        imgWidth = (context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dip2px(context, 18)) / 4;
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

    /**
     * Returns the live list, in the order the drags left it.
     */
    public List<String> getData() {
        return mItems;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_userinfo_edit, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        //绑定图片，最后一项为添加按钮
        if (holder.getAdapterPosition() == mItems.size()) {
            holder.handleView.setImageResource(R.mipmap.img_addphoto_default);
        } else {
            ImageLoader.cornerWith(context, mItems.get(holder.getAdapterPosition()), holder.handleView, 3);
        }
        holder.handleView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));

        holder.handleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decided at click time, since drags may have moved the holder.
                boolean isLast = holder.getAdapterPosition() == mItems.size();
                if (onRItemClickListener != null) {
                    onRItemClickListener.OnRItemClick(holder.getAdapterPosition(), isLast);
                }
            }
        });
        holder.handleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The add cell is never dragged.
                if (holder.getAdapterPosition() != mItems.size()) {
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
        // The add cell stays last: a move onto it is ignored.
        if (toPosition != mItems.size()) {
            if (fromPosition < toPosition) {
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
        // One more than the photo count for the add cell.
        return mItems.size() + 1;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        public final ImageView handleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            handleView = (ImageView) itemView.findViewById(R.id.id_num);
        }

        @Override
        public void onItemSelected() {
            itemView.setAlpha(0.7f);
        }

        @Override
        public void onItemClear() {
            itemView.setAlpha(1f);
        }
    }

    private OnRItemClickListener onRItemClickListener;

    public void setOnRItemClickListener(OnRItemClickListener onRItemClickListener) {
        this.onRItemClickListener = onRItemClickListener;
    }

    public interface OnRItemClickListener {
        void OnRItemClick(int position, boolean isLast);
    }
}
