package net.fennotia.ziyoumao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;

import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.http.HttpService;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.LoginActivity;
import net.fennotia.ziyoumao.ui.login.LoginFragment;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the backend stand-in on loopback, the app started at its home page, and
 * waiting for the app's requests and their callbacks.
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
        LoginFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                fragment = (LoginFragment) f;
            }
        }
        View view = fragment.getView();
        ((EditText) view.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) view.findViewById(R.id.code_et)).setText(password);
        view.findViewById(R.id.next_ibt).performClick();
        settle();
        assertTrue("logged in as " + phone, SmallUtil.isLogin());
        return SharedPreferencesManager.getUserInfo();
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
        String phone = newPhone();
        register(phone, "123456");
        HttpService api = Http.getHttpService();
        UserInfoBean me = call(api.PhoneLogin(phone, GetMD5Code.encrypt("123456"), SmallUtil.getVersion(), System.currentTimeMillis() + ""));
        ok(me);
        ok(call(api.ResetPayPassword(GetMD5Code.encrypt("123456"), me.getId(), me.getToken())));
        JsonBean fee = call(api.SubmitAuthInfo("测试", "", "3", authType, me.getId(), me.getToken()));
        ok(fee);
        Backend.get().store().credit(me.getId(), fee.get_Message(), "测试充值", "");
        Map<String, String> pay = new HashMap<>();
        pay.put("skey", GetSKeyMD5Code.getSKey("User", "wallet_password"));
        pay.put("Purpose", "5");
        pay.put("fee", fee.get_Message());
        pay.put("Password", GetMD5Code.encrypt("123456"));
        pay.put("UserId", me.getId());
        pay.put("Token", me.getToken());
        pay.put("Explain", "认证费");
        ok(call(api.WalletPay(pay)));
        UserInfoBean user = login(phone, "123456");
        assertEquals(authType, user.getType());
        return user;
    }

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
}
