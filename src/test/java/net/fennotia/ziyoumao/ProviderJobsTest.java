/*
 * Drives the provider-facing screens end to end under Robolectric: the cat shop, tours with their
 * day prices and open or closed days, seller orders and comments, bookable services, and recorded
 * voice guides. Tests first create the accounts they need, seed earlier work through the app's
 * HttpService or straight into Backend.get().store(), and then tap through real activities.
 * Assertions check both the texts on screen and the rows the in-process backend holds. The private
 * helpers below wrap the recurring navigation paths and seed data the way the app's own screens
 * would. Screens that return a result are passed back with deliver(caller, callee) once the callee
 * finishes, and settle() runs after taps that start requests, so later reads see the new state.
 */
package net.fennotia.ziyoumao;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectorActivity;

import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.http.HttpService;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.ServiceContactBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.AuditionActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CatShopActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CatVoiceActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CircleDetailActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LookBigPicActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MakeServiceOrderActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyCatFriendActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyCatShopActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyCatVoiceActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.NearbyPeopleActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.OrderConfirmActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.PublishActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.RecordUploadActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SelectCommunityActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SelectTravelPeopleActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ServiceDetailsActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.voice.PlayActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.voice.RecordActivity;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelWebViewActivity;
import net.fennotia.ziyoumao.ui.hotel.PublishHotelActivity;
import net.fennotia.ziyoumao.ui.hotel.manage.ManageHotelActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.LoginActivity;
import net.fennotia.ziyoumao.ui.tour.SendServiceActivity;
import net.fennotia.ziyoumao.ui.tour.ServiceCalendarActivity;
import net.fennotia.ziyoumao.ui.tour.ServiceManageActivity;
import net.fennotia.ziyoumao.ui.tour.ServicePriceActivity;
import net.fennotia.ziyoumao.ui.tour.TourCommentActivity;
import net.fennotia.ziyoumao.ui.tour.TourCommentListActivity;
import net.fennotia.ziyoumao.ui.tour.TourGoodsInfoActivity;
import net.fennotia.ziyoumao.ui.tour.TourListActivity;
import net.fennotia.ziyoumao.ui.tour.TourModifyPriceActivity;
import net.fennotia.ziyoumao.ui.tour.TourOrderActivity;
import net.fennotia.ziyoumao.ui.tour.TourOrderDetailsActivity;
import net.fennotia.ziyoumao.ui.tour.TourStatusActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.view.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The provider side: cat shop, tours with their prices, day status, orders and comments, services and voice guides. */
public class ProviderJobsTest extends AppTestBase {

    /** Every sound the players open lasts five seconds (there is no real decoder here). */
    @Before
    public void sounds() {
        // MediaInfo(5000, 0) gives every data source a 5000 ms duration and no preparation delay,
        // so players prepare at once; the "00:00:05" length that publishVoice stores matches this
        // duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    // ---------------------------------------------------------------- helpers

    /** Chooses province, city and area on the region picker that is showing, then confirms. */
    private static void pickRegion(int... values) throws Exception {
        // Takes the most recent dialog, so the tap that opens the region picker must come right
        // before this call. Called with no values, as for the start point in
        // createATourAndPutItOnSale, it only confirms the wheels' defaults, which the backend then
        // stores as 北京市 北京市 东城区.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Wheels are collected in layout order, so values[0] goes to the province wheel, values[1]
        // to the city and values[2] to the area; passing more values than there are wheels makes
        // wheels.get throw.
        List<NumberPicker> wheels = all(dialog.getWindow().getDecorView(), NumberPicker.class);
        // NumberPicker.setValue does not notify its OnValueChangeListener, so the listener is read
        // from the private field and called by hand; that call is what lets the screen refill the
        // dependent wheels, such as a province's cities, before the next wheel is set.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        for (int i = 0; i < values.length; i++) {
            NumberPicker w = wheels.get(i);
            // The old value is kept before setValue so the listener receives the real old and new
            // pair, as a user's scroll would report it.
            int old = w.getValue();
            w.setValue(values[i]);
            // A wheel with no listener attached is only set, not notified.
            if (listener.get(w) != null) {
                ((NumberPicker.OnValueChangeListener) listener.get(w)).onValueChange(w, old, values[i]);
            }
        }
        // Confirms through the button labelled 确定; for example pickRegion(1, 1, 0) ends with the
        // destination reading 云南省 丽江市 古城区, as the tour test asserts.
        clickText(dialog.getWindow().getDecorView(), "确定");
    }

    /** Waits for the region list that the screen reads from the province.json asset. */
    private static void regionsLoaded(Activity activity) throws Exception {
        // settle first lets the screen's creation work run so that its loader thread exists before
        // it is read.
        settle();
        // getDeclaredField looks only at the activity's own class, so the screen passed in must
        // declare a field named thread itself or this throws NoSuchFieldException.
        Field f = activity.getClass().getDeclaredField("thread");
        f.setAccessible(true);
        ((Thread) f.get(activity)).join(5000);
    }

    /**
     * The two taps every management test needs: the shop row on the me tab, then the management
     * entry inside the shop; the tour screens (产品信息, 价格设置, 团态设置, 订单管理, 评价管理) are opened from the
     * returned activity by their labels.
     */
    private static ServiceManageActivity serviceManage(HomePageActivity home) {
        MyCatShopActivity shop = open(home, R.id.me_catshop_ll, MyCatShopActivity.class);
        return open(shop, R.id.my_guanli_log, ServiceManageActivity.class);
    }

    /** The toolbar's right button (publish, save, menu). */
    private static void toolbarRight(Activity activity) {
        // One tap serves publish, save and the popup menu, depending on the screen; menu() builds
        // on it.
        tap(activity, R.id.base_toolbar_right_ll);
    }

    // ---------------------------------------------------------------- setup through the app's API (data of earlier jobs)

    private static String day(int fromToday) {
        // LocalDate.toString gives ISO yyyy-MM-dd, the form the tourDays Ymd and order OrderDate
        // fields are compared against; day(0) is today and day(1) tomorrow.
        return java.time.LocalDate.now().plusDays(fromToday).toString();
    }

    /** The day cells of the month at this position of a calendar screen (rvCalendar). */
    private static List<View> days(Activity calendar, int month) {
        // The month argument is the row position in rvCalendar: the tests use 0 for the month
        // holding today and 1 for the next one, and cell 0 of the result is day 1 of that month.
        return dayCells(row(calendar, R.id.rvCalendar, month).findViewById(R.id.ssMv));
    }

    private static String cellText(View cell) {
        // A cell with a price reads "day\n¥price", such as "1\n¥300", while a closed day reads
        // only "day\n", as aClosedDayShowsNoPriceUntilOpenedAgain asserts.
        return text(cell, R.id.tvDay);
    }

    /** A traveller saved by the user, as the booking screens save one. */
    private static void saveTraveller(UserInfoBean u, String name) {
        // Only the name varies between travellers; the ID number and phone are fixed, so a user's
        // saved travellers differ only by RealName, which is how later steps look them up.
        Map<String, String> map = new HashMap<>();
        map.put("RealName", name);
        map.put("SfzNo", "530102199001011234");
        map.put("Phone", "13800000000");
        map.put("UserId", u.getId());
        // Saved with the user's own id and token, so the contact belongs to that user and shows up
        // in their traveller picker.
        ok(call(Http.getHttpService().MergeContact(map, u.getToken())));
    }

