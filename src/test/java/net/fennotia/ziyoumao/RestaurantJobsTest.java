/*
 * Robolectric tests that drive the restaurant booking screens from the home page, checking both
 * what the screens show and what lands in the in-process Backend store. Screens are reached
 * through chained helpers: restaurants() opens the list, bookingForm() goes on through the first
 * list row and its detail screen, and each picker screen's result is handed back with deliver().
 * book() seeds bookings through the same HttpService call the app uses, so a test can fill or
 * prepare slots before touching the UI. Assertions then read the "stores", "storeTimes" and "yues"
 * collections directly, so tests depend on the backend's seeded data such as 古城小馆 and 山水旅行社. Each
 * test calls newProvider first, and its returned user is what the bookings are filed under.
 */
package net.fennotia.ziyoumao;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.fennotia.ziyoumao.http.HttpService;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.RestTimeBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SearchTravelAgencyActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.restauant.MakeOrderTimeActivity;
import net.fennotia.ziyoumao.ui.restauant.MakeRestOrderActivity;
import net.fennotia.ziyoumao.ui.restauant.MyRestOrderActivity;
import net.fennotia.ziyoumao.ui.restauant.RestOrderDetailActivity;
import net.fennotia.ziyoumao.ui.restauant.RestauantDetailActivity;
import net.fennotia.ziyoumao.ui.restauant.RestauantListActivity;
import net.fennotia.ziyoumao.ui.restauant.SearchRestaActivity;
import net.fennotia.ziyoumao.ui.restauant.TravelAgencyListActivity;
import net.fennotia.ziyoumao.utils.CatUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Restaurants (预约): browse and search, book a table, my bookings. */
public class RestaurantJobsTest extends AppTestBase {

    // ---------------------------------------------------------------- helpers

    /** The restaurant list, opened from the 预约 tile of the home page. */
    private static RestauantListActivity restaurants() {
        // The tile click only asks for the next screen; settle() runs before next() fetches the
        // started RestauantListActivity.
        HomePageActivity home = startHome();
        tile(home, "预约").performClick();
        settle();
        return next(home, RestauantListActivity.class);
    }

    /**
     * Travel agencies and restaurants share the "stores" collection, which is why this one lookup
     * serves both 古城小馆 and 山水旅行社.
     */
    private static Map<String, Object> store(String name) {
        return Backend.get().store().first("stores", "StoreName", name);
    }

    /**
     * Every booking is a row of "yues" keyed by UserId, so this returns the user's bookings
     * whatever their status.
     */
    private static List<Map<String, Object>> bookings(String userId) {
        return Backend.get().store().find("yues", "UserId", userId);
    }

    /** The booking form of the restaurant 古城小馆, opened from its detail screen. */
    private static MakeRestOrderActivity bookingForm() {
        // Row 0 of the list is taken to be 古城小馆, which restaurant() and slot() rely on.
        RestauantListActivity list = restaurants();
        row(list, R.id.mRecyclerView, 0).performClick();
        RestauantDetailActivity detail = next(list, RestauantDetailActivity.class);
        return open(detail, R.id.make_order, MakeRestOrderActivity.class);
    }

    /**
     * Turned into a String because booking rows store RestaurantId and AgencyId as strings, and
     * assertEquals would fail on a numeric Id.
     */
    private static String restaurant() {
        return store("古城小馆").get("Id").toString();
    }

    /** The id of a slot of 古城小馆 on a day, as the time screen hands it on. */
    private static String slot(LocalDate day, String time) {
        // The id joins the ISO day (yyyy-MM-dd) and the storeTimes row Id with "_"; bookings carry
        // it as YuYueId, which is how the test counts the places taken in one slot on one day.
        return day + "_" + Backend.get().store().first("storeTimes", "StoreId", restaurant(), "Time", time).get("Id");
    }

