/*
 * Lists a user's labels in a RecyclerView, followed by one extra row that shows an add icon
 * instead of a label. Label rows and the add row share one layout and only toggle which view is
 * visible. Taps on either view go to an AddLabelListener with the current adapter position and a
 * flag that is true for the add icon, so the host decides what happens. The listener must be set
 * before any tap.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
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
import net.fennotia.ziyoumao.model.LabelBean;

public class LabelCustomAdapter extends RecyclerView.Adapter<LabelCustomAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private int beforeNum = 0;
    private List<LabelBean.UserLabelsBean.ItemsBean> data;
    private Context context;

    private AddLabelListener addLabelListener;

    public LabelCustomAdapter(Context context,List<LabelBean.UserLabelsBean.ItemsBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setAddLabelListener(AddLabelListener addLabelListener) {
        this.addLabelListener = addLabelListener;
    }

    public List<LabelBean.UserLabelsBean.ItemsBean> getData() {
        return data;
    }

    public void setData(List<LabelBean.UserLabelsBean.ItemsBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void refresh(List<LabelBean.UserLabelsBean.ItemsBean> data) {
        beforeNum = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(beforeNum, data.size());
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public LabelCustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout params on the row's root are dropped, so the row's size
        // falls back to the RecyclerView's defaults.
        View view = inflater.inflate(R.layout.item_label, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final LabelCustomAdapter.MyViewHolder viewHoler, final int position) {
        // the extra last item is the "add" button
        if (viewHoler.getAdapterPosition() == data.size()) {
            viewHoler.item_add_iv.setVisibility(View.VISIBLE);
            viewHoler.item_label.setVisibility(View.GONE);
        } else {
            viewHoler.item_add_iv.setVisibility(View.GONE);
            viewHoler.item_label.setSelected(true);
            viewHoler.item_label.setVisibility(View.VISIBLE);
            viewHoler.item_label.setText(data.get(viewHoler.getAdapterPosition()).getLabel());
        }
        // Both listeners are set on every row, but only the visible view can be tapped, so the add
        // row reports true and a label row reports false. The position is read at click time and
        // is NO_POSITION (-1) while a change is pending.
        viewHoler.item_add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLabelListener.addEvent(viewHoler.getAdapterPosition(),true);
            }
        });
        viewHoler.item_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLabelListener.addEvent(viewHoler.getAdapterPosition(),false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // This is one more than the label count because of the add row, so an empty list still
        // shows the add row alone.
        return data.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_label)
        TextView item_label;
        @BindView(R.id.item_add_iv)
        ImageView item_add_iv;

        public MyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

        }

    }
    public interface AddLabelListener{
        void addEvent(int position,boolean isAdd);
    }
}
