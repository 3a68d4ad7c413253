/*
 * Supplies friend entries to an AdapterView such as a ListView, showing each entry's real name,
 * apply time and an auth icon. getView reuses a recycled row when one is passed in. It keeps the
 * row's looked-up views in a ViewHolder stored as the view's tag, so findViewById runs once per
 * row. setData swaps in the caller's list instead of copying into the current one.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.model.CatFriendBean;

public class MiaoyouAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<CatFriendBean.FriendsBean> data;


    public MiaoyouAdapter(Context context,List<CatFriendBean.FriendsBean> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }


    public void setData(List<CatFriendBean.FriendsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }
    @Override
    public CatFriendBean.FriendsBean getItem(int i) {
        return data.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when the data changes.
        return i;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            // Inflated with a null parent, so layout params on the row's root are ignored.
            view = layoutInflater.inflate(R.layout.miaoyous, null);
            viewHolder = new ViewHolder();

            viewHolder.nicheng = ((TextView) view.findViewById(R.id.nicheng));
            viewHolder.im = (ImageView) view.findViewById(R.id.biaozhi);
            viewHolder.shijian = (TextView) view.findViewById(R.id.shijian);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.nicheng.setText(data.get(position).getRealName());
        viewHolder.shijian.setText(data.get(position).getApplyTime());
        // Only auth types "1" and "2" set an icon. Any other value shows no icon. A null auth
        // type throws here.
        viewHolder.im.setImageDrawable(null);
        if(data.get(position).getAuthType().equals("1")){
            viewHolder.im.setImageResource(R.drawable.daoyou);
        }
        if(data.get(position).getAuthType().equals("2")){
            viewHolder.im.setImageResource(R.drawable.renzhengfuwushang);
        }


        return view;

    }

    protected class ViewHolder {
        private TextView nicheng;
        private TextView shijian;
        private ImageView im;

    }


}
