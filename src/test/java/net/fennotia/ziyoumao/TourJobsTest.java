/*
 * Drives the app's screens under Robolectric to check the home tab, the code scanner, and tours
 * for a customer: browsing, searching, booking, and the customer's tour orders. Each test sets up
 * providers, tours and orders through the app's own HttpService calls. It reads what they saved
 * back from Backend.get().store(), then starts a screen and follows the Intents it starts with
 * next and started. Results go back to the screen that asked for them through deliver. Titles end
 * in System.nanoTime() so that a check matches only the rows its own test made. The static helpers
 * at the end place orders, open screens, find calendar day cells and list rows, and read the home
 * tiles; the list helpers call layout first so the rows exist before they are searched.
 */
package net.fennotia.ziyoumao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;

import net.fennotia.ziyoumao.UI.CityInfoMode.GuideInfoActivity;
import net.fennotia.ziyoumao.UI.LoginMode.LoginSplashActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.http.HttpService;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CircleDetailActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CityListActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MoreTravelNoteActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.NearbyPeopleActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ScanActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SelectCommunityActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelNoteDetailActivity;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.ui.chat.GroupSimpleDetailActivity;
import net.fennotia.ziyoumao.ui.hotel.FindHotelActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.LoginActivity;
import net.fennotia.ziyoumao.ui.photo.PublicPhotoActivity;
import net.fennotia.ziyoumao.ui.restauant.RestauantListActivity;
import net.fennotia.ziyoumao.ui.tour.AddPeopleActivity;
import net.fennotia.ziyoumao.ui.tour.SearchTourActivity;
import net.fennotia.ziyoumao.ui.tour.SelectInsuranceActivity;
import net.fennotia.ziyoumao.ui.tour.SelectPeopleActivity;
import net.fennotia.ziyoumao.ui.tour.ShowPriceCalendarActivity;
import net.fennotia.ziyoumao.ui.tour.TourDetailActivity;
import net.fennotia.ziyoumao.ui.tour.TourListActivity;
import net.fennotia.ziyoumao.ui.tour.TourMakeOrderActivity;
import net.fennotia.ziyoumao.ui.tour.TourOrderActivity;
import net.fennotia.ziyoumao.ui.tour.TourOrderDetailsActivity;
import net.fennotia.ziyoumao.ui.tour.TourSelectDateActivity;
import net.fennotia.ziyoumao.ui.tour.TourSendCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7 to 11: the home tab, scanning a code, and tours for a customer (browse, search, book, my
 * tour orders).
 */
