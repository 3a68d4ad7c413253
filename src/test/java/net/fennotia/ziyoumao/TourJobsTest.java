package net.fennotia.ziyoumao;

import android.app.Activity;
import android.Manifest;
import android.support.design.widget.TabLayout;
import android.view.inputmethod.EditorInfo;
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
import net.fennotia.ziyoumao.ui.photo.PublicPhotoActivity;
import net.fennotia.ziyoumao.ui.restauant.RestauantListActivity;
import net.fennotia.ziyoumao.ui.tour.SearchTourActivity;
import net.fennotia.ziyoumao.ui.tour.ShowPriceCalendarActivity;
import net.fennotia.ziyoumao.utils.SmallUtil;
import java.util.HashMap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.http.HttpService;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.tour.SelectInsuranceActivity;
import net.fennotia.ziyoumao.ui.tour.SelectPeopleActivity;
import net.fennotia.ziyoumao.ui.tour.AddPeopleActivity;
import net.fennotia.ziyoumao.ui.tour.TourDetailActivity;
import net.fennotia.ziyoumao.ui.tour.TourListActivity;
import net.fennotia.ziyoumao.ui.tour.TourMakeOrderActivity;
import net.fennotia.ziyoumao.ui.tour.TourOrderActivity;
import net.fennotia.ziyoumao.ui.tour.TourSelectDateActivity;
import net.fennotia.ziyoumao.utils.CatUtils;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7 to 11: the home tab, scanning a code, and tours for a customer (browse, search, book, my
 * tour orders).
 */