    /** Books a slot of 古城小馆 through the app's own MergeYue call, as setup for a later job. */
    private static void book(LocalDate day, String time) {
        // Arguments follow the form: slot id, shown time with two spaces, agency id, nick name,
        // phone, area, 2 people, no flavour, price 30 (the floor) and the restaurant, then the
        // user's id and token.
        HttpService api = Http.getHttpService();
        ok(call(api.MergeYue(slot(day, time), day + "  " + time, store("山水旅行社").get("Id").toString(), CatUtils.getNickName(),
                "13800000000", "古城区", "2", "", "30", restaurant(), CatUtils.getId(), CatUtils.getToken())));
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void browseSearchAndCall() {
        newProvider("1");
        RestauantListActivity list = restaurants();
        assertTrue(texts(list).contains("古城小馆"));
        // The list must hold only restaurants, though agencies come from the same collection.
        assertFalse("agencies are no restaurants", texts(list).contains("山水旅行社"));

        SearchRestaActivity search = open(list, R.id.search_ll, SearchRestaActivity.class);
        search(search, "古城");
        // Only one restaurant matches "古城", so row 0 below is 古城小馆.
        assertEquals(1, rows(search, R.id.mRecyclerView));
        row(search, R.id.mRecyclerView, 0).performClick();
        RestauantDetailActivity detail = next(search, RestauantDetailActivity.class);
        assertTrue(texts(detail).containsAll(Arrays.asList("古城小馆", "本地菜", "10:00-21:00", "古城区")));

        // The permission is granted first so the call button can go on to start the dial intent
        // checked below.
        grant(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.call_ll).performClick();
        settle();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is the stored Phone of the restaurant, not a fixed string.
        assertEquals("tel:" + store("古城小馆").get("Phone"), dial.getDataString());
    }

    @Test
    public void bookATable() {
        UserInfoBean me = newProvider("1");
        MakeRestOrderActivity form = bookingForm();
        // The contact name is prefilled from the user's nick name.
        assertEquals(me.getNickName(), text(form, R.id.guide_et));

        MakeOrderTimeActivity times = open(form, R.id.select_time_rl, MakeOrderTimeActivity.class);
        // Row 0 of today's slots is 11:30, as the assertion two lines down shows.
        row(times, R.id.mRecyclerView, 0).performClick();
        deliver(form, times);
        String today = LocalDate.now().toString();
        // The form shows the day and time joined by two spaces, the same text later stored as
        // YuYueTime.
        assertEquals(today + "  11:30", text(form, R.id.order_time));

        TravelAgencyListActivity agencies = open(form, R.id.select_travel_agency, TravelAgencyListActivity.class);
        assertTrue(texts(agencies).contains("山水旅行社"));
        SearchTravelAgencyActivity agencySearch = open(agencies, R.id.search_ll, SearchTravelAgencyActivity.class);
        search(agencySearch, "山水");
        row(agencySearch, R.id.mRecyclerView, 0).performClick();
        // The choice travels back twice: search screen to agency list, then agency list to the
        // form.
        deliver(agencies, agencySearch);
        deliver(form, agencies);
        assertEquals("山水旅行社", text(form, R.id.travel_agency));

        type(form, R.id.phone_et, "13800000000");
        type(form, R.id.area_et, "古城区");
        type(form, R.id.count_et, "6");
        type(form, R.id.price_et, "50");
        type(form, R.id.flavor_et, "少辣");
        form.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // A successful booking toasts and closes the form.
        assertTrue(form.isFinishing());

        List<Map<String, Object>> mine = bookings(me.getId());
        assertEquals(1, mine.size());
        Map<String, Object> yue = mine.get(0);
        assertEquals(restaurant(), yue.get("RestaurantId"));
        assertEquals(store("山水旅行社").get("Id").toString(), yue.get("AgencyId"));
        assertEquals(today + "  11:30", yue.get("YuYueTime"));
        assertEquals("6", yue.get("PersonCount"));
        assertEquals("50", yue.get("Price"));
        // A new booking is stored with Status "0"; cancelling sets "1".
        assertEquals("0", yue.get("Status"));
    }

    @Test
    public void myBookingsAndCancel() {
        UserInfoBean me = newProvider("1");
        // Booked for tomorrow through the API, so the list screen is the first UI this test
        // touches.
        book(LocalDate.now().plusDays(1), "11:30");

        RestauantListActivity list = restaurants();
        // The toolbar's right button opens the user's own bookings.
        list.findViewById(R.id.base_toolbar_right_ll).performClick();
        MyRestOrderActivity mine = next(list, MyRestOrderActivity.class);
        assertTrue(texts(mine).containsAll(Arrays.asList("古城小馆", "山水旅行社", "已预约")));

        row(mine, R.id.mRecyclerView, 0).performClick();
        RestOrderDetailActivity detail = next(mine, RestOrderDetailActivity.class);
        assertEquals("已预约", text(detail, R.id.order_status));
        assertTrue(detail.findViewById(R.id.order_cancel).isShown());
        detail.findViewById(R.id.order_cancel).performClick();
        settle();
        // Cancelling changes the stored row at once; the list only shows it after deliver() hands
        // the detail result back.
        assertEquals("1", bookings(me.getId()).get(0).get("Status"));
        deliver(mine, detail);
        assertTrue(texts(mine).contains("已取消"));
        assertFalse(texts(mine).contains("已预约"));
    }

    // ---------------------------------------------------------------- rules

    /** Each tap on 提交 names the first missing field; a meal standard under the restaurant's floor is refused. */
    @Test
    public void bookingFormAsksForEachMissingFieldInTurn() {
        UserInfoBean me = newProvider("2");
        MakeRestOrderActivity form = bookingForm();
        // The hint shows the restaurant's floor of 30, which the last two steps test.
        assertEquals("请选择就餐标准  不得低于30元", ((EditText) form.findViewById(R.id.price_et)).getHint().toString());

        // Each row gives the toast expected on the next tap, then the id name and text that fill
        // that field; the first two fields are picked on other screens so their slots are null.
        // Price 29 passes the empty check but fails the floor, and 30 is accepted, so a price
        // equal to the floor is allowed.
        String[][] steps = {
                {"请选择预定时间", null, null},
                {"请选择旅行社", null, null},
                {"请填写联系电话", "phone_et", "13800000000"},
                {"请填写所在地区", "area_et", "古城区"},
                {"请填写就餐人数", "count_et", "4"},
                {"请填写餐标", "price_et", "29"},
                {"餐标不能小于该餐厅标准", "price_et", "30"},
        };
        for (int i = 0; i < steps.length; i++) {
            form.findViewById(R.id.confirm).performClick();
            settle();
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            if (i == 0) {
                MakeOrderTimeActivity times = open(form, R.id.select_time_rl, MakeOrderTimeActivity.class);
                // Row 1 of today's slots is 17:30, checked at the end of the test.
                row(times, R.id.mRecyclerView, 1).performClick();
                deliver(form, times);
            } else if (i == 1) {
                TravelAgencyListActivity agencies = open(form, R.id.select_travel_agency, TravelAgencyListActivity.class);
                row(agencies, R.id.mRecyclerView, 0).performClick();
                deliver(form, agencies);
            } else {
                // The id name from the table is turned into a resource id at runtime, e.g.
                // "phone_et" to R.id.phone_et.
                type(form, form.getResources().getIdentifier(steps[i][1], "id", form.getPackageName()), steps[i][2]);
            }
        }
        // None of the refused taps may have stored a booking.
        assertTrue(bookings(me.getId()).isEmpty());
        form.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("30", bookings(me.getId()).get(0).get("Price"));
        assertEquals(LocalDate.now() + "  17:30", bookings(me.getId()).get(0).get("YuYueTime"));
    }

    /**
     * The slots shown are those of the day picked on the left; a full slot is greyed out and can't
     * be picked, and a booking of a slot that filled up meanwhile is not made.
     */
    @Test
    public void timeSlotsFollowTheDayAndFullSlotsCannotBeTaken() {
        newProvider("3");
        LocalDate fullDay = LocalDate.now().plusDays(5);
        // Ten bookings fill the 11:30 slot, so a slot holds 10 places.
        for (int i = 0; i < 10; i++) {
            book(fullDay, "11:30");
        }
        MakeRestOrderActivity form = bookingForm();
        MakeOrderTimeActivity times = open(form, R.id.select_time_rl, MakeOrderTimeActivity.class);
        // Seven day rows: today at index 0 up to six days ahead at index 6, so index 5 is fullDay.
        assertEquals(7, rows(times, R.id.timeRecycler));

        row(times, R.id.timeRecycler, 5).performClick();
        settle();
        View full = row(times, R.id.mRecyclerView, 0);
        assertEquals("11:30", text(full, R.id.item_time));
        assertEquals("0", text(full, R.id.item_rest));
        // A full slot shows 0 places left and greys its time with common_text_9.
        assertEquals(times.getResources().getColor(R.color.common_text_9), ((TextView) full.findViewById(R.id.item_time)).getCurrentTextColor());
        full.performClick();
        assertFalse("a full slot is not picked", times.isFinishing());

        row(times, R.id.mRecyclerView, 1).performClick();
        // Only the result intent is checked here; the form is not handed this choice.
        assertEquals(fullDay + "  17:30", shadowOf(times).getResultIntent().getStringExtra("timeStr"));

        // A noon slot picked while it still has room fills up before the form is sent.
        LocalDate day = LocalDate.now().plusDays(6);
        times = open(form, R.id.select_time_rl, MakeOrderTimeActivity.class);
        // Day index 6 is today plus six days, the day set above.
        row(times, R.id.timeRecycler, 6).performClick();
        row(times, R.id.mRecyclerView, 0).performClick();
        deliver(form, times);
        assertEquals(day + "  11:30", text(form, R.id.order_time));
        // The slot fills only after the form has taken it, so the check must happen when the form
        // is sent.
        for (int i = 0; i < 10; i++) {
            book(day, "11:30");
        }
        TravelAgencyListActivity agencies = open(form, R.id.select_travel_agency, TravelAgencyListActivity.class);
        row(agencies, R.id.mRecyclerView, 0).performClick();
        deliver(form, agencies);
        type(form, R.id.phone_et, "13800000000");
        type(form, R.id.area_et, "古城区");
        type(form, R.id.count_et, "2");
        type(form, R.id.price_et, "40");
        form.findViewById(R.id.confirm).performClick();
        settle();
        assertFalse(form.isFinishing());
        // The refused send left the slot at its 10 bookings rather than 11.
        assertEquals(10, Backend.get().store().find("yues", "YuYueId", slot(day, "11:30")).size());
    }

    /** A booking shows as 已预约 with a cancel button until it is cancelled; cancelling frees its place in the slot. */
    @Test
    public void bookingStatesAndTheirPlaces() {
        newProvider("1");
        LocalDate day = LocalDate.now().plusDays(2);
        book(day, "17:30");
        book(day, "17:30");

        RestauantListActivity list = restaurants();
        list.findViewById(R.id.base_toolbar_right_ll).performClick();
        MyRestOrderActivity mine = next(list, MyRestOrderActivity.class);
        assertEquals(2, rows(mine, R.id.mRecyclerView));
        // The list shows month and day zero-padded as MM-dd, a line break, then the year.
        String shownDate = String.format("%02d-%02d\n%d", day.getMonthValue(), day.getDayOfMonth(), day.getYear());
        assertEquals(shownDate, ((TextView) row(mine, R.id.mRecyclerView, 0).findViewById(R.id.item_time)).getText().toString());

        row(mine, R.id.mRecyclerView, 0).performClick();
        RestOrderDetailActivity detail = next(mine, RestOrderDetailActivity.class);
        assertEquals(day + "  17:30", text(detail, R.id.rest_time));
        assertEquals("山水旅行社", text(detail, R.id.travel_name));
        detail.findViewById(R.id.order_cancel).performClick();
        settle();
        deliver(mine, detail);

        // Row 0 is still the booking just cancelled, so the list keeps its order after cancelling.
        row(mine, R.id.mRecyclerView, 0).performClick();
        detail = next(mine, RestOrderDetailActivity.class);
        assertEquals("已取消", text(detail, R.id.order_status));
        assertFalse("no cancel for a cancelled booking", detail.findViewById(R.id.order_cancel).isShown());
        assertEquals("已预约", ((TextView) row(mine, R.id.mRecyclerView, 1).findViewById(R.id.item_status)).getText().toString());

        RestTimeBean slots = call(Http.getHttpService().GetRestaurantSetting(restaurant()));
        // Item 2 is the day two days ahead and time 1 is 17:30; with 10 places, two bookings and
        // one cancelled, 10 - 2 + 1 gives 9 left.
        RestTimeBean.ItemsBean.TimesBean eveningSlot = slots.getItems().get(2).getTimes().get(1);
        assertEquals("9", eveningSlot.getLeftCount());
    }
}