public class TourJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ tests

    @Test
    public void homePageShowsContentAndOpensItsScreens() {
        // The provider's tour and note give the home page known content to look for in its lists.
        UserInfoBean provider = newProvider("1");
        // The nanoTime suffix makes the title unique, so listShows and rowTexts match this tour's
        // row and no other.
        String title = "故宫" + System.nanoTime();
        String tourId = publishTour(provider, title, "北京", "故宫", "1", "200");
        String note = "游记" + System.nanoTime();
        publishNote(provider, note, 1);
        // The location permission and the city property are set before the home page starts; the
        // home page shows "上海" for "上海市", as the assertion below checks.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("ziyoumao.city", "上海市");
        HomePageActivity home;
        // The property is cleared in finally so no later test starts with this city, even if
        // startHome throws.
        try {
            home = startHome();
        } finally {
            System.clearProperty("ziyoumao.city");
        }
        assertEquals("上海", text(home, R.id.home_location_tv));
        assertTrue(listShows((RecyclerView) home.findViewById(R.id.noteRecyclerView), note));
        RecyclerView tours = (RecyclerView) home.findViewById(R.id.tourRV);
        // The tour need not be on the first page of hot tours, so each pass scrolls to the end to
        // load the next page. The assertion inside fails the test if a scroll adds no rows, so the
        // loop cannot spin forever.
        while (!listShows(tours, title)) {
            int shown = tours.getAdapter().getItemCount();
            scrollToBottom(home);
            assertTrue("the next page of hot tours", tours.getAdapter().getItemCount() > shown);
        }
        // The price published as "200" shows as "200.0" in the row.
        assertTrue(rowTexts(tours, title).contains("200.0"));

        // The city label opens the city list. Picking 丽江 and delivering that screen's result back
        // to home replaces the label.
        tap(home, R.id.home_location_tv);
        CityListActivity cities = next(home, CityListActivity.class);
        clickRow(cities, R.id.rv, "丽江");
        deliver(home, cities);
        assertEquals("丽江", text(home, R.id.home_location_tv));

        // The titles include 预约, which reservationTileOnlyForProviders ties to a logged-in user
        // whose type isn't "0".
        assertEquals(Arrays.asList("旅行", "酒店", "圈子", "游记", "找导游", "预约", "接送机", "巴士"), tileTitles(home));
        // The entries line up by index with the eight titles above. The two null entries go with
        // 接送机 and 巴士, so for those tiles started is given null as the expected screen.
        Class<?>[] screens = {TourListActivity.class, FindHotelActivity.class, SelectCommunityActivity.class, PublicPhotoActivity.class,
                NearbyPeopleActivity.class, RestauantListActivity.class, null, null};
        drain(home);
        for (int i = 0; i < screens.length; i++) {
            // Each tile is looked up by its title rather than its position in the view tree, so
            // the click lands on the tile the index names.
            tile(home, tileTitles(home).get(i)).performClick();
            started(home, screens[i]);
        }
        tap(home, R.id.fc_home_page_search);
        started(home, SearchTourActivity.class);
        tap(home, R.id.note_more_ll);
        started(home, MoreTravelNoteActivity.class);
        tap(home, R.id.home_more_ll);
        started(home, TourListActivity.class);
        clickRow(home, R.id.noteRecyclerView, note);
        started(home, TravelNoteDetailActivity.class);
        // The tour row starts the detail screen with the published tour's id as the "tourId"
        // extra.
        clickRow(tours, title);
        assertEquals(tourId, started(home, TourDetailActivity.class).getStringExtra("tourId"));
        // Pages that show the same image open the same circle.
        Set<String> circles = new HashSet<>();
        // Each banner page is clicked in turn. getNextStartedActivity gives null for a page that
        // starts nothing, and such pages are skipped.
        ViewGroup banners = (ViewGroup) home.findViewById(R.id.viewPager_lb);
        drain(home);
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started != null) {
                // Every page that does start something must start CircleDetailActivity.
                assertEquals(CircleDetailActivity.class.getName(), started.getComponent().getClassName());
                circles.add(started.getStringExtra("circleId"));
            }
        }
        // The set drops repeated ids, so this passes only if all the pages that opened a circle
        // gave the one id "110".
        assertEquals(Collections.singleton("110"), circles);
    }

    @Test
    public void scanningAGroupCodeOpensTheGroup() {
        // The camera permission is granted before the scan icon is tapped;
        // scannerNeedsCameraAndShowsOtherCodes shows that without it no screen starts.
        grant(Manifest.permission.CAMERA);
        HomePageActivity home = startHome();
        tap(home, R.id.home_scan_iv);
        ScanActivity scan = next(home, ScanActivity.class);
        // The scanned text is typed as JSON with Type "Group". Its Content "77" comes back as the
        // "groupId" extra of the group screen.
        type(scan, R.id.scan_et, "{\"Type\":\"Group\",\"Content\":\"77\"}");
        tap(scan, R.id.scan_btn);
        assertEquals("77", started(scan, GroupSimpleDetailActivity.class).getStringExtra("groupId"));
        // After opening a group the scanner finishes, unlike with a code of another type at 373.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void browseAndSearchTours() {
        UserInfoBean provider = newProvider("1");
        // One tag is shared by the three titles, so each can be told apart from tours that other
        // tests published.
        String tag = "" + System.nanoTime();
        publishTour(provider, "长城一日" + tag, "北京", "八达岭", "1", "150");
        publishTour(provider, "承德两日" + tag, "北京", "承德", "2", "600");
        // The 丽江 tour stays out of the list until the city is switched to 丽江.
        publishTour(provider, "玉龙雪山" + tag, "丽江", "玉龙雪山", "1", "300");
        // A plain user is made after the tours are published; from here on the provider object is
        // used only for its phone and id.
        newUser();

        HomePageActivity home = startHome();
        tile(home, "旅行").performClick();
        TourListActivity list = next(home, TourListActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        // The day counts "1" and "2" given to publishTour show as "1日游" and "2日游".
        assertTrue(rowTexts(rv, "长城一日" + tag).contains("1日游"));
        assertTrue(rowTexts(rv, "承德两日" + tag).contains("2日游"));
        assertFalse(listShows(rv, "玉龙雪山" + tag));
        // Tab 2 keeps the two-day tour and drops the one-day tour, as the two assertions after it
        // check.
        selectTab(list, 2);
        assertTrue(listShows(rv, "承德两日" + tag));
        assertFalse(listShows(rv, "长城一日" + tag));

        tap(list, R.id.select_city_ll);
        CityListActivity cities = next(list, CityListActivity.class);
        clickRow(cities, R.id.rv, "丽江");
        deliver(list, cities);
        assertEquals("丽江", text(list, R.id.city_name));
        // Changing the city puts the day filter back on its first tab.
        assertEquals("the filter is back to 全部", 0, ((TabLayout) list.findViewById(R.id.mTabLayout)).getSelectedTabPosition());
        assertTrue(listShows(rv, "玉龙雪山" + tag));
        assertFalse(listShows(rv, "承德两日" + tag));

        tap(list, R.id.search_ll);
        SearchTourActivity search = next(list, SearchTourActivity.class);
        // The search uses the full tagged title, so the one-day tour with the same tag must not be
        // found.
        search(search, "承德两日" + tag);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView);
        assertFalse(listShows(found, "长城一日" + tag));
        clickRow(found, "承德两日" + tag);

        TourDetailActivity detail = next(search, TourDetailActivity.class);
        List<String> shown = texts(detail);
        // Besides the title and price given at 190, the detail shows fixed texts that are not
        // among the arguments given here. The list goes into the failure message so a miss shows
        // what was on screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("承德两日" + tag, "600.0", "0条评价", "门票", "餐饮", "古城口 08:00", "带身份证")));
        LocalDate today = LocalDate.now();
        // The first date slot is today. %02d pads the month and day to two digits, so month 3 day
        // 5 prints "03-05", followed by the weekday from week.
        assertEquals(String.format("%02d-%02d", today.getMonthValue(), today.getDayOfMonth()) + " " + week(today), text(detail, R.id.date01));
        assertEquals("¥600.0", text(detail, R.id.price01));

        tap(detail, R.id.show_date);
        ShowPriceCalendarActivity calendar = next(detail, ShowPriceCalendarActivity.class);
        // The price calendar titles its months as year-month without padding.
        assertTrue(texts(calendar).contains(today.getYear() + "-" + today.getMonthValue()));
        // A calendar cell is the day number, a newline, then the price without decimals ("¥600",
        // while the detail shows "600.0"). Tomorrow is checked because
        // calendarsRunSixMonthsFromThisMonth shows today can't be picked there.
        assertTrue(texts(calendar).contains(today.plusDays(1).getDayOfMonth() + "\n¥600"));

        // With CALL_PHONE granted, the report button starts ACTION_DIAL with a tel: URI holding
        // the provider's phone.
        grant(Manifest.permission.CALL_PHONE);
        tap(detail, R.id.show_report_ll);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + provider.getPhone(), dial.getDataString());
        tap(detail, R.id.show_chat_ll);
        // The chat screen gets the provider's id prefixed with "zym" as its "userName" extra.
        assertEquals("zym" + provider.getId(), started(detail, ChatActivity.class).getStringExtra("userName"));
    }

    @Test
    public void bookTourLeavesOrderUnpaid() {
        UserInfoBean provider = newProvider("1");
        String title = "长城" + System.nanoTime();
        String tourId = publishTour(provider, title, "北京", "八达岭", "1", "300");
        UserInfoBean me = newUser();

        HomePageActivity home = startHome();
        tile(home, "旅行").performClick();
        TourListActivity list = next(home, TourListActivity.class);
        clickRow(list, R.id.mRecyclerView, title);
        TourDetailActivity detail = next(list, TourDetailActivity.class);
        assertTrue(texts(detail).contains(title));
        tap(detail, R.id.make_order);
        TourSelectDateActivity date = next(detail, TourSelectDateActivity.class);
        // Three days ahead may fall in the next month; dayCell finds the right month by its title.
        LocalDate day = LocalDate.now().plusDays(3);
        pickDay(date, day);
        // Counts start at zero, so two adults and one child at the tour price of 300 give 3 × 300
        // = "900.0".
        tap(date, R.id.adult_add_iv);
        tap(date, R.id.adult_add_iv);
        tap(date, R.id.child_add_iv);
        assertEquals("900.0", text(date, R.id.total_price));

        tap(date, R.id.select_insurance_ll);
        SelectInsuranceActivity insurance = next(date, SelectInsuranceActivity.class);
        // The insurance is chosen by tapping the check icon in the 不购买保险 row. The toolbar's right
        // button confirms it, and deliver hands the choice back to the date screen.
        clickIn((RecyclerView) insurance.findViewById(R.id.mRecyclerView), "不购买保险", R.id.check_iv);
        tap(insurance.getToolbarRightLayout());
        deliver(date, insurance);
        assertEquals("不购买保险", text(date, R.id.select_insurance));

        tap(date, R.id.order_next);
        TourMakeOrderActivity order = next(date, TourMakeOrderActivity.class);
        // The order form shows the picked day in ISO form, as LocalDate.toString gives it.
        assertEquals(day.toString(), text(order, R.id.order_date));
        tap(order, R.id.select_people_ll);
        SelectPeopleActivity people = next(order, SelectPeopleActivity.class);
        // On the people list the toolbar's right button opens the form for a new traveller. Saving
        // it and delivering the result puts the traveller on the list, where the row's check icon
        // selects them.
        tap(people.getToolbarRightLayout());
        AddPeopleActivity add = next(people, AddPeopleActivity.class);
        type(add, R.id.name_et, "张三");
        type(add, R.id.id_card_et, "110101199001011234");
        tap(add.getToolbarRightLayout());
        deliver(people, add);
        clickIn((RecyclerView) people.findViewById(R.id.mRecyclerView), "张三", R.id.check_iv);
        tap(people, R.id.common_green_btn);
        deliver(order, people);
        assertEquals("张三", text(order, R.id.select_people));
        type(order, R.id.contact_name_et, "张三");
        type(order, R.id.contact_phone_et, me.getPhone());
        tap(order, R.id.order_next);

        // The saved order is found by its tour id. Its insurance and its traveller are stored as
        // ids, so their names are read from the insurances and contacts records.
        Map<String, Object> saved = Backend.get().store().first("tourOrders", "TourId", tourId);
        assertEquals(Arrays.asList(day.toString(), "900.0", "不购买保险", "张三"), Arrays.asList(saved.get("OrderDate"), saved.get("TotalAmount"),
                Backend.get().store().byId("insurances", (String) saved.get("InsuranceId")).get("Name"),
                Backend.get().store().byId("contacts", (String) saved.get("TourUserIds")).get("RealName")));
        // The first payment button in the latest dialog is refused with a message and a 确定 button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wechat_pay));
        assertEquals(Arrays.asList("支付失败，微信支付不可用，请使用钱包支付", "确定"), dialogTexts());
        // After the refused payment the order's State is "0", the unpaid state.
        assertEquals("0", saved.get("State"));

        // home_rb4 shows the page holding me_service_order_ll, which opens the list of tour
        // orders.
        tap(home, R.id.home_rb4);
        tap(home, R.id.me_service_order_ll);
        TourOrderActivity orders = next(home, TourOrderActivity.class);
        List<String> row = rowTexts((RecyclerView) orders.findViewById(R.id.mRecyclerView), title);
        // The row shows the unpaid state and the amount with a space after the currency sign.
        assertTrue(row.toString(), row.contains("待支付") && row.contains("¥ 900.0"));
    }

    @Test
    public void myTourOrderCanBePaidOrCancelled() {
        UserInfoBean provider = newProvider("1");
        String title = "颐和园" + System.nanoTime();
        String tourId = publishTour(provider, title, "北京", "颐和园", "1", "300");
        UserInfoBean me = newUser();
        LocalDate day = LocalDate.now().plusDays(5);
        // The order is placed through the API, so this test starts at the order list.
        String orderNo = placeOrder(me, tourId, day);

        HomePageActivity home = startHome();
        tap(home, R.id.home_rb4);
        tap(home, R.id.me_service_order_ll);
        TourOrderActivity orders = next(home, TourOrderActivity.class);
        RecyclerView rv = (RecyclerView) orders.findViewById(R.id.mRecyclerView);
        // placeOrder books two adults and no children at 300.0, so the row shows 2 × 300 = "¥
        // 600.0".
        assertTrue(rowTexts(rv, title).containsAll(Arrays.asList("发团日期：" + day, "成人：2     儿童：0", "待支付", "¥ 600.0")));
        clickRow(rv, title);
        TourOrderDetailsActivity details = next(orders, TourOrderDetailsActivity.class);
        List<String> shown = texts(details);
        // The details show the order number placeOrder returned and the traveller 李四 it created.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("待支付", orderNo, "600.0", title, "古城口 08:00", "姓名：李四", "取消订单", "去支付")));

        // The right button offers two payment choices. The dialog is dismissed without paying, so
        // the left button can then cancel the order.
        tap(details, R.id.order_right);
        assertEquals(Arrays.asList("微信支付", "钱包支付"), dialogTexts());
        ShadowDialog.getLatestDialog().dismiss();
        tap(details, R.id.order_left);
        assertEquals("已取消", text(details, R.id.order_tv01));
        // A cancelled order hides its bottom bar of actions.
        assertFalse(details.findViewById(R.id.bottom_ll).isShown());

        // The cancelled order is listed under tab 3 of the same list screen.
        selectTab(orders, 3);
        assertTrue(rowTexts(rv, title).contains("已取消"));
    }

    // ------------------------------------------------------------------ rules

    /** Home tiles: 预约 only for a logged-in user whose type isn't "0", also after logging in from the home page. */
    @Test
    public void reservationTileOnlyForProviders() {
        // Without 预约 the home page shows seven tiles.
        List<String> seven = Arrays.asList("旅行", "酒店", "圈子", "游记", "找导游", "接送机", "巴士");
        HomePageActivity guest = startHome();
        assertEquals(seven, tileTitles(guest));
        drain(guest);
        tile(guest, "接送机").performClick();
        // 接送机 is clicked with null as the expected screen, as its entry in the home page test.
        started(guest, null);
        tap(guest, R.id.home_rb4);
        // A guest tapping the fourth tab is sent to LoginActivity.
        Intent login = started(guest, LoginActivity.class);
        // The provider is made while the login screen is pending. Returning RESULT_OK to the home
        // page then makes it rebuild its tiles, and settle lets that finish.
        newProvider("2");
        shadowOf(guest).receiveResult(login, Activity.RESULT_OK, null);
        settle();
        assertEquals(Arrays.asList("旅行", "酒店", "圈子", "游记", "找导游", "预约", "接送机", "巴士"), tileTitles(guest));
        drain(guest);
        tile(guest, "预约").performClick();
        started(guest, RestauantListActivity.class);

        // A plain user on a newly started home page gets the seven tiles again.
        newUser();
        assertEquals(seven, tileTitles(startHome()));
    }

    /** The scanner needs the camera; a code that is not a group's is only shown. */
    @Test
    public void scannerNeedsCameraAndShowsOtherCodes() {
        HomePageActivity home = startHome();
        drain(home);
        tap(home, R.id.home_scan_iv);
        // Without the camera permission the scan icon starts nothing and shows the
        // permission_camera_denied text as a toast.
        started(home, null);
        assertEquals(home.getString(R.string.permission_camera_denied), ShadowToast.getTextOfLatestToast());

        // The scanner is started directly with the code in the "scanText" extra. A code of Type
        // "User" is only shown in a toast after "解析结果：", and the screen stays open.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("scanText", "{\"Type\":\"User\",\"Content\":\"5\"}")).setup().get();
        assertEquals("解析结果：{\"Type\":\"User\",\"Content\":\"5\"}", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        // Scanning empty input asks for the code's content.
        type(scan, R.id.scan_et, "");
        tap(scan, R.id.scan_btn);
        assertEquals("请输入二维码内容", ShadowToast.getTextOfLatestToast());
    }

    /** Prices come from the day picked: a day's own price, the tour price otherwise; closed and past days can't be picked. */
    @Test
    public void pricesFollowTheDayPicked() {
        UserInfoBean provider = newProvider("1");
        String title = "天坛" + System.nanoTime();
        String tourId = publishTour(provider, title, "北京", "天坛", "1", "300");
        LocalDate today = LocalDate.now();
        // Tomorrow gets its own price and the day after is closed. The detail and the date screen
        // are checked against these two days.
        LocalDate dear = today.plusDays(1);
        LocalDate closed = today.plusDays(2);
        HttpService api = Http.getHttpService();
        ok(call(api.SetTourPrice(tourId, dear.toString(), dear.toString(), "0", "500", "500", "250", "250")));
        ok(call(api.SetTourStatus(tourId, closed.toString(), "0", provider.getId(), provider.getToken())));
        newUser();

        TourDetailActivity detail = openTour(tourId);
        // The three slots show today at the tour price "¥300.0", tomorrow at its own "¥500" with
        // no decimals, and the day after the closed day at "¥300.0". The closed day is skipped, as
        // date03's check shows.
        assertEquals(Arrays.asList("¥300.0", "¥500", "¥300.0"), Arrays.asList(text(detail, R.id.price01), text(detail, R.id.price02), text(detail, R.id.price03)));
        assertTrue(text(detail, R.id.date02).startsWith(String.format("%02d-%02d", dear.getMonthValue(), dear.getDayOfMonth())));
        assertTrue(text(detail, R.id.date03).startsWith(String.format("%02d-%02d", closed.plusDays(1).getMonthValue(), closed.plusDays(1).getDayOfMonth())));

        tap(detail, R.id.make_order);
        TourSelectDateActivity date = next(detail, TourSelectDateActivity.class);
        // A closed day's cell has the day number and newline but no price.
        assertEquals(dear.getDayOfMonth() + "\n¥500", dayCell(date, dear).getText().toString());
        assertEquals(closed.getDayOfMonth() + "\n", dayCell(date, closed).getText().toString());

        // Picking the closed day leaves no date chosen, so going on is refused even with an adult
        // added.
        pickDay(date, closed);
        tap(date, R.id.adult_add_iv);
        tap(date, R.id.order_next);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        assertEquals("选择团期：", text(date, R.id.select_date));
        // Yesterday is tried only when today isn't the 1st. Otherwise it would be in last month,
        // which the calendar does not show, and dayCell would fail.
        if (today.getDayOfMonth() > 1) {
            pickDay(date, today.minusDays(1));
            assertEquals("选择团期：", text(date, R.id.select_date));
        }

        pickDay(date, dear);
        // Every character of the picked cell must carry exactly one ForegroundColorSpan, and it
        // must be white.
        Spanned picked = (Spanned) dayCell(date, dear).getText();
        for (int i = 0; i < picked.length(); i++) {
            ForegroundColorSpan[] spans = picked.getSpans(i, i + 1, ForegroundColorSpan.class);
            assertTrue("the picked day is white at " + i, spans.length == 1 && spans[0].getForegroundColor() == Color.WHITE);
        }
        tap(date, R.id.child_add_iv);
        // With the adult added at 404 and this child, the total is 500 + 250 = "750.0".
        assertEquals(Arrays.asList("选择团期：" + dear, "500.0", "250.0", "750.0"), Arrays.asList(text(date, R.id.select_date),
                text(date, R.id.adult_price), text(date, R.id.child_price), text(date, R.id.total_price)));
        // Picking today goes back to the tour price for both: 300 + 300 = "600.0".
        pickDay(date, today);
        assertEquals(Arrays.asList("选择团期：" + today, "600.0"), Arrays.asList(text(date, R.id.select_date), text(date, R.id.total_price)));

        // With both counts at zero the adult minus button is disabled and the total is "0.0", and
        // going on asks for the number of travellers.
        tap(date, R.id.adult_decrease_iv);
        tap(date, R.id.child_decrease_iv);
        assertFalse(date.findViewById(R.id.adult_decrease_iv).isEnabled());
        assertEquals("0.0", text(date, R.id.total_price));
        tap(date, R.id.order_next);
        assertEquals("请选择出游人数", ShadowToast.getTextOfLatestToast());
        // Five adult taps reach 5 adults, 5 × 300 = "1500.0", and then the plus button is
        // disabled.
        for (int i = 0; i < 5; i++) {
            tap(date, R.id.adult_add_iv);
        }
        assertFalse(date.findViewById(R.id.adult_add_iv).isEnabled());
        assertEquals(Arrays.asList("5", "1500.0"), Arrays.asList(text(date, R.id.adult_count), text(date, R.id.total_price)));
    }

    /** Both calendars run six months from this month, on into the next year; the price calendar refuses today. */
    @Test
    public void calendarsRunSixMonthsFromThisMonth() {
        UserInfoBean provider = newProvider("1");
        String tourId = publishTour(provider, "香山" + System.nanoTime(), "北京", "香山", "1", "100");
        newUser();
        List<String> months = new ArrayList<>();
        // The expected titles are year-month for this month and the five after it; plusMonths
        // carries into the next year.
        for (int i = 0; i < 6; i++) {
            LocalDate m = LocalDate.now().plusMonths(i);
            months.add(m.getYear() + "-" + m.getMonthValue());
        }

        TourDetailActivity detail = openTour(tourId);
        tap(detail, R.id.make_order);
        TourSelectDateActivity date = next(detail, TourSelectDateActivity.class);
        List<String> titles = new ArrayList<>();
        // The date screen holds one fragment per month, each titled in tvMonthTitle.
        for (Fragment f : date.getSupportFragmentManager().getFragments()) {
            titles.add(((TextView) f.getView().findViewById(R.id.tvMonthTitle)).getText().toString());
        }
        assertEquals(months, titles);
        // The last day of the sixth month: if now is August, plusMonths(5) is in January, its
        // first plus a month is February 1, and one day back is January 31.
        LocalDate last = LocalDate.now().plusMonths(5).withDayOfMonth(1).plusMonths(1).minusDays(1);
        pickDay(date, last);
        tap(date, R.id.adult_add_iv);
        assertEquals("选择团期：" + last, text(date, R.id.select_date));

        tap(detail, R.id.show_date);
        ShowPriceCalendarActivity calendar = next(detail, ShowPriceCalendarActivity.class);
        RecyclerView rv = (RecyclerView) calendar.findViewById(R.id.rvCalendar);
        // layout makes the RecyclerView create its month rows before they are read.
        layout(rv);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvMonthTitle)).getText().toString());
        }
        assertEquals(months, shown);
        // The first row is this month, and the cell at index day-of-month − 1 is today.
        dayCells(rv.getChildAt(0)).get(LocalDate.now().getDayOfMonth() - 1).performClick();
        assertEquals("Today can't be selected", ShadowToast.getTextOfLatestToast());
    }

    /** What an order offers follows its state: paid waits (cancel), received can be finished, finished commented once. */
    @Test
    public void orderStateDecidesItsActions() {
        UserInfoBean provider = newProvider("1");
        String title = "北海" + System.nanoTime();
        String tourId = publishTour(provider, title, "北京", "北海", "1", "300");
        UserInfoBean me = newUser();
        // bookAndPay leaves a paid order, which the list shows as waiting for confirmation.
        String orderId = bookAndPay(me, tourId, LocalDate.now().plusDays(3));

        // The order list is started directly with "type" "0" rather than from the home page.
        TourOrderActivity orders = Robolectric.buildActivity(TourOrderActivity.class, new Intent().putExtra("type", "0")).setup().get();
        settle();
        selectTab(orders, 1);
        RecyclerView rv = (RecyclerView) orders.findViewById(R.id.mRecyclerView);
        assertTrue(rowTexts(rv, title).contains("待确认"));
        TourOrderDetailsActivity details = openOrder(orders, title);
        // A paid order offers only cancelling on its right button; the left button is hidden.
        assertEquals(Arrays.asList("待确认", "取消订单"), Arrays.asList(text(details, R.id.order_tv01), text(details, R.id.order_right)));
        assertFalse(details.findViewById(R.id.order_left).isShown());

        // Once the provider receives the order it is in progress, and the right button finishes
        // it. It then offers a comment.
        ok(call(Http.getHttpService().ReceiveTourOrder(orderId, provider.getId(), provider.getToken())));
        selectTab(orders, 2);
        assertTrue(rowTexts(rv, title).contains("进行中"));
        details = openOrder(orders, title);
        assertEquals(Arrays.asList("进行中", "订单完成"), Arrays.asList(text(details, R.id.order_tv01), text(details, R.id.order_right)));
        tap(details, R.id.order_right);
        assertEquals(Arrays.asList("已完成", "去评论"), Arrays.asList(text(details, R.id.order_tv01), text(details, R.id.order_right)));

        tap(details, R.id.order_right);
        TourSendCommentActivity comment = next(details, TourSendCommentActivity.class);
        RecyclerView pictures = (RecyclerView) comment.findViewById(R.id.mRecyclerView);
        layout(pictures);
        // The first picture slot opens the picker. gallery(1) is called before the picker's result
        // is delivered to the comment screen.
        tap(pictures.getChildAt(0).findViewById(R.id.id_num));
        gallery(1);
        deliver(comment, next(comment, PictureSelectorActivity.class));
        View stars = comment.findViewById(R.id.mRatingBar);
        layout(stars);
        // A touch down at the right edge of the rating bar sets the highest rating, saved as "5".
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));
        type(comment, R.id.tour_comment_et, "风景很好");
        tap(comment.getToolbarRightLayout());
        assertTrue(comment.isFinishing());
        Map<String, Object> saved = Backend.get().store().first("tourComments", "OrderId", orderId);
        assertEquals(Arrays.asList("5", "风景很好"), Arrays.asList(saved.get("Star"), saved.get("Content")));
        assertFalse(String.valueOf(saved.get("CommentImages")).isEmpty());

        // A finished order that has its comment shows no bottom bar, so it can't be commented
        // again.
        details = openOrder(orders, title);
        assertEquals("已完成", text(details, R.id.order_tv01));
        assertFalse(details.findViewById(R.id.bottom_ll).isShown());

        // A second order is received and finished through the API. Its comment screen is then
        // opened directly and sent with text only.
        String secondId = bookAndPay(me, tourId, LocalDate.now().plusDays(4));
        ok(call(Http.getHttpService().ReceiveTourOrder(secondId, provider.getId(), provider.getToken())));
        ok(call(Http.getHttpService().FinishTourOrder(secondId, me.getId(), me.getToken())));
        comment = Robolectric.buildActivity(TourSendCommentActivity.class, new Intent().putExtra("orderId", secondId)).setup().get();
        type(comment, R.id.tour_comment_et, "没带相机");
        tap(comment.getToolbarRightLayout());
        assertTrue("a comment needs no picture", comment.isFinishing());
        assertEquals("", Backend.get().store().first("tourComments", "OrderId", secondId).get("CommentImages"));
    }

    /** An action on an order that changed meanwhile is refused with the server's word, and the screen stays. */
    @Test
    public void actionOnAChangedOrderIsRefused() {
        UserInfoBean provider = newProvider("1");
        String title = "景山" + System.nanoTime();
        String tourId = publishTour(provider, title, "北京", "景山", "1", "300");
        UserInfoBean me = newUser();
        String orderNo = placeOrder(me, tourId, LocalDate.now().plusDays(3));
        // The order's id is read from the store through the order number placeOrder returned.
        String orderId = String.valueOf(Backend.get().store().first("tourOrders", "OrderNo", orderNo).get("Id"));
        TourOrderActivity orders = Robolectric.buildActivity(TourOrderActivity.class, new Intent().putExtra("type", "0")).setup().get();
        settle();
        TourOrderDetailsActivity details = openOrder(orders, title);
        assertEquals("去支付", text(details, R.id.order_right));

        // The order is cancelled through the API while its details screen still shows it unpaid.
        ok(call(Http.getHttpService().CancelTourOrder(orderId, me.getId(), me.getToken())));
        // The stale cancel is refused with the server's message, and the screen keeps the old
        // state. The store shows the state "4" that the API cancel set.
        tap(details, R.id.order_left);
        assertEquals("订单状态已改变", ShadowToast.getTextOfLatestToast());
        assertEquals("待支付", text(details, R.id.order_tv01));
        assertEquals("4", Backend.get().store().byId("tourOrders", orderId).get("State"));
    }

    /** On a guide's page, buy opens the trip form only once the guide's details, with its service list, have come. */
    @Test
    public void buyingOnAGuidesPageWaitsForItsDetails() {
        newUser();
        // The guide's page is opened for user "1" with a user logged in.
        GuideInfoActivity guide = Robolectric.buildActivity(GuideInfoActivity.class, new Intent().putExtra("user_id", "1")).setup().get();
        drain(guide);
        // buy is clicked with null as the expected screen.
        guide.findViewById(R.id.guide_info_buy).performClick();
        started(guide, null);
    }

    /** A guest sent to log in from a guide's page chats with the guide once back on it. */
    @Test
    public void aLoginMadeFromAGuidesPageCountsOnReturn() {
        // The controller is kept so comeBack can take the page through its return to the front
        // after login.
        ActivityController<GuideInfoActivity> guide = Robolectric.buildActivity(GuideInfoActivity.class, new Intent().putExtra("user_id", "1")).setup();
        drain(guide.get());
        guide.get().findViewById(R.id.chat_icon).performClick();
        // A guest's chat tap goes to LoginSplashActivity. After a user is made and the page comes
        // back, the same tap opens ChatActivity.
        started(guide.get(), LoginSplashActivity.class);
        newUser();
        comeBack(guide);
        guide.get().findViewById(R.id.chat_icon).performClick();
        started(guide.get(), ChatActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** Orders the tour for two adults with a new traveller, as TourMakeOrderActivity sends it; gives the order number. */
    static String placeOrder(UserInfoBean me, String tourId, LocalDate day) {
        HttpService api = Http.getHttpService();
        // The id card number varies with nanoTime, so the lookup by SfzNo below finds only this
        // contact.
        String idCard = "1101011990" + System.nanoTime() % 100000000L;
        Map<String, String> contact = new HashMap<>();
        contact.put("RealName", "李四");
        contact.put("SfzNo", idCard);
        contact.put("UserId", me.getId());
        // The contact is saved first because the order stores the contact's id in TourUserIds,
        // read back from the store.
        ok(call(api.MergeContact(contact, me.getToken())));
        Map<String, String> map = new HashMap<>();
        map.put("TourId", tourId);
        map.put("OrderDate", day.toString());
        map.put("TourUserIds", String.valueOf(Backend.get().store().first("contacts", "SfzNo", idCard).get("Id")));
        map.put("AdultCount", "2");
        map.put("ChildCount", "0");
        // The amounts agree with each other: 2 adults × 300.0 = 600.0, and the total count is 2.
        map.put("AdultPrice", "300.0");
        map.put("ChildPrice", "300.0");
        map.put("TotalAmount", "600.0");
        map.put("TotalCount", "2");
        map.put("InsuranceId", "1");
        map.put("InsurancePrice", "10");
        map.put("Contact", "李四");
        map.put("ContactPhone", me.getPhone());
        map.put("UserId", me.getId());
        map.put("TimePlace", "古城口 08:00");
        map.put("Status", "0");
        map.put("SubStatus", "0");
        map.put("Reason", "");
        JsonBean bean = call(api.AddTourOrder(map, me.getToken()));
        ok(bean);
        // The order number comes back as the response's message.
        return bean.get_Message();
    }

    /** An order as placeOrder makes it, paid from the wallet; gives the order's id. */
    static String bookAndPay(UserInfoBean me, String tourId, LocalDate day) {
        String orderNo = placeOrder(me, tourId, day);
        // The amount "600.0" paid from the wallet is the order's TotalAmount.
        payFromWallet(me, "20", "600.0", orderNo);
        // The order's id is read back from the store by its order number.
        return String.valueOf(Backend.get().store().first("tourOrders", "OrderNo", orderNo).get("Id"));
    }

    static TourDetailActivity openTour(String tourId) {
        TourDetailActivity detail = Robolectric.buildActivity(TourDetailActivity.class, new Intent().putExtra("tourId", tourId)).setup().get();
        // settle lets the screen's data load before it is checked.
        settle();
        return detail;
    }

    static TourOrderDetailsActivity openOrder(TourOrderActivity orders, String title) {
        clickRow(orders, R.id.mRecyclerView, title);
        return next(orders, TourOrderDetailsActivity.class);
    }

    /** The calendar cell of the day on TourSelectDateActivity. */
    static TextView dayCell(Activity date, LocalDate day) {
        // The title format matches the month titles that calendarsRunSixMonthsFromThisMonth
        // checks.
        String title = day.getYear() + "-" + day.getMonthValue();
        for (Fragment f : ((AppCompatActivity) date).getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            // Fragments with no view are skipped; their titles can't be read.
            if (v != null && text(v, R.id.tvMonthTitle).equals(title)) {
                // The month's cells are indexed from zero, so day 1 is at index 0, and the day
                // text is the tvDay inside the cell.
                return (TextView) dayCells(v.findViewById(R.id.ssMv)).get(day.getDayOfMonth() - 1).findViewById(R.id.tvDay);
            }
        }
        // Reached when the day's month is not among the shown months.
        throw new AssertionError("no month " + title);
    }

    /** Taps the day on the tour calendar of TourSelectDateActivity. */
    static void pickDay(Activity date, LocalDate day) {
        View cell = dayCell(date, day);
        ((View) cell.getParent()).performClick();
        settle();
    }

    /** Scrolls the home page to its end, where the next page of hot tours is asked for (the view tree reports the scroll as a frame would). */
    static void scrollToBottom(HomePageActivity home) {
        View scroll = home.findViewById(R.id.scroll);
        // 100000 is far past the content, so the scroll reaches the end of the page.
        scroll.scrollTo(0, 100000);
        try {
            // dispatchOnScrollChanged is not public, so it is called by reflection to reach the
            // scroll listeners. Reflection failures are rethrown unchecked.
            java.lang.reflect.Method m = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            m.setAccessible(true);
            m.invoke(scroll.getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        settle();
    }

    static boolean listShows(RecyclerView rv, String text) {
        // layout creates the rows before shows searches them.
        layout(rv);
        return shows(rv, text);
    }

    /** The texts of the list row that shows the text. */
    static List<String> rowTexts(RecyclerView rv, String text) {
        layout(rv);
        return texts(row(rv, text));
    }

    /** Taps the view with this id in the list row that shows the text. */
    static void clickIn(RecyclerView rv, String text, int id) {
        layout(rv);
        row(rv, text).findViewById(id).performClick();
        settle();
    }

    static String week(LocalDate d) {
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday. Subtracting 1 indexes
        // the string, so a Wednesday (3) gives "周三".
        return "周" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1);
    }

    static List<String> tileTitles(HomePageActivity home) {
        List<String> out = new ArrayList<>();
        // viewgroup_ll holds rows of tiles. Each tile's child at index 1 is its title, so titles
        // are read row by row, left to right.
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.viewgroup_ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                out.add(((TextView) ((ViewGroup) row.getChildAt(j)).getChildAt(1)).getText().toString());
            }
        }
        return out;
    }
}
