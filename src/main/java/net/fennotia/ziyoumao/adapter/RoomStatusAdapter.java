/*
 * Shows a grid of room on/off switches in a RecyclerView, one row per date bean. Each bind
 * rebuilds the row from scratch: first a date and weekday cell, then one SwitchButton per room
 * status, with a one-pixel divider after every cell. Toggling a switch writes "1" or "0" into that
 * status's isSelect and reports the row, status index and value to the registered
 * OnCheckChangeListener. setRoomStatus lets the owner write a value back and rebind just that row.
 */
package net.fennotia.ziyoumao.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.model.RoomStatusManageBean;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.SwitchButton;

public class RoomStatusAdapter extends RecyclerView.Adapter<RoomStatusAdapter.MyViewHolder> {
    /**
     * The caller's list is kept as the backing list, so refresh appends into that same list until
     * clear swaps in a new one.
     */
    private List<RoomStatusManageBean.RoomStatusBean1> data;

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    private OnCheckChangeListener onCheckChangeListener;
    private Context context;
    private LayoutInflater mInflater;

    public RoomStatusAdapter(Context context, List<RoomStatusManageBean.RoomStatusBean1> data) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data = data;
        // Cell width is the screen width minus 120dp, split three ways; e.g. with a 1080px screen
        // where 120dp converts to 360px, each cell is (1080 - 360) / 3 = 240px.
        width = (SmallUtil.getScreenWidth(context) - SmallUtil.dip2px(context, 40 * 3)) / 3;
        height = SmallUtil.dip2px(context, 50);

    }


    /**
     * Appends rather than replaces; call clear first to reload from scratch.
     */
    public void refresh(List<RoomStatusManageBean.RoomStatusBean1> datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    private int width;
    private int height;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_* attributes on the layout's root are not applied.
        View view = mInflater.inflate(R.layout.item_room_status, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Holders are recycled, so earlier cells are removed first; without this each rebind would
        // add another full set of cells.
        holder.viewgroup_switch.removeAllViews();

        final RoomStatusManageBean.RoomStatusBean1 item = getItem(position);
        // The column count comes from row 0's status list plus one for the date cell; e.g. 3
        // statuses give i = 0..3, so four cells and four dividers. Every row needs at least as
        // many statuses as row 0, because get(i - 1) indexes the row's own list.
        for (int i = 0; i < data.get(0).getRoomStatus().size() + 1; i++) {
            if (i == 0) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = width;
                params.height = height;
                textView.setLayoutParams(params);
                textView.setLineSpacing(SmallUtil.dip2px(context, 6), 1);
                // The date text must have at least 5 characters, or substring throws; the part
                // after that prefix goes on the first line and the weekday on the second.
                textView.setText(item.getDate().substring(5, item.getDate().length()) + "\n" + item.getWeek());
                textView.setGravity(Gravity.CENTER);
                // Only the first row's date is tinted; a new TextView is created on every bind, so
                // other rows keep the default color without a reset.
                if (position == 0) {
                    textView.setTextColor(context.getResources().getColor(R.color.appPopular));
                }
                holder.viewgroup_switch.addView(textView);

            } else {
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = width;
                params.height = height;
                linearLayout.setLayoutParams(params);
                linearLayout.setGravity(Gravity.CENTER);
                SwitchButton aSwitch = new SwitchButton(context);
                aSwitch.setText("ON", "OFF");
                aSwitch.setTextColor(Color.WHITE);
                aSwitch.setThumbDrawableRes(R.mipmap.fangtai_switch);
                aSwitch.setThumbSize(SmallUtil.dip2px(context, 30), SmallUtil.dip2px(context, 30));
                aSwitch.setThumbMargin(SmallUtil.dip2px(context, -6), SmallUtil.dip2px(context, -3), SmallUtil.dip2px(context, -6), SmallUtil.dip2px(context, -9));
                aSwitch.setClickable(true);
                aSwitch.setFocusable(true);

                aSwitch.setBackDrawableRes(R.drawable.selector_switch_bg);
                // Column i maps to status i - 1 because column 0 is the date cell; the final copy
                // lets the listener capture it.
                final int finalI = i;


                aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            item.getRoomStatus().get(finalI - 1).isSelect = "1";
                        } else {
                            item.getRoomStatus().get(finalI - 1).isSelect = "0";
                        }
                        // The listener is used without a null check, so it must be set before the
                        // user can toggle a switch.
                        onCheckChangeListener.OnCheckEvent(position, finalI - 1, item.getRoomStatus().get(finalI - 1).isSelect);
                    }
                });
                // isSelect "-1" means no local choice yet, so the status value decides ("1" on,
                // anything else off); otherwise the local isSelect decides.
                if (item.getRoomStatus().get(i - 1).isSelect.equals("-1")) {
                    if (item.getRoomStatus().get(i - 1).getStatus().equals("1")) {
                        aSwitch.setCheckedImmediatelyNoEvent(true);
                    } else {
                        aSwitch.setCheckedImmediatelyNoEvent(false);
                    }
                } else {
                    if (item.getRoomStatus().get(i - 1).isSelect.equals("1")) {
                        aSwitch.setCheckedImmediatelyNoEvent(true);
                    } else {
                        aSwitch.setCheckedImmediatelyNoEvent(false);
                    }
                }



                linearLayout.addView(aSwitch);
                holder.viewgroup_switch.addView(linearLayout);
            }
            // Added after every cell, the date cell included.
            View view = new View(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.height = 1;
            view.setBackgroundColor(context.getResources().getColor(R.color.common_gray_e0));
            view.setLayoutParams(params1);
            holder.viewgroup_switch.addView(view);


        }


    }

    public RoomStatusManageBean.RoomStatusBean1 getItem(int position) {
        return data.get(position);
    }

    /**
     * Writes an isSelect value straight into the bean and rebinds only that row.
     */
    public void setRoomStatus(int position, int position1, String isSelect) {
        data.get(position).getRoomStatus().get(position1).isSelect = isSelect;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the list rather than emptying it, so the list given to the constructor is left as
     * it was.
     */
    public void clear() {
        data = new ArrayList();
        notifyDataSetChanged();
    }

    public interface OnCheckChangeListener {
        void OnCheckEvent(int position, int position1, String check);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewgroup_switch)
        ViewGroup viewgroup_switch;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
