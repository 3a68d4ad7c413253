/*
 * Lists contacts by name and ID number, each with a check box, and keeps the selection in each
 * bean's isSelect flag. commonBeanList holds contacts to pre-select by matching id: getView marks
 * them, and unchecking a contact removes it from that list. Each check box click toggles the flag
 * and passes the whole current selection to OnCheckListener.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.model.ServiceContactBean;

public class TravelPeopleAdapter extends BaseAdapter {

    Context context;
    List<ServiceContactBean.ContactsBean> data;
    private LayoutInflater layoutInflater;
    /**
     * This initial value is replaced in the constructor, either by a copy of the given list or by
     * null.
     */
    private List<ServiceContactBean.ContactsBean> commonBeanList = new ArrayList<>();
    /**
     * One list reused by getSelectData; it is cleared and refilled on each call.
     */
    private List<ServiceContactBean.ContactsBean> selectList = new ArrayList<>();
    private OnCheckListener onCheckListener;

    public TravelPeopleAdapter(Context context, List<ServiceContactBean.ContactsBean> data, List<ServiceContactBean.ContactsBean> commonBeanList) {
        // Copied so that removals on uncheck do not change the caller's list. Null turns
        // pre-selection off.
        this.commonBeanList = commonBeanList == null ? null : new ArrayList<>(commonBeanList);
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public void setData(List<ServiceContactBean.ContactsBean> data) {
        // Replaces the reference without copying. isSelect flags on the new beans are kept, and
        // matching pre-select contacts are marked again as their rows are drawn.
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Scans every contact in order and collects those with isSelect true. The same list object is
     * returned each time, so a reference a caller keeps changes on the next call, including the
     * call made on each click.
     */
    public List<ServiceContactBean.ContactsBean> getSelectData() {
        selectList.clear();
        for (int i = 0; i < data.size(); i++) {

            if (data.get(i).isSelect) {
                selectList.add(data.get(i));
            }
        }
        return selectList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A view is inflated only when there is none to recycle. The holder stored in its tag
        // avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.xuanzechuxingren, null);
            holder = new ViewHolder();
            holder.xingming = (TextView) convertView.findViewById(R.id.xingming);
            holder.shenfenzhenghao = (TextView) convertView.findViewById(R.id.shenfenzhenghao);


            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.bianji = (LinearLayout) convertView.findViewById(R.id.tianjia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.xingming.setText(data.get(position).getRealName());
        holder.shenfenzhenghao.setText(data.get(position).getSfzNo());


        // Runs on every getView and only ever sets isSelect to true. A contact matching
        // commonBeanList is therefore selected again each time it is drawn; a deselected contact is
        // removed from commonBeanList so it stays deselected.
        if (commonBeanList != null && commonBeanList.size() > 0) {
            for (int i = 0; i < commonBeanList.size(); i++) {
                if (data.get(position).getId().equals(commonBeanList.get(i).getId())) {
                    data.get(position).isSelect = true;
                    break;
                }
            }
        }
        // Both branches are needed, because a recycled check box keeps the state of its previous
        // row.
        if (data.get(position).isSelect) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A new listener is set on each getView call. It therefore toggles the contact at the
        // current position, not the row the view first showed.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data.get(position).isSelect) {
                    data.get(position).isSelect = false;
                    if (commonBeanList != null) {
                        // Walks backward so that removing an entry does not shift the next one
                        // past the index. Every entry with a matching id is removed.
                        for (int i = commonBeanList.size() - 1; i >= 0; i--) {
                            if (data.get(position).getId().equals(commonBeanList.get(i).getId())) {
                                commonBeanList.remove(i);
                            }
                        }
                    }
                } else {
                    data.get(position).isSelect = true;
                }
                // The listener must be set before any click. It receives the full selection after
                // the change.
                onCheckListener.OnCheckEvent(getSelectData());
            }
        });
        return convertView;
    }

    class ViewHolder {

        TextView xingming;
        TextView shenfenzhenghao;
        CheckBox checkBox;
        LinearLayout bianji;
    }

    public interface OnCheckListener {

        void OnCheckEvent(List<ServiceContactBean.ContactsBean> selectdList);

    }


}
