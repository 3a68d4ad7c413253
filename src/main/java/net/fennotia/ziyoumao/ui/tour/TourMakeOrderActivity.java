/*
 * Shows a tour order form built from the traveller counts, unit prices, date, insurance item and
 * tour passed in the starting Intent, and submits it to the server. onCreate reads the extras
 * first, because init parses the tour's route JSON and later steps use the values read there. The
 * user picks travellers in SelectPeopleActivity, and the result is turned into a comma-joined id
 * string. The user also picks one route entry in a single-choice list, and its index is kept in
 * placePos. Submitting builds a string map from these fields and the contact inputs and, on
 * success, opens the payment dialog with the displayed total.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.ServiceBean;
import net.fennotia.ziyoumao.model.ServiceContactBean;
import net.fennotia.ziyoumao.model.ServiceExplainBean;
import net.fennotia.ziyoumao.model.TourInsuranceBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Order screen for a tour. Its annotated view fields are filled by the
 * TourMakeOrderActivity_ViewBinding class in this package.
 */
public class TourMakeOrderActivity extends ToolBarActivity {
    @BindView(R.id.order_date)
    TextView order_date;
    @BindView(R.id.adult_show)
    TextView adult_show;
    @BindView(R.id.child_show)
    TextView child_show;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.routeRecycler)
    RecyclerView routeRecycler;
    @BindView(R.id.select_people)
    TextView select_people;
    @BindView(R.id.contact_name_et)
    TextView contact_name_et;
    @BindView(R.id.contact_phone_et)
    TextView contact_phone_et;
    /**
     * Traveller counts and unit prices from the Intent. Each defaults to zero when its extra is
     * absent, and all are sent back to the server unchanged in httpAddTourOrder.
     */
    private int adultCount;
    private int childCount;
    private double adultPrice;
    private double childPrice;
    private String dateStr;
    /**
     * Travellers chosen last time. The list is passed to SelectPeopleActivity and replaced by
     * whatever list that screen returns.
     */
    private ArrayList<ServiceContactBean.ContactsBean> contactsBeanList = new ArrayList<>();
    /**
     * Comma-joined ids of the chosen travellers, sent as TourUserIds. It stays empty until a
     * selection comes back, so an order placed before that sends an empty string.
     */
    private StringBuffer contactId = new StringBuffer();
    /**
     * Request code that onActivityResult checks to recognise the reply from the traveller picker.
     */
    private static final int CODE_SELECT_CONTACT = 2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_make_order);
        // Extras must be read before init, since init parses the route JSON of the tour bean read
        // here.
        intentGet();
        init();
        initPopupWindow();
    }
    private VProgressDialog vProgressDialog;
    private TourInsuranceBean.ItemsBean insuranceItem;
    private ServiceBean.ItemsBean commonBean;

    @OnClick({R.id.order_next, R.id.price_detail, R.id.select_people_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_people_ll:
                // The current list is sent along so the picker opens with the earlier choice.
                startActivityForResult(new Intent(this, SelectPeopleActivity.class).putParcelableArrayListExtra("list",contactsBeanList), CODE_SELECT_CONTACT);
                break;
            case R.id.price_detail:
                // Popup labels are refreshed from the current fields on every open, not once at
                // creation.
                pop_adult_count.setText("成人 × " + adultCount);
                pop_adult_price.setText("¥ " + adultPrice + " × " + adultCount);
                pop_child_count.setText("儿童 × " + childCount);
                pop_child_price.setText("¥ " + childPrice + " × " + childCount);
                // Insurance is charged per traveller: a price of 10 with 2 adults and 1 child
                // shows " ¥ 10 × 3".
                pop_insurance.setText(" ¥ " + insuranceItem.getPrice() + " × " + (adultCount + childCount));
                // The popup is placed at the bottom edge and lifted by 50dp, the same amount
                // subtracted from its height in initPopupWindow, so it fills the screen above that
                // strip.
                popupWindow.showAtLocation(bottom_ll, Gravity.BOTTOM, 0, SmallUtil.dip2px(this, 50));
                break;
            case R.id.order_next:
                httpAddTourOrder();
                break;
        }
    }

    /**
     * Sets up the progress dialog and the route list. Nested scrolling is turned off on the
     * RecyclerView, so it does not take part in coordinated scrolling with its parents.
     */
    private void init() {
        vProgressDialog = new VProgressDialog(this);
        routeAdapter = new RouteAdapter();
        routeRecycler.setLayoutManager(new LinearLayoutManager(this));
        routeRecycler.setNestedScrollingEnabled(false);
        routeRecycler.setAdapter(routeAdapter);
        // The tour bean carries its times and places as a JSON array string. Gson turns it into
        // ServiceExplainBean items through a TypeToken, which keeps the element type that a plain
        // List.class would lose.
        routeAdapter.setNewData((List<ServiceExplainBean>) Instance.gson.fromJson(commonBean.getTimeAddressJsons(),new TypeToken<List<ServiceExplainBean>>(){}.getType()));
    }


    private void intentGet() {
        adultCount = getIntent().getIntExtra("adultCount", 0);
        childCount = getIntent().getIntExtra("childCount", 0);
        adultPrice = getIntent().getDoubleExtra("adultPrice", 0.0);
        childPrice = getIntent().getDoubleExtra("childPrice", 0.0);
        dateStr = getIntent().getStringExtra("dateStr");
        order_date.setText(dateStr);
        adult_show.setText("¥ " + adultPrice + " × " + adultCount);
        child_show.setText("¥ " + childPrice + " × " + childCount);
        // The total excludes insurance. For example, 2 adults at 100.0 and 1 child at 50.0 give
        // 250.0, shown as "250.0". This same text is later sent as TotalAmount and passed to the
        // payment dialog.
        total_price.setText("" + (adultPrice * adultCount + childCount * childPrice));
        insuranceItem = getIntent().getParcelableExtra("insuranceitem");
        commonBean = getIntent().getParcelableExtra("bean");
    }

    private TextView pop_adult_count;
    private TextView pop_child_count;
    private TextView pop_adult_price;
    private TextView pop_child_price;
    private TextView pop_insurance;
    private PopupWindow popupWindow;

    /**
     * Builds the price-detail popup once. Its labels are kept in fields so onClick can fill them
     * each time it opens.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_tour_details, null);
        // The popup is focusable, full width, and as tall as the screen less 50dp.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, SmallUtil.getScreenHeith(this) - SmallUtil.dip2px(this, 50), true);
        // Tapping the view with id space closes the popup.
        TextView space = (TextView) contentView.findViewById(R.id.space);
        space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pop_adult_count = (TextView) contentView.findViewById(R.id.pop_adult_count);
        pop_child_count = (TextView) contentView.findViewById(R.id.pop_child_count);
        pop_adult_price = (TextView) contentView.findViewById(R.id.pop_adult_price);
        pop_child_price = (TextView) contentView.findViewById(R.id.pop_child_price);
        pop_insurance = (TextView) contentView.findViewById(R.id.pop_insurance);
        // Gives the popup a fully transparent background; the custom style supplies its show and
        // hide animation.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.transparentFrameWindowStyle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to the traveller request is handled. Cancelling keeps the earlier
        // selection and id string.
        if (resultCode == RESULT_OK && requestCode==CODE_SELECT_CONTACT){
            contactsBeanList = data.getParcelableArrayListExtra("list");
            // The names label is hidden when nothing was chosen.
            if(contactsBeanList==null || contactsBeanList.size()==0){
                select_people.setVisibility(View.GONE);
            }else {
                select_people.setVisibility(View.VISIBLE);
            }
            // Both strings are rebuilt from scratch so a new selection replaces the old one. Ids
            // are joined by "," and names by " , ", so ids 7 and 9 become "7,9".
            contactId = new StringBuffer();
            StringBuffer contactStr = new StringBuffer();
            for (int i = 0; i < contactsBeanList.size(); i++) {
                if (i == 0){
                    contactId.append(contactsBeanList.get(i).getId());
                    contactStr.append(contactsBeanList.get(i).getRealName());
                }else{
                    contactId.append( "," + contactsBeanList.get(i).getId());
                    contactStr.append( " , " +contactsBeanList.get(i).getRealName());
                }
                Log.e("contactId", contactsBeanList.get(i).getId());
            }
            select_people.setText(contactStr);
        }
    }

    /**
     * Sends the order and reacts to the status string in the server's reply. The progress dialog
     * is closed on every path.
     */
    private void httpAddTourOrder() {
        Log.e("<<<<<<<<<", contactId.toString());
        vProgressDialog.showProgressDlg("正在提交订单");
        Map<String, String> map = new HashMap<>();
        map.put("TourId", commonBean.getId());
        map.put("OrderDate", dateStr);
        map.put("TourUserIds", contactId.toString());
        map.put("AdultCount", "" + adultCount);
        map.put("ChildCount", "" + childCount);
        map.put("AdultPrice", "" + adultPrice);
        map.put("ChildPrice", "" + childPrice);
        // The amount is read back from the displayed total text, not recomputed.
        map.put("TotalAmount", total_price.getText().toString());
        map.put("TotalCount", "" + (adultCount + childCount));
        map.put("InsuranceId", insuranceItem.getId());
        map.put("InsurancePrice", insuranceItem.getPrice());
        map.put("Contact", contact_name_et.getText().toString());
        map.put("ContactPhone", contact_phone_et.getText().toString());
        map.put("UserId", CatUtils.getId());
        // Sends the text of the selected route entry. placePos starts at 0, so the first entry is
        // sent unless the user taps another.
        map.put("TimePlace", routeAdapter.getItem(placePos).getContent());
        // Status, SubStatus and Reason are sent with fixed starting values.
        map.put("Status", "0");
        map.put("SubStatus", "0");
        map.put("Reason", "");
        Call<JsonBean> call = Http.getHttpService().AddTourOrder(map, CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                final JsonBean bean = response.body();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    Alert("提交订单失败");
                    return;
                }
                // Status "1" means the order was created. The payment dialog receives the
                // displayed total and the server message, along with two fixed codes.
                if (bean.get_Status().equals("1")) {
                    vProgressDialog.dismissProgressDlg();
                    SmallUtil.ShowPayDialog(TourMakeOrderActivity.this, total_price.getText().toString(), bean.get_Message(), "19", "20");
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourMakeOrderActivity.this);
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                } else {
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                // A network failure closes the progress dialog and tells the user the order failed.
                vProgressDialog.dismissProgressDlg();
                Alert("提交订单失败");
            }
        });
    }

    private RouteAdapter routeAdapter;
    /**
     * Index of the chosen route entry in routeAdapter. The adapter reads it to mark the check
     * icon, and httpAddTourOrder reads it to pick TimePlace.
     */
    private int placePos;

    /**
     * Single-choice list of route entries: only the row at placePos shows its check icon as
     * selected.
     */
    public class RouteAdapter extends BaseQuickAdapter<ServiceExplainBean, BaseViewHolder>{

        public RouteAdapter() {
            super(R.layout.item_tour_place, new ArrayList());
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, ServiceExplainBean item) {
            viewHolder.setText(R.id.item_place,item.getContent());
            // Selection is set on every bind, both true and false, because a recycled holder would
            // otherwise keep its old checked state.
            if (viewHolder.getAdapterPosition() == placePos) {
                viewHolder.getView(R.id.check_iv).setSelected(true);
            } else {
                viewHolder.getView(R.id.check_iv).setSelected(false);
            }
            viewHolder.getView(R.id.check_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap moves the choice and redraws all rows, which clears the old check and
                    // sets the new one.
                    placePos = viewHolder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