    /** The customer's way to a provider's shop: home, 找导游, the provider, the shop. */
    private static CatShopActivity shopOf(UserInfoBean provider) {
        // The provider's location is set and coarse location granted before 找导游 opens, so the
        // nearby list already includes the provider when it loads; doing this after opening would
        // leave the list without them.
        locate(provider.getId(), "39.9500", "116.4000");
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        NearbyPeopleActivity people = open(startHome(), "找导游", NearbyPeopleActivity.class);
        // The provider row is found by nickname, so two providers with the same nickname would
        // make the choice ambiguous.
        clickRow(people, R.id.mRecyclerView, provider.getNickName());
        UserInfoShowActivity user = next(people, UserInfoShowActivity.class);
        return open(user, R.id.show_cat_shop_ll, CatShopActivity.class);
    }

    /** A voice recorded and saved by the provider, as the recorder saves one (isOwn 0 free, 1 password, 2 paid). */
    private static String publishVoice(UserInfoBean me, String title, String isOwn, String password, String fee) throws Exception {
        // A temporary file with the .mp3 suffix stands in as the recording, since the upload is
        // sent from a file on disk.
        File mp3 = File.createTempFile("voice", ".mp3");
        // The fixed four-byte payload only gives the upload a non-empty body; playback length
        // comes from the media info set in sounds(), not from this content.
        Files.write(mp3.toPath(), new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0});
        HttpService api = Http.getHttpService();
        // The upload reply's _Message carries the stored file reference, which the next call
        // passes on as the voice's file.
        JsonBean up = call(api.UploadVoice(CatUtils.getHttpDescription(), CatUtils.getHttpBody(mp3), me.getId(), me.getToken()));
        ok(up);
        // The voice's type is the Id of the circleClasses row with CircleId "1" and Type "2", read
        // straight from the store so it matches whatever the backend seeded.
        String type = Backend.get().store().first("circleClasses", "CircleId", "1", "Type", "2").get("Id").toString();
        // Arguments in order: the leading "0", title, uploaded file, password, fee, duration, "1",
        // the class Id, isOwn and the owner; a free voice passes empty password and fee, as
        // listenToVoicesOfACircle does.
        JsonBean r = call(api.MergeVoice("0", title, up.get_Message(), password, fee, "00:00:05", "1", type, isOwn, me.getId()));
        ok(r);
        // The merge reply's message is used as the new voice's id; aPublisherDeletesOwnVoice looks
        // the row up with byId("voices", id).
        return r.get_Message();
    }

    /** The voices of the first circle (古镇), the way a listener reaches them: 圈子, the circle, 小伴语音. */
    private static CatVoiceActivity voicesOfFirstCircle() {
        // startHome opens as whichever user was created last, so callers choose the listener by
        // creating that user just before this call.
        SelectCommunityActivity circles = open(startHome(), "圈子", SelectCommunityActivity.class);
        // Tab 1 is where the 古镇 circle row is listed; the same tab is selected when a recording is
        // published to that circle.
        selectTab(circles, 1);
        clickRow(circles, R.id.mRecyclerView, "古镇");
        CircleDetailActivity circle = next(circles, CircleDetailActivity.class);
        return open(circle, R.id.home_ll02, CatVoiceActivity.class);
    }

    /**
     * The customer's route to a service: the provider's shop found through 找导游, then the shop row
     * with the given title.
     */
    private static ServiceDetailsActivity serviceOf(UserInfoBean provider, String title) {
        CatShopActivity shop = shopOf(provider);
        clickRow(shop, R.id.mRecyclerView, title);
        return next(shop, ServiceDetailsActivity.class);
    }

    /** Opens the toolbar menu of the screen and taps one of its entries. */
    private static void menu(Activity activity, int entry) {
        // The right toolbar button opens the screen's popup; the entry is clicked inside the
        // popup's content view, and settle lets the request it starts, such as a collect or
        // report, finish.
        toolbarRight(activity);
        popup().getContentView().findViewById(entry).performClick();
        settle();
    }

    private static Intent lastStarted() {
        // peekNextStartedActivity returns the next started intent without removing it, so two
        // calls in a row, as in the dial checks, see the same intent.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static RecordActivity recordAndPause(RecordActivity record) {
        // The first tap starts recording; idleFor advances the main looper by three seconds so the
        // recorder's timer runs before the second tap pauses it.
        record.findViewById(R.id.record_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        record.findViewById(R.id.record_ll).performClick();
        // After the pause the commit and audition buttons are shown, which the recording tests
        // rely on.
        settle();
        return record;
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void catShopDashboard() {
        // The shop dashboard is reached from the me tab, and its texts include "Id:" followed by
        // the user id.
        UserInfoBean me = newProvider("1");
        HomePageActivity home = meTab();
        MyCatShopActivity shop = open(home, R.id.me_catshop_ll, MyCatShopActivity.class);
        // The failure message carries every text on the screen, which helps when the header layout
        // changes.
        assertTrue(texts(shop).toString(), texts(shop).contains("Id:" + me.getId()));
        MyCatFriendActivity friends = open(shop, R.id.yijimiaoyou, MyCatFriendActivity.class);
        assertTrue(shows(friends, "我的推荐好友"));
        // With no hotel saved, the my_fabu entry opens the web page;
        // theShopCountsReferredFriendsAndManagesTheHotelOnceThereIsOne shows it opening
        // ManageHotelActivity once a hotel exists.
        open(shop, R.id.my_fabu, HotelWebViewActivity.class);
        open(shop, R.id.my_guanli_log, ServiceManageActivity.class);
    }

    @Test
    public void createATourAndPutItOnSale() throws Exception {
        UserInfoBean me = newProvider("1");
        // gallery(2) prepares two pictures for the picker, so delivering the picker's result adds
        // two image rows.
        gallery(2);
        HomePageActivity home = meTab();
        TourGoodsInfoActivity goods = open(serviceManage(home), "产品信息", TourGoodsInfoActivity.class);
        toolbarRight(goods);
        SendServiceActivity send = next(goods, SendServiceActivity.class);
        // The region pickers read the region list loaded in the background; tapping them before
        // the load finishes would show empty wheels.
        regionsLoaded(send);

        // Row 0 of the image list is the add tile that opens the picture selector; after the pick
        // the list holds two pictures and the tile, three rows.
        row(send, R.id.imgRecyclerView, 0).findViewById(R.id.item_img_iv).performClick();
        deliver(send, next(send, PictureSelectorActivity.class));
        assertEquals("two pictures and the add tile", 3, rows(send, R.id.imgRecyclerView));
        type(send, R.id.title_et, "丽江古城三日游");
        type(send, R.id.subTitle_et, "纳西古乐");
        type(send, R.id.service_price_et, "880");
        type(send, R.id.cycle_et, "3");
        // A label is chosen by its text inside the first row of labelRecycler.
        clickText(row(send, R.id.labelRecycler, 0), "纯玩");
        send.findViewById(R.id.startPoint).performClick();
        // The start point keeps the picker's defaults, which the store records as 北京市 北京市 东城区,
        // checked below.
        pickRegion();
        send.findViewById(R.id.destination).performClick();
        pickRegion(1, 1, 0);
        assertEquals("云南省 丽江市 古城区", text(send, R.id.destination));
        type(row(send, R.id.explainRecycler, 0), R.id.explain_et01, "住古城客栈");
        type(row(send, R.id.routeRecycler, 0), R.id.title_et, "第一天");
        type(row(send, R.id.routeRecycler, 0), R.id.intro_et, "四方街");
        type(row(send, R.id.playRecycler, 0), R.id.title_et, "夜游");
        type(row(send, R.id.playRecycler, 0), R.id.intro_et, "酒吧街");
        type(send, R.id.service_fee_et01, "住宿");
        type(send, R.id.service_fee_et02, "机票");
        type(send, R.id.notice_et, "提前一天预约");
        // Saving sends the form, and the screen finishes only when the backend accepts it, so
        // isFinishing shows the send succeeded.
        toolbarRight(send);
        assertTrue("sent and closed", send.isFinishing());

        // The stored tour is found by title; CreateUser ties it to the provider who is signed in.
        Map<String, Object> tour = Backend.get().store().first("tours", "Title", "丽江古城三日游");
        assertEquals(me.getId(), tour.get("CreateUser"));
        assertEquals("北京市 北京市 东城区", tour.get("From"));

        // Tab 1 lists the tour right after it is created; tab 2 is where it appears once taken off
        // the shelf.
        selectTab(goods, 1);
        assertTrue(texts(goods).toString(), shows(goods, "丽江古城三日游"));
        // Each row's item_drop_iv opens a popup with pop_off, pop_on or pop_edit, depending on the
        // tour's state.
        row(goods, R.id.mRecyclerView, 0).findViewById(R.id.item_drop_iv).performClick();
        popup().getContentView().findViewById(R.id.pop_off).performClick();
        settle();
        // The toast confirms the backend accepted the change, since the popup itself closes either
        // way.
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        selectTab(goods, 2);
        row(goods, R.id.mRecyclerView, 0).findViewById(R.id.item_drop_iv).performClick();
        popup().getContentView().findViewById(R.id.pop_on).performClick();
        settle();
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        selectTab(goods, 0);
        assertTrue(shows(goods, "丽江古城三日游"));

        // The public 旅行 list, opened as a fresh home, shows the tour once it is back on the shelf.
        TourListActivity list = open(startHome(), "旅行", TourListActivity.class);
        assertTrue(texts(list).toString(), shows(list, "丽江古城三日游"));
    }

    @Test
    public void tourPricesForDays() {
        UserInfoBean me = newProvider("1");
        // The last argument becomes the price every day starts with, so cells show ¥300 until a
        // day gets its own price.
        publishTour(me, "洱海骑行", "北京", "丽江", "3", "300");
        ServicePriceActivity prices = open(serviceManage(meTab()), "价格设置", ServicePriceActivity.class);
        assertTrue(shows(prices, "洱海骑行"));
        // Tapping a tour's row on the price screen opens its calendar.
        row(prices, R.id.mRecyclerView, 0).performClick();
        ServiceCalendarActivity calendar = next(prices, ServiceCalendarActivity.class);
        // Cells of the month after today, so every day shown is still in the future.
        List<View> nextMonth = days(calendar, 1);
        assertEquals("1\n¥300", cellText(nextMonth.get(0)));
        // Days 1 and 3 are picked before confirming; afterwards both read ¥500 while day 4 keeps
        // ¥300, so the new price stops at the last picked day.
        nextMonth.get(0).performClick();
        nextMonth.get(2).performClick();
        clickText(calendar, "确定");
        TourModifyPriceActivity modify = next(calendar, TourModifyPriceActivity.class);
        type(modify, R.id.adult_price_et, "500");
        type(modify, R.id.child_price_et, "250");
        toolbarRight(modify);
        assertTrue(modify.isFinishing());
        // The price screen finishes with a result, and delivering it back makes the calendar
        // reload; the cells are looked up again because the old views may be stale.
        deliver(calendar, modify);
        nextMonth = days(calendar, 1);
        assertEquals("1\n¥500", cellText(nextMonth.get(0)));
        assertEquals("3\n¥500", cellText(nextMonth.get(2)));
        assertEquals("4\n¥300", cellText(nextMonth.get(3)));
    }

    @Test
    public void tourDayStatus() {
        UserInfoBean me = newProvider("1");
        // publishTour returns the new tour's id, which the status screen shows so its rows can be
        // matched.
        String tourId = publishTour(me, "玉龙雪山", "北京", "丽江", "3", "300");
        TourStatusActivity status = open(serviceManage(meTab()), "团态设置", TourStatusActivity.class);
        assertTrue(shows(status, tourId));
        // Row 0 is today and row 1 tomorrow, which is why the store check below uses day(1).
        View tomorrow = row(status, R.id.mRecyclerView, 1);
        List<SwitchButton> switches = all(tomorrow, SwitchButton.class);
        assertEquals(1, switches.size());
        // A day starts open with its switch checked; one tap closes it, and the tourDays row for
        // that date then holds Status "0".
        assertTrue(switches.get(0).isChecked());
        switches.get(0).performClick();
        settle();
        assertEquals("0", Backend.get().store().first("tourDays", "TourId", tourId, "Ymd", day(1)).get("Status"));
    }

    @Test
    public void sellerReceivesAnOrder() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "束河古镇", "北京", "丽江", "3", "880");
        // The order is booked and paid by a separate API customer, so the provider's own session
        // stays signed in for the screens.
        TourJobsTest.bookAndPay(apiUser(), tourId, LocalDate.now().plusDays(5));
        TourOrderActivity orders = open(serviceManage(meTab()), "订单管理", TourOrderActivity.class);
        assertTrue(shows(orders, "束河古镇"));
        // A paid order that has not been accepted shows 待确认 in the seller's list.
        assertTrue(shows(orders, "待确认"));
        row(orders, R.id.mRecyclerView, 0).performClick();
        TourOrderDetailsActivity details = next(orders, TourOrderDetailsActivity.class);
        assertTrue(shows(details, "拒绝接单"));
        // Accepting moves the order to 进行中 and hides the bottom action bar, so the seller cannot
        // accept or refuse twice.
        clickText(details, "接单");
        assertTrue(texts(details).toString(), shows(details, "进行中"));
        assertFalse(details.findViewById(R.id.bottom_ll).isShown());
    }

    @Test
    public void tourComments() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "泸沽湖", "北京", "丽江", "3", "880");
        UserInfoBean c = apiUser();
        // A comment needs an order that has gone through each step: booked and paid, received by
        // the provider, finished by the customer; the calls run in that order.
        String orderId = TourJobsTest.bookAndPay(c, tourId, LocalDate.now().plusDays(3));
        HttpService api = Http.getHttpService();
        ok(call(api.ReceiveTourOrder(orderId, me.getId(), me.getToken())));
        ok(call(api.FinishTourOrder(orderId, c.getId(), c.getToken())));
        // The comment's image URL is built on the backend's base URL, with the api/ part replaced
        // by a files path, so the image points at the in-process server.
        String image = Backend.get().url().replace("api/", "files/1/a.png");
        ok(call(api.GoForTourComment(orderId, "5", "湖水很美", image, day(0), c.getId(), c.getToken())));
        TourCommentListActivity list = open(serviceManage(meTab()), "评价管理", TourCommentListActivity.class);
        row(list, R.id.mRecyclerView, 0).performClick();
        TourCommentActivity comments = next(list, TourCommentActivity.class);
        assertTrue(texts(comments).toString(), shows(comments, "湖水很美"));
        // A five-star comment is counted under 好评.
        assertTrue(shows(comments, "好评(1)"));
        ViewGroup images = (ViewGroup) row(comments, R.id.mRecyclerView, 0).findViewById(R.id.img_ll);
        // The first child of img_ll is the comment's first image; tapping it opens the large
        // picture viewer.
        images.getChildAt(0).performClick();
        next(comments, LookBigPicActivity.class);
    }

    @Test
    public void orderAServiceThatStaysUnpaid() {
        UserInfoBean provider = newProvider("1");
        String serviceId = publishService(provider, "古城讲解", "200");
        // newUser comes after the provider is set up, so the screens below run as the customer and
        // the order's UserId is that customer.
        UserInfoBean me = newUser();
        saveTraveller(me, "李四");
        saveTraveller(me, "周七");
        CatShopActivity shop = shopOf(provider);
        clickRow(shop, R.id.mRecyclerView, "古城讲解");
        ServiceDetailsActivity details = next(shop, ServiceDetailsActivity.class);
        assertTrue(texts(details).toString(), shows(details, "¥ 200"));
        assertTrue(shows(details, provider.getNickName()));
        MakeServiceOrderActivity order = open(details, R.id.yuding, MakeServiceOrderActivity.class);

        order.findViewById(R.id.delect_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2030, 4, 20);
        confirm();
        assertEquals("2030-05-20", text(order, R.id.guide_time));
        // After this tap the total reads 400.00, twice the service's unit price of 200.
        order.findViewById(R.id.linearLayout5).performClick();
        assertEquals("400.00", text(order, R.id.jiaiqan));

        order.findViewById(R.id.select_people).performClick();
        SelectTravelPeopleActivity people = next(order, SelectTravelPeopleActivity.class);
        ListView travellers = (ListView) people.findViewById(R.id.mListView);
        // The ListView is not laid out, so each row view is built through the adapter and its
        // check box clicked, which selects the first two saved travellers.
        for (int i = 0; i < 2; i++) {
            travellers.getAdapter().getView(i, null, travellers).findViewById(R.id.checkBox).performClick();
        }
        people.findViewById(R.id.confirm_btn).performClick();
        // The picker's result goes back to the order form, which then lists both chosen names.
        deliver(order, people);
        assertTrue(shows(order, "李四") && shows(order, "周七"));

        type(order, R.id.name_cet, "王五");
        type(order, R.id.phone_cet, "13900000000");
        type(order, R.id.email_cet, "ww@example.com");
        // Opening the confirmation screen creates the order, which is why the store can be queried
        // for it right after.
        OrderConfirmActivity confirm = open(order, R.id.pay, OrderConfirmActivity.class);
        assertTrue(shows(confirm, "400.00"));
        Map<String, Object> made = Backend.get().store().first("orders", "ServiceId", serviceId);
        assertEquals(me.getId(), made.get("UserId"));
        // OrderUserIds holds the chosen contacts' ids joined by commas; with two travellers the
        // split gives two ids, one of them 周七's contact Id.
        List<String> ids = Arrays.asList(String.valueOf(made.get("OrderUserIds")).split(","));
        assertTrue(ids.toString(), ids.size() == 2 && ids.contains(Backend.get().store().first("contacts", "RealName", "周七").get("Id")));

        // WeChat payment is not available here, so the tap ends in a dialog that points to wallet
        // payment, and the order's SubStatus reads "0".
        confirm.findViewById(R.id.btn).performClick();
        settle();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("支付失败，微信支付不可用，请使用钱包支付"));
        assertEquals("0", made.get("SubStatus"));
    }

    @Test
    public void publishPanelOpensTheHotelForm() {
        newProvider("2");
        HomePageActivity home = startHome();
        // The home plus button opens a panel whose add_ll04 entry leads to the publish screen.
        home.findViewById(R.id.home_add_rl).performClick();
        settle();
        PublishActivity publish = open(home, R.id.add_ll04, PublishActivity.class);
        clickText(publish, "导游");
        // The 导游 entry only shows a toast and opens nothing.
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        PublishHotelActivity hotel = open(publish, "酒店民宿", PublishHotelActivity.class);
        // The hotel form receives the chosen entry's label as its title extra.
        assertEquals("酒店民宿", hotel.getIntent().getStringExtra("title"));
    }

    @Test
    public void listenToVoicesOfACircle() throws Exception {
        UserInfoBean guide = newProvider("1");
        // isOwn "0" publishes a free voice with no password or fee.
        publishVoice(guide, "古城的故事", "0", "", "");
        // The listener is a new user created after the guide, so the voice list is opened as
        // someone other than its publisher.
        newUser();
        CatVoiceActivity voices = voicesOfFirstCircle();
        assertTrue(texts(voices).toString(), shows(voices, "古城的故事"));
        clickRow(voices, R.id.mRecyclerView, "古城的故事");
        PlayActivity play = next(voices, PlayActivity.class);
        assertTrue(shows(play, "古城的故事"));
    }

    @Test
    public void recordAndSaveAVoice() {
        UserInfoBean me = newProvider("1");
        // Recording needs both permissions granted before the recorder starts; without them the
        // record taps would not start a recording.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyCatVoiceActivity mine = open(meTab(), R.id.my_cat_voice_ll, MyCatVoiceActivity.class);
        toolbarRight(mine);
        // The recorder opens from the right toolbar button of the user's voice list and comes back
        // paused with its commit button shown.
        RecordActivity record = recordAndPause(next(mine, RecordActivity.class));
        assertTrue(record.findViewById(R.id.record_commit).isShown());
        record.findViewById(R.id.record_commit).performClick();
        settle();
        RecordUploadActivity upload = next(record, RecordUploadActivity.class);
        type(upload, R.id.record_title_et, "雪山日出");
        // Choosing the circle opens the circle picker; delivering its result puts 古镇 on the upload
        // form.
        upload.findViewById(R.id.publish_community_ll).performClick();
        SelectCommunityActivity circles = next(upload, SelectCommunityActivity.class);
        selectTab(circles, 1);
        clickRow(circles, R.id.mRecyclerView, "古镇");
        deliver(upload, circles);
        assertTrue(shows(upload, "古镇"));
        // checkbox_iv01 together with a fee of 3 saves a paid voice, which the store records as
        // IsOwn "2".
        upload.findViewById(R.id.checkbox_iv01).performClick();
        type(upload, R.id.record_pay_et, "3");
        toolbarRight(upload);
        assertTrue(upload.isFinishing());
        Map<String, Object> voice = Backend.get().store().first("voices", "Title", "雪山日出");
        assertEquals("2", voice.get("IsOwn"));
        assertEquals(me.getId(), voice.get("UserId"));

        // The list was loaded before the save, so it is refreshed by hand to show the new voice.
        mine.onRefresh();
        settle();
        assertTrue(texts(mine).toString(), shows(mine, "雪山日出"));
    }

    // ---------------------------------------------------------------- rules: the cat shop

    @Test
    public void theShopCountsReferredFriendsAndManagesTheHotelOnceThereIsOne() {
        UserInfoBean me = newProvider("1");
        UserInfoBean friend = apiUser();
        HttpService api = Http.getHttpService();
        // The friend's account submits its auth info with the provider's id among the arguments;
        // afterwards the shop counts one referred friend and lists 赵六.
        ok(call(api.SubmitAuthInfo("赵六", me.getId(), "2", "1", friend.getId(), friend.getToken())));
        // An empty first argument to MergeHotel saves a new hotel for the provider; with it in
        // place the shop's my_fabu entry opens hotel management instead of the web page.
        ok(call(api.MergeHotel("", "古城客栈", "丽江", "古城区", "0888", "26.8", "100.2", "", "", "", "", "", "", "",
                me.getId(), me.getToken())));
        MyCatShopActivity shop = open(meTab(), R.id.me_catshop_ll, MyCatShopActivity.class);
        assertEquals("1", text(shop, R.id.yijimiaoyoushu));
        MyCatFriendActivity friends = open(shop, R.id.yijimiaoyou, MyCatFriendActivity.class);
        assertTrue(texts(friends).toString(), shows(friends, "赵六"));
        open(shop, R.id.my_fabu, ManageHotelActivity.class);
    }

    @Test
    public void onlyProvidersSeeTheShopRow() {
        // A plain user's me tab hides the shop row and shows the join row in its place.
        newUser();
        HomePageActivity home = meTab();
        assertFalse(home.findViewById(R.id.me_catshop_ll).isShown());
        assertTrue(home.findViewById(R.id.me_join).isShown());
    }

    // ---------------------------------------------------------------- rules: tours on and off the shelf

    @Test
    public void aTourIsSoldOnlyWhileOnTheShelf() {
        UserInfoBean me = newProvider("1");
        publishTour(me, "虎跳峡徒步", "北京", "丽江", "3", "500");
        TourGoodsInfoActivity goods = open(serviceManage(meTab()), "产品信息", TourGoodsInfoActivity.class);
        assertTrue(shows(goods, "虎跳峡徒步"));
        row(goods, R.id.mRecyclerView, 0).findViewById(R.id.item_drop_iv).performClick();
        // For a tour on the shelf, the popup's off-shelf entry reads 下架.
        assertEquals("下架", ((TextView) popup().getContentView().findViewById(R.id.pop_off)).getText().toString());
        popup().getContentView().findViewById(R.id.pop_off).performClick();
        settle();
        selectTab(goods, 2);
        assertTrue(shows(goods, "虎跳峡徒步"));
        row(goods, R.id.mRecyclerView, 0).findViewById(R.id.item_drop_iv).performClick();
        // Once the tour is off the shelf, its popup offers pop_on instead.
        assertNotNull("off-shelf tours offer 上架", popup().getContentView().findViewById(R.id.pop_on));
        selectTab(goods, 0);
        // The off-shelf tour drops out of tab 0 and out of the public 旅行 list.
        assertFalse(shows(goods, "虎跳峡徒步"));
        TourListActivity list = open(startHome(), "旅行", TourListActivity.class);
        assertFalse(shows(list, "虎跳峡徒步"));
    }

    /** Eleven own tours are a full page and one more: each is listed once. */
    @Test
    public void ownToursArePagedWithoutRepeats() {
        UserInfoBean me = newProvider("1");
        // Eleven tours are one more than fills a page, going by this test's own doc comment, so a
        // second page has to load.
        for (int i = 0; i < 11; i++) {
            publishTour(me, "线路" + i, "北京", "丽江", "3", "100");
        }
        TourGoodsInfoActivity goods = open(serviceManage(meTab()), "产品信息", TourGoodsInfoActivity.class);
        // Repeats across pages would raise the item count above 11, and a missed page would lower
        // it.
        assertEquals(11, allPages(goods).size());
    }

    /** Lays the screen's paged list out until no further page is asked for; gives its items. */
    private static List<?> allPages(Activity activity) {
        // Reads the screen's list by the shared mRecyclerView id, so this serves any screen with a
        // BaseQuickAdapter under that id.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        // Each pass lays the list out so the adapter can ask for the next page, and settle lets
        // that request land; three passes cover the first page and one more.
        for (int i = 0; i < 3; i++) {
            layout(list);
            settle();
        }
        // Returns the adapter's own data, which holds every page loaded so far, not only the
        // visible rows.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void editingATourKeepsItsHighlights() {
        UserInfoBean me = newProvider("1");
        // publishTour also seeds the tour's highlights; the edit form shows them below as 古城口
        // 08:00 and 夜游.
        String tourId = publishTour(me, "拉市海骑马", "北京", "丽江", "3", "260");
        TourGoodsInfoActivity goods = open(serviceManage(meTab()), "产品信息", TourGoodsInfoActivity.class);
        row(goods, R.id.mRecyclerView, 0).findViewById(R.id.item_drop_iv).performClick();
        // pop_edit opens the same form used to create a tour, filled with the stored tour.
        popup().getContentView().findViewById(R.id.pop_edit).performClick();
        settle();
        SendServiceActivity edit = next(goods, SendServiceActivity.class);
        assertEquals("拉市海骑马", text(edit, R.id.title_et));
        assertEquals("古城口 08:00", text(row(edit, R.id.explainRecycler, 0), R.id.explain_et01));
        assertEquals("夜游", ((TextView) row(edit, R.id.playRecycler, 0).findViewById(R.id.title_et)).getText().toString());
        type(edit, R.id.title_et, "拉市海骑马半日");
        toolbarRight(edit);
        assertTrue(edit.isFinishing());
        Map<String, Object> tour = Backend.get().store().byId("tours", tourId);
        assertEquals("拉市海骑马半日", tour.get("Title"));
        // After changing only the title, the stored TimeAddressJsons still holds the highlight
        // text, so saving the edit keeps the fields it did not touch.
        assertTrue(tour.get("TimeAddressJsons").toString(), tour.get("TimeAddressJsons").toString().contains("古城口 08:00"));
    }

    @Test
    public void aNewTourIsCheckedFieldByField() throws Exception {
        newProvider("1");
        gallery(2);
        TourGoodsInfoActivity goods = open(serviceManage(meTab()), "产品信息", TourGoodsInfoActivity.class);
        toolbarRight(goods);
        SendServiceActivity send = next(goods, SendServiceActivity.class);
        regionsLoaded(send);
        // Sending an empty form reports the first missing field; each fix below moves the toast on
        // to the next check: images, then title, then start point.
        toolbarRight(send);
        assertEquals("至少添加一张服务图片", ShadowToast.getTextOfLatestToast());
        row(send, R.id.imgRecyclerView, 0).findViewById(R.id.item_img_iv).performClick();
        deliver(send, next(send, PictureSelectorActivity.class));
        toolbarRight(send);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(send, R.id.title_et, "标题");
        type(send, R.id.subTitle_et, "副标题");
        type(send, R.id.service_price_et, "100");
        type(send, R.id.cycle_et, "1");
        toolbarRight(send);
        assertEquals("出发地不能为空", ShadowToast.getTextOfLatestToast());
        // The form stays open while any check fails.
        assertFalse(send.isFinishing());
    }

    // ---------------------------------------------------------------- rules: price and status by day

    @Test
    public void weekendPricesApplyOnSaturdayAndSundayOnly() {
        UserInfoBean me = newProvider("1");
        publishTour(me, "大理双廊", "北京", "丽江", "3", "300");
        ServicePriceActivity prices = open(serviceManage(meTab()), "价格设置", ServicePriceActivity.class);
        row(prices, R.id.mRecyclerView, 0).performClick();
        ServiceCalendarActivity calendar = next(prices, ServiceCalendarActivity.class);
        // Before any day is picked, the tip view starts disabled.
        assertFalse(calendar.findViewById(R.id.tip).isEnabled());
        List<View> nextMonth = days(calendar, 1);
        // Picking day 1 and day 7 covers the whole week between them, as the loop below checks day
        // by day.
        nextMonth.get(0).performClick();
        nextMonth.get(6).performClick();
        clickText(calendar, "确定");
        TourModifyPriceActivity modify = next(calendar, TourModifyPriceActivity.class);
        // The decor view is used so type can find the price fields anywhere in the screen's
        // window, including the weekend part that shows only after the switch.
        View form = modify.getWindow().getDecorView();
        toolbarRight(modify);
        // The adult price is checked first, before anything else on the form.
        assertEquals("成人价格不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.adult_price_et, "500");
        type(form, R.id.child_price_et, "250");
        // The switch shows the weekend prices, which are then required as well.
        modify.findViewById(R.id.mSwitchButton).performClick();
        assertTrue(modify.findViewById(R.id.price_weekend_ll).isShown());
        toolbarRight(modify);
        assertEquals("周末成人价格不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.weekend_adult_price_et, "800");
        type(form, R.id.weekend_child_price_et, "400");
        toolbarRight(modify);
        deliver(calendar, modify);
        nextMonth = days(calendar, 1);
        // The first day of next month, the same month that days(calendar, 1) shows.
        java.time.LocalDate first = java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1);
        for (int d = 0; d < 7; d++) {
            int dow = first.plusDays(d).getDayOfWeek().getValue();
            // java.time numbers Saturday 6 and Sunday 7, so those days get ¥800 and the rest ¥500;
            // if the 1st is a Friday, d = 1 is a Saturday and its cell must read "2\n¥800".
            assertEquals((d + 1) + "\n¥" + (dow >= 6 ? "800" : "500"), cellText(nextMonth.get(d)));
        }
        // Day 8 lies outside the picked week and keeps the tour's starting price.
        assertEquals("8\n¥300", cellText(nextMonth.get(7)));
    }

    @Test
    public void aClosedDayShowsNoPriceUntilOpenedAgain() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "苍山索道", "北京", "丽江", "3", "300");
        ServiceManageActivity manage = serviceManage(meTab());
        TourStatusActivity status = open(manage, "团态设置", TourStatusActivity.class);
        // Row 1 is tomorrow; its switch is kept so the same day can be reopened later.
        List<SwitchButton> switches = all(row(status, R.id.mRecyclerView, 1), SwitchButton.class);
        switches.get(0).performClick();
        settle();

        ServicePriceActivity prices = open(manage, "价格设置", ServicePriceActivity.class);
        row(prices, R.id.mRecyclerView, 0).performClick();
        ServiceCalendarActivity calendar = next(prices, ServiceCalendarActivity.class);
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        // The calendar row holding tomorrow: 0 when tomorrow is still in this month, 1 when today
        // is the month's last day.
        int month = tomorrow.getMonthValue() == java.time.LocalDate.now().getMonthValue() ? 0 : 1;
        List<View> cells = days(calendar, month);
        // A closed day's cell shows only its number and a newline, with no price.
        assertEquals(tomorrow.getDayOfMonth() + "\n", cellText(cells.get(tomorrow.getDayOfMonth() - 1)));

        // A second tap reopens the day, and the tourDays row then holds Status "1".
        switches.get(0).performClick();
        settle();
        assertEquals("1", Backend.get().store().first("tourDays", "TourId", tourId, "Ymd", day(1)).get("Status"));
    }

    // ---------------------------------------------------------------- rules: order states

    @Test
    public void sellerOrderTabsFollowTheOrderState() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "玉水寨", "北京", "丽江", "3", "880");
        UserInfoBean c = apiUser();
        String orderId = TourJobsTest.bookAndPay(c, tourId, LocalDate.now().plusDays(4));
        TourOrderActivity orders = open(serviceManage(meTab()), "订单管理", TourOrderActivity.class);
        // Tab 1 holds the paid order waiting for the seller; tab 2 does not show it until it is
        // accepted.
        selectTab(orders, 1);
        assertTrue(shows(orders, "玉水寨"));
        selectTab(orders, 2);
        assertFalse(shows(orders, "玉水寨"));
        selectTab(orders, 1);
        row(orders, R.id.mRecyclerView, 0).performClick();
        TourOrderDetailsActivity details = next(orders, TourOrderDetailsActivity.class);
        // Accepting in the details screen moves the order; selecting tab 2 afterwards reloads the
        // list with the new state.
        clickText(details, "接单");
        selectTab(orders, 2);
        assertTrue(shows(orders, "玉水寨"));
        // The customer finishes the order through the API, after which tab 3 shows it as 已完成.
        ok(call(Http.getHttpService().FinishTourOrder(orderId, c.getId(), c.getToken())));
        selectTab(orders, 3);
        assertTrue(shows(orders, "已完成"));
    }

    @Test
    public void sellerRefusesOrFindsTheOrderAlreadyChanged() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "黑龙潭", "北京", "丽江", "3", "880");
        UserInfoBean c = apiUser();
        TourJobsTest.bookAndPay(c, tourId, LocalDate.now().plusDays(6));
        // Two paid orders for different days; the test relies on row 0 being the second one, since
        // cancelling that order is what makes accepting row 0 fail below.
        String second = TourJobsTest.bookAndPay(c, tourId, LocalDate.now().plusDays(7));
        TourOrderActivity orders = open(serviceManage(meTab()), "订单管理", TourOrderActivity.class);
        row(orders, R.id.mRecyclerView, 1).performClick();
        TourOrderDetailsActivity first = next(orders, TourOrderDetailsActivity.class);
        // Refusing shows 已拒绝 and hides the bottom bar, as accepting does.
        clickText(first, "拒绝接单");
        assertTrue(shows(first, "已拒绝"));
        assertFalse(first.findViewById(R.id.bottom_ll).isShown());

        row(orders, R.id.mRecyclerView, 0).performClick();
        TourOrderDetailsActivity other = next(orders, TourOrderDetailsActivity.class);
        // The customer cancels after the details screen has loaded, so the screen still offers 接单
        // for a state that no longer holds.
        ok(call(Http.getHttpService().CancelTourOrder(second, c.getId(), c.getToken())));
        clickText(other, "接单");
        // The backend turns the accept down and the screen shows 订单状态已改变, while the stored order
        // keeps State "4" set by the cancellation.
        assertEquals("订单状态已改变", ShadowToast.getTextOfLatestToast());
        assertEquals("4", Backend.get().store().byId("tourOrders", second).get("State"));
    }

    @Test
    public void anUnpaidOrderGivesTheSellerNothingToDo() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "白沙古镇", "北京", "丽江", "3", "880");
        UserInfoBean c = apiUser();
        // The order is added straight through AddTourOrder without the payment step that
        // bookAndPay adds.
        Map<String, String> order = new HashMap<>();
        order.put("TourId", tourId);
        order.put("OrderDate", day(8));
        order.put("TotalAmount", "880");
        order.put("AdultCount", "1");
        order.put("ChildCount", "0");
        order.put("UserId", c.getId());
        ok(call(Http.getHttpService().AddTourOrder(order, c.getToken())));
        TourOrderActivity orders = open(serviceManage(meTab()), "订单管理", TourOrderActivity.class);
        row(orders, R.id.mRecyclerView, 0).performClick();
        TourOrderDetailsActivity details = next(orders, TourOrderDetailsActivity.class);
        // An unpaid order shows 待支付, and the seller gets no accept or refuse buttons.
        assertTrue(shows(details, "待支付"));
        assertFalse(details.findViewById(R.id.bottom_ll).isShown());
    }

    // ---------------------------------------------------------------- rules: comments

    @Test
    public void commentTabsSortCommentsByStars() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "文海", "北京", "丽江", "3", "880");
        HttpService api = Http.getHttpService();
        // Star and content pairs; stars 5, 3 and 1 are meant to land in the 好评, 中评 and 差评 tabs,
        // one each.
        String[][] given = {{"5", "很好"}, {"3", "一般"}, {"1", "太累"}};
        for (String[] g : given) {
            // Each comment comes from its own new customer with its own order, taken through
            // receive and finish before commenting.
            UserInfoBean c = apiUser();
            String orderId = TourJobsTest.bookAndPay(c, tourId, LocalDate.now().plusDays(2));
            ok(call(api.ReceiveTourOrder(orderId, me.getId(), me.getToken())));
            ok(call(api.FinishTourOrder(orderId, c.getId(), c.getToken())));
            ok(call(api.GoForTourComment(orderId, g[0], g[1], "", day(0), c.getId(), c.getToken())));
        }
        TourCommentListActivity list = open(serviceManage(meTab()), "评价管理", TourCommentListActivity.class);
        row(list, R.id.mRecyclerView, 0).performClick();
        TourCommentActivity comments = next(list, TourCommentActivity.class);
        // The tab labels carry counts: three in all and one in each star group.
        assertTrue(texts(comments).toString(), shows(comments, "全部(3)") && shows(comments, "好评(1)")
                && shows(comments, "中评(1)") && shows(comments, "差评(1)"));
        // Tab 3 lists the one-star comment only.
        selectTab(comments, 3);
        assertTrue(shows(comments, "太累"));
        assertFalse(shows(comments, "很好"));
    }

    /** Eleven comments are a full page and one more: each is listed once. */
    @Test
    public void tourCommentsArePagedWithoutRepeats() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "白沙古镇", "北京", "丽江", "3", "300");
        UserInfoBean c = apiUser();
        for (int i = 0; i < 11; i++) {
            // Comments are put straight into the store, bypassing orders, since only paging is
            // being checked here.
            Map<String, Object> comment = new HashMap<>();
            comment.put("TourId", tourId);
            comment.put("UserId", c.getId());
            comment.put("Star", "5");
            comment.put("Content", "评价" + i);
            comment.put("CommentImages", "");
            Backend.get().store().add("tourComments", comment);
        }
        TourCommentListActivity list = open(serviceManage(meTab()), "评价管理", TourCommentListActivity.class);
        row(list, R.id.mRecyclerView, 0).performClick();
        // Eleven comments, one more than a full page, must come back exactly once each.
        assertEquals(11, allPages(next(list, TourCommentActivity.class)).size());
    }

    // ---------------------------------------------------------------- rules: a service and its order

    @Test
    public void aServiceCanBeCollectedReportedCalledAndChattedAbout() {
        UserInfoBean provider = newProvider("1");
        String serviceId = publishService(provider, "纳西古乐讲解", "150");
        UserInfoBean me = newUser();
        ServiceDetailsActivity details = serviceOf(provider, "纳西古乐讲解");
        // A service with no rating yet shows 5分.
        assertTrue("no rating yet shows full marks", shows(details, "5分"));
        // The collect entry toggles: the first tap adds a collects row with CollectType "0" for
        // the service, and the second removes it.
        menu(details, R.id.shoucang_pre);
        assertNotNull(Backend.get().store().first("collects", "UserId", me.getId(), "CollectId", serviceId, "CollectType", "0"));
        menu(details, R.id.shoucang_pre);
        assertNull(Backend.get().store().first("collects", "UserId", me.getId(), "CollectId", serviceId, "CollectType", "0"));
        menu(details, R.id.jubao_pre);
        // Choosing 赌博 in the report dialog saves a reports row with that text as Content.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "赌博");
        assertNotNull(Backend.get().store().first("reports", "ReportContentId", serviceId, "Content", "赌博", "UserId", me.getId()));

        // The phone permission is granted before the tap, so the screen starts the dial intent for
        // the provider's phone.
        grant(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.dianhua).performClick();
        settle();
        assertEquals(Intent.ACTION_DIAL, lastStarted().getAction());
        assertEquals("tel:" + provider.getPhone(), lastStarted().getDataString());
        details.findViewById(R.id.esm_chat).performClick();
        settle();
        // The chat screen receives the provider's id prefixed with zym as its userName extra.
        assertEquals("zym" + provider.getId(), next(details, ChatActivity.class).getIntent().getStringExtra("userName"));
    }

    @Test
    public void aVisitorMustLogInToCollectOrChat() {
        // Only the provider is created here and no customer signs in, so the collect and chat taps
        // below meet the login checks.
        UserInfoBean provider = apiProvider("1");
        publishService(provider, "束河讲解", "120");
        ServiceDetailsActivity details = serviceOf(provider, "束河讲解");
        menu(details, R.id.shoucang_pre);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.esm_chat).performClick();
        settle();
        // Chat without a session opens the login screen instead of the chat.
        next(details, LoginActivity.class);
    }

    @Test
    public void aServiceOrderNeedsATimeAContactAndATraveller() {
        UserInfoBean provider = newProvider("1");
        publishService(provider, "白沙壁画讲解", "90");
        UserInfoBean me = newUser();
        saveTraveller(me, "李四");
        saveTraveller(me, "周七");
        MakeServiceOrderActivity order = open(serviceOf(provider, "白沙壁画讲解"), R.id.yuding, MakeServiceOrderActivity.class);
        View form = order.getWindow().getDecorView();
        // Submitting checks the fields in order: travel time first, then the contact's name, then
        // at least one traveller.
        clickText(order, "提交订单");
        assertEquals("请选择出行时间", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.delect_time).performClick();
        // confirm accepts the date dialog with the date it opened on, which is enough to pass the
        // time check.
        confirm();
        clickText(order, "提交订单");
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.name_cet, "王五");
        type(form, R.id.phone_cet, "13900000000");
        type(form, R.id.email_cet, "ww@example.com");
        clickText(order, "提交订单");
        assertEquals("至少添加一个出行人", ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.select_people).performClick();
        SelectTravelPeopleActivity people = next(order, SelectTravelPeopleActivity.class);
        ListView travellers = (ListView) people.findViewById(R.id.mListView);
        assertEquals(2, travellers.getAdapter().getCount());
        // The adapter's order of the two travellers is not fixed, so the index of 周七 is found
        // before the long press.
        int zhou = "周七".equals(((ServiceContactBean.ContactsBean) travellers.getAdapter().getItem(0)).getRealName()) ? 0 : 1;
        // The long-click listener is called directly with a built row view, since the list is not
        // laid out; confirm then accepts the delete dialog.
        travellers.getOnItemLongClickListener().onItemLongClick(travellers, travellers.getAdapter().getView(zhou, null, travellers), zhou, zhou);
        confirm();
        assertEquals(1, travellers.getAdapter().getCount());
        // The contact is removed from the backend as well, not only from the list.
        assertNull("deleted on the server too", Backend.get().store().first("contacts", "UserId", me.getId(), "RealName", "周七"));
    }

    // ---------------------------------------------------------------- rules: listening to voices

    @Test
    public void paidVoicesStayLockedAndPasswordVoicesOpenWithThePassword() throws Exception {
        UserInfoBean guide = newProvider("1");
        // A paid voice with a fee of 5, and below a password voice opened with 8888.
        String paid = publishVoice(guide, "付费讲解", "2", "", "5");
        publishVoice(guide, "密码讲解", "1", "8888", "");
        UserInfoBean me = newUser();
        CatVoiceActivity voices = voicesOfFirstCircle();
        clickRow(voices, R.id.mRecyclerView, "付费讲解");
        // Tapping the paid voice offers payment; WeChat payment fails here, so the voiceOrders row
        // for this listener stays at Paid "0".
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信支付");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("支付失败，微信支付不可用，请使用钱包支付"));
        assertEquals("0", Backend.get().store().first("voiceOrders", "VoiceId", paid, "ListenUser", me.getId()).get("Paid"));
        // The last started screen is not the player, so the locked voice did not open.
        assertFalse(PlayActivity.class.getName().equals(lastStarted().getComponent().getClassName()));

        clickRow(voices, R.id.mRecyclerView, "密码讲解");
        // A wrong password shows 密码输入错误 and opens nothing; the row has to be tapped again before
        // the right password is entered.
        input("1111");
        assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
        clickRow(voices, R.id.mRecyclerView, "密码讲解");
        input("8888");
        assertTrue(shows(next(voices, PlayActivity.class), "密码讲解"));
    }

    @Test
    public void publishersPlayTheirOwnPaidVoices() throws Exception {
        UserInfoBean guide = newProvider("1");
        // No listener is created after the guide, so the publisher's own session opens its paid
        // voice without a payment step.
        publishVoice(guide, "我的付费讲解", "2", "", "5");
        CatVoiceActivity voices = voicesOfFirstCircle();
        clickRow(voices, R.id.mRecyclerView, "我的付费讲解");
        assertTrue(shows(next(voices, PlayActivity.class), "我的付费讲解"));
    }

    @Test
    public void thePlayerCollectsAndReportsTheVoice() throws Exception {
        UserInfoBean guide = newProvider("1");
        String voiceId = publishVoice(guide, "古城夜话", "0", "", "");
        UserInfoBean me = newUser();
        CatVoiceActivity voices = voicesOfFirstCircle();
        clickRow(voices, R.id.mRecyclerView, "古城夜话");
        PlayActivity play = next(voices, PlayActivity.class);
        menu(play, R.id.pop_collection_ll);
        // A voice is collected with CollectType "2", where a service uses "0".
        assertNotNull(Backend.get().store().first("collects", "UserId", me.getId(), "CollectId", voiceId, "CollectType", "2"));
        menu(play, R.id.pop_report_ll);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "欺诈骗钱");
        // The report is stored with ReportType "2" and the voice's id, and the toast confirms it.
        assertNotNull(Backend.get().store().first("reports", "ReportType", "2", "ReportContentId", voiceId, "UserId", me.getId()));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- rules: recording voices

    @Test
    public void theHomePlusRecordsAndAuditionLeadsBackToRecording() {
        newProvider("1");
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomePageActivity home = startHome();
        home.findViewById(R.id.home_add_rl).performClick();
        settle();
        // The plus panel's send_voice_l1 opens the recorder straight from the home screen.
        RecordActivity record = recordAndPause(open(home, R.id.send_voice_l1, RecordActivity.class));
        assertTrue(record.findViewById(R.id.record_audition).isShown());
        record.findViewById(R.id.record_audition).performClick();
        AuditionActivity audition = next(record, AuditionActivity.class);
        // The audition screen's button closes it; delivering its result puts the recorder back to
        // recording, with the commit button hidden again.
        audition.findViewById(R.id.record_audition).performClick();
        assertTrue(audition.isFinishing());
        deliver(record, audition);
        assertFalse("recording again", record.findViewById(R.id.record_commit).isShown());
    }

    @Test
    public void savingARecordingChecksTheForm() {
        newProvider("1");
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyCatVoiceActivity mine = open(meTab(), R.id.my_cat_voice_ll, MyCatVoiceActivity.class);
        toolbarRight(mine);
        RecordActivity record = recordAndPause(next(mine, RecordActivity.class));
        record.findViewById(R.id.record_commit).performClick();
        settle();
        RecordUploadActivity upload = next(record, RecordUploadActivity.class);
        // Saving checks the form in order: title first, then the circle, and with the password
        // option on, the password.
        toolbarRight(upload);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.record_title_et, "无圈子");
        toolbarRight(upload);
        assertEquals("请选择圈子", ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.publish_community_ll).performClick();
        SelectCommunityActivity circles = next(upload, SelectCommunityActivity.class);
        selectTab(circles, 1);
        clickRow(circles, R.id.mRecyclerView, "古镇");
        deliver(upload, circles);
        // checkbox_iv02 turns on the password option, which then demands a password before saving.
        upload.findViewById(R.id.checkbox_iv02).performClick();
        toolbarRight(upload);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void aPublisherDeletesOwnVoice() throws Exception {
        UserInfoBean guide = newProvider("1");
        String voiceId = publishVoice(guide, "要删除的讲解", "0", "", "");
        MyCatVoiceActivity mine = open(meTab(), R.id.my_cat_voice_ll, MyCatVoiceActivity.class);
        // Row 0 of the user's own voice list is the voice just published.
        View row = row(mine, R.id.mRecyclerView, 0);
        assertNotNull(withText(row, "要删除的讲解"));
        // A long press opens the row's option list, and item 0 deletes the voice.
        row.performLongClick();
        settle();
        pickListItem(0);
        // The voice is removed from the backend and from the list shown.
        assertNull(Backend.get().store().byId("voices", voiceId));
        assertFalse(shows(mine, "要删除的讲解"));
    }
}
