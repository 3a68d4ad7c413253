/*
 * Shows up to six image thumbnails in a RecyclerView, followed by an add-photo slot, and supports
 * drag reordering and swipe removal through ItemTouchHelperAdapter. While fewer than six images
 * are held, the item count is the image count plus one, and the last position is the add slot. A
 * click reports its position to OnRItemClickListener, together with whether the add slot was hit.
 * A drag never moves an image into the add slot's position.
 */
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
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.helper.ItemTouchHelperAdapter;
import net.fennotia.ziyoumao.view.helper.ItemTouchHelperViewHolder;
import net.fennotia.ziyoumao.view.helper.OnStartDragListener;

public class ServiceImgAdapter extends RecyclerView.Adapter<ServiceImgAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Image URLs in display order; getData returns this same list, so callers see reorderings and
     * removals.
     */
    private final List<String> mItems = new ArrayList<>();

    // 自定义点击事件接口
    public interface OnRItemClickListener {
        void OnRItemClick(int positon, boolean isLast);
    }

    private final OnStartDragListener mDragStartListener;

    public ServiceImgAdapter(Context context) {
        this.context = context;
        this.mDragStartListener = null;
        // Thumbnail side length: screen width minus 45dp, divided by six.
        imgWidth = (SmallUtil.getScreenWidth(context) - SmallUtil.dip2px(context, 15 * 3)) / 6;
    }

    public ServiceImgAdapter(Context context, OnStartDragListener dragStartListener) {
        this.context = context;
        this.mDragStartListener = dragStartListener;
        imgWidth = (SmallUtil.getScreenWidth(context) - SmallUtil.dip2px(context, 15 * 3)) / 6;
    }

    public void setData(List<String> strDatas) {
        mItems.clear();
        mItems.addAll(strDatas);
        notifyDataSetChanged();

    }

    public void refresh(List<String> strData) {
        mItems.addAll(strData);
        notifyDataSetChanged();

    }

    public List<String> getData() {
        return mItems;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_img, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    private OnRItemClickListener onRItemClickListener;
    private Context context;
    private boolean isLast = false;
    private int imgWidth;

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // With 4 images the count is 5 and position 4 shows the add icon; with 6 images there is
        // no add slot and every position loads an image with 3 as the corner argument.
        if (holder.getAdapterPosition() == mItems.size() && mItems.size() < 6) {
            holder.handleView.setImageResource(R.mipmap.img_addphoto_default);
        } else {
            ImageLoader.cornerWith(context, mItems.get(holder.getAdapterPosition()), holder.handleView, 3);
        }
        // A square size is set on every bind, replacing the layout params from the item layout.
        holder.handleView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));

        holder.handleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-slot test runs again at click time with the current adapter position,
                // because positions can shift after a drag or removal.
                if (holder.getAdapterPosition() == mItems.size() && mItems.size() < 6) {
                    isLast = true;
                } else {
                    isLast = false;
                }
                // The listener must be set before the user can click a thumbnail.
                onRItemClickListener.OnRItemClick(holder.getAdapterPosition(), isLast);
            }

        });

    }


    @Override
    public void onItemDismiss(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A drop onto the add slot's index is ignored but still returns true. Otherwise adjacent
        // swaps move the item step by step; e.g. moving 0 to 2 swaps 0 with 1, then 1 with 2, so
        // the first item lands at index 2 and the others shift up.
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
        // Count is size + 1 unless exactly six images are held, in which case it is 6.
        return mItems.size() != 6 ? mItems.size() + 1 : 6;
    }

    public void setOnRItemClickListener(OnRItemClickListener onRItemClickListener) {
        this.onRItemClickListener = onRItemClickListener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final ImageView handleView;
        public ImageView delete_iv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            handleView = (ImageView) itemView.findViewById(R.id.item_img_iv);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }
}
