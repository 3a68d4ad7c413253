/*
 * Shows a list of hotel orders in a RecyclerView and turns each row's buttons into server requests
 * for the order's next step. onBindViewHolder fills a row from an OrdersBean and shows only the
 * action buttons whose flags are "1". Each button calls a request method directly or opens one of
 * two dialogs built once in the constructor. The pay and comment buttons first copy the row's
 * order number, fee, id and position into adapter fields that the dialog buttons read later, so
 * those fields describe the last row tapped. Successful requests report the row position to the
 * RefreshListener; calls to CallListener and RefreshListener assume both listeners have been set.
 */
package net.fennotia.ziyoumao.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.xlhratingbar_lib.XLHRatingBar;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelOrderBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.hotel.HotelOrderDetailsActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotelOrderAdapter extends RecyclerView.Adapter<HotelOrderAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list. setData and refresh copy elements into it rather than keeping the
     * caller's list.
     */
    private List<HotelOrderBean.OrdersBean> data;
    private int beforeNum = 0;
    private Fragment fragment;
    /**
     * Position of the row whose pay or comment button was tapped most recently. The comment
     * request hands it to the RefreshListener on success.
     */
    private int currenPosition = 0;
    /**
     * Fixed at construction. In onBindViewHolder only type 0 lets the disabled "paid" label
     * appear.
     */
    private int type;
    /**
     * Filled from the tapped row just before payDialog opens. The dialog's two payment choices
     * read them at click time.
     */
    private String fee, orderNum;
    private Dialog payDialog;
    /**
     * Current score from the comment dialog's rating bar. It starts at 5 to match the bar's
     * initial selection and is sent as text with the comment.
     */
    private int star = 5;
    private EditText dialog_comment_et;
    /**
     * Id of the order being commented on, set when a row's comment button is tapped.
     */
    private String orderId;
    private Dialog commentDialog;
    private CallListener callListener;
    private RefreshListener refreshListener;

    /**
     * Both dialogs are created here, so context must be able to host a Dialog.
     */
    public HotelOrderAdapter(Context context, Fragment fragment, int type) {
        this.fragment = fragment;
        this.context = context;
        data = new ArrayList<>();
        this.type = type;
        inflater = LayoutInflater.from(context);
        // inflater is assigned on the line above because both init methods inflate their layouts
        // through it.
        initPayDialog();
        initCommentDialog();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    /**
     * Receives the phone number of a row whose phone area was tapped. The adapter itself places no
     * call.
     */
    public interface CallListener {
        void callEvent(String phone);
    }

    /**
     * Told the position of a row after a server action on it succeeds, so the owner can reload
     * that order.
     */
    public interface RefreshListener {
        void refreshEvent(int position);
    }

    /**
     * Builds the payment-choice dialog only once. Its listeners read fee and orderNum when
     * clicked, not when built, so the one dialog serves every row.
     */
    private void initPayDialog() {
        payDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        View convertView = inflater.inflate(R.layout.dialog_select_pay, null);
        TextView dialog_wechat_pay = (TextView) convertView.findViewById(R.id.dialog_wechat_pay);
        TextView dialog_wallet_pay = (TextView) convertView.findViewById(R.id.dialog_wallet_pay);
        dialog_wechat_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice closes the dialog before calling SmallUtil, passing the same fee and
                // orderNum with its own code, "11" or "12".
                payDialog.dismiss();
                // 微信支付
                SmallUtil.weChatPay(fragment, "11", "微信支付", fee, null, orderNum);
            }
        });
        dialog_wallet_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                // 钱包支付
                SmallUtil.walletPay(fragment, "12", "钱包支付", fee, orderNum);
            }
        });
        // Full width and content height, with the transparentFrameWindowStyle theme passed to the
        // Dialog constructor above.
        payDialog.setContentView(convertView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the rating-and-comment dialog only once. The confirm button submits with whatever
     * orderId and star hold at that moment.
     */
    private void initCommentDialog() {
        commentDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        View convertView = inflater.inflate(R.layout.dialog_order_comment, null);
        dialog_comment_et = (EditText) convertView.findViewById(R.id.dialog_comment_et);
        Button dialog_comment_confirm = (Button) convertView.findViewById(R.id.dialog_comment_confirm);
        Button dialog_comment_cancel = (Button) convertView.findViewById(R.id.dialog_comment_cancel);
        TextView dialog_comment_grade = (TextView) convertView.findViewById(R.id.dialog_comment_grade);
        XLHRatingBar ratingBar = (XLHRatingBar) convertView.findViewById(R.id.ratingBar);
        // Starts at 5 selected stars, matching star's initial value.
        ratingBar.setCountSelected(5);
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                star = countSelected;
                // Shows the score beside the bar; for example, 4 selected stars gives the label
                // "4分".
                dialog_comment_grade.setText(countSelected + "分");
            }
        });
        dialog_comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialog.dismiss();
            }
        });
        dialog_comment_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the box is cleared, so the request gets the typed
                // comment and the next opening starts empty.
                httpPingLunOrder(dialog_comment_et.getText().toString());
                dialog_comment_et.setText("");
                commentDialog.dismiss();
            }
        });
        commentDialog.setContentView(convertView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces all rows. Because the elements are copied in, later adds or removals on the passed
     * list do not change what is shown.
     */
    public void setData(List<HotelOrderBean.OrdersBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends another page of orders after the current ones. For example, 10 rows plus 10 new
     * gives 20, and beforeNum holds 10. The whole list is redrawn.
     */
    public void refresh(List<HotelOrderBean.OrdersBean> data) {
        beforeNum = this.data.size();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Swaps an updated order in at the same index. position must be within 0 to size-1, or remove
     * throws IndexOutOfBoundsException.
     */
    public void replace(HotelOrderBean.OrdersBean item, int position) {
        data.remove(position);
        data.add(position, item);
        notifyDataSetChanged();
    }

    public HotelOrderBean.OrdersBean getItem(int position) {
        return data.get(position);
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields from convertView through
     * the matching view-binding class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView item_title;
        @BindView(R.id.item_status)
        TextView item_status;
        @BindView(R.id.item_date)
        TextView item_date;
        @BindView(R.id.item_contact)
        TextView item_contact;
        @BindView(R.id.item_days)
        TextView item_days;
        @BindView(R.id.item_room_count)
        TextView item_room_count;
        @BindView(R.id.item_price)
        TextView item_price;
        @BindView(R.id.item_phone_ll)
        LinearLayout item_phone_ll;
        @BindView(R.id.item_cancel_btn)
        Button item_cancel_btn;
        @BindView(R.id.item_pay_btn)
        Button item_pay_btn;
        @BindView(R.id.item_confirm_btn)
        Button item_confirm_btn;
        @BindView(R.id.item_refuse_btn)
        Button item_refuse_btn;
        @BindView(R.id.item_comment_btn)
        Button item_comment_btn;
        @BindView(R.id.item_accept_btn)
        Button item_accept_btn;
        @BindView(R.id.item_overtime_btn)
        Button item_overtime_btn;
        @BindView(R.id.item_tip)
        TextView item_tip;
        @BindView(R.id.btn_ll)
        LinearLayout btn_ll;
        @BindView(R.id.item_root)
        LinearLayout item_root;
        @BindView(R.id.order_team_iv)
        ImageView order_team_iv;

        public MyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored. Passing false leaves attaching
        // the view to the RecyclerView.
        View view = inflater.inflate(R.layout.item_hotel_order, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHoler, final int position) {
        final HotelOrderBean.OrdersBean item = getItem(position);
        viewHoler.item_title.setText(item.getRoomName());
        // Builds the contact line as the label, then the guest names, then the phone in
        // parentheses.
        viewHoler.item_contact.setText("联系人：" + item.getPersons() + "(" + item.getPhone() + ")");
        viewHoler.item_date.setText(item.getInDate() + "至" + item.getOutDate());
        viewHoler.item_days.setText(item.getDays() + "晚");
        viewHoler.item_room_count.setText(item.getRoomCount() + "间");
        viewHoler.item_price.setText("\u00a5 " + item.getOrderAccount());
        viewHoler.item_status.setText(item.getStatusContext());
        // An order type of "1" shows the team icon; any other value hides it. This also resets the
        // icon on a recycled row.
        if (item.getOrderType().equals("1")) {
            viewHoler.order_team_iv.setVisibility(View.VISIBLE);
        } else {
            viewHoler.order_team_iv.setVisibility(View.GONE);
        }
        // A tap anywhere on the row opens the details screen, passing this order's id as the
        // "orderId" extra.
        viewHoler.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, HotelOrderDetailsActivity.class).putExtra("orderId", item.getId()));
            }
        });
        // Hidden first, then shown again by any flag check below that finds "1". A recycled row
        // with no remaining actions therefore shows no button bar.
        viewHoler.btn_ll.setVisibility(View.GONE);
        // Copies this row's order number and fee into the shared fields before showing the shared
        // pay dialog, whose buttons read them.
        viewHoler.item_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currenPosition = position;
                orderNum = item.getOrderNo();
                fee = item.getOrderAccount();
                payDialog.show();
            }
        });
        viewHoler.item_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five direct actions pass the order id and the position captured at bind
                // time. On success the request hands that position back to the RefreshListener.
                httpQuXiaoOrder(item.getId(), position);
            }
        });
        viewHoler.item_accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpJieShouOrder(item.getId(), position);
            }
        });
        viewHoler.item_refuse_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpJuJueOrder(item.getId(), position);
            }
        });
        viewHoler.item_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRuZhuOrder(item.getId(), position);
            }
        });
        viewHoler.item_overtime_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpChaoShiRuZhuOrder(item.getId(), position);
            }
        });
        viewHoler.item_comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the pay button, this records the row in the shared fields that the comment
                // dialog's confirm button reads.
                currenPosition = position;
                orderId = item.getId();
                commentDialog.show();
                // The text box takes focus before the soft keyboard is requested for it.
                dialog_comment_et.requestFocus();
                InputMethodManager inputmanger = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.showSoftInput(
                        dialog_comment_et, 0);
            }
        });
        viewHoler.item_phone_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打电话
                callListener.callEvent(item.getPhone());
            }
        });
        // Each flag below controls one button: it is shown only for "1" and hidden otherwise, and
        // any shown button also reveals btn_ll.
        if (item.getChaoShiWeiRuZhu().equals("1")) {
            viewHoler.btn_ll.setVisibility(View.VISIBLE);
            viewHoler.item_overtime_btn.setVisibility(View.VISIBLE);
        } else {
            viewHoler.item_overtime_btn.setVisibility(View.GONE);
        }
        if (item.getJieShou().equals("1")) {
            viewHoler.btn_ll.setVisibility(View.VISIBLE);
            viewHoler.item_accept_btn.setVisibility(View.VISIBLE);
        } else {
            viewHoler.item_accept_btn.setVisibility(View.GONE);
        }
        if (item.getJuJue().equals("1")) {
            viewHoler.btn_ll.setVisibility(View.VISIBLE);
            viewHoler.item_refuse_btn.setVisibility(View.VISIBLE);
        } else {
            viewHoler.item_refuse_btn.setVisibility(View.GONE);
        }
        if (item.getQuZhiFu().equals("1")) {
            viewHoler.btn_ll.setVisibility(View.VISIBLE);
            viewHoler.item_pay_btn.setVisibility(View.VISIBLE);
            // Relabelled and re-enabled every time, because a recycled row may still carry the
            // disabled paid state from another order.
            viewHoler.item_pay_btn.setText("去支付");
            viewHoler.item_pay_btn.setClickable(true);
            viewHoler.item_pay_btn.setEnabled(true);
        } else if (item.getQuZhiFu().equals("0") && !item.getStatusContext().equals("已完成")&&type==0) {
            viewHoler.btn_ll.setVisibility(View.VISIBLE);
            viewHoler.item_pay_btn.setClickable(false);
            viewHoler.item_pay_btn.setEnabled(false);
            viewHoler.item_pay_btn.setText("已付款");
            viewHoler.item_pay_btn.setVisibility(View.VISIBLE);
        } else {
            viewHoler.item_pay_btn.setVisibility(View.GONE);
        }
        if (item.getPingLun().equals("1")) {
            viewHoler.btn_ll.setVisibility(View.VISIBLE);
            viewHoler.item_comment_btn.setVisibility(View.VISIBLE);
        } else {
            viewHoler.item_comment_btn.setVisibility(View.GONE);
        }
        if (item.getQuXiaoDingDan().equals("1")) {
            viewHoler.btn_ll.setVisibility(View.VISIBLE);
            viewHoler.item_cancel_btn.setVisibility(View.VISIBLE);
        } else {
            viewHoler.item_cancel_btn.setVisibility(View.GONE);
        }
        if (item.getRuZhu().equals("1")) {
            viewHoler.btn_ll.setVisibility(View.VISIBLE);
            viewHoler.item_confirm_btn.setVisibility(View.VISIBLE);
        } else {
            viewHoler.item_confirm_btn.setVisibility(View.GONE);
        }

        // The sub-status text is set for every row, including rows whose button bar stays hidden.
        viewHoler.item_tip.setText(item.getSubStatusContext());

    }

    /**
     * 评论酒店订单
     */
    private void httpPingLunOrder(String comment) {
        // Sends orderId, star as text (4 becomes "4"), the comment, and the user id and token from
        // CatUtils. Retrofit's enqueue runs the call off the UI thread and delivers the callbacks
        // on Android's main thread.
        Call<JsonBean> call = Http.getHttpService().PingLunOrder(orderId, "" + star, comment, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // Status "1" refreshes the row in currenPosition, and "-1" calls
                // SmallUtil.reLogin. Any other status, a null body or a network failure changes
                // nothing.
                if (bean != null && bean.get_Status().equals("1")) {
                    refreshListener.refreshEvent(currenPosition);
                } else if (bean != null && bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(context);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * 确认酒店订单超时入住
     */
    private void httpChaoShiRuZhuOrder(String OrderId, final int position) {
        // Unlike the comment request, this checks only for status "1", and the position it reports
        // is the one captured when the row was bound.
        Call<JsonBean> call = Http.getHttpService().ChaoShiRuZhuOrder(OrderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    refreshListener.refreshEvent(position);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * 确认酒店订单入住
     */
    private void httpRuZhuOrder(String OrderId, final int position) {
        // Same flow as the other order actions: on status "1" the RefreshListener gets this row's
        // position. Other outcomes are ignored.
        Call<JsonBean> call = Http.getHttpService().RuZhuOrder(OrderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    refreshListener.refreshEvent(position);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * 拒绝酒店订单
     */
    private void httpJuJueOrder(String OrderId, final int position) {
        // Sends the order id with the user id and token. Only status "1" triggers a refresh of the
        // given position.
        Call<JsonBean> call = Http.getHttpService().JuJueOrder(OrderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    refreshListener.refreshEvent(position);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * 接受酒店订单
     */
    private void httpJieShouOrder(String OrderId, final int position) {
        // Sends the order id with the user id and token. Only status "1" triggers a refresh of the
        // given position.
        Call<JsonBean> call = Http.getHttpService().JieShouOrder(OrderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    refreshListener.refreshEvent(position);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * 取消订单
     */
    private void httpQuXiaoOrder(String OrderId, final int position) {
        // Same request shape as the other order actions. The list itself is not changed here; any
        // update comes from the RefreshListener.
        Call<JsonBean> call = Http.getHttpService().QuXiaoOrder(OrderId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && bean.get_Status().equals("1")) {
                    refreshListener.refreshEvent(position);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the loaded orders. setData, refresh, clear and replace each call
        // notifyDataSetChanged after changing the list.
        return data.size();
    }

}
