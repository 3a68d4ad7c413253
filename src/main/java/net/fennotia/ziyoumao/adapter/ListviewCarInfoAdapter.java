/*
 * Binds a list of bank-card records to rows that show a bank icon, the bank name and the card
 * number. Each item is treated as a Map with "bk_name" and "bk_num" entries. getView inflates a
 * row once and keeps its ViewHolder in the view tag, and initializeViews fills that holder from
 * the item's map.
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;

/**
 * <br>类描述:银行卡信息列表
 */
public class ListviewCarInfoAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List list;
    private List<T> objects = new ArrayList<>();

    private ListView listView;

    /**
     * 初始化数据
     *
     * @param context 上下文
     * @param objects 数据集合
     */
    public ListviewCarInfoAdapter(Context context, List objects, ListView listview) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so later changes to it appear once
        // notifyDataSetChanged is called.
        this.objects = objects;
        this.listView = listview;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listview_car_info, null);
            // The holder is created only for a freshly inflated view; recycled views reuse the one
            // stored in their tag.
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }


    /**
     * 这里才是数据和视图结合的地方
     *
     * @param object 传入的这个list中的对象
     * @param holder 对应的ViewHolder
     */
    private void initializeViews(T object, ListviewCarInfoAdapter.ViewHolder holder) {


        // Each item must be a Map holding "bk_name" and "bk_num"; the toString of those values is
        // what the row shows.
        Map<String, Object> map = (Map<String, Object>) object;

        //RelativeLayout与银行卡信息对应的返回数据的map
        Map<View, String> mapBankNum = new HashMap<View, String>();
        Map<View, String> mapBankName = new HashMap<View, String>();

        // Exact name matches pick one of four bank drawables. Any other name sets resource 0,
        // which removes the background so a recycled row does not keep the previous bank's icon.
        if (map.get("bk_name").toString().equals("中国银行")) {
            holder.bankIcon.setBackgroundResource(R.drawable.chinabank);
        } else if (map.get("bk_name").toString().equals("工商银行")) {
            holder.bankIcon.setBackgroundResource(R.drawable.gongshangbank);
        } else if (map.get("bk_name").toString().equals("建设银行")) {
            holder.bankIcon.setBackgroundResource(R.drawable.jianshebank);
        } else if (map.get("bk_name").toString().equals("农业银行")) {
            holder.bankIcon.setBackgroundResource(R.drawable.nongyebank);
        } else {
            holder.bankIcon.setBackgroundResource(0);
        }
        holder.tv_bank_name.setText(map.get("bk_name").toString());
        holder.tv_bank_no.setText(map.get("bk_num").toString());
        // Both maps are local to this call and key the row's card layout to its bank name and card
        // number.
        mapBankName.put(holder.rela_bank_card, map.get("bk_name").toString());
        mapBankNum.put(holder.rela_bank_card, map.get("bk_num").toString());

    }


    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    protected class ViewHolder {
        private ImageView bankIcon;
        private TextView tv_bank_name;
        private RelativeLayout rela_bank_card;
        private TextView tv_bank_no;


        public ViewHolder(View view) {
            this.bankIcon = (ImageView) view.findViewById(R.id.bank_icon);
            this.tv_bank_name = (TextView) view.findViewById(R.id.bank_name);
            this.tv_bank_no = (TextView) view.findViewById(R.id.tv_card_num);
            this.rela_bank_card = (RelativeLayout) view.findViewById(R.id.list_layout);
        }
    }
}
