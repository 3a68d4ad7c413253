/*
 * Drives the hotel screens end to end in Robolectric for two roles: the guest who searches, books,
 * pays and rates, and the manager who edits the hotel, its rooms, photos, daily prices, room
 * status, team terms, orders and replies. Each test first builds its state through the app's own
 * HttpService calls, served by backend.Backend, and then reads or edits Backend's store directly
 * to check or change what the screens wrote. Navigation walks screen by screen: an action starts
 * the next activity, and that activity's result is handed back before the caller is checked. Dates
 * are taken relative to today through day() and written with ymd().
 */
package net.fennotia.ziyoumao;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.luck.picture.lib.PictureSelectorActivity;
import com.tubb.calendarselector.library.MonthView;
import com.tubb.calendarselector.library.SCMonth;

import net.fennotia.ziyoumao.adapter.HotelOrderAdapter;
import net.fennotia.ziyoumao.adapter.HotelRoomAdapter;
import net.fennotia.ziyoumao.adapter.RoomImageAdapter;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.http.HttpService;
import net.fennotia.ziyoumao.model.HotelRoomListBean;
import net.fennotia.ziyoumao.model.HotelTeamSetBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.ReserveBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.AnimCalendarSelectorActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LocationSearchActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MapActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyCatShopActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ShowImageActivity;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.ui.hotel.FindHotelActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelCommentActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelFilterActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelInfoActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelOrderActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelOrderAllFragment;
import net.fennotia.ziyoumao.ui.hotel.HotelOrderDetailsActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelReserveActivity;
import net.fennotia.ziyoumao.ui.hotel.PublishHotelActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.AddHotelRoomActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.HotelCalendarActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.HotelImageActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.HotelManageCommentActivity2;
import net.fennotia.ziyoumao.ui.hotel.manage.HotelModifyPriceActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.HotelOrderSellerActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.HotelPriceListActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.HotelRoomImageActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.HotelRoomListActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.ManageHotelActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.RoomImageActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.RoomStatusManageActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.TeamRoomActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.pay.WalletPayActivity;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.view.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hotels: the guest finds, books and keeps track of rooms; the manager keeps the hotel, its rooms, prices and orders. */
@Config(qualifiers = "w360dp-h2400dp")
public class HotelJobsTest extends AppTestBase {

    /**
     * Zero-padded year-month-day, the format that the stored InDate, Date and Ymd fields are
     * compared against; every test shares it through ymd().
     */
    private static final SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd");

    @Before
    public void allowLocationAndCalls() {
        // Runs before each test, so location lookups and the dial action go on without a
        // permission prompt.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void findAHotelForChosenDaysAndPlace() {
        // The suffix keeps this run's hotel apart from hotels that other tests published, so a
        // search by name finds one row.
        String hotel = unique("古城客栈");
        publishHotel(hotel, "大床房", "300");
        newUser();
        FindHotelActivity find = findHotel();
        // Before any dates are picked, the search screen counts one night.
        assertEquals("共1晚", text(find, R.id.find_days));

        find.findViewById(R.id.find_hotel_date_ll).performClick();
        AnimCalendarSelectorActivity calendar = next(find, AnimCalendarSelectorActivity.class);
        // Two days out and four days out give 4 − 2 = 2 nights, which the calendar's confirm label
        // reports before it is tapped.
        pickDay(calendar, day(2));
        pickDay(calendar, day(4));
        assertEquals("确定（共2晚）", text(calendar, R.id.tip));
        calendar.findViewById(R.id.tip).performClick();
        deliver(find, calendar);
        assertEquals("共2晚", text(find, R.id.find_days));

        find.findViewById(R.id.find_destination_ll).performClick();
        LocationSearchActivity place = next(find, LocationSearchActivity.class);
        // The row's first text, read before the tap, is the place name that must come back to the
        // search screen.
        String firstPlace = clickRow(place, R.id.mRecyclerView, 0);
        deliver(find, place);
        assertEquals(firstPlace, text(find, R.id.find_destination_tv));

        press(find);
        HotelFilterActivity filter = next(find, HotelFilterActivity.class);
        searchHotel(filter, hotel);
        assertEquals(1, rows(filter, R.id.mRecyclerView));
        // The listing shows the hotel's lowest price, here the 300 of its only room type, with the
        // 起 suffix.
        assertTrue(shown(filter).toString(), shown(filter).contains("¥300起"));
        clickRow(filter, R.id.mRecyclerView, 0);

        HotelInfoActivity info = next(filter, HotelInfoActivity.class);
        List<String> shown = shown(info);
        // The stay chosen on the search screen, two nights, carries over to the hotel page,
        // together with the room and its breakfast flag.
        assertTrue(shown.toString(), shown.contains("大床房") && shown.contains("含早") && shown.contains("共2晚"));
        info.findViewById(R.id.mMapView).performClick();
        // The map screen receives the hotel name as its title extra.
        assertEquals(hotel, next(info, MapActivity.class).getIntent().getStringExtra("title"));
        info.findViewById(R.id.comment_rl).performClick();
        next(info, HotelCommentActivity.class);
        info.findViewById(R.id.base_toolbar_right_ll).performClick();
        // The toolbar's right button opens a sheet of contact options; each option is tapped on a
        // fresh opening of the sheet.
        tapSheet("在线聊天");
        next(info, ChatActivity.class);
        info.findViewById(R.id.base_toolbar_right_ll).performClick();
        tapSheet("拨打电话");
        // Dialing starts a system intent with a tel: URI rather than an app screen, so the intent
        // is taken straight off the shadow's queue of started activities.
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals("tel:08881234567", dial.getDataString());
    }