public class TourJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ jobs

    @Test
    public void homePageShowsContentAndOpensItsScreens() {
        UserInfoBean provider = newProvider("1");
        String title = "故宫" + System.nanoTime();
        String tourId = publishTour(provider, title, "北京", "故宫", "1", "200");
        String note = "游记" + System.nanoTime();
        publishNote(provider, note);
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("ziyoumao.city", "上海市");
        HomePageActivity home;
        try {
            home = startHome();
        } finally {
            System.clearProperty("ziyoumao.city");
        }
        assertEquals("上海", text(home, R.id.home_location_tv));
        assertTrue(rowTexts((RecyclerView) home.findViewById(R.id.noteRecyclerView), note).size() > 0);
        assertTrue(rowTexts((RecyclerView) home.findViewById(R.id.tourRV), title).contains("200"));

        tap(home, R.id.home_location_tv);
        CityListActivity cities = next(home, CityListActivity.class);
        clickItem((RecyclerView) cities.findViewById(R.id.rv), "丽江");
        returnResult(cities, home);
        assertEquals("丽江", text(home, R.id.home_location_tv));

        assertEquals(Arrays.asList("旅行", "酒店", "圈子", "游记", "找导游", "预约", "接送机", "巴士"), tileTitles(home));
        Class<?>[] screens = {TourListActivity.class, FindHotelActivity.class, SelectCommunityActivity.class, PublicPhotoActivity.class,
                NearbyPeopleActivity.class, RestauantListActivity.class, null, null};
        for (int i = 0; i < screens.length; i++) {
            tile(home, tileTitles(home).get(i)).performClick();
            assertStarted(home, screens[i]);
        }
        tap(home, R.id.fc_home_page_search);
        assertStarted(home, SearchTourActivity.class);
        tap(home, R.id.note_more_ll);
        assertStarted(home, MoreTravelNoteActivity.class);
        clickItem((RecyclerView) home.findViewById(R.id.noteRecyclerView), note);
        assertStarted(home, TravelNoteDetailActivity.class);
        clickItem((RecyclerView) home.findViewById(R.id.tourRV), title);
        assertEquals(tourId, assertStarted(home, TourDetailActivity.class).getStringExtra("tourId"));
        List<String> circles = new ArrayList<>();
        ViewGroup banners = (ViewGroup) home.findViewById(R.id.viewPager_lb);
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started != null) {
                assertEquals(CircleDetailActivity.class.getName(), started.getComponent().getClassName());
                circles.add(started.getStringExtra("circleId"));
            }
        }
        assertEquals(Arrays.asList("110"), circles);
    }

    @Test
    public void scanningAGroupCodeOpensTheGroup() {
        grant(Manifest.permission.CAMERA);
        HomePageActivity home = startHome();
        tap(home, R.id.home_scan_iv);
        ScanActivity scan = next(home, ScanActivity.class);
        ((EditText) scan.findViewById(R.id.scan_et)).setText("{\"Type\":\"Group\",\"Content\":\"77\"}");
        tap(scan, R.id.scan_btn);
        assertEquals("77", assertStarted(scan, GroupSimpleDetailActivity.class).getStringExtra("groupId"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void browseAndSearchTours() {
        UserInfoBean provider = newProvider("1");
        String tag = "" + System.nanoTime();
        publishTour(provider, "长城一日" + tag, "北京", "八达岭", "1", "150");
        publishTour(provider, "承德两日" + tag, "北京", "承德", "2", "600");
        publishTour(provider, "玉龙雪山" + tag, "丽江", "玉龙雪山", "1", "300");
        newUser();

        HomePageActivity home = startHome();
        tile(home, "旅行").performClick();
        TourListActivity list = next(home, TourListActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        assertTrue(rowTexts(rv, "长城一日" + tag).contains("1日游"));
        assertTrue(rowTexts(rv, "承德两日" + tag).contains("2日游"));
        assertFalse(listShows(rv, "玉龙雪山" + tag));
        ((TabLayout) list.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        settle();
        assertTrue(listShows(rv, "承德两日" + tag));
        assertFalse(listShows(rv, "长城一日" + tag));

        tap(list, R.id.select_city_ll);
        CityListActivity cities = next(list, CityListActivity.class);
        clickItem((RecyclerView) cities.findViewById(R.id.rv), "丽江");
        returnResult(cities, list);
        assertEquals("丽江", text(list, R.id.city_name));
        assertTrue(listShows(rv, "玉龙雪山" + tag));
        assertFalse(listShows(rv, "承德两日" + tag));

        tap(list, R.id.search_ll);
        SearchTourActivity search = next(list, SearchTourActivity.class);
        EditText key = findFirst(search.findViewById(R.id.mSearchView), EditText.class);
        key.setText("承德两日" + tag);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView);
        assertFalse(listShows(found, "长城一日" + tag));
        clickItem(found, "承德两日" + tag);

        TourDetailActivity detail = next(search, TourDetailActivity.class);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("承德两日" + tag, "600", "0条评价", "门票", "餐饮", "古城口 08:00", "带身份证")));
        LocalDate today = LocalDate.now();
        assertEquals(String.format("%02d-%02d", today.getMonthValue(), today.getDayOfMonth()) + " " + week(today), text(detail, R.id.date01));
        assertEquals("¥600", text(detail, R.id.price01));

        tap(detail, R.id.show_date);
        ShowPriceCalendarActivity calendar = next(detail, ShowPriceCalendarActivity.class);
        assertTrue(texts(calendar).contains(today.getYear() + "-" + today.getMonthValue()));
        assertTrue(texts(calendar).contains(today.plusDays(1).getDayOfMonth() + "\n¥600"));

        grant(Manifest.permission.CALL_PHONE);
        tap(detail, R.id.show_report_ll);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + provider.getPhone(), dial.getDataString());
        tap(detail, R.id.show_chat_ll);
        assertEquals("zym" + provider.getId(), assertStarted(detail, ChatActivity.class).getStringExtra("userName"));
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
        clickItem((RecyclerView) list.findViewById(R.id.mRecyclerView), title);
        TourDetailActivity detail = next(list, TourDetailActivity.class);
        assertTrue(texts(detail).contains(title));
        tap(detail, R.id.make_order);
        TourSelectDateActivity date = next(detail, TourSelectDateActivity.class);
        LocalDate day = LocalDate.now().plusDays(3);
        pickDay(date, day);
        tap(date, R.id.adult_add_iv);
        tap(date, R.id.adult_add_iv);
        tap(date, R.id.child_add_iv);
        assertEquals("900.0", text(date, R.id.total_price));

        tap(date, R.id.select_insurance_ll);
        SelectInsuranceActivity insurance = next(date, SelectInsuranceActivity.class);
        clickIn((RecyclerView) insurance.findViewById(R.id.mRecyclerView), "不购买保险", R.id.check_iv);
        tap(insurance.getToolbarRightLayout());
        returnResult(insurance, date);
        assertEquals("不购买保险", text(date, R.id.select_insurance));

        tap(date, R.id.order_next);
        TourMakeOrderActivity order = next(date, TourMakeOrderActivity.class);
        assertEquals(day.toString(), text(order, R.id.order_date));
        tap(order, R.id.select_people_ll);
        SelectPeopleActivity people = next(order, SelectPeopleActivity.class);
        tap(people.getToolbarRightLayout());
        AddPeopleActivity add = next(people, AddPeopleActivity.class);
        ((EditText) add.findViewById(R.id.name_et)).setText("张三");
        ((EditText) add.findViewById(R.id.id_card_et)).setText("110101199001011234");
        tap(add.getToolbarRightLayout());
        settle();
        returnResult(add, people);
        clickIn((RecyclerView) people.findViewById(R.id.mRecyclerView), "张三", R.id.check_iv);
        tap(people, R.id.common_green_btn);
        returnResult(people, order);
        assertEquals("张三", text(order, R.id.select_people));
        ((TextView) order.findViewById(R.id.contact_name_et)).setText("张三");
        ((TextView) order.findViewById(R.id.contact_phone_et)).setText(me.getPhone());
        tap(order, R.id.order_next);
        settle();

        Map<String, Object> saved = Backend.get().store().first("tourOrders", "TourId", tourId);
        assertEquals(day.toString(), saved.get("OrderDate"));
        assertEquals("900.0", saved.get("TotalAmount"));
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_wechat_pay);
        settle();
        assertEquals(Arrays.asList("支付失败，微信支付不可用，请使用钱包支付", "确定"), texts(ShadowDialog.getLatestDialog()));
        assertEquals("0", saved.get("State"));

        tap(home, R.id.home_rb4);
        tap(home, R.id.me_service_order_ll);
        TourOrderActivity orders = next(home, TourOrderActivity.class);
        List<String> row = rowTexts((RecyclerView) orders.findViewById(R.id.mRecyclerView), title);
        assertTrue(row.toString(), row.contains("待支付") && row.contains("¥ 900.0"));
    }

    // ------------------------------------------------------------------ helpers

    /** Publishes a tour the way SendServiceActivity sends it, and puts it on shelf as TourGoodsInfoActivity does. */
    static String publishTour(UserInfoBean provider, String title, String from, String to, String cycle, String price) {
        HttpService api = Http.getHttpService();
        JsonBean image = call(api.UploadTourImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(image()), provider.getId(), provider.getToken()));
        ok(image);
        String explain = "[{\"Title\":\"%s\",\"Content\":\"%s\",\"Images\":[]}]";
        String fee = "[{\"Title\":\"费用包括\",\"Content\":\"门票\",\"Images\":[]},{\"Title\":\"费用不包括\",\"Content\":\"餐饮\",\"Images\":[]}]";
        ok(call(api.MergeTour("", title, "纯玩" + cycle + "日游", "{\"Images\":[\"" + image.get_Message() + "\"]}",
                Float.parseFloat(price), "0", String.format(explain, "第一天", "出发"), String.format(explain, "特色", "雪山"),
                fee, "带身份证", String.format(explain, "", "古城口 08:00"), "", from, to, provider.getId(), cycle, provider.getToken())));
        Map<String, Object> tour = Backend.get().store().first("tours", "Title", title);
        String id = String.valueOf(tour.get("Id"));
        ok(call(api.OnShelf(id, provider.getId(), provider.getToken())));
        return id;
    }

    /** Publishes a public travel note with a picture, as ImageSelectActivity sends it. */
    static void publishNote(UserInfoBean author, String content) {
        HttpService api = Http.getHttpService();
        JsonBean image = call(api.UploadTourImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(image()), author.getId(), author.getToken()));
        Map<String, String> map = new HashMap<>();
        map.put("IsOwn", "0");
        map.put("Content", SmallUtil.toUTF(content));
        map.put("UserId", author.getId());
        map.put("Address", "不显示位置");
        map.put("Image1", image.get_Message());
        ok(call(api.Add(map, author.getToken())));
    }

    static void grant(String permission) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** The screen the activity started last (null: none), checked and taken off the queue. */
    static Intent assertStarted(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (type == null) {
            assertNull(intent);
        } else {
            assertNotNull("expected " + type.getSimpleName(), intent);
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    static boolean listShows(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> out = new ArrayList<>();
            collectTexts(rv.getChildAt(i), out);
            if (out.toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    static <T extends View> T findFirst(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String week(LocalDate d) {
        return "周" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1);
    }

    /** A small picture file, as the gallery would give. */
    static File image() {
        try {
            File file = File.createTempFile("tour", ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the view and lets the app answer (ButterKnife's click handlers take one tap per frame). */
    static void tap(View v) {
        assertTrue(v.performClick());
        settle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(Dialog d, int id) {
        tap(d.findViewById(id));
    }

    static List<String> texts(Dialog d) {
        List<String> out = new ArrayList<>();
        collectTexts(d.getWindow().getDecorView(), out);
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the result that `from` set back to the activity that started it, as Android would. */
    static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /** Taps the day on the tour calendar of TourSelectDateActivity. */
    static void pickDay(Activity date, LocalDate day) {
        String title = day.getYear() + "-" + day.getMonthValue();
        for (Fragment f : ((AppCompatActivity) date).getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null && ((TextView) v.findViewById(R.id.tvMonthTitle)).getText().toString().equals(title)) {
                List<View> days = new ArrayList<>();
                clickable(v.findViewById(R.id.ssMv), days);
                days.get(day.getDayOfMonth() - 1).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no month " + title);
    }

    static void clickable(View v, List<View> out) {
        if (v.hasOnClickListeners()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickable(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the view with this id in the list row that shows the text. */
    static void clickIn(RecyclerView rv, String text, int id) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> out = new ArrayList<>();
            collectTexts(rv.getChildAt(i), out);
            if (out.toString().contains(text)) {
                rv.getChildAt(i).findViewById(id).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The home tile with this title. */
    static View tile(HomePageActivity home, String title) {
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.viewgroup_ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                ViewGroup tile = (ViewGroup) row.getChildAt(j);
                if (((TextView) tile.getChildAt(1)).getText().toString().equals(title)) {
                    return tile;
                }
            }
        }
        return null;
    }

    static List<String> tileTitles(HomePageActivity home) {
        List<String> out = new ArrayList<>();
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.viewgroup_ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                out.add(((TextView) ((ViewGroup) row.getChildAt(j)).getChildAt(1)).getText().toString());
            }
        }
        return out;
    }

    /** The texts of the list row that shows the text. */
    static List<String> rowTexts(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> out = new ArrayList<>();
            collectTexts(rv.getChildAt(i), out);
            if (out.toString().contains(text)) {
                return out;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lays the list out and taps the row that shows the text. */
    static void clickItem(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> out = new ArrayList<>();
            collectTexts(rv.getChildAt(i), out);
            for (String s : out) {
                if (s.contains(text)) {
                    rv.getChildAt(i).performClick();
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    static void collectTexts(View v, List<String> out) {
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
