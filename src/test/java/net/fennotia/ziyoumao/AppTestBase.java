package net.fennotia.ziyoumao;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.chat.EMClient;

import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.http.HttpService;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.LoginActivity;
import net.fennotia.ziyoumao.ui.login.LoginFragment;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the backend stand-in on loopback, users and the data of earlier jobs made
 * with the app's own API calls, the app started at its home page, waiting for the app's requests and
 * their callbacks, and the steps on screens, dialogs and the gallery that the tests share.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The chat client keeps its user for the whole JVM; each test starts logged out, as the app's preferences do. */
    @Before
    public void logOutChat() throws ReflectiveOperationException {
        if (EMClient.getInstance().getCurrentUser() != null) {
            EMClient.getInstance().logout(true);
        }
        // ButterKnife blocks taps until the next frame of the looper; a test that ends right after a
        // tap would leave that block to the next test.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static final AtomicInteger PHONES = new AtomicInteger();

    /** A phone number that no earlier test of this JVM has registered. */
    public static String newPhone() {
        return String.format("13%09d", (System.nanoTime() / 1000 + PHONES.incrementAndGet()) % 1000000000L);
    }

    /** Registers a phone with its password through the app's own API calls, as the register screens send them. */
    public static void register(String phone, String password) {
        HttpService api = Http.getHttpService();
        ok(call(api.GetVerificationCode(phone, System.currentTimeMillis() + "")));
        ok(call(api.CheckVerificationCode(phone, Backend.get().lastCode(phone))));
        ok(call(api.PhoneRegister(phone, GetMD5Code.encrypt(password))));
    }

    /** Logs in on the app's login screen, which saves the user and logs the chat client in. */
    public static UserInfoBean login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        logIn(activity, phone, password);
        assertTrue("logged in as " + phone, SmallUtil.isLogin());
        return SharedPreferencesManager.getUserInfo();
    }

    /** Types the phone and password on the login screen and taps its button. */
    public static void logIn(LoginActivity screen, String phone, String password) {
        View form = fragment(screen, LoginFragment.class).getView();
        type(form, R.id.phone_et, phone);
        type(form, R.id.code_et, password);
        form.findViewById(R.id.next_ibt).performClick();
        settle();
    }

    /** A new ordinary user (type "0"), registered and logged in. */
    public static UserInfoBean newUser() {
        String phone = newPhone();
        register(phone, "123456");
        return login(phone, "123456");
    }

    /**
     * A new user who has become a guide, merchant or driver (authType "1", "2" or "3") the way the
     * app does it: the certification is submitted and its fee paid from the wallet with the pay
     * password. Only the balance is raised by the test. Logged in afterwards.
     */
    public static UserInfoBean newProvider(String authType) {
        UserInfoBean user = login(apiProvider(authType).getPhone(), "123456");
        assertEquals(authType, user.getType());
        return user;
    }

    /** A new user registered and signed in through the app's API calls only: the app stays with its own user. */
    public static UserInfoBean apiUser() {
        String phone = newPhone();
        register(phone, "123456");
        UserInfoBean me = call(Http.getHttpService().PhoneLogin(phone, GetMD5Code.encrypt("123456"), SmallUtil.getVersion(),
                System.currentTimeMillis() + ""));
        ok(me);
        return me;
    }

    /** As newProvider, through the app's API calls only: the app stays with its own user. */
    public static UserInfoBean apiProvider(String authType) {
        UserInfoBean me = apiUser();
        JsonBean fee = call(Http.getHttpService().SubmitAuthInfo("测试", "", "3", authType, me.getId(), me.getToken()));
        ok(fee);
        payFromWallet(me, "5", fee.get_Message(), "");
        return me;
    }

    /**
     * Pays from the wallet as WalletPayActivity does (pay password "123456"; purpose 5 the
     * certification fee, 12 a hotel order, 20 a tour order). The test only raises the balance.
     */
    public static void payFromWallet(UserInfoBean payer, String purpose, String fee, String refOrder) {
        HttpService api = Http.getHttpService();
        ok(call(api.ResetPayPassword(GetMD5Code.encrypt("123456"), payer.getId(), payer.getToken())));
        Backend.get().store().credit(payer.getId(), fee, "测试充值", "");
        Map<String, String> pay = new HashMap<>();
        pay.put("skey", GetSKeyMD5Code.getSKey("User", "wallet_password"));
        pay.put("Purpose", purpose);
        pay.put("fee", fee);
        pay.put("refOrder", refOrder);
        pay.put("Password", GetMD5Code.encrypt("123456"));
        pay.put("UserId", payer.getId());
        pay.put("Token", payer.getToken());
        pay.put("Explain", "钱包支付");
        ok(call(api.WalletPay(pay)));
    }

    // ------------------------------------------------------------------ data of earlier jobs, made with the app's own calls

    /** A tour published as SendServiceActivity sends it and put on sale as TourGoodsInfoActivity does; gives its id. */
    public static String publishTour(UserInfoBean provider, String title, String from, String to, String cycle, String price) {
        HttpService api = Http.getHttpService();
        JsonBean image = call(api.UploadTourImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(image(tempDir(), "tour.png", 0x336699)),
                provider.getId(), provider.getToken()));
        ok(image);
        String item = "[{\"Title\":\"%s\",\"Content\":\"%s\",\"Images\":[]}]";
        JsonBean tour = call(api.MergeTour("", title, "纯玩" + cycle + "日游", "{\"Images\":[\"" + image.get_Message() + "\"]}",
                Float.parseFloat(price), "0", String.format(item, "第一天", "四方街"), String.format(item, "夜游", "酒吧街"),
                "[{\"Title\":\"费用包括\",\"Content\":\"门票\",\"Images\":[]},{\"Title\":\"费用不包括\",\"Content\":\"餐饮\",\"Images\":[]}]",
                "带身份证", String.format(item, "", "古城口 08:00"), "", from, to, provider.getId(), cycle, provider.getToken()));
        ok(tour);
        ok(call(api.OnShelf(tour.get_Message(), provider.getId(), provider.getToken())));
        return tour.get_Message();
    }

    /** A service of the provider with a picture, as PublishServiceActivity sends it; gives its id. */
    public static String publishService(UserInfoBean provider, String title, String price) {
        JsonBean image = call(Http.getHttpService().UpLoadServiceImage(CatUtils.getHttpDescription(),
                CatUtils.getHttpBody(image(tempDir(), "service.png", 0x663399)), provider.getId()));
        ok(image);
        Map<String, String> map = new HashMap<>();
        map.put("skey", GetSKeyMD5Code.getSKey("User", "uploadHeadImg"));
        map.put("MainImage", "");
        map.put("UserId", provider.getId());
        map.put("Title", title);
        map.put("Price", price);
        map.put("Place", "1");
        map.put("ServiceType", "1");
        map.put("ServiceImage1", image.get_Message());
        map.put("ServiceIntroduce1", "古城半日讲解");
        JsonBean r = call(Http.getHttpService().SubmitServiceInfo(map, provider.getToken()));
        ok(r);
        return r.get_Message();
    }

    /** The user opened nearby people at this position, which the app sends with its list request. */
    public static void locate(String userId, String lat, String lon) {
        ok(call(Http.getHttpService().GetNearByUser("0", "20", lat, lon, "-1", "-1", "0", "", "0", "0", userId)));
    }

    /** The owner's hotel with one room type of 5 rooms, as PublishHotelActivity and AddHotelRoomActivity send them. */
    public static UserInfoBean publishHotel(UserInfoBean owner, String hotel, String room, String price) {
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

    /** A public travel note with pictures, in the first circle (setup; publishing through the screens has its own test). */
    public static String publishNote(UserInfoBean user, String content, int images) {
        return publishNote(user, content, images, "0", "1", "");
    }

    /**
     * A travel note (isOwn "1": only for its author) of a circle, in one of the author's albums
     * (signId, or ""), sent with the app's upload and add calls as ImageSelectActivity sends it; gives its id.
     */
    public static String publishNote(UserInfoBean user, String content, int images, String isOwn, String circle, String signId) {
        File dir = tempDir();
        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 1; i <= images; i++) {
            parts.put("Image" + i + "\"; filename=\"icon.png",
                    RequestBody.create(MediaType.parse("multipart/form-data"), image(dir, "p" + i + ".png", 0x336699 * i)));
        }
        Map<String, String> note = new HashMap<>();
        note.put("IsOwn", isOwn);
        note.put("Content", content);
        note.put("UserId", user.getId());
        note.put("Address", "不显示位置");
        note.put("Circle", circle);
        note.put("SignId", signId);
        if (images > 0) {
            List<JsonBean> urls = call(Http.getHttpService().UploadMultTravelImage("游记图片", parts, user.getId(), user.getToken()));
            for (int i = 0; i < urls.size(); i++) {
                ok(urls.get(i));
                note.put("Image" + (i + 1), urls.get(i).get_Message());
            }
        }
        ok(call(Http.getHttpService().Add(note, user.getToken())));
        List<Map<String, Object>> notes = Backend.get().store().find("travels", "UserId", user.getId());
        return String.valueOf(notes.get(notes.size() - 1).get("Id"));
    }

    // ------------------------------------------------------------------ the app's calls, screens and texts

    public static <T> T call(retrofit2.Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void ok(JsonBean bean) {
        assertEquals(bean.get_Message(), "1", bean.get_Status());
    }

    /** Runs the main looper until no request of the app is in flight and nothing is queued. */
    public static void settle() {
        OkHttpClient client = client();
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            if (quiet < 3) {
                try {
                    Thread.sleep(busy ? 10 : 5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OkHttpClient client() {
        try {
            Object handler = Proxy.getInvocationHandler(Http.getHttpService());
            Field f = handler.getClass().getDeclaredField("this$0");
            f.setAccessible(true);
            return (OkHttpClient) ((Retrofit) f.get(handler)).callFactory();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static HomePageActivity startHome() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        settle();
        return home;
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c.get();
    }

    /** The fragment of the type that the activity holds. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts that show on screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that show in a view and its children, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    // ------------------------------------------------------------------ finding and tapping what shows

    /** Whether some text that shows in the view or its children holds the given text. */
    public static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The first view that shows exactly the text, or null. */
    public static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows the text, or the nearest view around it that answers taps. */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("a view showing " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** The tile of the home page with this title. */
    public static View tile(HomePageActivity home, String title) {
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
        throw new AssertionError("no tile " + title);
    }

    /** The me tab of the home page, started anew. */
    public static HomePageActivity meTab() {
        HomePageActivity home = startHome();
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        return home;
    }

    /** Taps the view and lets the app answer; the view must answer taps. */
    public static void tap(View v) {
        assertTrue("answers a tap", v.performClick());
        settle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the button inside the screen's green CommonButton. */
    public static void press(Activity activity) {
        activity.findViewById(R.id.common_green_btn).findViewById(R.id.btn).performClick();
        settle();
    }

    /** Taps the view with this id and starts the screen that it asks for. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        settle();
        return next(from, type);
    }

    /** Taps the view that shows the text and starts the screen that it asks for. */
    public static <T extends Activity> T open(Activity from, String text, Class<T> type) {
        clickText(from, text);
        return next(from, type);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Selects a tab of the screen's TabLayout (mTabLayout). */
    public static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.mTabLayout)).getTabAt(position).select();
        settle();
    }

    /** Lays the view out on a tall screen (a sideways list on a wide one), so that every row of a list is there. */
    public static void layout(View v) {
        boolean sideways = v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager().canScrollHorizontally();
        v.measure(View.MeasureSpec.makeMeasureSpec(sideways ? 100000 : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(sideways ? 2000 : 100000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /** The row of a list (as it is laid out) that shows the text: on its own if a row does so, else within a longer text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** Lays the list out and taps the row that shows the text. */
    public static void clickRow(RecyclerView list, String text) {
        layout(list);
        row(list, text).performClick();
        settle();
    }

    public static void clickRow(Activity activity, int listId, String text) {
        clickRow((RecyclerView) activity.findViewById(listId), text);
    }

    /** The row at a position of a list, laid out on a tall screen. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        layout(list);
        // By layout position: a list whose adapter changes again after each layout has no adapter positions.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getLayoutPosition() == position) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("row " + position + " not shown");
    }

    /** The number of rows of a list. */
    public static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Types the key into the screen's search field (mSearchView) and sends it with the keyboard's search key. */
    public static void search(Activity activity, String key) {
        EditText input = (EditText) ((ViewGroup) activity.findViewById(R.id.mSearchView)).getChildAt(0);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** The day cells of a month of a calendar (the views in it that answer taps), day 1 first. */
    public static List<View> dayCells(View month) {
        List<View> out = new ArrayList<>();
        if (month.hasOnClickListeners()) {
            out.add(month);
        }
        if (month instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) month).getChildCount(); i++) {
                out.addAll(dayCells(((ViewGroup) month).getChildAt(i)));
            }
        }
        return out;
    }

    /** The screen that the activity asked for last, checked to be of the type (null: none), and taken off the queue. */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (type == null) {
            assertNull(String.valueOf(intent), intent);
        } else {
            assertNotNull("expected " + type.getSimpleName(), intent);
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** The screen shows again after the one it opened has closed. */
    public static void comeBack(ActivityController<?> screen) {
        screen.pause().stop().restart().start().resume();
        settle();
    }

    /** Forgets the screens started so far, so that a check for "nothing started" sees only what follows. */
    public static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Hands the result that a finished screen set back to the screen that started it for a result, as Android would. */
    public static void deliver(Activity to, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " finished", finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                settle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
        settle();
    }

    /** The user lets the app have these permissions. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The views of the type in the view and its children, in layout order. */
    public static <T extends View> List<T> all(View v, Class<T> type) {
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

    // ------------------------------------------------------------------ dialogs and popups

    /** The texts of the dialog that shows last (none if it is closed). */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : new ArrayList<String>();
    }

    /** Taps the row of a ListView (or other AdapterView) that shows the text, as a finger does: through its item click listener. */
    public static void tapItem(AdapterView<?> list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Taps an entry of the bottom sheet that shows (its rows exist once it has been laid out). */
    public static void tapSheet(String text) {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        tapItem(all(sheet, AdapterView.class).get(0), text);
        settle();
    }

    /** Types into the input of the MaterialDialog that shows and confirms it. */
    public static void input(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    /** Taps an entry of the list dialog that shows. */
    public static void pickListItem(int position) {
        AbsListView list = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AbsListView.class).get(0);
        list.performItemClick(null, position, position);
        settle();
    }

    /** Taps the positive button of the dialog that shows. */
    public static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof MaterialDialog) {
            ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
        } else if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }

    /** The popup window that shows last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the digits on the pay password box that shows. */
    public static void payPassword(String digits) {
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        assertTrue(texts(pop.getContentView()).contains("请输入支付密码"));
        for (char c : digits.toCharArray()) {
            withText(pop.getContentView(), String.valueOf(c)).performClick();
        }
        settle();
    }

    // ------------------------------------------------------------------ files

    /**
     * A new folder with this many small pictures of different colours (1.png, 2.png, ...), made the
     * phone's gallery that the picture picker hands out from; gives the pictures in the picker's order.
     */
    public static List<File> gallery(int pictures) {
        File dir = tempDir();
        List<File> out = new ArrayList<>();
        for (int i = 1; i <= pictures; i++) {
            out.add(image(dir, i + ".png", 0x224466 * i));
        }
        System.setProperty("ziyoumao.gallery", dir.getAbsolutePath());
        return out;
    }

    /** Writes a small PNG picture of one colour. */
    public static File image(File dir, String name, int rgb) {
        try {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            File f = new File(dir, name);
            ImageIO.write(img, "png", f);
            return f;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static File tempDir() {
        try {
            File dir = Files.createTempDirectory("ziyoumao").toFile();
            dir.deleteOnExit();
            return dir;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
