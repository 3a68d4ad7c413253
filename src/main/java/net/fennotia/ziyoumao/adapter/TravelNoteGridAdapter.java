/*
 * Lists friends' travel notes in a RecyclerView, showing each note's avatar, cover image, nickname
 * and content. Tapping a row opens TravelNoteDetailActivity with the note's id. The row position
 * travels from onBindViewHolder to the click listener through the item view's tag. That way the
 * one listener created per holder serves whatever row the holder is later bound to.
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

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelNoteDetailActivity;
import net.fennotia.ziyoumao.utils.SmallUtil;

public class TravelNoteGridAdapter extends RecyclerView.Adapter<TravelNoteGridAdapter.MyViewHolder> {


    /**
     * Holds the caller's list itself, so refresh, setData and clear change that list too.
     */
    private List<FriendTravelNoteBean.TravelListBean> data;
    private LayoutInflater inflater;
    private Context context;

    public TravelNoteGridAdapter(Context context, ArrayList<FriendTravelNoteBean.TravelListBean> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    /**
     * Appends to the end, for example for a next page. setData replaces the contents instead.
     */
    public void refresh(List<FriendTravelNoteBean.TravelListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<FriendTravelNoteBean.TravelListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_note_gv, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Set once per holder. The row to open is read from the tag at click time, not captured
        // here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is an Integer set in onBindViewHolder; the cast unboxes it to index
                // data.
                context.startActivity(new Intent(context, TravelNoteDetailActivity.class).putExtra("travelId", data.get((int) v.getTag()).getId()));
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Must happen on every bind, since a recycled view's tag still holds its previous row.
        holder.itemView.setTag(position);
        FriendTravelNoteBean.TravelListBean item = data.get(position);
        ImageLoader.headWith(context, item.getHeadImgUrl(), holder.item_head_iv);
        ImageLoader.defaultWith(context, item.getImage1(), holder.item_bg_iv);
        holder.item_name_tv.setText(item.getNickName());
        holder.item_title_tv.setText(SmallUtil.fromUTF(item.getContent()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_name_tv)
        TextView item_name_tv;
        @BindView(R.id.item_title_tv)
        TextView item_title_tv;

        @BindView(R.id.item_head_iv)
        ImageView item_head_iv;
        @BindView(R.id.item_bg_iv)
        ImageView item_bg_iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
