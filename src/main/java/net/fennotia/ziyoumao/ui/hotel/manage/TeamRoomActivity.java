/*
 * Lets a hotel user view and edit group-booking room settings: a master on/off switch, a
 * show-price switch, a minimum room count, four amenity choices and per-room enable, count and
 * price values. onCreate binds views, builds the list adapter and edit dialog, sets default
 * amenity choices, then loads the current settings with GetTeamRoomInfo and fills the screen from
 * the response. Amenity taps go through setSelect, which keeps the
 * hasBath/hasWindow/hasBreakfast/refund fields in step with the highlighted icons. Tapping an
 * enabled row opens the shared edit dialog for that row's count and price. Submit copies the
 * screen state into a HotelTeamSetBean with getInfo and posts it with MergeTeamRoom.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelTeamBean;
import net.fennotia.ziyoumao.model.HotelTeamSetBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.SwitchButton;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 团购房Activity
 */
public class TeamRoomActivity extends ToolBarActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.common_green_btn)
    Button common_green_btn;
    @BindView(R.id.team_min_count)
    TextView team_min_count;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwitchButton)
    SwitchButton mSwitchButton;
    @BindView(R.id.priceSBtn)
    SwitchButton priceSBtn;
    @BindViews({R.id.image01, R.id.image02, R.id.image03, R.id.image04, R.id.image05, R.id.image06, R.id.image07, R.id.image08, R.id.image09})
    List<ImageView> imageViews;
    @BindViews({R.id.text01, R.id.text02, R.id.text03, R.id.text04, R.id.text05, R.id.text06, R.id.text07, R.id.text08, R.id.text09})
    List<TextView> textViews;

    private VProgressDialog vProgressDialog;
    private CommonAdapter<HotelTeamBean.ItemsBean> mAdapter;
    /**
     * Rows shown by the adapter; getInfo re-reads it from mAdapter.getDatas() before building the
     * request, so the submitted rows are the adapter's current list.
     */
    private List<HotelTeamBean.ItemsBean> commonBeanList;
    /**
     * Request body built by getInfo and read by httpMergeTeamRoom, so getInfo must run first.
     */
    private HotelTeamSetBean commonBean;
    /**
     * Adapter index of the row being edited; set in onItemClick and read by the dialog's confirm
     * button.
     */
    private int currentPosition;
    /**
     * One dialog instance, built once in initDialog and reused for every row.
     */
    private Dialog teamDialog;
    private int hasWindow = 1;//是否有窗户1:有  0:无窗户  2：部分房间有窗
    private int hasBath = 1;//是否有浴室，0，没有 1，有
    private int hasBreakfast = 1;//是否包含早餐 0：不包 1：包含
    private int refund = 0;//是否可退 0：不能退 1：可以退
    private EditText dialog_count_et, dialog_price_et;
    /**
     * Minimum room count kept as a string and sent unchanged in getInfo; replaced from the server
     * in setText and from the input dialog in click.
     */
    private String minCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before init, because init and the later steps dereference the @BindView
        // fields.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_room);

        ButterKnife.bind(this);

        // init must come first: it creates vProgressDialog, teamDialog and mAdapter, which
        // initViews, initEvent and the network callback use.
        init();
        initViews();
        initEvent();
        httpGetTeamRoomInfo();
    }

    private void initViews() {
        // Index pairs and triples for setSelect: 0/1 bathroom yes/no, 2/3/4 window yes/no/partial,
        // 5/6 breakfast yes/no, 7/8 refund no/yes.
        common_green_btn.setText("提交");
        // These four calls match the field defaults (hasBath=1, hasWindow=1, hasBreakfast=1,
        // refund=0) so the icons show the defaults until the server answers.
        setSelect(0);
        setSelect(2);
        setSelect(5);
        setSelect(7);
    }

    private void httpGetTeamRoomInfo() {
        // The progress dialog is dismissed in every branch below and in onFailure, so it cannot
        // stay on screen after the call ends.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<HotelTeamBean> call = Http.getHttpService().GetTeamRoomInfo(
                CatUtils.getId(),
                CatUtils.getToken()
        );

        call.enqueue(new Callback<HotelTeamBean>() {
            @Override
            public void onResponse(Call<HotelTeamBean> call, Response<HotelTeamBean> response) {
                HotelTeamBean bean = response.body();
                // A null body (for example a non-2xx response) ends the load silently, leaving the
                // defaults on screen.
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                // Status "1" is success, "-1" sends the user to log in again, and any other value
                // shows the server's message.
                if (bean.get_Status().equals("1")) {
                    setText(bean.getMain());
                    // commonBeanList now points at the server's list, and the adapter is refreshed
                    // with the same items.
                    commonBeanList = bean.getItems();
                    mAdapter.refresh(bean.getItems());
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TeamRoomActivity.this);
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<HotelTeamBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    private void setText(HotelTeamBean.MainBean main) {
        // The raw server number is shown here, while the input dialog later shows it inside
        // "最少N间".
        minCount = main.getMinCount();
        team_min_count.setText(minCount);
        // setCheckedImmediatelyNoEvent changes the switch without calling its listener, so loading
        // data does not run the master-switch logic in initEvent.
        if (main.getStatus().equals("1")) {
            mSwitchButton.setCheckedImmediatelyNoEvent(true);
        } else
            mSwitchButton.setCheckedImmediatelyNoEvent(false);

        if (main.getShowPrice().equals("1")) {
            priceSBtn.setCheckedImmediatelyNoEvent(true);
        } else
            priceSBtn.setCheckedImmediatelyNoEvent(false);

        // Each server flag is turned into the setSelect index of its group, which also updates the
        // field that getInfo later sends.
        if (main.getHasBath().equals("1")) {
            setSelect(0);
        } else {
            setSelect(1);
        }

        // "0" picks no window (3), "1" picks window (2), and any other value picks partial windows
        // (4).
        if (main.getHasWindow().equals("0")) {
            setSelect(3);
        } else if (main.getHasWindow().equals("1")) {
            setSelect(2);
        } else {
            setSelect(4);
        }

        if (main.getHasBreakfast().equals("1")) {
            setSelect(5);
        } else {
            setSelect(6);
        }

        // Refund "1" selects index 8 (refund yes); anything else selects index 7 (no refund).
        if (main.getBeReturn().equals("1")) {
            setSelect(8);
        } else {
            setSelect(7);
        }

    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
        initDialog();
        commonBeanList = new ArrayList<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<HotelTeamBean.ItemsBean>(this, R.layout.item_team_room, commonBeanList) {
            // Binds one room row; isChecked, count and price start at the "-1" sentinel, and the
            // first bind replaces them with the server's values.
            @Override
            protected void convert(ViewHolder holder, final HotelTeamBean.ItemsBean item, final int position) {
                holder.setText(R.id.item_team_type, item.getRoomName());

                final TextView item_team_count = (TextView) holder.getView(R.id.item_team_count);
                final TextView item_team_price = (TextView) holder.getView(R.id.item_team_price);
                SwitchButton mSwitch = (SwitchButton) holder.getView(R.id.mSwitchButton);

                // "-1" means the row has not been bound yet: isChecked is set from the server
                // status, and later binds use only the local value.
                if (item.isChecked.equals("-1")) {
                    if (item.getStatus().equals("1")) {
                        mSwitch.setCheckedImmediatelyNoEvent(true);
                        item.isChecked = "1";
                        // Enabled rows use the darker common_text_3 color, disabled ones
                        // common_text_9.
                        item_team_count.setTextColor(getResources().getColor(R.color.common_text_3));
                        item_team_price.setTextColor(getResources().getColor(R.color.common_text_3));
                        // Any enabled row also turns the screen's master switch on without firing
                        // its listener.
                        mSwitchButton.setCheckedImmediatelyNoEvent(true);
                    } else {
                        mSwitch.setCheckedImmediatelyNoEvent(false);
                        item.isChecked = "0";
                        item_team_count.setTextColor(getResources().getColor(R.color.common_text_9));
                        item_team_price.setTextColor(getResources().getColor(R.color.common_text_9));
                    }
                } else if (item.isChecked.equals("0")) {
                    item_team_count.setTextColor(getResources().getColor(R.color.common_text_9));
                    item_team_price.setTextColor(getResources().getColor(R.color.common_text_9));
                    mSwitch.setCheckedImmediatelyNoEvent(false);
                } else if (item.isChecked.equals("1")) {
                    item_team_count.setTextColor(getResources().getColor(R.color.common_text_3));
                    item_team_price.setTextColor(getResources().getColor(R.color.common_text_3));
                    mSwitch.setCheckedImmediatelyNoEvent(true);
                    mSwitchButton.setCheckedImmediatelyNoEvent(true);
                }

                // The "-1" sentinel is replaced once by the server's team count, so later dialog
                // edits are not overwritten on rebind.
                if (item.count.equals("-1"))
                    item.count = item.getTeamCount();
                item_team_count.setText(item.count);

                // Price follows the same rule as count: the server's team price on first bind, the
                // edited value after that.
                if (item.price.equals("-1"))
                    item.price = item.getTeamPrice();
                item_team_price.setText(item.price);

                // The listener is set again on every bind, so a recycled holder writes to the item
                // bound now, not to an earlier one.
                mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            item.isChecked = "1";
                        } else
                            item.isChecked = "0";
                        // Rebinding the row applies the new colors; position is the index captured
                        // when this holder was bound.
                        notifyItemChanged(position);
                    }
                });
            }
        };
        // The activity handles row taps in onItemClick.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void initDialog() {
        teamDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_team, null);
        Button dialog_team_confirm = (Button) convertView.findViewById(R.id.dialog_team_confirm);
        Button dialog_team_cancel = (Button) convertView.findViewById(R.id.dialog_team_cancel);
        dialog_count_et = (EditText) convertView.findViewById(R.id.dialog_count_et);
        dialog_price_et = (EditText) convertView.findViewById(R.id.dialog_price_et);

        dialog_team_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm stores the two fields' text without checking it, so an empty or
                // non-numeric entry is kept as typed and later submitted.
                teamDialog.dismiss();
                mAdapter.getDatas().get(currentPosition).count = dialog_count_et.getText().toString();
                mAdapter.getDatas().get(currentPosition).price = dialog_price_et.getText().toString();
                // Rebinding this row shows the new count and price, because they no longer equal
                // "-1".
                mAdapter.notifyItemChanged(currentPosition);
            }
        });
        dialog_team_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teamDialog.dismiss();
            }
        });

        // The dialog spans the full width and is only as tall as its content.
        teamDialog.setContentView(convertView, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    private void initEvent() {
        common_green_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getInfo builds commonBean, which httpMergeTeamRoom sends; the call order cannot
                // be swapped.
                getInfo();
                httpMergeTeamRoom();
            }
        });

        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the master switch on enables only the first row; turning it off (or an
                // empty list) sets every row to "0".
                if (isChecked && commonBeanList.size() > 0) {
                    commonBeanList.get(0).isChecked = "1";
                } else
                    for (int i = 0; i < commonBeanList.size(); i++) {
                        commonBeanList.get(i).isChecked = "0";
                    }
                // A full rebind applies the new states; if a row is enabled, convert also keeps
                // the master switch on.
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    private void getInfo() {

        // Taken from the adapter so the request reflects the rows as currently displayed and
        // edited.
        commonBeanList = mAdapter.getDatas();

        commonBean = new HotelTeamSetBean();
        HotelTeamSetBean.MainBean mainBean = new HotelTeamSetBean.MainBean();
        // The two switches are sent as "1"/"0" strings.
        if (mSwitchButton.isChecked()) {
            mainBean.setStatus("1");
        } else
            mainBean.setStatus("0");

        if (priceSBtn.isChecked()) {
            mainBean.setShowPrice("1");
        } else
            mainBean.setShowPrice("0");
        Logger.e(mainBean.getShowPrice());
        mainBean.setMinCount(minCount);
        // The int fields are turned into strings, so hasWindow=2 is sent as "2".
        mainBean.setHasBath(hasBath + "");
        mainBean.setHasBreakfast(hasBreakfast + "");
        mainBean.setHasWindow(hasWindow + "");
        // The user id comes from shared preferences under "id", not from CatUtils.getId() as in
        // the load request.
        mainBean.setUserId(MySharedPreferences.getStorageFromSharedPreference("id"));
        mainBean.setBeReturn(refund + "");
        List<HotelTeamSetBean.ItemsBean> itemList = new ArrayList<HotelTeamSetBean.ItemsBean>();
        for (int i = 0; i < commonBeanList.size(); i++) {
            HotelTeamSetBean.ItemsBean item = new HotelTeamSetBean.ItemsBean();
            item.setRoomId(commonBeanList.get(i).getRoomId());
            // Each row's status is its isChecked string, and count and price are sent as entered
            // in the dialog.
            item.setStatus(commonBeanList.get(i).isChecked);
            item.setTeamCount(commonBeanList.get(i).count + "");
            item.setTeamPrice(commonBeanList.get(i).price + "");
            itemList.add(item);
        }
        commonBean.setMain(mainBean);
        commonBean.setItems(itemList);
    }

    private void httpMergeTeamRoom() {
        // Unlike the load, no progress dialog is shown while this request runs.
        Call<JsonBean> call = Http.getHttpService().MergeTeamRoom(commonBean);

        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // A null body and a network failure both show the same "提交失败" alert.
                if (bean == null) {
                    Alert("提交失败");
                    return;
                }
                // On success the server message is shown and the screen closes; on "-1" the user
                // is sent to log in again.
                if (bean.get_Status().equals("1")) {
                    Alert(bean.get_Message());
                    finish();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TeamRoomActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Alert("提交失败");
            }
        });
    }

    @OnClick({R.id.bathroom_yes_ll, R.id.bathroom_no_ll, R.id.window_yes_ll, R.id.window_no_ll, R.id.window_part_ll
            , R.id.breakfast_yes_ll, R.id.breakfast_no_ll, R.id.refund_no_ll, R.id.refund_yes_ll, R.id.team_min_count_ll})
    public void click(View view) {
        // Each option row maps to one setSelect index; the minimum-count row opens a numeric input
        // dialog instead.
        switch (view.getId()) {
            case R.id.bathroom_yes_ll:
                setSelect(0);
                break;
            case R.id.bathroom_no_ll:
                setSelect(1);
                break;
            case R.id.window_yes_ll:
                setSelect(2);
                break;
            case R.id.window_no_ll:
                setSelect(3);
                break;
            case R.id.window_part_ll:
                setSelect(4);
                break;
            case R.id.breakfast_yes_ll:
                setSelect(5);
                break;
            case R.id.breakfast_no_ll:
                setSelect(6);
                break;
            case R.id.refund_no_ll:
                setSelect(7);
                break;
            case R.id.refund_yes_ll:
                setSelect(8);
                break;
            case R.id.team_min_count_ll:
                new MaterialDialog.Builder(this)
                        .title("预定条件")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .positiveText(R.string.common_confirm)
                        .negativeText(R.string.common_cancel)
                        .input("请输入最少预定房间数", minCount + "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // Empty, non-positive or out-of-range input resets minCount to "0".
                                // Re-formatting the parsed number drops leading zeros, so "007" is
                                // stored as "7".
                                int count = 0;
                                if (!TextUtils.isEmpty(input)) {
                                    try {
                                        count = Integer.parseInt(input.toString());
                                    } catch (NumberFormatException e) {
                                        count = 0;
                                    }
                                }
                                if (count > 0) {
                                    minCount = count + "";
                                    team_min_count.setText("最少" + minCount + "间");
                                } else {
                                    minCount = "0";
                                    team_min_count.setText("预定数量最小值");
                                }
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }


    private void setSelect(int position) {
        if (position == 0) {
            hasBath = 1;
            imageViews.get(position).setSelected(true);
            textViews.get(position).setSelected(true);
            imageViews.get(position + 1).setSelected(false);
            textViews.get(position + 1).setSelected(false);
        } else if (position == 1) {
            hasBath = 0;
            imageViews.get(position).setSelected(true);
            textViews.get(position).setSelected(true);
            imageViews.get(position - 1).setSelected(false);
            textViews.get(position - 1).setSelected(false);
        } else if (position == 2) {
            // Window choices have three options, so indices 3 and 4 are both cleared here.
            hasWindow = 1;
            imageViews.get(position).setSelected(true);
            textViews.get(position).setSelected(true);
            imageViews.get(3).setSelected(false);
            textViews.get(3).setSelected(false);
            imageViews.get(4).setSelected(false);
            textViews.get(4).setSelected(false);
        } else if (position == 3) {
            hasWindow = 0;
            imageViews.get(position).setSelected(true);
            textViews.get(position).setSelected(true);
            imageViews.get(4).setSelected(false);
            textViews.get(4).setSelected(false);
            imageViews.get(2).setSelected(false);
            textViews.get(2).setSelected(false);
        } else if (position == 4) {
            hasWindow = 2;
            imageViews.get(position).setSelected(true);
            textViews.get(position).setSelected(true);
            imageViews.get(position - 1).setSelected(false);
            textViews.get(position - 1).setSelected(false);
            imageViews.get(position - 2).setSelected(false);
            textViews.get(position - 2).setSelected(false);
        } else if (position == 5) {
            hasBreakfast = 1;
            imageViews.get(position).setSelected(true);
            textViews.get(position).setSelected(true);
            imageViews.get(position + 1).setSelected(false);
            textViews.get(position + 1).setSelected(false);
        } else if (position == 6) {
            hasBreakfast = 0;
            imageViews.get(position).setSelected(true);
            textViews.get(position).setSelected(true);
            imageViews.get(position - 1).setSelected(false);
            textViews.get(position - 1).setSelected(false);
        } else if (position == 7) {
            // For refund the "no" option (7) comes before "yes" (8), so index 7 sets refund to 0.
            refund = 0;
            imageViews.get(position).setSelected(true);
            textViews.get(position).setSelected(true);
            imageViews.get(position + 1).setSelected(false);
            textViews.get(position + 1).setSelected(false);
        } else if (position == 8) {
            refund = 1;
            imageViews.get(position).setSelected(true);
            textViews.get(position).setSelected(true);
            imageViews.get(position - 1).setSelected(false);
            textViews.get(position - 1).setSelected(false);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        currentPosition = position;

        // Only enabled rows can be edited; tapping a disabled row does nothing.
        if (mAdapter.getDatas().get(position).isChecked.equals("1")) {
            teamDialog.show();
            // The keyboard is opened for the count field, which is then prefilled with the row's
            // current values.
            SmallUtil.showInputMethod(dialog_count_et, this);
            dialog_count_et.setText(mAdapter.getDatas().get(position).count);
            // Puts the cursor at the end of the prefilled count.
            dialog_count_et.setSelection(mAdapter.getDatas().get(position).count.length());
            dialog_price_et.setText(mAdapter.getDatas().get(position).price);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are not consumed, so the view still gets its default handling.
        return false;
    }
}
