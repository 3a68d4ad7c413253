/*
 * Drives the account screens with Robolectric against the Backend that AppTestBase starts. Each
 * test types into forms and taps views, then checks the latest toast, the next activity asked for,
 * the saved login read through SmallUtil and SharedPreferencesManager, the chat client's user and
 * the rows in the backend's store. Screens are chained with next(), which starts the activity the
 * previous one asked for. A screen started for a result learns the outcome only when the test
 * hands it over with receiveResult. Every tap is followed by settle(), so requests and their
 * callbacks have finished before the checks run.
 */
package net.fennotia.ziyoumao;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CommonWebViewActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.AboutMeActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.MyMoenyActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.SettingActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.LoginActivity;
import net.fennotia.ziyoumao.ui.login.LoginFragment;
import net.fennotia.ziyoumao.ui.login.PhoneVerificationActivity;
import net.fennotia.ziyoumao.ui.login.RegisterFragment;
import net.fennotia.ziyoumao.ui.login.SetPasswordActivity;
import net.fennotia.ziyoumao.ui.me.FunctionIntroActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-6 and 60: phone login, third-party login, register, forgotten password, bind a phone,
 * settings and log out; and an expired login sending the user back to the login screen.
 */
public class AccountJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ helpers

    private static void click(View root, int id) {
        // The tap alone only queues the app's request; settle runs the main looper until the reply
        // and its callback have run, so the toast and any started screen exist when the caller
        // checks them.
        root.findViewById(id).performClick();
        settle();
    }

    /**
     * Gives only the newest toast's text, so a check made after several taps sees the message of
     * the last one.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the me tab while logged out: the login screen it asks for, for result. */
    private static Intent loginFromMeTab(HomePageActivity home) {
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        // Peeking leaves the request on the queue, so next(home, LoginActivity.class) can still
        // start the login screen from it; the returned intent is what receiveResult later needs to
        // hand the answer back.
        return shadowOf(home).peekNextStartedActivityForResult().intent;
    }

    private static Map<String, Object> record(String phone) {
        // The first users row whose Phone equals the number, or null when that phone has no
        // account, as the register test checks after unequal passwords.
        return Backend.get().store().first("users", "Phone", phone);
    }

    /** Asks for a code on a code screen (register tab or PhoneVerificationActivity) and types it in. */
    private static void verify(View form, String phone) {
        type(form, R.id.phone_et, phone);
        click(form, R.id.get_code);
        // Backend.lastCode is read only after this toast confirms that the app's request for a
        // code succeeded.
        assertEquals("验证码发送成功，请您注意查收", toast());
        type(form, R.id.code_et, Backend.get().lastCode(phone));
    }

    /**
     * Both fields are typed and sent with next_ibt; callers read the outcome from the toast and
     * from whether the screen finishes.
     */
    private static void setPassword(SetPasswordActivity screen, String first, String again) {
        View form = screen.getWindow().getDecorView();
        type(form, R.id.password_et, first);
        type(form, R.id.password_again_et, again);
        click(form, R.id.next_ibt);
    }

    /** The sign-in platform answers the login screen with a user's profile (the stand-in itself only cancels). */
    private static void platformAnswers(LoginActivity login, String name, String openId) throws Exception {
        // authListener is the login screen's private callback for the sign-in platform; calling
        // its onComplete directly delivers the given profile to the screen.
        Field f = LoginActivity.class.getDeclaredField("authListener");
        f.setAccessible(true);
        Map<String, String> profile = new HashMap<>();
        profile.put("name", name);
        profile.put("openid", openId);
        profile.put("iconurl", "");
        ((UMAuthListener) f.get(login)).onComplete(SHARE_MEDIA.QQ, 2, profile);
        settle();
    }

    /** The home page as startHome makes it, kept with its controller so that the user can come back to it. */
    private static ActivityController<HomePageActivity> home() {
        // setup takes the home page through create, start and resume; keeping the controller lets
        // comeBack pause and restart it later.
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup();
        settle();
        return c;
    }

    /** Logs out on the settings screen. */
    private static void logOut() {
        // common_green_btn asks for confirmation in a dialog; confirm taps its positive button,
        // and the check afterwards proves that the saved login is gone.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.getWindow().getDecorView(), R.id.common_green_btn);
        confirm();
        assertFalse(SmallUtil.isLogin());
    }

    // ------------------------------------------------------------------ phone and password login

    @Test
    public void phoneLoginShowsTheUserOnTheMeTab() {
        // The account is made through API calls, so the login screen is the first place the app
        // itself sees it.
        String phone = newPhone();
        register(phone, "abc123");
        HomePageActivity home = startHome();
        Intent asked = loginFromMeTab(home);
        LoginActivity login = next(home, LoginActivity.class);
        logIn(login, phone, "abc123");

        assertTrue(login.isFinishing());
        // The login screen only sets RESULT_OK and finishes; the home page learns of it only when
        // receiveResult passes that result back with the intent peeked earlier.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, null);
        settle();
        String id = (String) record(phone).get("Id");
        // The me tab shows the backend's Id and a default name of 用户 plus the phone from index 7
        // on: for 13012345678 that is 用户5678.
        assertTrue(texts(home).contains("ID: " + id));
        assertTrue(texts(home).contains("用户" + phone.substring(7)));
        // The chat client is logged in as "zym" plus the same Id, e.g. zym42 for user 42.
        assertEquals("zym" + id, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void loginFormAlertsEmptyFieldsAndShowsTheServersRefusal() {
        String phone = newPhone();
        register(phone, "abc123");
        HomePageActivity home = startHome();
        loginFromMeTab(home);
        LoginActivity login = next(home, LoginActivity.class);
        View form = fragment(login, LoginFragment.class).getView();

        // Both fields are empty here, and the phone check answers first.
        click(form, R.id.next_ibt);
        assertEquals("手机号不能为空", toast());
        type(form, R.id.phone_et, phone);
        click(form, R.id.next_ibt);
        assertEquals("密码不能为空", toast());
        // On the login tab code_et holds the password, as logIn also types it; abc124 differs from
        // the registered abc123 in one character.
        type(form, R.id.code_et, "abc124");
        click(form, R.id.next_ibt);
        assertEquals("密码错误", toast());
        // A fresh number with a filled password is sent, and the refusal is the unregistered-phone
        // message rather than the wrong-password one.
        type(form, R.id.phone_et, newPhone());
        click(form, R.id.next_ibt);
        assertEquals("该手机号未注册", toast());

        // None of the four refusals closed the screen, saved a user or logged the chat client in.
        assertFalse(login.isFinishing());
        assertFalse(SmallUtil.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        // Opened from the home page (no flag), back just closes the login screen.
        click(login.getWindow().getDecorView(), R.id.back_ll);
        assertTrue(login.isFinishing());
    }

    // ------------------------------------------------------------------ third-party login

    @Test
    public void thirdPartyLoginWithoutThePlatformsLeavesTheScreenAsItWas() {
        HomePageActivity home = startHome();
        loginFromMeTab(home);
        LoginActivity login = next(home, LoginActivity.class);
        // Counting users first lets the last check prove that none of the three taps made an
        // account.
        int users = Backend.get().store().all("users").size();

        click(login.getWindow().getDecorView(), R.id.weibo_iv);
        assertEquals("暂未支持", toast());
        click(login.getWindow().getDecorView(), R.id.wechat_iv);
        assertTrue(texts(login).contains("请先安装微信"));
        // The QQ tap shows no toast to check; the checks below need the latest dialog to exist and
        // to be closed again after settling.
        click(login.getWindow().getDecorView(), R.id.qq_iv);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertFalse(SmallUtil.isLogin());
        assertEquals(users, Backend.get().store().all("users").size());
    }

    // ------------------------------------------------------------------ register

    @Test
    public void registerWithACodeAndAPasswordThenLogIn() {
        String phone = newPhone();
        HomePageActivity home = startHome();
        Intent asked = loginFromMeTab(home);
        LoginActivity login = next(home, LoginActivity.class);
        // Tab 1 is the register tab.
        selectTab(login, 1);
        View form = fragment(login, RegisterFragment.class).getView();

        click(form, R.id.service_tv);
        // The terms page is asked for by the login activity that holds the fragment, so next reads
        // it from login.
        CommonWebViewActivity terms = next(login, CommonWebViewActivity.class);
        assertTrue(texts(terms).contains("服务条款"));

        verify(form, phone);
        click(form, R.id.next_ibt);
        SetPasswordActivity set = next(login, SetPasswordActivity.class);
        assertTrue(texts(set).contains("密码设置"));
        setPassword(set, "pw2468", "pw2468");
        assertEquals("注册成功", toast());
        assertTrue(set.isFinishing());
        // The store keeps the password as GetMD5Code.encrypt gives it, which is what the app
        // sends.
        assertEquals(GetMD5Code.encrypt("pw2468"), record(phone).get("Password"));

        // After registering, the password screen asks for a new login screen instead of returning
        // to the first one.
        LoginActivity again = next(set, LoginActivity.class);
        logIn(again, phone, "pw2468");
        assertTrue(again.isFinishing());
        // The home page gets a cancelled result for its own request; tapping the me tab again must
        // still show the user, read from the saved login rather than from that result.
        shadowOf(home).receiveResult(asked, Activity.RESULT_CANCELED, null);
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        assertTrue(texts(home).contains("ID: " + record(phone).get("Id")));
    }

    /** A code check that answers after the login screen closed opens nothing. */
    @Test
    public void aCodeCheckThatAnswersAfterTheLoginScreenClosedOpensNothing() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        View form = fragment(login.get(), RegisterFragment.class).getView();
        verify(form, newPhone());
        // Tapped without settle, so the code check is still in flight when the screen is
        // destroyed.
        form.findViewById(R.id.next_ibt).performClick();
        login.pause().stop().destroy();
        // The reply runs only now, after destroy, and no SetPasswordActivity may have been asked
        // for.
        settle();
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }

    @Test
    public void registerScreensRefuseABadPhoneAWrongCodeUnequalPasswordsAndATakenPhone() {
        HomePageActivity home = startHome();
        loginFromMeTab(home);
        LoginActivity login = next(home, LoginActivity.class);
        View form = fragment(login, RegisterFragment.class).getView();

        type(form, R.id.phone_et, "1380000");
        click(form, R.id.get_code);
        assertEquals("请输入正确的手机号码", toast());
        String phone = newPhone();
        type(form, R.id.phone_et, phone);
        click(form, R.id.next_ibt);
        assertEquals("验证码不能为空", toast());
        click(form, R.id.get_code);
        // drain drops the screens asked for so far, so the null check after the wrong code sees
        // only what that tap started.
        drain(login);
        // Picks a code that surely differs from the sent one: 111111 when the sent code is 000000,
        // else 000000.
        type(form, R.id.code_et, "000000".equals(Backend.get().lastCode(phone)) ? "111111" : "000000");
        click(form, R.id.next_ibt);
        assertEquals("验证失败", toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The right code from the same send still passes after a failed attempt.
        type(form, R.id.code_et, Backend.get().lastCode(phone));
        click(form, R.id.next_ibt);
        SetPasswordActivity set = next(login, SetPasswordActivity.class);
        setPassword(set, "pw1", "pw2");
        assertEquals("两次密码不相同，请重新输入", toast());
        // Unequal entries clear the first field, and the next line shows that no user was made.
        assertEquals("", ((EditText) set.findViewById(R.id.password_et)).getText().toString());
        assertNull(record(phone));

        // The phone is taken through the API while the password screen stays open, so its next
        // submit meets the taken-phone refusal and the other password stays stored.
        register(phone, "other1");
        setPassword(set, "pw1", "pw1");
        assertEquals("该手机号已注册", toast());
        assertFalse(set.isFinishing());
        assertEquals(GetMD5Code.encrypt("other1"), record(phone).get("Password"));
    }

    // ------------------------------------------------------------------ forgotten password

    @Test
    public void forgottenPasswordIsResetWithACodeThenTheNewOneLogsIn() {
        String phone = newPhone();
        register(phone, "old111");
        login(phone, "old111");
        logOut();
        HomePageActivity home = startHome();
        loginFromMeTab(home);
        LoginActivity login = next(home, LoginActivity.class);
        click(fragment(login, LoginFragment.class).getView(), R.id.forget_password);

        PhoneVerificationActivity verification = next(login, PhoneVerificationActivity.class);
        // forget_password opens PhoneVerificationActivity with extra flag 2 and the 忘记密码 title;
        // the bind flow below reaches the same activity with the 绑定手机号 title.
        assertEquals(2, verification.getIntent().getIntExtra("flag", 0));
        assertTrue(texts(verification).contains("忘记密码"));
        View form = verification.getWindow().getDecorView();
        verify(form, phone);
        // This screen sends the code with send_btn, not next_ibt as the register tab does.
        click(form, R.id.send_btn);
        SetPasswordActivity set = next(verification, SetPasswordActivity.class);
        setPassword(set, "new222", "new222");
        assertEquals("密码修改成功", toast());

        LoginActivity again = next(set, LoginActivity.class);
        // The old password is refused first; the screen stays open and then logs in with the new
        // one.
        logIn(again, phone, "old111");
        assertEquals("密码错误", toast());
        logIn(again, phone, "new222");
        assertTrue(again.isFinishing());
        assertTrue(SmallUtil.isLogin());
        assertEquals("zym" + record(phone).get("Id"), EMClient.getInstance().getCurrentUser());
    }

    // ------------------------------------------------------------------ bind a phone

    @Test
    public void aThirdPartyUserWithoutAPhoneBindsOneAndIsLoggedIn() throws Exception {
        String phone = newPhone();
        // The openid is built from a fresh phone, so no earlier test of this JVM has a user with
        // it.
        String openId = "qq-" + phone;
        HomePageActivity home = startHome();
        loginFromMeTab(home);
        LoginActivity login = next(home, LoginActivity.class);
        platformAnswers(login, "小游", openId);

        // The login screen closes on the platform's answer but saves no login: a user without a
        // phone is sent to bind one first.
        assertTrue(login.isFinishing());
        assertFalse(SmallUtil.isLogin());
        PhoneVerificationActivity bind = next(login, PhoneVerificationActivity.class);
        assertTrue(texts(bind).contains("绑定手机号"));
        View form = bind.getWindow().getDecorView();
        verify(form, phone);
        click(form, R.id.send_btn);

        assertTrue(bind.isFinishing());
        assertTrue(SmallUtil.isLogin());
        // The user is found by OpenId, since it was created without a phone and only now has this
        // one.
        Map<String, Object> user = Backend.get().store().first("users", "OpenId", openId);
        assertEquals(phone, user.get("Phone"));
        assertEquals("zym" + user.get("Id"), EMClient.getInstance().getCurrentUser());
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        // The me tab shows the platform's name 小游, not a default name made from the phone.
        assertTrue(texts(home).contains("小游"));
    }

    @Test
    public void bindingRefusesAWrongCodeAndAPhoneThatIsAnotherUsersAndStaysLoggedOut() throws Exception {
        String taken = newPhone();
        register(taken, "abc123");
        HomePageActivity home = startHome();
        loginFromMeTab(home);
        LoginActivity login = next(home, LoginActivity.class);
        platformAnswers(login, "小游", "qq-" + newPhone());
        PhoneVerificationActivity bind = next(login, PhoneVerificationActivity.class);
        View form = bind.getWindow().getDecorView();

        String phone = newPhone();
        verify(form, phone);
        String code = Backend.get().lastCode(phone);
        // Same choice as in the register test: a code that surely differs from the sent one.
        type(form, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        click(form, R.id.send_btn);
        assertEquals("验证码错误", toast());
        // The right code for the taken phone passes the code check, so the refusal is about the
        // phone belonging to another user.
        verify(form, taken);
        click(form, R.id.send_btn);
        assertEquals("该手机号已被绑定", toast());

        assertFalse(bind.isFinishing());
        assertFalse(SmallUtil.isLogin());
        // getUserInfo still holds the third-party user that the bind screen works on, although
        // isLogin is false, and that user's Phone stays empty.
        assertEquals("", Backend.get().store().byId("users", SharedPreferencesManager.getUserInfo().getId()).get("Phone"));
    }

    // ------------------------------------------------------------------ settings and log out

    @Test
    public void settingsShowTheVersionAboutAndFunctionsAndLogOut() {
        UserInfoBean me = newUser();
        // The controller is kept so that comeBack can bring the home page back at the end.
        ActivityController<HomePageActivity> c = home();
        HomePageActivity home = c.get();
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        home.findViewById(R.id.me_setting_ll).performClick();
        SettingActivity settings = next(home, SettingActivity.class);
        assertTrue(texts(settings).contains("自游猫  1.0"));

        click(settings.getWindow().getDecorView(), R.id.about_btn);
        next(settings, AboutMeActivity.class);
        click(settings.getWindow().getDecorView(), R.id.about_function);
        FunctionIntroActivity functions = next(settings, FunctionIntroActivity.class);
        assertTrue(texts(functions).contains("旅游圈子"));
        assertTrue(texts(functions).contains("钱包支付"));
        RecyclerView list = (RecyclerView) functions.findViewById(R.id.mRecyclerView);
        // Child 1 is the second row of the function list, whose page shows the 钱包支付 title.
        list.getChildAt(1).performClick();
        CommonWebViewActivity page = next(functions, CommonWebViewActivity.class);
        assertTrue(texts(page).contains("钱包支付"));

        click(settings.getWindow().getDecorView(), R.id.common_green_btn);
        confirm();
        assertEquals("成功退出登录", toast());
        assertTrue(settings.isFinishing());
        // loginState "0" is the saved logged-out mark, and the backend empties the user's Token,
        // so the old token no longer works.
        assertEquals("0", MySharedPreferences.getStorageFromSharedPreference("loginState"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals("", Backend.get().store().byId("users", me.getId()).get("Token"));
        // comeBack runs the home page's restart and resume; its me tab must then hide the settings
        // entry for a logged-out user.
        comeBack(c);
        assertFalse(home.findViewById(R.id.me_setting_ll).isShown());
    }

    @Test
    public void contactDialsTheServicePhoneOnlyWithThePermissionToCall() {
        newUser();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // drain drops what settings asked for during setup, so the null check sees only what the
        // contact tap started.
        drain(settings);
        click(settings.getWindow().getDecorView(), R.id.contact_btn);
        // Without CALL_PHONE the tap shows only the refusal toast and starts nothing.
        assertEquals(settings.getString(R.string.permission_call_denied), toast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // The permission is granted to the application, so the same open screen's next tap goes
        // ahead.
        grant(android.Manifest.permission.CALL_PHONE);
        click(settings.getWindow().getDecorView(), R.id.contact_btn);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is handed to the dialer with ACTION_DIAL rather than called directly.
        assertEquals("tel:" + Constant.SERVICE_PHONE, dial.getDataString());
    }

    // ------------------------------------------------------------------ item 7: an expired login

    @Test
    public void aRequestAnsweredMinusOneSendsTheUserToLogInAgain() {
        UserInfoBean me = newUser();
        String phone = me.getPhone();
        // The same account logs in on another device: this device's token is no longer valid.
        ok(call(Http.getHttpService().PhoneLogin(phone, GetMD5Code.encrypt("123456"), "1.0", System.currentTimeMillis() + "")));
        HomePageActivity home = startHome();
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        // Opening the wallet sends a request with the replaced token, and its answer logs the app
        // out.
        home.findViewById(R.id.me_wallet_ll).performClick();
        MyMoenyActivity wallet = next(home, MyMoenyActivity.class);

        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(SmallUtil.isLogin());
        // CatUtils.getId gives "0" once the saved user is cleared.
        assertEquals("0", CatUtils.getId());
        LoginActivity login = next(wallet, LoginActivity.class);
        // flag 1 marks a login screen opened because the login expired.
        assertEquals(1, login.getIntent().getIntExtra("flag", 0));
        // With flag 1, back asks for the home page, unlike the plain back in the login-form test,
        // which only finishes the screen.
        click(login.getWindow().getDecorView(), R.id.back_ll);
        started(login, HomePageActivity.class);
        // The same screen still logs in afterwards, and the app keeps the token that the backend
        // now holds.
        logIn(login, phone, "123456");
        assertTrue(SmallUtil.isLogin());
        assertEquals(Backend.get().store().byId("users", me.getId()).get("Token"), CatUtils.getToken());
    }

    @Test
    public void aGuestStartingTheAppIsNotToldALoginExpired() {
        HomePageActivity home = startHome();
        assertFalse(ShadowToast.showedToast("登录已失效，请重新登录"));
        // Each screen asked for at startup is taken off the queue and checked; none may be the
        // login screen.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), LoginActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void logOutWithAnExpiredLoginSendsTheUserToLogInAgain() {
        UserInfoBean me = newUser();
        // A login through the API alone makes the backend issue a new token, so the one the app
        // saved is stale.
        ok(call(Http.getHttpService().PhoneLogin(me.getPhone(), GetMD5Code.encrypt("123456"), "1.0", System.currentTimeMillis() + "")));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.getWindow().getDecorView(), R.id.common_green_btn);
        confirm();

        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(SmallUtil.isLogin());
        // Unlike a normal log out, the settings screen stays open, and a login screen with flag 1
        // is asked for instead.
        assertFalse(settings.isFinishing());
        assertEquals(1, next(settings, LoginActivity.class).getIntent().getIntExtra("flag", 0));
    }

    // ------------------------------------------------------------------ rules: the saved login state

    @Test
    public void theSavedLoginOutlivesTheHomePageAndLoggedOutRequestsSpeakForUserZero() {
        // Before any user exists, the app reads as user "0" and has no saved profile.
        assertEquals("0", CatUtils.getId());
        assertNull(SharedPreferencesManager.getUserInfo());
        UserInfoBean me = newUser();

        // A new start of the app finds the user logged in: the me tab opens without the login screen.
        HomePageActivity home = startHome();
        // drain first, so the null check after the tap covers only the me tab.
        drain(home);
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        // No login screen is asked for: a new home page reads the user that newUser's login saved.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(texts(home).contains("ID: " + me.getId()));
    }

    /** The home page closes while the me tab is fetching the profile; the reply that comes afterwards is dropped. */
    @Test
    public void aProfileReplyThatComesAfterTheHomePageClosedIsLeftUnshown() {
        newUser();
        ActivityController<HomePageActivity> home = home();
        // Tapped without settle, so the profile request is still in flight.
        home.get().findViewById(R.id.home_rb4).performClick();
        home.pause().stop().destroy();
        // The reply is handled here, after destroy; the test passes only if handling it throws
        // nothing.
        settle();
        assertTrue(home.get().isDestroyed());
    }
}
