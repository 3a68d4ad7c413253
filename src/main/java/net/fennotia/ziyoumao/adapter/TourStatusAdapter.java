/*
 * Shows one row per tour date: a date label followed by one on/off switch per status item. Each
 * row is rebuilt from the bean list on every bind. Toggling a switch writes "1" or "0" into that
 * item's isSelect and reports the change through OnCheckChangeListener. setRoomStatus lets the
 * caller overwrite a value and redraw that row.
 */
package net.fennotia.ziyoumao.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.model.TourStatusBean;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.SwitchButton;

public class TourStatusAdapter extends RecyclerView.Adapter<TourStatusAdapter.MyViewHolder> {


    private Context context;
    private LayoutInflater mInflater;
    /**
     * Stored without copying, so refresh appends to the caller's list. clear swaps in a new empty
     * list instead of emptying the old one.
     */
    private List<TourStatusBean.TourDateStatusItemsBean> data;
    private OnCheckChangeListener onCheckChangeListener;

    /**
     * Must be set before any switch is toggled, because every toggle calls it.
     */
    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }


    public TourStatusAdapter(Context context, List<TourStatusBean.TourDateStatusItemsBean> data) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data = data;

        // Each cell is a third of the screen width left after 120dp. For example, a 1080px screen
        // at density 3 loses 360px, giving 240px cells.
        width = (SmallUtil.getScreenWidth(context) - SmallUtil.dip2px(context, 120)) / 3;

        height = SmallUtil.dip2px(context, 70);
    }


    public void refresh(List<TourStatusBean.TourDateStatusItemsBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params of the XML root are not applied.
        View view = mInflater.inflate(R.layout.item_tour_status, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    private int width, height;

    @TargetApi(23)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The holder may be recycled from another row, so its earlier cells are removed before new
        // ones are added.
        holder.viewgroup_switch.removeAllViews();
        final TourStatusBean.TourDateStatusItemsBean item = getItem(position);
        // The column count comes from the first row: one label plus one switch per status item of
        // row 0. Every row must have at least that many status items, since column i reads item i
        // - 1 of the bound row.
        for (int i = 0; i < data.get(0).getStatusItem().size() + 1; i++) {
            if (i == 0) { // 文字
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                params.width = width;
                params.height = SmallUtil.dip2px(context, 45); //自定义高度
                textView.setBackgroundColor(ContextCompat.getColor(context, R.color.appBackground));  //自定义颜色
                textView.setLayoutParams(params);
                textView.setLineSpacing(SmallUtil.dip2px(context, 6), 1);//行距
                // Drops the first five characters of ymd and puts the week on a second line. A ymd
                // shorter than five characters throws.
                textView.setText(item.getYmd().substring(5, item.getYmd().length()) + "\n" + item.getWeek());
                textView.setGravity(Gravity.CENTER);
                // Only the first row gets this color. Other rows keep the default, because a fresh
                // TextView is created on each bind.
                if (position == 0) {
                    textView.setTextColor(context.getResources().getColor(R.color.appPopular));
                }
                holder.viewgroup_switch.addView(textView);
            } else {    //开关
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                params.width = width;
                params.height = height;
                linearLayout.setLayoutParams(params);
                linearLayout.setGravity(Gravity.CENTER);
                final SwitchButton aSwitch = new SwitchButton(context);
                aSwitch.setText("", "");
                aSwitch.setTextColor(Color.WHITE);
                aSwitch.setWidth(SmallUtil.dip2px(context, 44));
                aSwitch.setHeight(SmallUtil.dip2px(context, 29));
                aSwitch.setThumbDrawableRes(R.mipmap.tuantaishezhi_icon_yuan_default);
                aSwitch.setThumbSize(SmallUtil.dip2px(context, 29), SmallUtil.dip2px(context, 29));
                aSwitch.setThumbMargin(SmallUtil.dip2px(context, -2), SmallUtil.dip2px(context, -2), SmallUtil.dip2px(context, -2), SmallUtil.dip2px(context, -3));
                aSwitch.setClickable(true);
                aSwitch.setFocusable(true);
                aSwitch.setBackDrawableRes(R.drawable.selector_switch_tour);
                // Copied into a final local so the listener can use the column. Column i maps to
                // status item i - 1.
                final int finalI = i;
                aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The choice is written straight into the bean, so a later rebind of this
                        // row shows it instead of the server status.
                        if (isChecked){
                            item.getStatusItem().get(finalI - 1).isSelect = "1";

                        }else {
                            item.getStatusItem().get(finalI - 1).isSelect = "0";
                        }
                        // The second argument is the status item's index within the row, not an
                        // id. position is the row index captured when this row was bound.
                        onCheckChangeListener.OnCheckEvent(position, finalI-1,item.getStatusItem().get(finalI - 1).isSelect);
                    }
                });

                // isSelect "-1" means this item has not been toggled, so the server status
                // decides: "1" is on, anything else off. Otherwise isSelect itself decides in the
                // same way.
                if (item.getStatusItem().get(i - 1).isSelect.equals("-1")) {
                    if (item.getStatusItem().get(i - 1).getStatus().equals("1")) {
                        aSwitch.setCheckedImmediatelyNoEvent(true);
                    } else {
                        aSwitch.setCheckedImmediatelyNoEvent(false);
                    }
                } else {
                    if (item.getStatusItem().get(i - 1).isSelect.equals("1")) {

                        aSwitch.setCheckedImmediatelyNoEvent(true);
                    } else {
                        aSwitch.setCheckedImmediatelyNoEvent(false);
                    }
                }

                linearLayout.addView(aSwitch);

                holder.viewgroup_switch.addView(linearLayout);
            }
        }


    }


    public TourStatusBean.TourDateStatusItemsBean getItem(int position) {
        return data.get(position);
    }

    /**
     * Overwrites one item's isSelect and rebinds only that row, which rebuilds all its switches
     * from the beans.
     */
    public void setRoomStatus(int position,int roomPosition,String isSelect) {
        data.get(position).getStatusItem().get(roomPosition).isSelect = isSelect;
        notifyItemChanged(position);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public  void  clear(){
        data = new ArrayList<>();
        notifyDataSetChanged();

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.viewgroup_switch)
        ViewGroup viewgroup_switch;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCheckChangeListener {

        void OnCheckEvent(int position,int roomId,String isSelect);

    }

}
