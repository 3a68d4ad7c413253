/*
 * Fills a ListView with service cards from a list of ServicesBean. getView inflates item_service2
 * only when no recycled row is offered, caches the child views in a ViewHoler stored as the row's
 * tag, and binds the head image, background image, title, name, price, address and trip count for
 * the position. setData refills the backing list in place; clear replaces it with a new empty
 * list.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.ServicesEntity;

public class ServiceListAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Field initializers run before the constructor body, so this assignment replaces the default
     * empty list with the caller's list.
     */
    public ServiceListAdapter(Context context, List list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = list;
    }

    private List<ServicesEntity.ServicesBean> objects = new ArrayList();

    @Override
    public int getCount() {
        return objects.size();
    }


    public void setData(List<ServicesEntity.ServicesBean> objects) {
        // Clears the current list in place, which also empties the list the constructor received,
        // then copies in the new items.
        if (this.objects != null) {
            this.objects.clear();

        }
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * After this the adapter no longer shares a list with the constructor's caller.
     */
    public void clear() {
        objects = new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public ServicesEntity.ServicesBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHoler viewHoler;

        // A null view means no recycled row: inflate it and cache the child lookups in the tag;
        // otherwise reuse the cached holder and skip findViewById.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_service2, null);
            viewHoler = new ViewHoler();
            viewHoler.item_title_tv = (TextView) view.findViewById(R.id.item_title_tv);
            viewHoler.item_bg_iv = (ImageView) view.findViewById(R.id.item_bg_iv);
            viewHoler.item_head_iv = (ImageView) view.findViewById(R.id.item_head_iv);
            viewHoler.item_name_tv = (TextView) view.findViewById(R.id.item_name_tv);
            viewHoler.item_price_tv = (TextView) view.findViewById(R.id.item_price_tv);
            viewHoler.item_address_tv = (TextView) view.findViewById(R.id.item_address_tv);
            viewHoler.item_scan_tv = (TextView) view.findViewById(R.id.item_scan_tv);
            viewHoler.item_time_tv = (TextView) view.findViewById(R.id.item_time_tv);
            view.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) view.getTag();
        }
        ImageLoader.headWith(context, objects.get(position).getHeadUrl(), viewHoler.item_head_iv);
        ImageLoader.defaultWith(context, objects.get(position).getImageUrl(), viewHoler.item_bg_iv);
        viewHoler.item_title_tv.setText(objects.get(position).getTitle());
        viewHoler.item_name_tv.setText(objects.get(position).getName());
        // Price and trip count are shown after fixed labels; the trip count value comes from
        // getScan.
        viewHoler.item_price_tv.setText("价格：" + objects.get(position).getPrice());
        viewHoler.item_address_tv.setText(objects.get(position).getAddress());
        viewHoler.item_time_tv.setText("出行次数：" + objects.get(position).getScan());
        return view;
    }


    public class ViewHoler {
        public ImageView item_head_iv;
        public ImageView item_bg_iv;
        public TextView item_time_tv;
        public TextView item_title_tv;
        public TextView item_name_tv;
        public TextView item_price_tv;
        public TextView item_address_tv;
        public TextView item_scan_tv;
    }

}
