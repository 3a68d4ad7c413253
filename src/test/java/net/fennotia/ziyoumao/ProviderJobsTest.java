package net.fennotia.ziyoumao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;

import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.http.HttpService;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyCatFriendActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyCatShopActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelWebViewActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.tour.SendServiceActivity;
import net.fennotia.ziyoumao.ui.tour.ServiceManageActivity;
import net.fennotia.ziyoumao.ui.tour.TourGoodsInfoActivity;
import net.fennotia.ziyoumao.ui.tour.TourListActivity;
import net.fennotia.ziyoumao.ui.tour.ServicePriceActivity;
import net.fennotia.ziyoumao.ui.tour.ServiceCalendarActivity;
import net.fennotia.ziyoumao.ui.tour.TourModifyPriceActivity;
import net.fennotia.ziyoumao.ui.tour.TourStatusActivity;
import net.fennotia.ziyoumao.ui.tour.TourOrderActivity;
import net.fennotia.ziyoumao.ui.tour.TourOrderDetailsActivity;
import net.fennotia.ziyoumao.ui.tour.TourCommentListActivity;
import net.fennotia.ziyoumao.ui.tour.TourCommentActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LookBigPicActivity;
import net.fennotia.ziyoumao.view.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The provider side: cat shop, tours with their prices, day status, orders and comments, services and voice guides. */
public class ProviderJobsTest extends AppTestBase {

    /** Two small pictures stand for the phone's gallery. */
    @BeforeClass
    public static void gallery() throws Exception {
        File dir = Files.createTempDirectory("gallery").toFile();
        for (String name : new String[]{"a.png", "b.jpg"}) {
            BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
            img.setRGB(1, 1, 0xff0000);
            ImageIO.write(img, name.endsWith("png") ? "png" : "jpg", new File(dir, name));
        }
        System.setProperty("ziyoumao.gallery", dir.getAbsolutePath());
    }

    // ---------------------------------------------------------------- helpers

    /** The me tab of a logged-in user, started from the home page. */
    private static HomePageActivity meTab() {
        HomePageActivity home = startHome();
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        return home;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        settle();
        return next(from, type);
    }

