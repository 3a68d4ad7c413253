/*
 * Wraps one inflated RecyclerView row and caches the child views it finds by id, so a child that
 * exists is searched with findViewById only once per holder. createViewHolder inflates the layout
 * and builds the holder; MultiItemTypeAdapter.onCreateViewHolder calls it with the layout of the
 * delegate chosen for the view type. The setters fetch a child through getView, write text, colour
 * or an image into it, and return the holder so calls can be chained. The image setters hand the
 * view and URL to ImageLoader with the context passed to them, not the stored one.
 */
package net.fennotia.ziyoumao.base.adapter.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.fennotia.ziyoumao.common.ImageLoader;

/**
 * RecyclerView通用ViewHolder，缓存条目里找到的控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id. A lookup that finds nothing stores null, and the next call treats that as
     * a miss and searches again.
     */
    private SparseArray<View> mViews;
    /**
     * Needed by setTextColorRes to resolve colour resources.
     */
    private Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mViews = new SparseArray<View>();
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the row itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * Looked up once per holder, then served from the cache.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast. The type the caller assigns the result to must match the view's real
        // class, or a ClassCastException is raised at that assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * colorRes is a colour resource id, e.g. R.color.red.
     */
    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // A raw colour value passed here instead of a resource id makes getColor fail, because no
        // colour resource has that number.
        tv.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    /**
     * color is a colour value (not a resource id).
     */
    public ViewHolder setColorText(int viewId, String text, int color) {
        TextView tv = getView(viewId);
        tv.setText(text);
        // For example, 0xFFFF0000 gives opaque red, while R.color.red passed here would use the
        // id's number as an ARGB value.
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder sethttpImage(Context context, int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.defaultWith(context, url, view);
        return this;
    }

    /**
     * Round avatar.
     */
    public ViewHolder sethttpHeadImage(Context context, int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.headWith(context, url, view);
        return this;
    }

    /**
     * Rounded corners; radius is passed to ImageLoader.cornerWith as it is.
     */
    public ViewHolder setCornerImage(Context context, int viewId, String url, int radius) {
        ImageView view = getView(viewId);
        ImageLoader.cornerWith(context, url, view, radius);
        return this;
    }
}
