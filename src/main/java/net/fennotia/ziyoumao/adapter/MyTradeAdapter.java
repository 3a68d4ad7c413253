/*
 * Renders Trade records as rows with a description, a signed amount, a formatted creation time and
 * a status label. The label depends on the trade's order type. Payment and withdrawal trades
 * translate their numeric status through separate tables, while recharge trades always show a
 * fixed completed label. Views are inflated once and their TextViews are cached in a ViewHolder
 * kept in the view tag.
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.bean.Trade;

public class MyTradeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    private ArrayList<Trade> trades;
    public MyTradeAdapter(Context context,ArrayList<Trade> trades) {
        super();
        this.trades = trades;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return trades.size();
    }

    @Override
    public Object getItem(int position) {
        return trades.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.layout_my_trade, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.create_time = (TextView) convertView.findViewById(R.id.create_time);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(trades.get(position).getDescription());
        // Type 1 gets a plus sign and every other type gets a minus. For example, type 1 with
        // money 50 reads "+50", and type 0 with the same money reads "-50".
        if(trades.get(position).getType() == 1){
            holder.price.setText("+" + String.valueOf(trades.get(position).getMoney()));
        }else{
            holder.price.setText("-" + String.valueOf(trades.get(position).getMoney()));
        }
        // create_time is a Unix timestamp, passed as a string to Common.Unix_timestamp2DateTime
        // for display.
        holder.create_time.setText(Common.Unix_timestamp2DateTime(String.valueOf(trades.get(position).getCreate_time())));

        //0=支付, 1=提现, 2=充值
        if(trades.get(position).getOrder_type() == 0){
            String status = "";
            // Payment statuses 0 to 7 each have a label; any other code leaves the label empty.
            switch (trades.get(position).getStatus()){
                case 0: status = "已支付"; break;
                case 1: status = "导游已确认"; break;
                case 2: status = "订单已完成"; break;
                case 3: status = "退款处理中"; break;
                case 4: status = "退款完成"; break;
                case 5: status = "用户取消订单"; break;
                case 6: status = "导游取消订单"; break;
                case 7: status = "已过期"; break;
            }
            holder.status.setText(status);
        }else if(trades.get(position).getOrder_type() == 1){
            //0="提现申请中", 1="提现中", 2="已完成"
            String status = "";
            // Withdrawal statuses 0 to 2 have labels; any other code gives an empty label.
            switch (trades.get(position).getStatus()){
                case 0: status = "提现申请中"; break;
                case 1: status = "提现中"; break;
                case 2: status = "已完成"; break;
            }
            holder.status.setText(status);
        }else if(trades.get(position).getOrder_type() == 2){
            holder.status.setText("充值完成");
        }

        return convertView;
    }


    /**
     * Holds the four TextViews found at inflation, so rebinding a recycled row skips findViewById.
     */
    protected static class ViewHolder {
        public TextView title;
        public TextView price;
        public TextView create_time;
        public TextView status;
    }
}
