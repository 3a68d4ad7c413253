package net.fennotia.ziyoumao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tubb.calendarselector.library.MonthView;
import com.tubb.calendarselector.library.SCMonth;

import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.http.HttpService;
import net.fennotia.ziyoumao.model.HotelRoomListBean;
import net.fennotia.ziyoumao.model.HotelTeamSetBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.AnimCalendarSelectorActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LocationSearchActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MapActivity;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.ui.hotel.FindHotelActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelCommentActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelFilterActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelInfoActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelReserveActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hotels: the guest finds, books and keeps track of rooms; the manager keeps the hotel, its rooms, prices and orders. */
public class HotelJobsTest extends AppTestBase {

    private static final SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd");

    @Before
    public void allowLocationAndCalls() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void job18FindHotel() {
        String hotel = "古城客栈" + newPhone().substring(7);
        publishHotel(hotel, "大床房", "300");
        newUser();
        FindHotelActivity find = findHotel();
        assertEquals("共1晚", text(find, R.id.find_days));

        find.findViewById(R.id.find_hotel_date_ll).performClick();
        AnimCalendarSelectorActivity calendar = next(find, AnimCalendarSelectorActivity.class);
        pickDay(calendar, day(2));
        pickDay(calendar, day(4));
        assertEquals("确定（共2晚）", text(calendar, R.id.tip));
        calendar.findViewById(R.id.tip).performClick();
        deliver(find, calendar);
        assertEquals("共2晚", text(find, R.id.find_days));

        find.findViewById(R.id.find_destination_ll).performClick();
        LocationSearchActivity place = next(find, LocationSearchActivity.class);
        String firstPlace = clickRow(place, R.id.mRecyclerView, 0);
        deliver(find, place);
        assertEquals(firstPlace, text(find, R.id.find_destination_tv));

        find.findViewById(R.id.common_green_btn).findViewById(R.id.btn).performClick();
        HotelFilterActivity filter = next(find, HotelFilterActivity.class);
        search(filter, hotel);
        assertEquals(1, rows(filter, R.id.mRecyclerView));
        assertTrue(shown(filter).toString(), shown(filter).contains("¥300起"));
        clickRow(filter, R.id.mRecyclerView, 0);

        HotelInfoActivity info = next(filter, HotelInfoActivity.class);
        List<String> shown = shown(info);
        assertTrue(shown.toString(), shown.contains("大床房") && shown.contains("含早") && shown.contains("共2晚"));
        info.findViewById(R.id.mMapView).performClick();
        assertEquals(hotel, next(info, MapActivity.class).getIntent().getStringExtra("title"));
        info.findViewById(R.id.comment_rl).performClick();
        next(info, HotelCommentActivity.class);
        info.findViewById(R.id.base_toolbar_right_ll).performClick();
        sheetItem(R.id.chat);
        next(info, ChatActivity.class);
        info.findViewById(R.id.base_toolbar_right_ll).performClick();
        sheetItem(R.id.call);
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals("tel:08881234567", dial.getDataString());
    }


