/*
 * Builds a hotel booking form from room data passed in the launching intent, collects guest names,
 * a phone number and a remark, and pre-books the order on the server before offering payment. The
 * intent's "flag" picks the mode: 0 lets the user pick how many of the first room to book, and the
 * price follows that count and the stay length; any other value takes a fixed count, fee and
 * team-price switch from the intent. On submit, checkNull packs the form into a ReserveBean and
 * httpPreHotelOrder sends it; a successful reply stores the order number and opens the payment
 * dialog. A WeChat payment result comes back as an EventBus event, which closes the screen on
 * success. Setup order matters: intentGet fills the room list and fee before init builds the popup
 * and dialogs that read them.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.CommonAdapter;
import net.fennotia.ziyoumao.common.ViewHolder;
import net.fennotia.ziyoumao.event.WXPayEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelRoomsInfoBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.ReserveBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.MyListView;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotelReserveActivity extends ToolBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Rooms taken from the intent; mode 0 reads only the first entry, other modes read every entry
     * whose count is above zero.
     */
    private ArrayList<HotelRoomsInfoBean.RoomsBean> roomListBean;
    private ReserveBean reserveBean;
    /**
     * Total shown in reserve_price; it is also the amount handed to both payment calls.
     */
    private String fee;
    private String startDate, endDate;
    private boolean isTeamPrice;
    private Dialog dialog, payDialog;
    private VProgressDialog vProgressDialog;
    /**
     * days stays 1 when the dates cannot be parsed; roomCount tracks the mode-0 selection and
     * feeds the per-date rows of the details popup.
     */
    private int roomCount = 1, minCount, days = 1;
    /**
     * Booking mode from the intent, defaulting to 0; it also becomes the order type sent to the
     * server.
     */
    private int flag;

    private CommonAdapter<String> dialogAdapter;
    private List<String> countList;

    @BindView(R.id.room_count_tv)
    TextView room_count_tv;
    @BindView(R.id.reserve_price)
    TextView reserve_price;
    @BindView(R.id.reserve_phone)
    TextView reserve_phone;
    @BindView(R.id.reserve_remark)
    TextView reserve_remark;
    @BindView(R.id.viewgroup_reserve)
    ViewGroup viewgroup_reserve;
    @BindView(R.id.reserve_arrow)
    ImageView reserve_arrow;
    @BindView(R.id.reserve_root_ll)
    LinearLayout reserve_root_ll;

    /**
     * Guest-name views in display order, one per room row; getPersonName reads them and mode 0
     * uses their count as the room count in each detail.
     */
    private List<TextView> editList;
    private List<ReserveBean.DetailsBean>details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_reserve);
        // Registered here and unregistered in onDestroy, so payment events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        // Runs after setContentView because it writes to views of that layout, and before init
        // because the popup adapter reads roomListBean.
        intentGet();
        init();
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);

        // The pay dialog is built up front so a pre-booking reply can show it at once.
        initPayDialog();
        initPopupWindow();
    }

    private void intentGet() {
        flag = getIntent().getIntExtra("flag", 0);
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        // Mode 0 derives the fee itself; for example a first-room price of "268" over 2 nights
        // formats as "536.00".
        if (flag == 0) {
            reserve_arrow.setVisibility(View.VISIBLE);
            roomListBean = (ArrayList<HotelRoomsInfoBean.RoomsBean>) getIntent().getSerializableExtra("bean");
            try {
                days = SmallUtil.daysBetween(startDate, endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The pattern keeps at least one integer digit and exactly two decimals.
            fee = "" + new DecimalFormat("######0.00").format((Double.parseDouble(roomListBean.get(0).getPrice()) * days));
            countList = new ArrayList<>();
            // Offers one choice per available room of the first entry, e.g. a count of "3" gives
            // "1间", "2间", "3间"; a count of 0 leaves the list empty.
            for (int i = 0; i < Integer.parseInt(roomListBean.get(0).getRoomCount()); i++) {
                countList.add((i + 1) + "间");
            }
            initListDialog();
        } else {
            reserve_arrow.setVisibility(View.GONE);
            roomListBean = (ArrayList<HotelRoomsInfoBean.RoomsBean>) getIntent().getSerializableExtra("bean");
            // In this mode the count is fixed and shown as given; the list dialog is never built,
            // so tapping the count does nothing.
            minCount = getIntent().getIntExtra("count", 0);
            room_count_tv.setText("" + minCount);
            fee = getIntent().getStringExtra("fee");
            isTeamPrice = getIntent().getBooleanExtra("isTeamPrice", false);
        }
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        reserve_price.setText(fee);
        editList = new ArrayList<>();
        // Starts with a single guest row; mode 0 rebuilds the rows when a count is chosen.
        addViews(1);
    }

    /**
     * Drops every guest row and the matching views, then builds count new rows, so editList always
     * matches what is shown; each row is a 42dp line with a 70dp label, a tappable name field and
     * a 1px divider.
     */
    private final void addViews(int count) {
        editList.clear();
        viewgroup_reserve.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout rowlinear = new LinearLayout(this);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowlinear.setOrientation(LinearLayout.VERTICAL);
            rowlinear.setBackgroundColor(Color.WHITE);
            rowlinear.setLayoutParams(rowParams);

            LinearLayout linear = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.height = SmallUtil.dip2px(this, 42);
            linear.setLayoutParams(params);

            TextView text = new TextView(this);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textParams.width = SmallUtil.dip2px(this, 70);
            text.setLayoutParams(textParams);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setText("入住人");
            text.setTextSize(14);
            text.setTextColor(getResources().getColor(R.color.common_text_3));

            // A TextView rather than an editable field, so names are entered only through the
            // dialog below; being final, each click handler writes back to its own row.
            final TextView editText = new TextView(this);
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            editText.setLayoutParams(editParams);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepts 2 to 16 characters and prefills the current name, so reopening a row
                    // edits rather than replaces.
                    new MaterialDialog.Builder(HotelReserveActivity.this)
                            .title("入住人")
                            .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                            .inputRange(2, 16)
                            .positiveText(R.string.common_confirm)
                            .input("姓名", editText.getText().toString(), false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    editText.setText(input.toString());
                                }
                            }).show();
                }
            });
            editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            editText.setTextSize(14);
            editText.setHint("每间需要填写一人姓名");
            editText.setTextColor(getResources().getColor(R.color.common_text_3));

            View lineView = new View(this);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lineParams.height = 1;
            lineView.setLayoutParams(lineParams);
            lineView.setBackgroundResource(R.color.common_gray_e0);

            linear.addView(text);
            linear.addView(editText);
            rowlinear.addView(linear);
            rowlinear.addView(lineView);
            editList.add(editText);
            viewgroup_reserve.addView(rowlinear);
        }
    }

    private PopupWindow popupWindow;
    @BindView(R.id.order_details_iv)
    ImageView order_details_iv;
    @BindView(R.id.order_details_ll)
    LinearLayout order_details_ll;

    private CommonAdapter<HotelRoomsInfoBean.RoomsBean> noteAdapter;

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_order_details, null);
        // Height is the screen height minus three times 96dp; passing true makes the window
        // focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, SmallUtil.getScreenHeith(this) - SmallUtil.dip2px(this, 96) * 3, true);
        View space = contentView.findViewById(R.id.space);
        // The transparent "space" area closes the popup when tapped.
        space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A background drawable is set so the popup can also be dismissed by touching outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.transparentFrameWindowStyle);
        // Showing the popup deselects the arrow, and every dismissal path selects it again, so its
        // state mirrors whether the popup is closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                order_details_iv.setSelected(true);
            }
        });
        MyListView pop_lv = (MyListView) contentView.findViewById(R.id.pop_lv);
        // Lists each room in roomListBean with its service texts and one row per date price.
        noteAdapter = new CommonAdapter<HotelRoomsInfoBean.RoomsBean>(this, roomListBean, R.layout.item_order_detais) {
            @Override
            public void convert(ViewHolder helper, HotelRoomsInfoBean.RoomsBean item) {
                helper.setText(R.id.item_room_type, item.getRoomName());
                helper.setText(R.id.item_room_service01, item.getHasBreakfast());
                helper.setText(R.id.item_room_service02, item.getHasBath());
                helper.setText(R.id.item_room_service03, item.getHasWindow());

                ViewGroup viewgroup_reserve = helper.getView(R.id.viewgroup_reserve);
                // Rows are built by hand each time, so the old ones are removed first to avoid
                // stacking them on a recycled view.
                viewgroup_reserve.removeAllViews();
                for (int i = 0; i < item.getDatePrices().size(); i++) {
                    LinearLayout linear = new LinearLayout(HotelReserveActivity.this);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SmallUtil.dip2px(HotelReserveActivity.this, 30));
                    linear.setLayoutParams(linearParams);

                    TextView timeText = new TextView(HotelReserveActivity.this);
                    LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    timeParams.weight = 1;
                    timeText.setLayoutParams(timeParams);
                    timeText.setGravity(Gravity.LEFT);
                    timeText.setTextColor(ContextCompat.getColor(HotelReserveActivity.this, R.color.common_text_9));
                    timeText.setText(item.getDatePrices().get(i).getDate());

                    TextView countText = new TextView(HotelReserveActivity.this);
                    LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    countParams.weight = 1;
                    countText.setLayoutParams(countParams);
                    countText.setGravity(Gravity.CENTER);
                    countText.setTextColor(ContextCompat.getColor(HotelReserveActivity.this, R.color.common_text_9));
                    // The count column shows the room's own count in mode 1 and the user's current
                    // selection otherwise.
                    if (flag == 1) {
                        countText.setText(item.count + "间");
                    } else {
                        countText.setText(roomCount + "间");
                    }

                    TextView priceText = new TextView(HotelReserveActivity.this);
                    LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    priceParams.weight = 1;
                    priceText.setLayoutParams(timeParams);
                    priceText.setGravity(Gravity.RIGHT);
                    priceText.setTextColor(ContextCompat.getColor(HotelReserveActivity.this, R.color.common_text_9));
                    // With team pricing every date shows the same team price instead of that
                    // date's price.
                    if (isTeamPrice) {
                        priceText.setText(item.getTeamPrice());
                    } else {
                        priceText.setText(item.getDatePrices().get(i).getPrice());
                    }

                    linear.addView(timeText);
                    linear.addView(countText);
                    linear.addView(priceText);

                    viewgroup_reserve.addView(linear);
                }
            }
        };
        pop_lv.setAdapter(noteAdapter);
    }

    /**
     * Only mode 0 builds this dialog; the activity itself handles the item clicks through
     * onItemClick.
     */
    private void initListDialog() {
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        TextView title = view.findViewById(R.id.dialog_title_tv);
        title.setText("选择房间数量");
        ListView dialog_lv = view.findViewById(R.id.dialog_lv);
        dialog_lv.setOnItemClickListener(this);
        // The adapter starts empty and then takes countList, so its rows follow the choices built
        // in intentGet.
        dialogAdapter = new CommonAdapter<String>(this, new ArrayList<String>(), R.layout.item_dialog_list) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.item_title_tv, item);
            }
        };
        dialogAdapter.setData(countList);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog_lv.setAdapter(dialogAdapter);
    }

    @OnClick({R.id.order_details_ll, R.id.room_count_tv, R.id.reserve_phone, R.id.reserve_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.order_details_ll:
                // Opens the popup only when it is not already showing, placed at the bottom with a
                // 48dp offset above the screen edge.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    order_details_iv.setSelected(false);
                    popupWindow.showAtLocation(reserve_root_ll, Gravity.BOTTOM, 0, SmallUtil.dip2px(this, 48));
                }
                break;
            case R.id.reserve_phone:
                // Phone input uses the phone keyboard and accepts 2 to 11 characters.
                new MaterialDialog.Builder(this)
                        .title("手机号")
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .inputRange(2, 11)
                        .positiveText("确定")
                        .input("手机号", reserve_phone.getText().toString(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                reserve_phone.setText(input.toString());
                            }
                        }).show();
                break;
            case R.id.room_count_tv:
                // The picker exists only in mode 0; in other modes the count cannot change here.
                if (flag == 0) {
                    dialog.show();
                }
                break;
            case R.id.reserve_btn:
                checkNull();
                break;
        }
    }

    /**
     * The phone number is the only field checked; guest names and the remark may be empty and are
     * sent as they are.
     */
    private void checkNull() {
        if (TextUtils.isEmpty(reserve_phone.getText().toString())) {
            Alert("手机号不能为空");
        } else {
            vProgressDialog.showProgressDlg(R.string.common_loading);
            reserveBean = new ReserveBean();
            ReserveBean.OrdersBean orderBean = new ReserveBean.OrdersBean();
            // The amount sent is the text on screen, which equals fee at that moment.
            orderBean.setOrderAccount(reserve_price.getText().toString());
            orderBean.setPersons(getPersonName());
            orderBean.setSmsPhone(reserve_phone.getText().toString());
            orderBean.setInDate(startDate);
            orderBean.setOutDate(endDate);
            // Hotel id and sale rule come from the first room, whatever the mode.
            orderBean.setHotelId(roomListBean.get(0).getHotelId());
            orderBean.setSaleRule(roomListBean.get(0).getBeReturn());
            // The user id is read from shared preferences and must parse as an integer.
            orderBean.setUserId(Integer.valueOf(MySharedPreferences.getStorageFromSharedPreference("id")));
            try {
                // If the dates cannot be parsed the day count is simply not set on the order.
                orderBean.setDays("" + SmallUtil.daysBetween(startDate, endDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            orderBean.setMemo(reserve_remark.getText().toString());
            orderBean.setOrderType("" + flag);
            reserveBean.setOrders(orderBean);
            details = new ArrayList<>();
            // Mode 0 adds one detail per date of the first room, each with the date's own price
            // and the guest-row count as the number of rooms; for 2 rooms over 3 dates that gives
            // three details with count "2".
            if (flag == 0) {
                for (int i = 0; i < roomListBean.get(0).getDatePrices().size(); i++) {
                    ReserveBean.DetailsBean detailsBean = new ReserveBean.DetailsBean();
                    detailsBean.setPrice(roomListBean.get(0).getDatePrices().get(i).getPrice());
                    detailsBean.setOrderCount("" + editList.size());
                    detailsBean.setRoomId(roomListBean.get(0).getId());
                    detailsBean.setDate(roomListBean.get(0).getDatePrices().get(i).getDate());
                    details.add(detailsBean);
                }
            }else{
                // Other modes add one detail per room and date, and skip rooms whose count is 0.
                // The price is the room's team price, or else that date's price, as listed.
                for (int i = 0; i < roomListBean.size(); i++) {
                    for (int j = 0; j < roomListBean.get(i).getDatePrices().size(); j++) {
                        if(roomListBean.get(i).count > 0) {
                            ReserveBean.DetailsBean detailsBean = new ReserveBean.DetailsBean();
                            if(isTeamPrice){
                                detailsBean.setPrice(roomListBean.get(i).getTeamPrice());
                            }else{
                                detailsBean.setPrice(roomListBean.get(i).getDatePrices().get(j).getPrice());
                            }
                            detailsBean.setOrderCount("" + roomListBean.get(i).count);
                            detailsBean.setRoomId(roomListBean.get(i).getId());
                            detailsBean.setDate(roomListBean.get(i).getDatePrices().get(j).getDate());
                            details.add(detailsBean);
                        }
                    }
                }
            }
            reserveBean.setDetails(details);
            // The request goes out asynchronously; the progress dialog shown above stays up until
            // the reply handler hides it.
            httpPreHotelOrder();
        }
    }

    /**
     * Joins the guest names with commas in row order, e.g. rows "A" and "B" give "A,B"; an empty
     * row still adds its comma, as in ",B".
     */
    private String getPersonName(){
        StringBuffer buffer = new StringBuffer();
        for(int i=0;i<editList.size();i++){
            if(i==0){
                buffer.append(editList.get(i).getText().toString());
            }else{
                buffer.append(","+editList.get(i).getText().toString());
            }
        }
        return buffer.toString();
    }


    private void httpPreHotelOrder() {
        // Sends the built order with the stored token; the reply carries a status string and a
        // message.
        Call<JsonBean> call = Http.getHttpService().PreHotelOrder(reserveBean, CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // Retrofit leaves the body null for unsuccessful HTTP replies, and only the
                // progress dialog is hidden then.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // Status "1" means the pre-booking succeeded, and its message is kept as the order
                // number that payment needs.
                if (bean.get_Status().equals("1")) {
                    orderNum = bean.get_Message();
                    payDialog.show();
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    // Status "-1" is passed to SmallUtil.reLogin.
                    SmallUtil.reLogin(HotelReserveActivity.this);
                } else {
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * Set only by a successful pre-booking and read by both payment buttons, so payment can start
     * only after that reply.
     */
    private String orderNum;

    private void initPayDialog() {
        payDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_select_pay, null);
        TextView dialog_wechat_pay = (TextView) convertView.findViewById(R.id.dialog_wechat_pay);
        TextView dialog_wallet_pay = (TextView) convertView.findViewById(R.id.dialog_wallet_pay);
        // Each payment button closes the dialog first, then starts its payment with the current
        // fee and order number.
        dialog_wechat_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                // WeChat payment reports back through a WXPayEvent rather than a return value.
                SmallUtil.weChatPay(HotelReserveActivity.this, "11", "微信支付", fee, null, orderNum);
            }
        });
        dialog_wallet_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                SmallUtil.walletPay(HotelReserveActivity.this, "12", "钱包支付", fee, orderNum);
            }
        });
        payDialog.setContentView(convertView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 微信支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPayEvent(WXPayEvent event) {
        // Only status 0 counts as success; it shows a message and closes the screen, and any other
        // status leaves the form open.
        if (event.getStatus() == 0) {
            Alert("支付成功");
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        addViews(position+1);
        room_count_tv.setText((position + 1) + "间");
        roomCount = position + 1;
        // For example a first-room price of "268", the second choice and 2 nights give 268 × 2 ×
        // 2, shown as "1072.00".
        fee = "" + new DecimalFormat("######0.00").format((Float.valueOf(roomListBean.get(0).getPrice()) * (position + 1) * days));
        reserve_price.setText(fee);
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate, so no payment event is delivered
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
