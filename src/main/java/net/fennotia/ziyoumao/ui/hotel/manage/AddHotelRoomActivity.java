/*
 * Lets a user enter or edit one hotel room and submit it. onCreate binds the views, builds the
 * progress indicator and the room-type picker dialog, and requests the list of room types. It then
 * reads an optional room passed as the "bean" extra to prefill the form. Tapping rows opens
 * text-input dialogs, the type picker or the photo screen, and the nine option rows are tracked
 * through setSelect into four int fields. The submit button sends all values in one MergeHotelRoom
 * request and, on success, finishes with RESULT_OK.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.CommonAdapter;
import net.fennotia.ziyoumao.common.ViewHolder;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HotelRoomListBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.RoomTypeBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddHotelRoomActivity extends ToolBarActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.room_name_tv)
    TextView room_name_tv;
    @BindView(R.id.room_count_tv)
    TextView room_count_tv;
    @BindView(R.id.room_price_tv)
    TextView room_price_tv;
    @BindView(R.id.common_green_btn)
    Button CommitBtn;
    @BindView(R.id.room_image_tv)
    TextView room_image_tv;
    @BindView(R.id.room_type_tv)
    TextView room_type_tv;
    /**
     * Nine option icons in layout order; indexes 0-8 match the positions used by setSelect, and
     * textViews holds the matching labels at the same indexes.
     */
    @BindViews({R.id.image01, R.id.image02, R.id.image03, R.id.image04, R.id.image05,
            R.id.image06, R.id.image07, R.id.image08, R.id.image09})
    List<ImageView> imageViews;
    @BindViews({R.id.text01, R.id.text02, R.id.text03, R.id.text04, R.id.text05,
            R.id.text06, R.id.text07, R.id.text08, R.id.text09})
    List<TextView> textViews;

    private VProgressDialog vProgressDialog;

    private Dialog dialog;
    private TextView dialog_title_tv;
    private CommonAdapter<RoomTypeBean.TypeListBean> dialogAdapter;
    /**
     * Photo URLs attached to the room; null until the intent bean or the photo screen supplies a
     * list, and joined into urlStr by listToString.
     */
    private ArrayList<String> urlList;
    /**
     * Set only from the intent bean, so it is non-null only when editing an existing room.
     */
    private String roomId = null;
    private String typeId, urlStr;
    private HotelRoomListBean.RoomsBean commonBean;
    /**
     * Option values sent on submit. They start at 0 until setSelect changes them, so a new room
     * with no option tapped submits "0" for each.
     */
    private int hasBath, hasWindow, hasBreakfast, refund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_room);
        ButterKnife.bind(this);

        // The order matters. initViews needs the bound views, and init creates vProgressDialog and
        // the picker before httpGetHotelRoomType uses them. intentGet sets commonBean before the
        // type response is handled, because Retrofit delivers enqueue callbacks on the main
        // thread, which only happens after onCreate returns.
        initViews();
        init();
        httpGetHotelRoomType();
        intentGet();
    }

    /**
     * Prefills the form from a serialized RoomsBean by mapping each option string to a setSelect
     * position. HasWindow "0" gives position 3 and hasWindow 0, "1" gives position 2 and hasWindow
     * 1, and any other value gives position 4 and hasWindow 2. BeReturn "1" gives position 8, and
     * anything else gives position 7. typeId is copied too, so an edit keeps its type unless the
     * picker changes it.
     */
    private void intentGet() {
        commonBean = (HotelRoomListBean.RoomsBean) getIntent().getSerializableExtra("bean");
        if (commonBean != null) {
            room_name_tv.setText(toString(commonBean.getRoomName()));
            if (commonBean.getRoomPhotoList().size() > 0) {
                room_image_tv.setText("已上传");
                // The photo list becomes urlList and is flattened into urlStr at once, so
                // submitting without touching the photos resends them.
                urlList = (ArrayList<String>) commonBean.getRoomPhotoList();
                listToString();
            }
            room_count_tv.setText(commonBean.getRoomCount());
            room_price_tv.setText(commonBean.getPrice());
            roomId = commonBean.getId();
            typeId = commonBean.getType();

            if (commonBean.getHasBath().equals("1")) {
                setSelect(0);
            } else {
                setSelect(1);
            }

            if (commonBean.getHasWindow().equals("0")) {
                setSelect(3);
            } else if (commonBean.getHasWindow().equals("1")) {
                setSelect(2);
            } else {
                setSelect(4);
            }

            if (commonBean.getHasBreakfast().equals("1")) {
                setSelect(5);
            } else {
                setSelect(6);
            }

            if (commonBean.getBeReturn().equals("1")) {
                setSelect(8);
            } else {
                setSelect(7);
            }

        }
    }

    /**
     * dialog must exist before initListDialog sets its content, and dialogAdapter before it is
     * attached to the list, so these steps stay in this order. The adapter starts empty and is
     * filled by the room-type response.
     */
    private void init() {
        vProgressDialog = new VProgressDialog(this);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialogAdapter = new CommonAdapter<RoomTypeBean.TypeListBean>(this, new ArrayList<RoomTypeBean.TypeListBean>(), R.layout.item_dialog_list) {
            @Override
            public void convert(ViewHolder helper, RoomTypeBean.TypeListBean item) {
                helper.setText(R.id.item_title_tv, item.getName());
            }
        };
        initListDialog();

    }

    private void initViews() {
        CommitBtn.setText(R.string.common_commit);
    }

    /**
     * Item taps in the picker go to this activity's onItemClick. Closing the dialog by touching
     * outside leaves typeId unchanged.
     */
    private void initListDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        dialog_title_tv = (TextView) view.findViewById(R.id.dialog_title_tv);
        ListView dialog_lv = (ListView) view.findViewById(R.id.dialog_lv);
        dialog_lv.setOnItemClickListener(this);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog_lv.setAdapter(dialogAdapter);
    }

    /**
     * The only caller of httpMergeHotelRoom in this class.
     */
    public void onCommonBtn(View view) {
        httpMergeHotelRoom();
    }

    /**
     * Values are sent as strings, for example hasWindow 2 becomes "2". typeId and urlStr stay null
     * until a type is picked or photos are returned, and go out as "" until then.
     */
    private void httpMergeHotelRoom() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Map<String, String> map = new HashMap<>();
        map.put("RoomName", room_name_tv.getText().toString());
        map.put("Type", SmallUtil.toString(typeId));
        map.put("RoomPhotos", SmallUtil.toString(urlStr));
        map.put("HasWindow", hasWindow + "");
        map.put("Price", room_price_tv.getText().toString());
        map.put("RoomCount", room_count_tv.getText().toString());
        map.put("HasBath", hasBath + "");
        map.put("HasBreakfast", hasBreakfast + "");
        map.put("BeReturn", refund + "");
        map.put("UserId", CatUtils.getId());
        // Id is included only when editing a room that came from the intent bean; a request for a
        // new room carries no Id.
        if (roomId != null) {
            map.put("Id", roomId);
        }
        Call<JsonBean> call = Http.getHttpService().MergeHotelRoom(map, CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // Status "1" closes the progress dialog, reports RESULT_OK to the caller and
                // closes the screen. "-1" hands off to SmallUtil.reLogin. Any other status shows
                // the server message and leaves the user on the form.
                if (bean.get_Status().equals("1")) {
                    vProgressDialog.dismissProgressDlg();
                    setResult(RESULT_OK);
                    AddHotelRoomActivity.this.finish();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(AddHotelRoomActivity.this);
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    @OnClick({R.id.room_name_ll, R.id.room_image_ll, R.id.room_type_ll, R.id.room_count_ll, R.id.room_price_ll
            , R.id.bathroom_yes_ll, R.id.bathroom_no_ll, R.id.window_yes_ll, R.id.window_no_ll
            , R.id.window_part_ll, R.id.breakfast_yes_ll, R.id.breakfast_no_ll,
            R.id.refund_no_ll, R.id.refund_yes_ll})
    public void click(View view) {
        // Each id maps either to a dialog or to a fixed setSelect position that must match the
        // index layout of imageViews; for example, window_part_ll is position 4.
        switch (view.getId()) {
            case R.id.room_name_ll:
                // The room name accepts 1 to 8 characters. Passing false for empty input keeps a
                // blank entry from being confirmed, and the current text is prefilled.
                new MaterialDialog.Builder(this)
                        .title("房间名称")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .inputRange(1, 8)
                        .positiveText(R.string.common_confirm)
                        .negativeText(R.string.common_cancel)
                        .input("请输入房间名称", room_name_tv.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                room_name_tv.setText(input.toString());
                            }
                        })
                        .show();
                break;
            case R.id.room_image_ll:
                // Request code 1 is matched in onActivityResult. The current urlList, possibly
                // null, is sent under the "urlList" key, the same key read back from the result.
                startActivityForResult(new Intent(this, HotelImageActivity.class).putExtra("urlList", urlList), 1);
                break;
            case R.id.room_count_ll:
                new MaterialDialog.Builder(this)
                        .title("房间总数")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .positiveText(R.string.common_confirm)
                        .negativeText(R.string.common_cancel)
                        .input("请输入房间总数", room_count_tv.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                room_count_tv.setText(input.toString());
                            }
                        })
                        .show();
                break;
            case R.id.room_type_ll:
                // The picker shows whatever list the room-type request loaded, which stays empty
                // if that request failed.
                dialog.show();
                dialog_title_tv.setText("房间类型");
                break;
            case R.id.room_price_ll:
                // Number input with the decimal flag, so a price like 199.5 can be typed; the text
                // is sent exactly as entered.
                new MaterialDialog.Builder(this)
                        .title("价格")
                        .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        .positiveText(R.string.common_confirm)
                        .negativeText(R.string.common_cancel)
                        .input("请输入房间价格", room_price_tv.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                room_price_tv.setText(input.toString());
                            }
                        })
                        .show();
                break;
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
        }
    }

    /**
     * Loads the room types for the current user into the picker. When editing, the loop sets
     * room_type_tv to the name whose id equals the bean's Type. It does not stop at a match, so
     * with duplicate ids the last one wins, and with no match the label keeps its layout text.
     */
    private void httpGetHotelRoomType() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<RoomTypeBean> call = Http.getHttpService().GetHotelRoomType(CatUtils.getId());
        call.enqueue(new Callback<RoomTypeBean>() {
            @Override
            public void onResponse(Call<RoomTypeBean> call, Response<RoomTypeBean> response) {
                RoomTypeBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                    dialogAdapter.setData(bean.getTypeList());
                    if (commonBean != null) {
                        for (int i = 0; i < bean.getTypeList().size(); i++) {
                            if (commonBean.getType().equals(bean.getTypeList().get(i).getId())) {
                                room_type_tv.setText(bean.getTypeList().get(i).getName());
                            }
                        }
                    }
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<RoomTypeBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 is handled; a cancelled photo screen leaves
        // urlList and urlStr as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                urlList = data.getStringArrayListExtra("urlList");
                // An empty or missing list only changes the label; listToString is not called in
                // that case.
                if (urlList != null && urlList.size() > 0) {
                    room_image_tv.setText("已上传");
                    listToString();
                } else {
                    room_image_tv.setText("未上传");
                }
            }
        }
    }

    /**
     * Joins urlList with commas into urlStr; for example, ["a.jpg", "b.jpg", "c.jpg"] becomes
     * "a.jpg,b.jpg,c.jpg", and an empty list yields "". Both callers check the list size first, so
     * urlList is non-null here.
     */
    private void listToString() {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < urlList.size(); i++) {
            // The first element is added bare and every later one with a leading comma, so no
            // comma appears at either end.
            if (buffer != null && buffer.length() > 0) {
                buffer.append("," + urlList.get(i));
            } else {
                buffer.append(urlList.get(i));
            }
        }
        urlStr = buffer.toString();
    }

    // Positions: 0-1 bathroom, 2-4 window, 5-6 breakfast, 7-8 refund
    private void setSelect(int position) {
        // Each branch sets its group's value, selects the icon and label at position, and clears
        // the other members of the same group, so at most one option per group shows as selected.
        // For example, position 4 sets hasWindow 2, selects index 4 and clears indexes 3 and 2.
        // Refund runs the other way from the rest: position 7 stores 0 and position 8 stores 1.
        // Any position outside 0-8 does nothing.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the shown name and typeId come from the adapter item at the tapped position; typeId
        // is what httpMergeHotelRoom sends as Type.
        room_type_tv.setText(dialogAdapter.getItem(position).getName());
        typeId = dialogAdapter.getItem(position).getId();
        dialog.dismiss();
    }
}