    /** Clicks the shown text (or the nearest clickable view around it). */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    private static <T extends Activity> T open(Activity from, String text, Class<T> type) {
        click(from, text);
        return next(from, type);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void toolbarRight(Activity activity) {
        activity.findViewById(R.id.base_toolbar_right_ll).performClick();
        settle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView rv = (RecyclerView) activity.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static void tab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabAt(position).select();
        settle();
        T("tab " + position);
    }

    static long T0 = System.currentTimeMillis();
    static void T(String what) {
        System.out.println("TIME " + (System.currentTimeMillis() - T0) + " " + what);
        T0 = System.currentTimeMillis();
    }

    /** The gallery opened by the activity hands back its pictures. */
    private static void pickPictures(Activity from) {
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        int code = shadowOf(from).peekNextStartedActivityForResult().requestCode;
        PictureSelectorActivity gallery = next(from, PictureSelectorActivity.class);
        shadowOf(from).receiveResult(asked, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        settle();
    }

    /** Chooses province, city and area on the region picker that is showing, then confirms. */
    private static void pickRegion(int... values) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(dialog.getWindow().getDecorView(), wheels);
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        for (int i = 0; i < values.length; i++) {
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(values[i]);
            if (listener.get(w) != null) {
                ((NumberPicker.OnValueChangeListener) listener.get(w)).onValueChange(w, old, values[i]);
            }
        }
        click(dialog.getWindow().getDecorView(), "确定");
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for the region list that the screen reads from the province.json asset. */
    private static void regionsLoaded(Activity activity) throws Exception {
        settle();
        Field f = activity.getClass().getDeclaredField("thread");
        f.setAccessible(true);
        ((Thread) f.get(activity)).join(5000);
    }

    private static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static ServiceManageActivity serviceManage(HomePageActivity home) {
        MyCatShopActivity shop = open(home, R.id.me_catshop_ll, MyCatShopActivity.class);
        return open(shop, R.id.my_guanli_log, ServiceManageActivity.class);
    }


    // ---------------------------------------------------------------- setup through the app's API (data of earlier jobs)

    /** A customer, registered and signed in through the API only (the app stays with its own user), with money. */
    private static UserInfoBean customer() {
        String phone = newPhone();
        register(phone, "123456");
        HttpService api = Http.getHttpService();
        UserInfoBean c = call(api.PhoneLogin(phone, GetMD5Code.encrypt("123456"), SmallUtil.getVersion(), System.currentTimeMillis() + ""));
        ok(c);
        ok(call(api.ResetPayPassword(GetMD5Code.encrypt("123456"), c.getId(), c.getToken())));
        Backend.get().store().credit(c.getId(), "10000", "测试充值", "");
        return c;
    }

    /** A tour published and put on sale by the provider, as job 13 makes one. */
    private static String publishTour(UserInfoBean me, String title, String price) {
        HttpService api = Http.getHttpService();
        JsonBean r = call(api.MergeTour("", title, "副标题", "{\"Images\":[]}", Float.valueOf(price), "0", "[]", "[]",
                "[{\"Title\":\"费用包括\",\"Content\":\"住宿\",\"Images\":[]},{\"Title\":\"费用不包括\",\"Content\":\"机票\",\"Images\":[]}]",
                "须知", "[]", "", "北京市 北京市 东城区", "云南省 丽江市 古城区", me.getId(), "3", me.getToken()));
        ok(r);
        ok(call(api.OnShelf(r.get_Message(), me.getId(), me.getToken())));
        return r.get_Message();
    }

    /** A booking of the tour by the customer, paid from the wallet (jobs 10 and 11); gives the order's id. */
    private static String bookAndPay(UserInfoBean c, String tourId, String day) {
        HttpService api = Http.getHttpService();
        Map<String, String> order = new HashMap<>();
        order.put("TourId", tourId);
        order.put("OrderDate", day);
        order.put("TourUserIds", "");
        order.put("AdultCount", "2");
        order.put("ChildCount", "0");
        order.put("AdultPrice", "880");
        order.put("ChildPrice", "0");
        order.put("TotalAmount", "1760");
        order.put("TotalCount", "2");
        order.put("InsuranceId", "");
        order.put("InsurancePrice", "0");
        order.put("Contact", "张三");
        order.put("ContactPhone", c.getPhone());
        order.put("UserId", c.getId());
        order.put("TimePlace", "");
        order.put("Status", "0");
        order.put("SubStatus", "0");
        order.put("Reason", "");
        JsonBean made = call(api.AddTourOrder(order, c.getToken()));
        ok(made);
        Map<String, String> pay = new HashMap<>();
        pay.put("skey", GetSKeyMD5Code.getSKey("User", "wallet_password"));
        pay.put("Purpose", "20");
        pay.put("fee", "1760");
        pay.put("refOrder", made.get_Message());
        pay.put("Password", GetMD5Code.encrypt("123456"));
        pay.put("UserId", c.getId());
        pay.put("Token", c.getToken());
        pay.put("Explain", "旅游订单");
        ok(call(api.WalletPay(pay)));
        return Backend.get().store().first("tourOrders", "OrderNo", made.get_Message()).get("Id").toString();
    }

    private static String day(int fromToday) {
        return java.time.LocalDate.now().plusDays(fromToday).toString();
    }

    /** The day cells of a month view, day 1 first. */
    private static List<View> days(View monthView) {
        List<View> out = new ArrayList<>();
        collectClickable(monthView, out);
        return out;
    }

    private static void collectClickable(View v, List<View> out) {
        if (v.hasOnClickListeners()) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectClickable(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String cellText(View cell) {
        return ((TextView) cell.findViewById(R.id.tvDay)).getText().toString();
    }

    /** Runs the screen that the activity started for a result and hands its result back. */
    private static <T extends Activity> void returnFrom(Activity from, T started) {
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        settle();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void job12CatShopDashboard() {
        UserInfoBean me = newProvider("1");
        HomePageActivity home = meTab();
        MyCatShopActivity shop = open(home, R.id.me_catshop_ll, MyCatShopActivity.class);
        assertTrue(texts(shop).toString(), texts(shop).contains("Id:" + me.getId()));
        MyCatFriendActivity friends = open(shop, R.id.yijimiaoyou, MyCatFriendActivity.class);
        open(shop, R.id.my_fabu, HotelWebViewActivity.class);
        open(shop, R.id.my_guanli_log, ServiceManageActivity.class);
    }

    @Test
    public void job13CreateATourAndPutItOnSale() throws Exception {
        UserInfoBean me = newProvider("1");
        HomePageActivity home = meTab();
        TourGoodsInfoActivity goods = open(serviceManage(home), "产品信息", TourGoodsInfoActivity.class);
        toolbarRight(goods);
        SendServiceActivity send = next(goods, SendServiceActivity.class);
        T("start");
        regionsLoaded(send);
        T("regions");

        row(send, R.id.imgRecyclerView, 0).findViewById(R.id.item_img_iv).performClick();
        pickPictures(send);
        T("pictures");
        assertEquals("two pictures and the add tile", 3, rows(send, R.id.imgRecyclerView));
        type(send.getWindow().getDecorView(), R.id.title_et, "丽江古城三日游");
        type(send.getWindow().getDecorView(), R.id.subTitle_et, "纳西古乐");
        type(send.getWindow().getDecorView(), R.id.service_price_et, "880");
        type(send.getWindow().getDecorView(), R.id.cycle_et, "3");
        click(row(send, R.id.labelRecycler, 0), "纯玩");
        send.findViewById(R.id.startPoint).performClick();
        pickRegion();
        send.findViewById(R.id.destination).performClick();
        pickRegion(1, 1, 0);
        T("regions picked");
        assertEquals("云南省 丽江市 古城区", ((TextView) send.findViewById(R.id.destination)).getText().toString());
        type(row(send, R.id.explainRecycler, 0), R.id.explain_et01, "住古城客栈");
        type(row(send, R.id.routeRecycler, 0), R.id.title_et, "第一天");
        type(row(send, R.id.routeRecycler, 0), R.id.intro_et, "四方街");
        type(row(send, R.id.playRecycler, 0), R.id.title_et, "夜游");
        type(row(send, R.id.playRecycler, 0), R.id.intro_et, "酒吧街");
        type(send.getWindow().getDecorView(), R.id.service_fee_et01, "住宿");
        type(send.getWindow().getDecorView(), R.id.service_fee_et02, "机票");
        type(send.getWindow().getDecorView(), R.id.notice_et, "提前一天预约");
        T("typed");
        toolbarRight(send);
        T("sent");
        assertTrue("sent and closed", send.isFinishing());

        Map<String, Object> tour = Backend.get().store().first("tours", "Title", "丽江古城三日游");
        assertEquals(me.getId(), tour.get("CreateUser"));
        assertEquals("北京市 北京市 东城区", tour.get("From"));

        tab(goods, 1);
        assertTrue(texts(goods).toString(), shows(goods, "丽江古城三日游"));
        row(goods, R.id.mRecyclerView, 0).findViewById(R.id.item_drop_iv).performClick();
        popup().getContentView().findViewById(R.id.pop_off).performClick();
        settle();
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        tab(goods, 2);
        row(goods, R.id.mRecyclerView, 0).findViewById(R.id.item_drop_iv).performClick();
        popup().getContentView().findViewById(R.id.pop_on).performClick();
        settle();
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        tab(goods, 0);
        assertTrue(shows(goods, "丽江古城三日游"));

        TourListActivity list = open(startHome(), "旅行", TourListActivity.class);
        assertTrue(texts(list).toString(), shows(list, "丽江古城三日游"));
    }

    @Test
    public void job14TourPricesForDays() {
        UserInfoBean me = newProvider("1");
        publishTour(me, "洱海骑行", "300");
        ServicePriceActivity prices = open(serviceManage(meTab()), "价格设置", ServicePriceActivity.class);
        assertTrue(shows(prices, "洱海骑行"));
        row(prices, R.id.mRecyclerView, 0).performClick();
        ServiceCalendarActivity calendar = next(prices, ServiceCalendarActivity.class);
        List<View> nextMonth = days(row(calendar, R.id.rvCalendar, 1).findViewById(R.id.ssMv));
        assertEquals("1\n¥300", cellText(nextMonth.get(0)));
        nextMonth.get(0).performClick();
        nextMonth.get(2).performClick();
        click(calendar, "确定");
        TourModifyPriceActivity modify = next(calendar, TourModifyPriceActivity.class);
        type(modify.getWindow().getDecorView(), R.id.adult_price_et, "500");
        type(modify.getWindow().getDecorView(), R.id.child_price_et, "250");
        toolbarRight(modify);
        assertTrue(modify.isFinishing());
        returnFrom(calendar, modify);
        nextMonth = days(row(calendar, R.id.rvCalendar, 1).findViewById(R.id.ssMv));
        assertEquals("1\n¥500", cellText(nextMonth.get(0)));
        assertEquals("3\n¥500", cellText(nextMonth.get(2)));
        assertEquals("4\n¥300", cellText(nextMonth.get(3)));
    }

    @Test
    public void job15TourDayStatus() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "玉龙雪山", "300");
        TourStatusActivity status = open(serviceManage(meTab()), "团态设置", TourStatusActivity.class);
        assertTrue(shows(status, tourId));
        View tomorrow = row(status, R.id.mRecyclerView, 1);
        List<View> switches = new ArrayList<>();
        collectSwitches(tomorrow, switches);
        assertEquals(1, switches.size());
        assertTrue(((SwitchButton) switches.get(0)).isChecked());
        switches.get(0).performClick();
        settle();
        assertEquals("0", Backend.get().store().first("tourDays", "TourId", tourId, "Ymd", day(1)).get("Status"));
    }

    private static void collectSwitches(View v, List<View> out) {
        if (v instanceof SwitchButton) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectSwitches(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void job16SellerReceivesAnOrder() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "束河古镇", "880");
        bookAndPay(customer(), tourId, day(5));
        TourOrderActivity orders = open(serviceManage(meTab()), "订单管理", TourOrderActivity.class);
        assertTrue(shows(orders, "束河古镇"));
        assertTrue(shows(orders, "待确认"));
        row(orders, R.id.mRecyclerView, 0).performClick();
        TourOrderDetailsActivity details = next(orders, TourOrderDetailsActivity.class);
        assertTrue(shows(details, "拒绝接单"));
        click(details, "接单");
        assertTrue(texts(details).toString(), shows(details, "进行中"));
        assertFalse(details.findViewById(R.id.bottom_ll).isShown());
    }

    @Test
    public void job17TourComments() {
        UserInfoBean me = newProvider("1");
        String tourId = publishTour(me, "泸沽湖", "880");
        UserInfoBean c = customer();
        String orderId = bookAndPay(c, tourId, day(3));
        HttpService api = Http.getHttpService();
        ok(call(api.ReceiveTourOrder(orderId, me.getId(), me.getToken())));
        ok(call(api.FinishTourOrder(orderId, c.getId(), c.getToken())));
        String image = Backend.get().url().replace("api/", "files/1/a.png");
        ok(call(api.GoForTourComment(orderId, "5", "湖水很美", image, day(0), c.getId(), c.getToken())));

        TourCommentListActivity list = open(serviceManage(meTab()), "评价管理", TourCommentListActivity.class);
        row(list, R.id.mRecyclerView, 0).performClick();
        TourCommentActivity comments = next(list, TourCommentActivity.class);
        assertTrue(texts(comments).toString(), shows(comments, "湖水很美"));
        assertTrue(shows(comments, "好评(1)"));
        ViewGroup images = (ViewGroup) row(comments, R.id.mRecyclerView, 0).findViewById(R.id.img_ll);
        images.getChildAt(0).performClick();
        next(comments, LookBigPicActivity.class);
    }
}