    @Test
    public void reserveOneRoomTypeThenPaymentStaysUnpaid() {
        String hotel = unique("古城客栈");
        publishHotel(hotel, "大床房", "300");
        UserInfoBean guest = newUser();
        HotelInfoActivity info = hotelInfo(findHotel(), hotel);
        // Adapter position 1 is the single room type's row, as in the other booking tests here;
        // tapping it opens a room dialog that holds the reserve button.
        clickRow(info, R.id.mRecyclerView, 1);
        Dialog room = ShadowDialog.getLatestDialog();
        assertTrue(room.isShowing());
        room.findViewById(R.id.reserve_btn).performClick();
        settle();

        HotelReserveActivity reserve = next(info, HotelReserveActivity.class);
        // One room for one night at 300 gives 300.00.
        assertEquals("300.00", text(reserve, R.id.reserve_price));
        reserve.findViewById(R.id.room_count_tv).performClick();
        // List index 1 is two rooms, which doubles the total to 2 × 300 = 600.00.
        pickListItem(1);
        assertEquals("2间", text(reserve, R.id.room_count_tv));
        assertEquals("600.00", text(reserve, R.id.reserve_price));
        // The guest group holds a label and a field per room, so with two rooms the fields to fill
        // are TextViews 1 and 3.
        List<TextView> guests = all(reserve.findViewById(R.id.viewgroup_reserve), TextView.class);
        guests.get(1).performClick();
        input("张三");
        guests.get(3).performClick();
        input("李四");
        reserve.findViewById(R.id.reserve_phone).performClick();
        input("13800000000");
        reserve.findViewById(R.id.reserve_btn).performClick();
        settle();

        // The new order is found by the guest's user id. Its total is the doubled price, its
        // guests are joined with a comma, and OrderType "0" marks a normal booking.
        Map<String, Object> order = Backend.get().store().first("hotelOrders", "UserId", guest.getId());
        assertEquals("600.00", order.get("OrderAccount"));
        assertEquals("张三,李四", order.get("Persons"));
        assertEquals("0", order.get("OrderType"));
        // There is one detail row for the single night, with OrderCount "2", the number of rooms.
        assertEquals(1, Backend.get().store().find("hotelOrderDetails", "OrderId", (String) order.get("Id"), "OrderCount", "2").size());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.dialog_wechat_pay).performClick();
        settle();
        // WeChat pay reports failure and points to the wallet. The order keeps State "0", and the
        // booking screen stays open so the guest can pay another way.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("支付失败，微信支付不可用，请使用钱包支付"));
        assertEquals("0", order.get("State"));
        assertFalse(reserve.isFinishing());
    }

    @Test
    public void reserveTeamRooms() {
        String hotel = unique("团队客栈");
        UserInfoBean owner = publishHotel(hotel, "双床房", "200");
        // The team terms are a minimum of 3 rooms at 150 each, with 5 rooms per room type offered
        // by the helper.
        teamRooms(owner, "3", "150");
        UserInfoBean guest = newUser();
        FindHotelActivity find = findHotel();
        ((TabLayout) find.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        // Tab 1 switches the search to team booking, which reveals the room-count field.
        assertEquals(View.VISIBLE, find.findViewById(R.id.find_count_ll).getVisibility());
        find.findViewById(R.id.find_count_ll).performClick();
        input("3");
        assertEquals("3", text(find, R.id.find_count));
        HotelInfoActivity info = hotelInfo(find, hotel);
        // The hotel page shows the team count of 5 that teamRooms set as the rooms left.
        assertTrue(shown(info).contains("剩余5间"));
        View row = ((RecyclerView) info.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(1).itemView;
        // Three adds reach the minimum of 3, so the team price applies: 3 × 150 = 450.00.
        for (int i = 0; i < 3; i++) {
            row.findViewById(R.id.item_add_ll).performClick();
            settle();
        }
        assertEquals("¥ 450.00", text(info, R.id.info_team_price));
        assertEquals("(共有3个房间)", text(info, R.id.info_team_count));
        info.findViewById(R.id.team_reserve).performClick();
        settle();

        HotelReserveActivity reserve = next(info, HotelReserveActivity.class);
        // The reserve screen takes the count of 3 from the hotel page rather than from a picker.
        assertEquals("3", text(reserve, R.id.room_count_tv));
        assertEquals("450.00", text(reserve, R.id.reserve_price));
        reserve.findViewById(R.id.reserve_phone).performClick();
        input("13800000001");
        reserve.findViewById(R.id.reserve_btn).performClick();
        settle();
        Map<String, Object> order = Backend.get().store().first("hotelOrders", "UserId", guest.getId());
        // OrderType "1" marks a team order, and its detail carries the team price of 150, not the
        // room's 300.
        assertEquals("1", order.get("OrderType"));
        assertEquals("450.00", order.get("OrderAccount"));
        assertEquals("150", Backend.get().store().first("hotelOrderDetails", "OrderId", (String) order.get("Id")).get("Price"));
        // After the order is made, a payment dialog is left open; this test does not pay.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myHotelOrdersArePaidCancelledAndRated() {
        String hotel = unique("古城客栈");
        UserInfoBean owner = publishHotel(hotel, "大床房", "300");
        UserInfoBean guest = newUser();
        // Sets the guest's wallet password, encoded with GetMD5Code as the app does, so the later
        // payPassword("123456") matches.
        ok(call(Http.getHttpService().ResetPayPassword(GetMD5Code.encrypt("123456"), guest.getId(), guest.getToken())));
        // 1000 in the wallet covers the 300.00 payment below.
        Backend.get().store().credit(guest.getId(), "1000", "测试充值", "");
        String kept = reserve(guest, hotel, 1);
        String dropped = reserve(guest, hotel, 1);

        HotelOrderActivity orders = myHotelOrders();
        assertEquals(Arrays.asList("全部", "待确认", "进行中", "已完成"), tabTitles(orders));
        // An unpaid order offers cancel and pay. Cancelling moves it to State "4", labels it
        // cancelled and leaves it no buttons.
        assertEquals(Arrays.asList("取消订单", "去支付"), buttons(orders, dropped));
        orderButton(orders, dropped, R.id.item_cancel_btn);
        assertEquals("4", order(dropped).get("State"));
        assertTrue(orderTexts(orders, dropped).contains("已取消"));
        assertEquals(Collections.<String>emptyList(), buttons(orders, dropped));

        // Paying the kept order from the wallet moves it to State "1", and its pay button then
        // reads as paid.
        orderButton(orders, kept, R.id.item_pay_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wallet_pay).performClick();
        settle();
        WalletPayActivity pay = next(orders, WalletPayActivity.class);
        assertEquals("300.00", text(pay, R.id.jiaqian));
        pay.findViewById(R.id.phone_login_now).performClick();
        payPassword("123456");
        assertEquals("1", order(kept).get("State"));
        assertEquals(Arrays.asList("取消订单", "已付款"), buttons(orders, kept));

        // The owner accepts through the API, so the order is ongoing when its details open.
        // Confirming the stay there sets State "3", closes the details screen and shows a toast.
        ok(call(Http.getHttpService().JieShouOrder(kept, owner.getId(), owner.getToken())));
        orderRow(orders, kept).performClick();
        HotelOrderDetailsActivity details = next(orders, HotelOrderDetailsActivity.class);
        assertTrue(shown(details).containsAll(Arrays.asList("进行中", hotel, "大床房  (1间)", "可退")));
        details.findViewById(R.id.common_btn).performClick();
        settle();
        assertTrue(details.isFinishing());
        assertEquals("3", order(kept).get("State"));
        assertEquals("已确认入住", ShadowToast.getTextOfLatestToast());

        // Tab 3 lists finished orders, where only the rating button is offered until a comment
        // exists.
        selectTab(orders, 3);
        assertEquals(Arrays.asList("评价"), buttons(orders, kept));
        orderButton(orders, kept, R.id.item_comment_btn);
        Dialog comment = ShadowDialog.getLatestDialog();
        // Four stars; the dialog shows the grade as 4分 before it is sent.
        rate((XLHRatingBar) comment.findViewById(R.id.ratingBar), 4);
        assertEquals("4分", ((TextView) comment.findViewById(R.id.dialog_comment_grade)).getText().toString());
        ((EditText) comment.findViewById(R.id.dialog_comment_et)).setText("院子很安静");
        comment.findViewById(R.id.dialog_comment_confirm).performClick();
        settle();
        // The comment is stored against the order with Star "4", and afterwards the row shows no
        // buttons.
        Map<String, Object> said = Backend.get().store().first("hotelComments", "OrderId", kept);
        assertEquals("4", said.get("Star"));
        assertEquals("院子很安静", said.get("Comment"));
        assertEquals(Collections.<String>emptyList(), buttons(orders, kept));
    }

    @Test
    public void hotelProfile() throws Exception {
        String hotel = unique("古城客栈");
        publishHotel(hotel, "大床房", "300");
        // gallery(2) is set before the picker is used. After picking, the image list shows three
        // rows while two image URLs are saved, so one of the rows is not a picked image.
        gallery(2);
        ManageHotelActivity manage = manageHotel();
        assertTrue(shown(manage).containsAll(Arrays.asList("房态管理", "房间列表", "订单管理", "评价管理", "团队房", "房间照片",
                "自助改价", "酒店信息")));
        PublishHotelActivity profile = open(manage, "酒店信息", PublishHotelActivity.class);
        // Opened from the management screen, the profile gets flag 1 and is filled from the saved
        // hotel.
        assertEquals(1, profile.getIntent().getIntExtra("flag", 0));
        assertEquals(Arrays.asList(hotel, "三星级", "酒店", "单体"), Arrays.asList(text(profile, R.id.hotel_name_tv),
                text(profile, R.id.hotel_rank_tv), text(profile, R.id.hotel_type_tv), text(profile, R.id.hotel_brand_tv)));

        String renamed = hotel + "新馆";
        tap(profile, R.id.hotel_name_ll);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.v_input_et)).setText(renamed);
        name.findViewById(R.id.v_input_confirm).performClick();
        tap(profile, R.id.hotel_rank_ll);
        // Rank list index 2 is shown as 五星级 and saved as Star "3", as the store check below
        // expects.
        pickListItem(2);
        tap(profile, R.id.hotel_address_ll);
        LocationSearchActivity place = next(profile, LocationSearchActivity.class);
        String address = clickRow(place, R.id.mRecyclerView, 0);
        deliver(profile, place);
        tap(profile, R.id.hotel_image_ll);
        HotelImageActivity images = next(profile, HotelImageActivity.class);
        row(images, R.id.image_rv, 0).findViewById(R.id.id_num).performClick();
        // The picker's result goes back to the image screen first; the image screen's result then
        // goes back to the profile.
        deliver(images, next(images, PictureSelectorActivity.class));
        assertEquals(3, rows(images, R.id.image_rv));
        images.findViewById(R.id.common_green_btn).performClick();
        deliver(profile, images);
        assertEquals(Arrays.asList(renamed, "五星级", address, "已上传"), Arrays.asList(text(profile, R.id.hotel_name_tv),
                text(profile, R.id.hotel_rank_tv), text(profile, R.id.hotel_address_tv), text(profile, R.id.hotel_image_tv)));
        profile.findViewById(R.id.common_green_btn).performClick();
        settle();
        assertTrue(profile.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The saved hotel is found under its new name, which also shows that the rename reached
        // the store.
        Map<String, Object> saved = Backend.get().store().first("hotels", "HotelName", renamed);
        assertEquals("3", saved.get("Star"));
        assertEquals(2, ((String) saved.get("ImageUrls")).split(",").length);
        // A fresh guest, not the owner, finds the renamed hotel through search.
        newUser();
        HotelInfoActivity info = hotelInfo(findHotel(), renamed);
        assertTrue(shown(info).contains("大床房"));
    }

    @Test
    public void addAndListRooms() throws Exception {
        String hotel = unique("古城客栈");
        UserInfoBean owner = publishHotel(hotel, "大床房", "300");
        gallery(1);
        HotelRoomListActivity list = open(manageHotel(), "房间列表", HotelRoomListActivity.class);
        assertTrue(shown(list).containsAll(Arrays.asList("大床房", "300")));
        tap(list, R.id.base_toolbar_right_ll);
        AddHotelRoomActivity add = next(list, AddHotelRoomActivity.class);
        tap(add, R.id.room_name_ll);
        input("家庭套房");
        tap(add, R.id.room_type_ll);
        // Type list index 2 shows as 家庭房 and is saved as Type "3".
        pickListItem(2);
        tap(add, R.id.room_count_ll);
        input("2");
        tap(add, R.id.room_price_ll);
        input("520");
        // Bath yes, partial window, no breakfast and refundable are saved as HasBath "1",
        // HasWindow "2", HasBreakfast "0" and BeReturn "1".
        for (int option : new int[]{R.id.bathroom_yes_ll, R.id.window_part_ll, R.id.breakfast_no_ll, R.id.refund_yes_ll}) {
            tap(add, option);
        }
        tap(add, R.id.room_image_ll);
        HotelImageActivity images = next(add, HotelImageActivity.class);
        row(images, R.id.image_rv, 0).findViewById(R.id.id_num).performClick();
        deliver(images, next(images, PictureSelectorActivity.class));
        images.findViewById(R.id.common_green_btn).performClick();
        deliver(add, images);
        assertEquals(Arrays.asList("家庭套房", "家庭房", "2", "520", "已上传"), Arrays.asList(text(add, R.id.room_name_tv),
                text(add, R.id.room_type_tv), text(add, R.id.room_count_tv), text(add, R.id.room_price_tv), text(add, R.id.room_image_tv)));
        add.findViewById(R.id.common_green_btn).performClick();
        settle();
        deliver(list, add);

        // The room is looked up by both name and owner, so no room of another hotel is matched.
        Map<String, Object> room = Backend.get().store().first("rooms", "RoomName", "家庭套房", "UserId", owner.getId());
        assertEquals(Arrays.asList("3", "2", "520", "1", "2", "0", "1", owner.getId()), Arrays.asList(room.get("Type"), room.get("RoomCount"),
                room.get("Price"), room.get("HasBath"), room.get("HasWindow"), room.get("HasBreakfast"), room.get("BeReturn"), room.get("UserId")));
        assertTrue(((String) room.get("RoomPhotos")).startsWith("http"));
        // The list holds two rows: the room published with the hotel and the new one.
        assertEquals(2, rows(list, R.id.mRecyclerView));

        // Row 0 is the new room, as the edit screen's fields confirm.
        row(list, R.id.mRecyclerView, 0).findViewById(R.id.item_room_edit_ll).performClick();
        settle();
        AddHotelRoomActivity edit = next(list, AddHotelRoomActivity.class);
        assertEquals(Arrays.asList("家庭套房", "家庭房", "2", "520", "已上传"), Arrays.asList(text(edit, R.id.room_name_tv),
                text(edit, R.id.room_type_tv), text(edit, R.id.room_count_tv), text(edit, R.id.room_price_tv), text(edit, R.id.room_image_tv)));
        // The four option images come back selected, one for each option saved above.
        for (int option : new int[]{R.id.image01, R.id.image05, R.id.image07, R.id.image09}) {
            assertTrue(edit.findViewById(option).isSelected());
        }
        tap(edit, R.id.room_price_ll);
        input("560");
        edit.findViewById(R.id.common_green_btn).performClick();
        settle();
        deliver(list, edit);
        // The same record now holds 560 and the owner still has two rooms, so editing updated the
        // room instead of adding one.
        assertEquals("560", room.get("Price"));
        assertEquals(2, Backend.get().store().find("rooms", "UserId", owner.getId()).size());
        assertTrue(shown(list).contains("560"));

        tap(list, R.id.base_toolbar_right_ll);
        AddHotelRoomActivity bare = next(list, AddHotelRoomActivity.class);
        tap(bare, R.id.room_name_ll);
        input("单人间");
        // Only a name is given; the room is saved anyway, with an empty RoomPhotos.
        bare.findViewById(R.id.common_green_btn).performClick();
        settle();
        deliver(list, bare);
        assertEquals("saved without photos or type", "", Backend.get().store().first("rooms", "RoomName", "单人间").get("RoomPhotos"));
        assertTrue(shown(list).contains("单人间"));

        // A row that showed a room with a photo and then shows one without keeps no photo load.
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        // The list's adapter wraps HotelRoomAdapter for header and footer rows, and the inner
        // adapter is needed to bind by item position.
        HotelRoomAdapter rooms = (HotelRoomAdapter) ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter();
        RecyclerView.Adapter adapter = rooms;
        // One holder is bound twice, first to the room with a photo and then to the room without,
        // to act like a recycled row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        for (String name : new String[]{"家庭套房", "单人间"}) {
            for (int i = 0; i < rooms.getItemCount(); i++) {
                if (rooms.getItem(i).getRoomName().equals(name)) adapter.bindViewHolder(holder, i);
            }
        }
        // DrawableImageViewTarget reads the Glide request kept on the view; null means the earlier
        // photo load is no longer attached to the row.
        assertNull(new DrawableImageViewTarget((ImageView) holder.itemView.findViewById(R.id.item_room_image_iv)).getRequest());
    }

    @Test
    public void hotelAndRoomImages() throws Exception {
        String hotel = unique("古城客栈");
        UserInfoBean owner = publishHotel(hotel, "大床房", "300");
        // Three photos are stored on the room, so its row shows 3, while the hotel itself starts
        // with 0 images.
        roomPhotos(owner, 3);
        gallery(2);
        HotelRoomImageActivity all = open(manageHotel(), "房间照片", HotelRoomImageActivity.class);
        assertEquals(Arrays.asList(hotel, "0"), Arrays.asList(text(all, R.id.hotel_name), text(all, R.id.hotel_count)));
        assertTrue(shown(all).containsAll(Arrays.asList("大床房", "3")));

        tap(all, R.id.hotel_bg);
        RoomImageActivity hotelImages = next(all, RoomImageActivity.class);
        tap(hotelImages, R.id.base_toolbar_right_ll);
        // Two gallery pictures are added to the hotel images and saved with agree, and the count
        // on the overview becomes 2.
        deliver(hotelImages, next(hotelImages, PictureSelectorActivity.class));
        assertEquals(2, rows(hotelImages, R.id.mRecyclerView));
        tap(hotelImages, R.id.agree);
        deliver(all, hotelImages);
        assertEquals("2", text(all, R.id.hotel_count));

        Map<String, Object> room = Backend.get().store().first("rooms", "UserId", owner.getId());
        // The room's photo URLs in stored order, to compare with after the reorder.
        String[] before = ((String) room.get("RoomPhotos")).split(",");
        clickRow(all, R.id.mRecyclerView, 0);
        RoomImageActivity roomImages = next(all, RoomImageActivity.class);
        assertEquals("大床房", text(roomImages, R.id.base_toolbar_title));
        row(roomImages, R.id.mRecyclerView, 1).findViewById(R.id.item_bg).performClick();
        settle();
        ShowImageActivity preview = next(roomImages, ShowImageActivity.class);
        // Tapping picture 1 opens the preview at that same position.
        assertEquals(1, preview.getIntent().getIntExtra("position", -1));
        RecyclerView grid = roomImages.findViewById(R.id.mRecyclerView);
        // A drag of the first picture onto the third: the move the touch helper hands the adapter.
        ((RoomImageAdapter) grid.getAdapter()).onItemMove(0, 2);
        settle();
        tap(roomImages, R.id.agree);
        deliver(all, roomImages);
        // Moving item 0 to position 2 turns the order a, b, c into b, c, a, which is the order
        // agree saves.
        assertEquals(before[1] + "," + before[2] + "," + before[0], room.get("RoomPhotos"));
    }

    @Test
    public void roomPrices() {
        String hotel = unique("古城客栈");
        publishHotel(hotel, "大床房", "300");
        HotelPriceListActivity prices = open(manageHotel(), "自助改价", HotelPriceListActivity.class);
        // The first row's first text is the room name.
        assertEquals("大床房", clickRow(prices, R.id.mRecyclerView, 0));
        HotelCalendarActivity calendar = next(prices, HotelCalendarActivity.class);
        Calendar from = day(1);
        Calendar to = day(7);
        // A cell shows the day number, a newline and the price; before any change, every day is at
        // the room's 300.
        assertEquals(from.get(Calendar.DAY_OF_MONTH) + "\n¥300", dayText(calendar, from));
        // The confirm label stays disabled until a range is picked.
        assertFalse(calendar.findViewById(R.id.tip).isEnabled());
        pickDay(calendar, from);
        pickDay(calendar, to);
        assertEquals("确定", text(calendar, R.id.tip));
        tap(calendar, R.id.tip);

        HotelModifyPriceActivity modify = next(calendar, HotelModifyPriceActivity.class);
        assertEquals(Arrays.asList("大床房", ymd(from), ymd(to), "¥ 300"), Arrays.asList(text(modify, R.id.price_name),
                text(modify, R.id.price_start_date), text(modify, R.id.price_end_date), text(modify, R.id.price_retail_price)));
        // 360 becomes the weekday price; the switch then reveals a separate weekend price, set to
        // 420.
        type(modify, R.id.price_new_price_et, "360");
        modify.findViewById(R.id.mSwitchButton).performClick();
        assertEquals(View.VISIBLE, modify.findViewById(R.id.price_weekend_ll).getVisibility());
        type(modify, R.id.price_weekend_et, "420");
        // The save button sits inside the common_btn include.
        modify.findViewById(R.id.common_btn).findViewById(R.id.btn).performClick();
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        deliver(calendar, modify);
        // Days 1 to 7 form the changed range, and day 8 lies past it and keeps 300. Inside the
        // range, a Saturday or Sunday shows 420 and other days show 360: if day 3 falls on a
        // Saturday, its cell reads the day number, then ¥420.
        for (int d = 1; d <= 8; d++) {
            Calendar c = day(d);
            int week = c.get(Calendar.DAY_OF_WEEK);
            String price = d == 8 ? "300" : week == Calendar.SATURDAY || week == Calendar.SUNDAY ? "420" : "360";
            assertEquals(ymd(c), c.get(Calendar.DAY_OF_MONTH) + "\n¥" + price, dayText(calendar, c));
        }
    }

    @Test
    public void roomDayStatus() {
        String hotel = unique("古城客栈");
        UserInfoBean owner = publishHotel(hotel, "大床房", "300");
        RoomStatusManageActivity status = open(manageHotel(), "房态管理", RoomStatusManageActivity.class);
        List<String> shown = shown(status);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("特定日期", "大床房")));
        // The table lists 14 days, starting with today.
        assertEquals(14, rows(status, R.id.mRecyclerView));
        // Day 1, tomorrow, for room 0; every room starts open.
        SwitchButton tomorrow = roomSwitch(status, 1, 0);
        assertTrue(tomorrow.isChecked());
        tomorrow.performClick();
        settle();
        Map<String, Object> room = Backend.get().store().first("rooms", "UserId", owner.getId());
        // Switching it off writes a roomDays record for that room and date with Status "0", while
        // the day after stays open.
        assertEquals("0", Backend.get().store().first("roomDays", "RoomId", (String) room.get("Id"), "Ymd", ymd(day(1))).get("Status"));
        assertFalse(roomSwitch(status, 1, 0).isChecked());
        assertTrue(roomSwitch(status, 2, 0).isChecked());
    }

    @Test
    public void teamRooms() {
        String hotel = unique("团队客栈");
        publishHotel(hotel, "双床房", "200");
        TeamRoomActivity team = open(manageHotel(), "团队房", TeamRoomActivity.class);
        assertTrue(shown(team).contains("双床房"));
        SwitchButton open = team.findViewById(R.id.mSwitchButton);
        // Team rooms start switched off for a new hotel.
        assertFalse(open.isChecked());
        open.performClick();
        settle();
        View row = row(team, R.id.mRecyclerView, 0);
        // Turning them on also switches on each room's row.
        assertTrue(((SwitchButton) row.findViewById(R.id.mSwitchButton)).isChecked());
        // Tapping a room's row opens a dialog for its team count and price.
        row.performClick();
        settle();
        Dialog terms = ShadowDialog.getLatestDialog();
        ((EditText) terms.findViewById(R.id.dialog_count_et)).setText("4");
        ((EditText) terms.findViewById(R.id.dialog_price_et)).setText("160");
        terms.findViewById(R.id.dialog_team_confirm).performClick();
        settle();
        assertTrue(shown(team).containsAll(Arrays.asList("4", "160")));
        tap(team, R.id.team_min_count_ll);
        input("3");
        // The minimum is shown as 最少 followed by the count.
        assertEquals("最少3间", text(team, R.id.team_min_count));
        ((SwitchButton) team.findViewById(R.id.priceSBtn)).performClick();
        // The switch tapped just before decides whether the team price is shown and is saved as
        // ShowPrice "1"; this tap makes the terms refundable.
        tap(team, R.id.refund_yes_ll);
        team.findViewById(R.id.common_green_btn).performClick();
        settle();
        assertTrue(team.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> h = Backend.get().store().first("hotels", "HotelName", hotel);
        Map<String, Object> main = Backend.get().store().first("teamRooms", "HotelId", (String) h.get("Id"));
        // The saved main terms: switched on, price shown, minimum 3, refundable.
        assertEquals(Arrays.asList("1", "1", "3", "1"), Arrays.asList(main.get("Status"), main.get("ShowPrice"), main.get("MinCount"),
                main.get("BeReturn")));
        Map<String, Object> item = Backend.get().store().first("teamRoomItems", "HotelId", (String) h.get("Id"));
        // The room's terms as entered in the dialog: switched on, 4 rooms at 160.
        assertEquals(Arrays.asList("1", "4", "160"), Arrays.asList(item.get("Status"), item.get("TeamCount"), item.get("TeamPrice")));

        newUser();
        FindHotelActivity find = findHotel();
        ((TabLayout) find.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        press(find);
        HotelFilterActivity filter = next(find, HotelFilterActivity.class);
        searchHotel(filter, hotel);
        // A guest on the team tab sees the minimum of 3 in the hotel's listing.
        assertTrue(shown(filter).contains("满3间享立减，只剩1间，预购从速！"));
    }

    @Test
    public void sellerHotelOrders() {
        String hotel = unique("古城客栈");
        UserInfoBean owner = publishHotel(hotel, "大床房", "300");
        UserInfoBean guest = newUser();
        // Three paid orders give the owner three orders waiting for an answer.
        String stays = paidOrder(guest, hotel);
        String refused = paidOrder(guest, hotel);
        String noShow = paidOrder(guest, hotel);
        // The owner logs in again before opening management, because newUser was called after
        // publishing.
        login(owner.getPhone(), "123456");

        HotelOrderSellerActivity orders = open(manageHotel(), "订单管理", HotelOrderSellerActivity.class);
        assertEquals(Arrays.asList("全部", "待确认", "进行中", "已完成"), tabTitles(orders));
        assertEquals(Arrays.asList("拒绝", "接受"), buttons(orders, refused));
        orderButton(orders, refused, R.id.item_refuse_btn);
        // Refusing sets State "5" and leaves the order no buttons.
        assertEquals("5", order(refused).get("State"));
        assertTrue(orderTexts(orders, refused).contains("已拒绝"));
        assertEquals(Collections.<String>emptyList(), buttons(orders, refused));

        orderButton(orders, stays, R.id.item_accept_btn);
        orderButton(orders, noShow, R.id.item_accept_btn);
        // Accepting sets State "2" and offers 超时未入住 and 确认入住.
        assertEquals("2", order(stays).get("State"));
        assertEquals(Arrays.asList("超时未入住", "确认入住"), buttons(orders, stays));
        orderButton(orders, stays, R.id.item_confirm_btn);
        orderButton(orders, noShow, R.id.item_overtime_btn);
        // Confirming the stay gives State "3", and marking a no-show gives State "6".
        assertEquals(Arrays.asList("3", "6"), Arrays.asList(order(stays).get("State"), order(noShow).get("State")));
        assertTrue(orderTexts(orders, noShow).contains("超时未入住"));
        // The row names the contact and the phone number that the reserve helper sends.
        assertTrue(orderTexts(orders, stays).contains("联系人：王五(13800000002)"));

        orderRow(orders, stays).performClick();
        HotelOrderDetailsActivity details = next(orders, HotelOrderDetailsActivity.class);
        // The finished order's details show the contact, one room and one night.
        assertTrue(shown(details).containsAll(Arrays.asList("已完成", "王五", "1 间", "1 晚")));
    }

    @Test
    public void replyToComments() {
        String hotel = unique("古城客栈");
        UserInfoBean owner = publishHotel(hotel, "大床房", "300");
        UserInfoBean guest = newUser();
        String stay = paidOrder(guest, hotel);
        // Accept, check-in and a 4-star comment, all made through the API, leave one unreplied
        // good comment.
        ok(call(Http.getHttpService().JieShouOrder(stay, owner.getId(), owner.getToken())));
        ok(call(Http.getHttpService().RuZhuOrder(stay, guest.getId(), guest.getToken())));
        ok(call(Http.getHttpService().PingLunOrder(stay, "4", "早餐不错", guest.getId(), guest.getToken())));
        login(owner.getPhone(), "123456");

        HotelManageCommentActivity2 comments = open(manageHotel(), "评价管理", HotelManageCommentActivity2.class);
        // The tab titles count comments: all, unreplied, good and bad; a 4-star comment counts as
        // good.
        assertEquals(Arrays.asList("全部(1)", "未回复(1)", "好评(1)", "差评(0)"), tabTitles(comments));
        assertEquals("4分", text(comments, R.id.hotel_comment_grade));
        View row = row(comments, R.id.mRecyclerView, 0);
        List<String> said = texts(row);
        assertTrue(said.toString(), said.containsAll(Arrays.asList(guest.getNickName(), "早餐不错", "大床房", "回复")));
        // Reply opens the reply box at the bottom of the screen.
        row.findViewById(R.id.item_reply_btn).performClick();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_reply_ll).getVisibility());
        type(comments, R.id.comment_reply_et, "欢迎再来");
        tap(comments, R.id.comment_reply_btn);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The reply is stored on the comment; the box then closes, and the unreplied count drops
        // to 0.
        assertEquals("欢迎再来", Backend.get().store().first("hotelComments", "OrderId", stay).get("ReplyComment"));
        assertEquals(View.GONE, comments.findViewById(R.id.comment_reply_ll).getVisibility());
        assertEquals("未回复(0)", tabTitles(comments).get(1));
        String reply = "商家 (" + owner.getNickName() + ") 回复：欢迎再来";
        assertTrue(shown(comments).contains(reply));

        // Editing a reply refills the box with the stored text.
        row(comments, R.id.mRecyclerView, 0).findViewById(R.id.item_reply_edit).performClick();
        assertEquals("欢迎再来", text(comments, R.id.comment_reply_et));
        newUser();
        HotelInfoActivity info = hotelInfo(findHotel(), hotel);
        tap(info, R.id.comment_rl);
        HotelCommentActivity guestView = next(info, HotelCommentActivity.class);
        // A guest sees the reply, with the merchant's nickname, under the comment.
        assertTrue(shown(guestView).containsAll(Arrays.asList("4分", "早餐不错", reply)));
    }

    // ------------------------------------------------------------------ rules

    /** The nights of a stay: counted by the calendar, shown on the search and hotel pages, charged per room and night. */
    @Test
    public void nightsBetweenDatesSetTheLabelsAndTheFee() {
        String hotel = unique("古城客栈");
        publishHotel(hotel, "大床房", "300");
        newUser();
        FindHotelActivity find = findHotel();
        tap(find, R.id.find_hotel_date_ll);
        AnimCalendarSelectorActivity calendar = next(find, AnimCalendarSelectorActivity.class);
        // Yesterday is tried only when it lies in the current month, because pickDay can only
        // reach months from the current one onward.
        if (day(-1).get(Calendar.MONTH) == day(0).get(Calendar.MONTH)) {
            pickDay(calendar, day(-1));
            assertEquals("yesterday is refused", "请选择入住日期", text(calendar, R.id.tip));
        }
        Calendar in = day(0);
        // Checking in on the month's last day makes the three-night stay cross into the next
        // month.
        in.set(Calendar.DAY_OF_MONTH, in.getActualMaximum(Calendar.DAY_OF_MONTH));
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, 3);
        pickDay(calendar, in);
        // Tapping the check-in day again leaves the calendar waiting for a departure day.
        pickDay(calendar, in);
        assertEquals("the same day again closes no stay", "请选择离店日期", text(calendar, R.id.tip));
        assertFalse(calendar.findViewById(R.id.tip).isEnabled());
        pickDay(calendar, out);
        assertEquals("确定（共3晚）", text(calendar, R.id.tip));
        tap(calendar, R.id.tip);
        deliver(find, calendar);
        assertEquals("共3晚", text(find, R.id.find_days));
        // The end label takes the month and day from ymd, the text after "yyyy-", and adds 日.
        assertEquals(ymd(out).substring(5) + "日", text(find, R.id.find_end_time_tv));

        HotelInfoActivity info = hotelInfo(find, hotel);
        assertTrue(shown(info).containsAll(Arrays.asList("共3晚", new SimpleDateFormat("MM月dd日").format(in.getTime()))));
        clickRow(info, R.id.mRecyclerView, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.reserve_btn).performClick();
        settle();
        HotelReserveActivity reserve = next(info, HotelReserveActivity.class);
        // 3 nights × 300 = 900.00 for one room.
        assertEquals("900.00", text(reserve, R.id.reserve_price));
        tap(reserve, R.id.room_count_tv);
        // Entry 0 of the dialog texts is not a count; the choices run from 1 up to the 5 rooms
        // published.
        assertEquals(Arrays.asList("1间", "2间", "3间", "4间", "5间"), dialogTexts().subList(1, 6));
        pickListItem(2);
        // Index 2 is 3 rooms: 3 rooms × 3 nights × 300 = 2700.00, and the guest group holds one
        // label and field per room.
        assertEquals("2700.00", text(reserve, R.id.reserve_price));
        assertEquals(3, all(reserve.findViewById(R.id.viewgroup_reserve), TextView.class).size() / 2);
    }

    /** A day's own price reaches the guest's booking: listed per night and sent per night. */
    @Test
    public void pricesByDayReachTheGuestsBooking() {
        String hotel = unique("古城客栈");
        publishHotel(hotel, "大床房", "300");
        Map<String, Object> room = Backend.get().store().first("rooms", "RoomName", "大床房",
                "HotelId", (String) Backend.get().store().first("hotels", "HotelName", hotel).get("Id"));
        // Tomorrow alone is set to 350 through the API, so a two-night stay from today spans both
        // prices.
        ok(call(Http.getHttpService().SetRoomPrice((String) room.get("Id"), ymd(day(1)), ymd(day(1)), "0", "350", "")));
        UserInfoBean guest = newUser();
        FindHotelActivity find = findHotel();
        stay(find, day(0), day(2));
        HotelInfoActivity info = hotelInfo(find, hotel);
        row(info, R.id.mRecyclerView, 1).findViewById(R.id.item_reserve_btn).performClick();
        settle();
        HotelReserveActivity reserve = next(info, HotelReserveActivity.class);
        tap(reserve, R.id.order_details_ll);
        PopupWindow nights = popup();
        assertTrue(nights.isShowing());
        List<String> listed = texts(nights.getContentView());
        // The popup lists each night with its own price.
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList(ymd(day(0)), "300", ymd(day(1)), "350")));
        reserve.findViewById(R.id.reserve_phone).performClick();
        input("13800000003");
        tap(reserve, R.id.reserve_btn);
        Map<String, Object> order = Backend.get().store().first("hotelOrders", "UserId", guest.getId());
        // Each night's detail row stores the price of its own day.
        assertEquals("350", Backend.get().store().first("hotelOrderDetails", "OrderId", (String) order.get("Id"), "Date", ymd(day(1))).get("Price"));
        assertEquals("300", Backend.get().store().first("hotelOrderDetails", "OrderId", (String) order.get("Id"), "Date", ymd(day(0))).get("Price"));
    }

    /** Team rooms: below the minimum count each night has its own price, from it on the team price; prices may stay hidden. */
    @Test
    public void teamPriceNeedsTheMinimumCount() {
        String hotel = unique("团队客栈");
        UserInfoBean owner = publishHotel(hotel, "双床房", "200");
        teamRooms(owner, "3", "150");
        UserInfoBean guest = newUser();
        FindHotelActivity find = findHotel();
        ((TabLayout) find.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        HotelInfoActivity info = hotelInfo(find, hotel);
        // With no rooms chosen, team booking refuses with a toast.
        tap(info, R.id.team_reserve);
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());
        View add = row(info, R.id.mRecyclerView, 1).findViewById(R.id.item_add_ll);
        // Adds 1 to 6 give 200, then 400, then 3 × 150 = 450 once the minimum is met, then 600 and
        // 750, and 750 again because only 5 rooms are offered.
        String[] totals = {"¥ 200.00", "¥ 400.00", "¥ 450.00", "¥ 600.00", "¥ 750.00", "¥ 750.00"};
        for (String total : totals) {
            add.performClick();
            settle();
            assertEquals(total, text(info, R.id.info_team_price));
        }
        assertEquals("(共有5个房间)", text(info, R.id.info_team_count));
        // Three removals from 5 leave 2 rooms, below the minimum: 2 × 200 = 400.00, and the team
        // price label hides.
        View less = row(info, R.id.mRecyclerView, 1).findViewById(R.id.item_decrease_ll);
        for (int i = 0; i < 3; i++) {
            less.performClick();
            settle();
        }
        assertEquals("¥ 400.00", text(info, R.id.info_team_price));
        assertEquals(View.GONE, row(info, R.id.mRecyclerView, 1).findViewById(R.id.hotel_team_price).getVisibility());
        tap(info, R.id.team_reserve);
        HotelReserveActivity reserve = next(info, HotelReserveActivity.class);
        reserve.findViewById(R.id.reserve_phone).performClick();
        input("13800000002");
        tap(reserve, R.id.reserve_btn);
        Map<String, Object> order = Backend.get().store().first("hotelOrders", "UserId", guest.getId());
        // The order made below the minimum stores the room's own price.
        assertEquals("200", Backend.get().store().first("hotelOrderDetails", "OrderId", (String) order.get("Id")).get("Price"));

        // The stored terms are changed directly in the store to hide prices, and the hotel page is
        // then opened again.
        Map<String, Object> main = Backend.get().store().first("teamRooms", "UserId", owner.getId());
        main.put("ShowPrice", "0");
        HotelInfoActivity again = hotelInfo(find, hotel);
        assertFalse(again.findViewById(R.id.team_reserve).isEnabled());
        // With prices hidden, team booking is disabled and the price reads 面议.
        assertTrue(shown(again).contains("面议"));
    }

    /** Each state of an order gives the guest and the seller their own actions; the tabs sort orders by state. */
    @Test
    public void orderFlagsDecideTheActionsOfGuestAndSeller() {
        String hotel = unique("古城客栈");
        UserInfoBean owner = publishHotel(hotel, "大床房", "300");
        UserInfoBean guest = newUser();
        HttpService api = Http.getHttpService();
        // Each order is driven through the API into one state: unpaid, cancelled, waiting,
        // refused, ongoing, no-show, stayed, and stayed with a comment.
        String unpaid = reserve(guest, hotel, 1);
        String cancelled = reserve(guest, hotel, 1);
        ok(call(api.QuXiaoOrder(cancelled, guest.getId(), guest.getToken())));
        String waiting = paidOrder(guest, hotel);
        String refused = paidOrder(guest, hotel);
        ok(call(api.JuJueOrder(refused, owner.getId(), owner.getToken())));
        String ongoing = paidOrder(guest, hotel);
        ok(call(api.JieShouOrder(ongoing, owner.getId(), owner.getToken())));
        String noShow = paidOrder(guest, hotel);
        ok(call(api.JieShouOrder(noShow, owner.getId(), owner.getToken())));
        ok(call(api.ChaoShiRuZhuOrder(noShow, owner.getId(), owner.getToken())));
        String stayed = paidOrder(guest, hotel);
        ok(call(api.JieShouOrder(stayed, owner.getId(), owner.getToken())));
        ok(call(api.RuZhuOrder(stayed, guest.getId(), guest.getToken())));
        String commented = paidOrder(guest, hotel);
        ok(call(api.JieShouOrder(commented, owner.getId(), owner.getToken())));
        ok(call(api.RuZhuOrder(commented, guest.getId(), guest.getToken())));
        ok(call(api.PingLunOrder(commented, "5", "好", guest.getId(), guest.getToken())));

        // ids, guestSees, sellerSees and states line up by index.
        String[] ids = {unpaid, waiting, ongoing, stayed, commented, cancelled, refused, noShow};
        List<List<String>> guestSees = Arrays.asList(Arrays.asList("取消订单", "去支付"), Arrays.asList("取消订单", "已付款"),
                Arrays.asList("确认入住", "已付款"), Arrays.asList("评价"), Collections.<String>emptyList(),
                Collections.<String>emptyList(), Arrays.asList("已付款"), Arrays.asList("已付款"));
        List<List<String>> sellerSees = Arrays.asList(Collections.<String>emptyList(), Arrays.asList("拒绝", "接受"),
                Arrays.asList("超时未入住", "确认入住"), Collections.<String>emptyList(), Collections.<String>emptyList(),
                Collections.<String>emptyList(), Collections.<String>emptyList(), Collections.<String>emptyList());
        // The label each row shows for its order's state.
        List<String> states = Arrays.asList("待支付", "待确认", "进行中", "已完成", "已完成", "已取消", "已拒绝", "超时未入住");

        HotelOrderActivity mine = myHotelOrders();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(states.get(i), guestSees.get(i), buttons(mine, ids[i]));
            assertTrue(states.get(i), orderTexts(mine, ids[i]).contains(states.get(i)));
        }
        // Tab 1 lists the unpaid and waiting orders, 2 in all; tab 2 the ongoing one, 1; tab 3 the
        // other 5, finished and closed alike. Entry 0 stands for the all tab, and the loop starts
        // after it.
        int[] perTab = {8, 2, 1, 5};
        for (int tab = 1; tab < 4; tab++) {
            selectTab(mine, tab);
            assertEquals(tabTitles(mine).get(tab), perTab[tab], ((HeaderAndFooterRecyclerViewAdapter) orderList(mine).getAdapter())
                    .getInnerAdapter().getItemCount());
        }

        // The seller's view of the same orders offers buttons only for the waiting and ongoing
        // ones.
        login(owner.getPhone(), "123456");
        HotelOrderSellerActivity sold = open(manageHotel(), "订单管理", HotelOrderSellerActivity.class);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(states.get(i), sellerSees.get(i), buttons(sold, ids[i]));
        }
    }

    /** A room closed on a night is not offered for stays over it; the filters narrow the search. */
    @Test
    public void closedDaysAndFiltersDecideWhatGuestsFind() {
        String name = unique("滤镜客栈");
        UserInfoBean owner = publishHotel(name + "甲", "大床房", "300");
        Map<String, Object> room = Backend.get().store().first("rooms", "UserId", owner.getId());
        // Tomorrow is closed for the room through the API, and the status table below shows it
        // closed.
        ok(call(Http.getHttpService().SetHotelRoomStatus(ymd(day(1)), (String) room.get("HotelId"), (String) room.get("Id"), "0",
                owner.getId(), owner.getToken())));
        RoomStatusManageActivity status = open(manageHotel(), "房态管理", RoomStatusManageActivity.class);
        assertFalse(roomSwitch(status, 1, 0).isChecked());
        clickText(status.findViewById(R.id.viewgroup_type), "特定日期");
        // The specific-date picker is set to three days back, which is rejected with a toast.
        DatePickerDialog past = (DatePickerDialog) ShadowDialog.getLatestDialog();
        past.updateDate(day(-3).get(Calendar.YEAR), day(-3).get(Calendar.MONTH), day(-3).get(Calendar.DAY_OF_MONTH));
        confirm();
        assertEquals("所选日期必须大于当前日期", ShadowToast.getTextOfLatestToast());

        UserInfoBean other = newProvider("2");
        // A second hotel of another provider, with a name sharing the same prefix, so a search by
        // that prefix finds both.
        ok(call(Http.getHttpService().MergeHotel("", name + "乙", "北京市东城区", "东华门大街9号", "08887654321", "39.9100", "116.4000",
                "3", "5", "7", "6", "", "9", "", other.getId(), other.getToken())));
        newUser();
        FindHotelActivity find = findHotel();
        // With the default stay from today, the room is offered.
        HotelInfoActivity tonight = hotelInfo(find, name + "甲");
        assertTrue(shown(tonight).contains("大床房"));
        // A stay over tomorrow, the closed night, no longer offers the room.
        stay(find, day(1), day(2));
        HotelInfoActivity closed = hotelInfo(find, name + "甲");
        assertFalse(shown(closed).contains("大床房"));

        press(find);
        HotelFilterActivity filter = next(find, HotelFilterActivity.class);
        searchHotel(filter, name);
        assertEquals(2, rows(filter, R.id.mRecyclerView));
        // The price filter entry opens a popup of star levels; choosing 五星级 keeps only the second
        // hotel.
        tap(filter, R.id.filter_price_ll);
        PopupWindow pop = popup();
        assertEquals("星级：", ((TextView) pop.getContentView().findViewById(R.id.pop_filter_title)).getText().toString());
        clickText(pop.getContentView(), "五星级");
        pop.getContentView().findViewById(R.id.pop_filter_confirm_btn).performClick();
        settle();
        assertEquals(1, rows(filter, R.id.mRecyclerView));
        assertTrue(shown(filter).contains(name + "乙"));
    }

    /** Booking asks for a login and a phone number before it makes an order. */
    @Test
    public void reserveNeedsALoginAndAPhone() {
        String hotel = unique("古城客栈");
        // Published for apiUser, and the booking below is tried with no one logged in, as the
        // toast check shows.
        publishHotel(apiUser(), hotel, "大床房", "300");
        HotelInfoActivity info = hotelInfo(findHotel(), hotel);
        row(info, R.id.mRecyclerView, 1).findViewById(R.id.item_reserve_btn).performClick();
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Booking while logged out only shows a toast and starts no screen.
        assertNull(shadowOf(info).getNextStartedActivity());

        UserInfoBean guest = newUser();
        info = hotelInfo(findHotel(), hotel);
        row(info, R.id.mRecyclerView, 1).findViewById(R.id.item_reserve_btn).performClick();
        settle();
        HotelReserveActivity reserve = next(info, HotelReserveActivity.class);
        tap(reserve, R.id.reserve_btn);
        // An empty phone number stops the order before anything is stored.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.get().store().first("hotelOrders", "UserId", guest.getId()));
    }

    // ------------------------------------------------------------------ setup through the app's calls

    /** A new merchant whose hotel, with one room type of 5 rooms, was published through the app's API calls. */
    static UserInfoBean publishHotel(String hotel, String room, String price) {
        // newProvider("2") makes the merchant, and the overload does the publishing.
        return publishHotel(newProvider("2"), hotel, room, price);
    }

    /** The manager's team-room terms for the hotel's room (as TeamRoomActivity sends them), through the app's API call. */
    static void teamRooms(UserInfoBean owner, String minCount, String teamPrice) {
        // Reads the owner's rooms through the API so that the team items refer to real room ids.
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
        // One team item per room, each switched on and offering 5 rooms at the team price; the
        // main terms show the price and are not refundable.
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

    /**
     * An order of rooms of the hotel's room type for tomorrow night, as HotelReserveActivity sends it, through the
     * app's API call. Answers the order's Id.
     */
    static String reserve(UserInfoBean guest, String hotel, int rooms) {
        // Takes the first room of the hotel, which is its only one for the hotels these tests
        // publish.
        Map<String, Object> h = Backend.get().store().first("hotels", "HotelName", hotel);
        Map<String, Object> room = Backend.get().store().first("rooms", "HotelId", (String) h.get("Id"));
        ReserveBean bean = new ReserveBean();
        ReserveBean.OrdersBean order = new ReserveBean.OrdersBean();
        // The total is the room price times the room count with two decimals: "300" and 2 give
        // "600.00".
        String price = String.format("%.2f", Double.parseDouble((String) room.get("Price")) * rooms);
        order.setOrderAccount(price);
        order.setPersons("王五");
        order.setSmsPhone("13800000002");
        // Check-in is tomorrow and check-out the day after, for one night, with one detail row for
        // that night.
        order.setInDate(ymd(day(1)));
        order.setOutDate(ymd(day(2)));
        order.setHotelId((String) h.get("Id"));
        order.setSaleRule("可退");
        order.setUserId(Integer.parseInt(guest.getId()));
        order.setDays("1");
        order.setMemo("");
        order.setOrderType("0");
        bean.setOrders(order);
        ReserveBean.DetailsBean detail = new ReserveBean.DetailsBean();
        detail.setPrice((String) room.get("Price"));
        detail.setOrderCount(String.valueOf(rooms));
        detail.setRoomId((String) room.get("Id"));
        detail.setDate(ymd(day(1)));
        bean.setDetails(Collections.singletonList(detail));
        // The reply's message carries the new order number, which is used to find the order's Id
        // in the store.
        JsonBean reply = call(Http.getHttpService().PreHotelOrder(bean, guest.getToken()));
        ok(reply);
        return (String) Backend.get().store().first("hotelOrders", "OrderNo", reply.get_Message()).get("Id");
    }

    /**
     * Reads an order straight from the store by Id, so its State can be checked after each action.
     */
    static Map<String, Object> order(String id) {
        return Backend.get().store().byId("hotelOrders", id);
    }

    /** Photos of the owner's room, uploaded and saved through the app's API calls. */
    static void roomPhotos(UserInfoBean owner, int count) throws IOException {
        HttpService api = Http.getHttpService();
        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 1; i <= count; i++) {
            // Each part's key closes the name quote and adds a filename, so the multipart header
            // names an icon.png file; each part holds one byte, its own number.
            parts.put("Image" + i + "\"; filename=\"icon.png", RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{(byte) i}));
        }
        List<String> urls = new ArrayList<>();
        for (JsonBean uploaded : call(api.UploadMultHotelImage("酒店图片", parts, owner.getId(), owner.getToken()))) {
            ok(uploaded);
            urls.add(uploaded.get_Message());
        }
        Map<String, Object> room = Backend.get().store().first("rooms", "UserId", owner.getId());
        // The upload answers one reply per image, with the image's URL in the message. The URLs
        // are joined with commas and saved on the owner's first room.
        ok(call(api.MergeHotelRoomImages("1", (String) room.get("Id"), String.join(",", urls), owner.getId(), owner.getToken())));
    }

    /** An order that the guest made and paid from the wallet, through the app's API calls. */
    static String paidOrder(UserInfoBean guest, String hotel) {
        String id = reserve(guest, hotel, 1);
        // Pays 300.00, the one-room, one-night price of the hotels that these tests publish at
        // 300.
        payFromWallet(guest, "12", "300.00", (String) order(id).get("OrderNo"));
        return id;
    }

    // ------------------------------------------------------------------ steps

    /** A name no other test of this run uses, so that a search by name finds one hotel. */
    static String unique(String name) {
        // The tail of a fresh phone number from the base class serves as the suffix.
        return name + newPhone().substring(5);
    }

    /** The me tab's cat shop, then its hotel entry, for a user whose hotel is published. */
    static ManageHotelActivity manageHotel() {
        // Opens the shop from the me tab, then its my_fabu entry, which leads to hotel management.
        MyCatShopActivity shop = open(meTab(), R.id.me_catshop_ll, MyCatShopActivity.class);
        return open(shop, R.id.my_fabu, ManageHotelActivity.class);
    }

    /** The me tab's 酒店订单 entry. */
    static HotelOrderActivity myHotelOrders() {
        return open(meTab(), R.id.my_hotel_order, HotelOrderActivity.class);
    }

    static List<String> tabTitles(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null".
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /** The order list of the tab on screen (a HotelOrderAllFragment). */
    static RecyclerView orderList(FragmentActivity activity) {
        int page = ((ViewPager) activity.findViewById(R.id.mViewPager)).getCurrentItem();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each order page's fragment carries a status argument one below its page number, so
            // page 0 matches -1 and page 3 matches 2; only fragments whose view exists count.
            if (f instanceof HotelOrderAllFragment && f.getArguments().getInt("status") == page - 1 && f.getView() != null) {
                return f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no order list on page " + page);
    }

    /** The row of an order in the list on screen. */
    static View orderRow(FragmentActivity activity, String orderId) {
        // Lays out first so the list binds its rows. Only rows attached to the list are searched,
        // so an order scrolled out of view is reported as not listed.
        layout(activity);
        RecyclerView list = orderList(activity);
        String title = (String) order(orderId).get("OrderNo");
        HotelOrderAdapter adapter = (HotelOrderAdapter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            int at = list.getChildViewHolder(list.getChildAt(i)).getLayoutPosition();
            // Positions at or past the inner adapter's count are skipped, because they have no
            // order item to compare.
            if (at < adapter.getItemCount() && adapter.getItem(at).getOrderNo().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("order " + orderId + " not listed: " + adapter.getItemCount() + " orders, " + list.getChildCount() + " rows");
    }

    static List<String> orderTexts(FragmentActivity activity, String orderId) {
        return texts(orderRow(activity, orderId));
    }

    /** The action buttons an order's row shows, in layout order. */
    static List<String> buttons(FragmentActivity activity, String orderId) {
        View row = orderRow(activity, orderId);
        List<String> out = new ArrayList<>();
        // A hidden button bar yields an empty list, and inside a shown bar only the visible
        // buttons count.
        if (row.findViewById(R.id.btn_ll).getVisibility() == View.VISIBLE) {
            for (Button b : all(row.findViewById(R.id.btn_ll), Button.class)) {
                if (b.getVisibility() == View.VISIBLE) {
                    out.add(b.getText().toString());
                }
            }
        }
        return out;
    }

    static void orderButton(FragmentActivity activity, String orderId, int button) {
        orderRow(activity, orderId).findViewById(button).performClick();
        settle();
    }

    /** Taps the star of a rating bar, as a finger would. */
    static void rate(XLHRatingBar bar, int stars) {
        // The bar gets a fixed size of 500 × 100 pixels so that taps can be placed by pixel.
        bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 500, 100);
        // The centre of star n at 100 pixels per star: 4 stars gives 350.
        float x = 100 * stars - 50;
        // A down and then an up ten milliseconds later at the same point, so the bar sees a
        // complete tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 50, 0));
    }

    /** From the hotel search screen: the query button, the hotel searched by name, its page. */
    static HotelInfoActivity hotelInfo(FindHotelActivity find, String hotel) {
        // A unique hotel name leaves the searched hotel alone in row 0 of the results.
        press(find);
        HotelFilterActivity filter = next(find, HotelFilterActivity.class);
        searchHotel(filter, hotel);
        clickRow(filter, R.id.mRecyclerView, 0);
        return next(filter, HotelInfoActivity.class);
    }

    /** The home page's 酒店 tile. */
    static FindHotelActivity findHotel() {
        HomePageActivity home = startHome();
        tile(home, "酒店").performClick();
        return next(home, FindHotelActivity.class);
    }

    /** Types a hotel name into the filter's search box and sends it with the keyboard's search key. */
    static void searchHotel(HotelFilterActivity filter, String name) {
        EditText box = filter.findViewById(R.id.filter_search_et);
        box.setText(name);
        // The search key is sent through onEditorAction, the same path the keyboard takes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Today plus the given number of days. */
    static Calendar day(int fromToday) {
        // Keeps the current time of day; adding days rolls months and years over.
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
        // Two passes: the first looks among the laid-out months, and if the month is not there,
        // the list scrolls to it and looks again.
        for (int attempt = 0; attempt < 2; attempt++) {
            layout(calendar);
            for (MonthView month : all(months, MonthView.class)) {
                SCMonth m = month.getSCMonth();
                // SCMonth counts months from 1 and Calendar from 0, hence the + 1.
                if (m != null && m.getYear() == day.get(Calendar.YEAR) && m.getMonth() == day.get(Calendar.MONTH) + 1) {
                    // The cell index adds the month's first-weekday offset: with an offset of 3,
                    // the 10th gives index 12, which falls in row 12 / 7 = 1, column 12 % 7 = 5.
                    int index = m.getFirstWeekday() + day.get(Calendar.DAY_OF_MONTH) - 1;
                    ((ViewGroup) month.getChildAt(index / 7)).getChildAt(index % 7).performClick();
                    settle();
                    return;
                }
            }
            // The scroll position is the number of months from the current month: two months ahead
            // gives position 2.
            months.scrollToPosition(day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH)
                    - (Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH)));
        }
        throw new AssertionError("month of " + ymd(day) + " not shown");
    }

    /** Picks a stay on the search screen's calendar: the first night and the day of leaving. */
    static void stay(FindHotelActivity find, Calendar in, Calendar out) {
        tap(find, R.id.find_hotel_date_ll);
        AnimCalendarSelectorActivity calendar = next(find, AnimCalendarSelectorActivity.class);
        pickDay(calendar, in);
        pickDay(calendar, out);
        tap(calendar, R.id.tip);
        deliver(find, calendar);
    }

    /** The text of a day's cell in a calendar screen. */
    static String dayText(Activity calendar, Calendar day) {
        // Unlike pickDay, this does not scroll, so the day's month must already be laid out.
        layout(calendar);
        for (MonthView month : all(calendar.findViewById(R.id.rvCalendar), MonthView.class)) {
            SCMonth m = month.getSCMonth();
            if (m != null && m.getYear() == day.get(Calendar.YEAR) && m.getMonth() == day.get(Calendar.MONTH) + 1) {
                int index = m.getFirstWeekday() + day.get(Calendar.DAY_OF_MONTH) - 1;
                View cell = ((ViewGroup) month.getChildAt(index / 7)).getChildAt(index % 7);
                return text(cell, R.id.tvDay);
            }
        }
        throw new AssertionError("month of " + ymd(day) + " not shown");
    }

    /** The switch of a room (from 0) on a day (from 0, today) of the room status table. */
    static SwitchButton roomSwitch(RoomStatusManageActivity status, int day, int room) {
        // The list's rows are days, so the day index picks the row.
        ViewGroup column = row(status, R.id.mRecyclerView, day).findViewById(R.id.viewgroup_switch);
        // The switches sit at children 2, 4, 6 and so on, one per room: room 0 is child 2 and room
        // 1 is child 4.
        return (SwitchButton) ((ViewGroup) column.getChildAt(2 + 2 * room)).getChildAt(0);
    }

    /** Taps the row at the position of a list and answers the first text it shows. */
    static String clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position when that row has not been laid out.
        assertNotNull("row " + position, holder);
        List<String> shown = new ArrayList<>();
        // The texts are read before the tap, because the tap may change the screen; null is
        // answered when the row shows no text.
        shown.addAll(texts(holder.itemView));
        holder.itemView.performClick();
        settle();
        return shown.isEmpty() ? null : shown.get(0);
    }

    // ------------------------------------------------------------------ views

    /** The texts on screen after a layout pass, so that lists show their rows. */
    static List<String> shown(Activity activity) {
        layout(activity);
        return texts(activity);
    }

    /** Lays out the window at phone size, as the first frame would. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Each RecyclerView is marked for layout, so the pass below binds its rows.
        for (RecyclerView list : all(root, RecyclerView.class)) {
            list.requestLayout();
        }
        // Measured at exactly 1080 × 1920 pixels and laid out at the origin, then settled so that
        // posted work runs.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        settle();
    }
}
