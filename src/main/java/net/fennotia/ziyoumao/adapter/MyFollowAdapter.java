/*
 * Shows a list of fan or follow entries in a RecyclerView, each with a head image, nickname,
 * follow time and one action button. The type string picks the mode: "0" shows a follow toggle
 * whose text reflects isfollow, and any other value shows a remove-fan button. Tapping the head
 * opens UserInfoShowActivity with the entry's user id. Tapping the button updates the text in
 * follow mode, then reports the position to OnRemoveFansListener in both modes, so the host makes
 * the actual change.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.FollowBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;

public class MyFollowAdapter extends RecyclerView.Adapter<MyFollowAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private int beforeNum = 0;
    private List<FollowBean.FanListBean> data;
    private Context context;
    private String type;

    private OnRemoveFansListener onRemoveFansListener;

    /**
     * type must not be null, since onBindViewHolder and the click handler call equals on it.
     */
    public MyFollowAdapter(Context context,List<FollowBean.FanListBean> data, String type) {
        this.type = type;
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setOnRemoveFansListener(OnRemoveFansListener onRemoveFansListener) {
        this.onRemoveFansListener = onRemoveFansListener;
    }

    public List<FollowBean.FanListBean> getData() {
        return data;
    }

    public void setData(List<FollowBean.FanListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The inserted range begins at the old size. With 10 entries and 4 new ones, rows 10 to 13 are
     * reported.
     */
    public void refresh(List<FollowBean.FanListBean> data) {
        beforeNum = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(beforeNum, data.size());
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public FollowBean.FanListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public MyFollowAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_myfollow, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyFollowAdapter.MyViewHolder viewHoler, final int position) {
        final FollowBean.FanListBean item = getItem(position);
        ImageLoader.headWith(context, item.getHeadImgUrl(), viewHoler.item_follow_head);
        viewHoler.item_follow_title.setText(item.getNickName());
        viewHoler.item_follow_time.setText(item.getFollowTime());
        // The listener captures this item, so the id sent is the one bound here even if the list
        // changes before the tap.
        viewHoler.item_follow_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,UserInfoShowActivity.class)
                        .putExtra("travelId",item.getUserId()));
            }
        });
        if (type.equals("0")){
            if (item.isfollow){
                viewHoler.item_follow_btn.setText("已关注");
            }else {
                viewHoler.item_follow_btn.setText("关注");
            }
        }else {
            viewHoler.item_follow_btn.setText("移除粉丝");
        }
        viewHoler.item_follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button text flips here and item.isfollow stays unchanged. A rebind
                // therefore shows the text from the data again until the host updates it.
                if (type.equals("0")){
                    if (!item.isfollow){
                        viewHoler.item_follow_btn.setText("已关注");
                    }else {
                        viewHoler.item_follow_btn.setText("关注");
                    }
                }
                // Called in both modes, so the listener must be set before any tap. The position
                // passed is the one bound, not the row's current adapter position.
                onRemoveFansListener.onRemove(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_follow_head)
        ImageView item_follow_head;
        @BindView(R.id.item_follow_title)
        TextView item_follow_title;
        @BindView(R.id.item_follow_time)
        TextView item_follow_time;
        @BindView(R.id.item_follow_btn)
        TextView item_follow_btn;

        public MyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

        }

    }

    public interface OnRemoveFansListener{
        void onRemove(int pos);
    }
}
