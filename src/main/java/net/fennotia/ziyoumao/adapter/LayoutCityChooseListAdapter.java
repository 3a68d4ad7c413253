/*
 * Lists cities stored as maps, one row each, showing the "name" entry. Rows are inflated from
 * layout_city_choose_item on first use and reused afterwards; the name view is looked up again on
 * every bind.
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;

/**
 * Rows of cities, each a map with "id" and "name"; a row shows the name.
 */
public class LayoutCityChooseListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Kept by reference; each map should carry a "name" entry.
     */
    private List<Map<String, String>> list;

    public LayoutCityChooseListAdapter(Context context, List<Map<String, String>> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = layoutInflater.inflate(R.layout.layout_city_choose_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.city_name);
        // A map with no "name" entry gives null here.
        name.setText(list.get(position).get("name"));
        return convertView;
    }
}