    @Test
    public void job19ReserveOneRoomTypeThenPaymentStaysUnpaid() {
        String hotel = "古城客栈" + newPhone().substring(7);
        publishHotel(hotel, "大床房", "300");
        UserInfoBean guest = newUser();
        HotelInfoActivity info = hotelInfo(findHotel(), hotel);
        clickRow(info, R.id.mRecyclerView, 1);
        Dialog room = ShadowDialog.getLatestDialog();
        assertTrue(room.isShowing());
        room.findViewById(R.id.reserve_btn).performClick();
        settle();

        HotelReserveActivity reserve = next(info, HotelReserveActivity.class);
        assertEquals("300.00", text(reserve, R.id.reserve_price));
        reserve.findViewById(R.id.room_count_tv).performClick();
        pickListItem(1);
        assertEquals("2间", text(reserve, R.id.room_count_tv));
        assertEquals("600.00", text(reserve, R.id.reserve_price));
        List<TextView> guests = all(reserve.findViewById(R.id.viewgroup_reserve), TextView.class);
        guests.get(1).performClick();
        input("张三");
        guests.get(3).performClick();
        input("李四");
        reserve.findViewById(R.id.reserve_phone).performClick();
        input("13800000000");
        reserve.findViewById(R.id.reserve_btn).performClick();
        settle();

        Map<String, Object> order = Backend.get().store().first("hotelOrders", "UserId", guest.getId());
        assertEquals("600.00", order.get("OrderAccount"));
        assertEquals("张三,李四", order.get("Persons"));
        assertEquals("0", order.get("OrderType"));
        assertEquals(1, Backend.get().store().find("hotelOrderDetails", "OrderId", (String) order.get("Id"), "OrderCount", "2").size());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.dialog_wechat_pay).performClick();
        settle();
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("微信支付不可用"));
        assertEquals("0", order.get("State"));
        assertFalse(reserve.isFinishing());
    }

    @Test
    public void job19ReserveTeamRooms() {
        String hotel = "团队客栈" + newPhone().substring(7);
        UserInfoBean owner = publishHotel(hotel, "双床房", "200");
        teamRooms(owner, "3", "150");
        UserInfoBean guest = newUser();
        FindHotelActivity find = findHotel();
        ((TabLayout) find.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        assertEquals(View.VISIBLE, find.findViewById(R.id.find_count_ll).getVisibility());
        find.findViewById(R.id.find_count_ll).performClick();
        input("3");
        assertEquals("3", text(find, R.id.find_count));
        HotelInfoActivity info = hotelInfo(find, hotel);
        assertTrue(shown(info).contains("剩余5间"));
        View row = ((RecyclerView) info.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(1).itemView;
        for (int i = 0; i < 3; i++) {
            row.findViewById(R.id.item_add_ll).performClick();
            settle();
        }
        assertEquals("¥ 150.00", text(info, R.id.info_team_price));
        assertEquals("(共有3个房间)", text(info, R.id.info_team_count));
        info.findViewById(R.id.team_reserve).performClick();
        settle();

        HotelReserveActivity reserve = next(info, HotelReserveActivity.class);
        assertEquals("3", text(reserve, R.id.room_count_tv));
        assertEquals("450.00", text(reserve, R.id.reserve_price));
        reserve.findViewById(R.id.reserve_phone).performClick();
        input("13800000001");
        reserve.findViewById(R.id.reserve_btn).performClick();
        settle();
        Map<String, Object> order = Backend.get().store().first("hotelOrders", "UserId", guest.getId());
        assertEquals("1", order.get("OrderType"));
        assertEquals("450.00", order.get("OrderAccount"));
        assertEquals("150", Backend.get().store().first("hotelOrderDetails", "OrderId", (String) order.get("Id")).get("Price"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ------------------------------------------------------------------ setup through the app's calls

    /** A new merchant whose hotel, with one room type of 5 rooms, was published through the app's API calls. */
    static UserInfoBean publishHotel(String hotel, String room, String price) {
        UserInfoBean owner = newProvider("2");
        HttpService api = Http.getHttpService();
        ok(call(api.MergeHotel("", hotel, "北京市东城区", "东华门大街8号", "08881234567", "39.9100", "116.4000", "2", "5", "7",
                "6", "", "9,10", "胡同里的小院", owner.getId(), owner.getToken())));
        Map<String, String> fields = new HashMap<>();
        fields.put("RoomName", room);
        fields.put("Type", "1");
        fields.put("HasWindow", "1");
        fields.put("Price", price);
        fields.put("RoomCount", "5");
        fields.put("HasBath", "1");
        fields.put("HasBreakfast", "1");
        fields.put("BeReturn", "1");
        fields.put("UserId", owner.getId());
        ok(call(api.MergeHotelRoom(fields, owner.getToken())));
        return owner;
    }


    /** The manager's team-room terms for the hotel's room (as TeamRoomActivity sends them), through the app's API call. */
    static void teamRooms(UserInfoBean owner, String minCount, String teamPrice) {
        HttpService api = Http.getHttpService();
        HotelRoomListBean rooms = call(api.GetHotelRooms(owner.getId(), owner.getToken()));
        HotelTeamSetBean set = new HotelTeamSetBean();
        HotelTeamSetBean.MainBean main = new HotelTeamSetBean.MainBean();
        main.setStatus("1");
        main.setShowPrice("1");
        main.setMinCount(minCount);
        main.setHasBath("1");
        main.setHasBreakfast("1");
        main.setHasWindow("1");
        main.setBeReturn("0");
        main.setUserId(owner.getId());
        List<HotelTeamSetBean.ItemsBean> items = new ArrayList<>();
        for (HotelRoomListBean.RoomsBean room : rooms.getRooms()) {
            HotelTeamSetBean.ItemsBean item = new HotelTeamSetBean.ItemsBean();
            item.setRoomId(room.getId());
            item.setStatus("1");
            item.setTeamCount("5");
            item.setTeamPrice(teamPrice);
            items.add(item);
        }
        set.setMain(main);
        set.setItems(items);
        ok(call(api.MergeTeamRoom(set)));
    }

    // ------------------------------------------------------------------ steps

    /** From the hotel search screen: the query button, the hotel searched by name, its page. */
    static HotelInfoActivity hotelInfo(FindHotelActivity find, String hotel) {
        find.findViewById(R.id.common_green_btn).findViewById(R.id.btn).performClick();
        HotelFilterActivity filter = next(find, HotelFilterActivity.class);
        search(filter, hotel);
        clickRow(filter, R.id.mRecyclerView, 0);
        return next(filter, HotelInfoActivity.class);
    }

    /** Types into the input dialog on screen and confirms it. */
    static void input(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    /** Taps an entry of the list dialog on screen. */
    static void pickListItem(int position) {
        AbsListView list = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AbsListView.class).get(0);
        list.performItemClick(null, position, position);
        settle();
    }

    /** The home page's 酒店 tile. */
    static FindHotelActivity findHotel() {
        HomePageActivity home = startHome();
        clickText(home.getWindow().getDecorView(), "酒店");
        settle();
        return next(home, FindHotelActivity.class);
    }

    /** Types a hotel name into the filter's search box and sends it with the keyboard's search key. */
    static void search(HotelFilterActivity filter, String name) {
        EditText box = filter.findViewById(R.id.filter_search_et);
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Today plus the given number of days. */
    static Calendar day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return c;
    }

    static String ymd(Calendar c) {
        return YMD.format(c.getTime());
    }

    /** Taps a day in a calendar screen (a list of MonthViews in rvCalendar). */
    static void pickDay(Activity calendar, Calendar day) {
        RecyclerView months = calendar.findViewById(R.id.rvCalendar);
        for (int attempt = 0; attempt < 2; attempt++) {
            layout(calendar);
            for (MonthView month : all(months, MonthView.class)) {
                SCMonth m = month.getSCMonth();
                if (m != null && m.getYear() == day.get(Calendar.YEAR) && m.getMonth() == day.get(Calendar.MONTH) + 1) {
                    int index = m.getFirstWeekday() + day.get(Calendar.DAY_OF_MONTH) - 1;
                    ((ViewGroup) month.getChildAt(index / 7)).getChildAt(index % 7).performClick();
                    settle();
                    return;
                }
            }
            months.scrollToPosition(day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH)
                    - (Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH)));
        }
        throw new AssertionError("month of " + ymd(day) + " not shown");
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    static void deliver(Activity to, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " finished", finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** Taps the row at the position of a list and answers the first text it shows. */
    static String clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        List<String> shown = new ArrayList<>();
        collectTexts(holder.itemView, shown);
        holder.itemView.performClick();
        settle();
        return shown.isEmpty() ? null : shown.get(0);
    }

    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    /** Taps an item of the bottom sheet on screen. */
    static void sheetItem(int itemId) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        AbsListView list = all(sheet.getWindow().getDecorView(), AbsListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == itemId) {
                list.performItemClick(null, i, itemId);
                settle();
                return;
            }
        }
        throw new AssertionError("no sheet item " + itemId);
    }

    // ------------------------------------------------------------------ views

    /** The texts on screen after a layout pass, so that lists show their rows. */
    static List<String> shown(Activity activity) {
        layout(activity);
        return texts(activity);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays out the window at phone size, as the first frame would. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        settle();
    }

    /** Clicks the view that shows the text, or the nearest clickable view around it. */
    static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("a view showing " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
