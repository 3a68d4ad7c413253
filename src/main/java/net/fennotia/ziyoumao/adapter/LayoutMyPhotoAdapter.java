/*
 * Supplies photo grid cells. Each cell loads one image URL from the list into its ImageView with
 * Glide. When setCanAddImg(true) is set, one extra cell after the photos shows the add drawable,
 * provided fewer than 10 photos are present.
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;

public class LayoutMyPhotoAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    private List<String> objects = new ArrayList<>();

    private boolean canAddImg = false;

    /**
     * 初始化数据
     *
     * @param context 上下文
     * @param objects 数据集合
     */
    public LayoutMyPhotoAdapter(Context context, List<String> objects) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {
        int count = objects.size();
        // With adding on, a slot is appended only below 10 photos: 3 photos give 4 cells, while 10
        // photos give 10 cells and no add slot.
        if (canAddImg) {
            if (count < 10) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = layoutInflater.inflate(R.layout.layout_my_photos_item, null);
        }

        ImageView myPhoto = (ImageView)view.findViewById(R.id.myPhoto);

        if (canAddImg) {
            // A position equal to the list size can only be the appended add slot, because
            // getCount adds at most one cell beyond the photos.
            if (position == objects.size()) {
                Glide.with(context).load(R.drawable.add).into(myPhoto);
            } else {
                Glide.with(context).load(objects.get(position)).into(myPhoto);
            }
        } else {
            Glide.with(context).load(objects.get(position)).into(myPhoto);
        }

        return view;
    }

    public void setCanAddImg(boolean canAddImg) {
        this.canAddImg = canAddImg;
    }
}
