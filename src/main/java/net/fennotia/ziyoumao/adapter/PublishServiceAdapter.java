/*
 * Feeds a RecyclerView of editable image rows, each backed by one ServiceImageBean.ImageBean in a
 * list the adapter holds and exposes through getData. Binding shows the bean's picture and
 * introduction and wires the row three ways: edits to the text are written back into that bean,
 * the delete button removes the bean, and tapping the picture reports the row to an
 * OnSelectImageListener. addData appends an empty bean to make a new blank row, while setData,
 * refresh and clear change the list and redraw it.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.ServiceImageBean;

public class PublishServiceAdapter extends RecyclerView.Adapter<PublishServiceAdapter.MyViewHolder> {

    public interface OnSelectImageListener{
        public void OnSelectEvent(int position);
    }
    /**
     * Must be set before any picture is tapped, since the picture click handler calls it without a
     * null check.
     */
    private OnSelectImageListener onSelectImageListener;

    public void setOnSelectImageListener(OnSelectImageListener onSelectImageListener){
        this.onSelectImageListener = onSelectImageListener;
    }


    private LayoutInflater inflater;
    private List<ServiceImageBean.ImageBean> data;
    private Context context;

    public PublishServiceAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public List<ServiceImageBean.ImageBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, so later setData, refresh, clear, deletions and text edits
     * change that same list.
     */
    public PublishServiceAdapter(Context context, List<ServiceImageBean.ImageBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries into the held list rather than replacing it, so a list obtained earlier
     * from getData stays current.
     */
    public void setData(List<ServiceImageBean.ImageBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows instead of replacing them.
     */
    public void refresh(List<ServiceImageBean.ImageBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public ServiceImageBean.ImageBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_publish_service, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHoler, int position) {
        // An empty URL clears the picture so that a recycled view does not keep showing another
        // row's image.
        if (TextUtils.isEmpty(data.get(viewHoler.getAdapterPosition()).getUrl())) {
            viewHoler.image_iv.setImageBitmap(null);
        } else {
            ImageLoader.defaultWith(context, data.get(viewHoler.getAdapterPosition()).getUrl(), viewHoler.image_iv);
        }


        // The text is always set, blank when empty, so a reused row never keeps the previous row's
        // introduction.
        if (TextUtils.isEmpty(data.get(viewHoler.getAdapterPosition()).getIntrodece())){
            viewHoler.introduce_et.setText("");
        }else {
            viewHoler.introduce_et.setText(data.get(viewHoler.getAdapterPosition()).getIntrodece());
        }


        viewHoler.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because earlier removals shift rows.
                // NO_POSITION means the holder has no current place in the data, so the tap is
                // ignored.
                int pos = viewHoler.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                data.remove(pos);
                // notifyItemRemoved, rather than a full refresh, animates only this row away.
                notifyItemRemoved(pos);
            }
        });
        viewHoler.introduce_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes straight into the bean's field, so the list returned by getData carries
                // what the user typed.
                data.get(viewHoler.getAdapterPosition()).introdece = s.toString();
            }
        });
        viewHoler.image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectImageListener.OnSelectEvent(viewHoler.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * ButterKnife.bind fills the three annotated fields from the row view by their ids.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        ImageView image_iv;
        @BindView(R.id.introduce_et)
        EditText introduce_et;
        @BindView(R.id.delete)
        LinearLayout delete;

        public MyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * The new bean has no URL or text, so onBindViewHolder shows an empty picture and a blank
     * field for it.
     */
    public void addData() {
        data.add(new ServiceImageBean.ImageBean());
        notifyDataSetChanged();
    }
}
