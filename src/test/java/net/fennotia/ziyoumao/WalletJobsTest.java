/*
 * Drives the app's screens under Robolectric to check three areas: certifying as a guide, merchant
 * or driver and paying the fee, the me tab's busy switch and profile refresh, and the wallet's
 * password, recharge, withdrawal and trade records. Each test first sets up state, either through
 * the app's own HTTP service or by writing straight into the Backend store. It then clicks through
 * activities with helpers from AppTestBase and checks both the screen text and the stored records.
 * The private helpers wrap the paths that recur: opening the wallet and its top-right menu,
 * filling certification rows, and choosing the wallet on the fee screen. Money is compared as text
 * with two decimals, as the balance field turns into a string.
 */
package net.fennotia.ziyoumao;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.luck.picture.lib.PictureSelectorActivity;

import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TradeDetailsActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.AuthenticationActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.AuthenticationCenterActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.ChangePayCodeActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.MyMoenyActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.RechargeWalletActivity;
import net.fennotia.ziyoumao.ui.UserInfoMode.SetNewPayCodeAcitivty;
import net.fennotia.ziyoumao.ui.UserInfoMode.SetTradeCodeActivty;
import net.fennotia.ziyoumao.ui.UserInfoMode.TradeRecordActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.PhoneVerificationActivity;
import net.fennotia.ziyoumao.ui.me.AuthenticationDriverActivity;
import net.fennotia.ziyoumao.ui.me.AuthenticationGuideActivity;
import net.fennotia.ziyoumao.ui.me.AuthenticationShopActivity;
import net.fennotia.ziyoumao.ui.me.JoinCatShopActivity;
import net.fennotia.ziyoumao.ui.pay.TripMoney;
import net.fennotia.ziyoumao.ui.pay.WalletPayActivity;
import net.fennotia.ziyoumao.utils.GetMD5Code;
import net.fennotia.ziyoumao.utils.SmallUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Becoming a guide, merchant or driver, the busy switch, and the wallet. */
public class WalletJobsTest extends AppTestBase {

    /** A small picture stands for the phone's gallery. */
    @BeforeClass
    public static void idCardPhoto() {
        // Runs once before every test in the class, so each certification upload below picks from
        // the same gallery that gallery(1) sets up.
        gallery(1);
    }

    // ---------------------------------------------------------------- helpers

    private static String md5(String s) {
        // Pay passwords are stored as this hash, so checks on the wallet's Password field compare
        // against the hash of the expected plain text.
        return GetMD5Code.encrypt(s);
    }

    private static Map<String, Object> wallet(String userId) {
        // Reads the wallet record from the store rather than through a screen, so a check sees
        // what the server side holds after a screen action.
        return Backend.get().store().wallet(userId);
    }

    private static String balance(String userId) {
        // The balance is compared as text, so a 250 credit less the 199 fee must read "51.00" and
        // not 51.0.
        return wallet(userId).get("Balance").toString();
    }

    private static Map<String, Object> user(String userId) {
        // Tests also put fields into the returned map, such as Phone or NickName, to stage a
        // change made outside the app.
        return Backend.get().store().byId("users", userId);
    }

    /** Sets the pay password through the app's own call, as setup for a job that needs one. */
    private static void payPasswordIs(UserInfoBean me, String password) {
        // Sends the hashed password with the user's id and token in the same form the app uses,
        // and passes the response through ok before any wallet screen is opened.
        ok(call(Http.getHttpService().ResetPayPassword(md5(password), me.getId(), me.getToken())));
    }

    private static MyMoenyActivity myWallet() {
        // When the user has no pay password, this screen finishes at once and hands over to the
        // set-password screen, so callers that need the overview must set a password first.
        return open(meTab(), R.id.me_wallet_ll, MyMoenyActivity.class);
    }

    /** The wallet's menu (top right), then one of its entries. */
    private static <T extends Activity> T walletMenu(MyMoenyActivity money, int entry, Class<T> type) {
        // The menu entries sit in a popup window, not in the activity's layout, so the entry is
        // looked up in the popup's content view after this click opens it.
        money.findViewById(R.id.base_toolbar_right_ll).performClick();
        popup().getContentView().findViewById(entry).performClick();
        // Lets the entry's work run before next looks for the activity that the wallet screen
        // started.
        settle();
        return next(money, type);
    }

    /** Types into the edit dialog that a row of a certification form opens. */
    private static void edit(Activity form, int row, String value) {
        // The value is not typed into the form itself: the row's click opens a dialog, and input
        // fills that dialog.
        form.findViewById(row).performClick();
        input(value);
    }

    /** Uploads the gallery's picture on the photo screen that a row of a certification form opens. */
    private static void upload(Activity form, int row) {
        AuthenticationActivity photo = open(form, row, AuthenticationActivity.class);
        // Tapping the upload image starts the picture selector, and deliver hands the gallery's
        // picture back to the photo screen as its result.
        photo.findViewById(R.id.upload_iv).performClick();
        deliver(photo, next(photo, PictureSelectorActivity.class));
        press(photo);
        // The photo screen must close after confirming; if it stayed open, the form would never
        // come back to the front.
        assertTrue(photo.isFinishing());
        // Robolectric does not resume the form by itself once the photo screen finishes, so its
        // onResume is called here before the next row is used.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(form);
        settle();
    }

    /** The me tab's join entry, then the certification form of one kind. */
    private static <T extends Activity> T joinAs(int entry, Class<T> form) {
        // Each call starts from a fresh join screen on the me tab, so reopening a form later shows
        // what was stored for the user rather than what an earlier form held in memory.
        JoinCatShopActivity join = open(meTab(), R.id.me_join, JoinCatShopActivity.class);
        return open(join, entry, form);
    }

    /** The fee screen's wallet choice: returns the wallet pay screen it opens (the home page opens too). */
    private static WalletPayActivity payFeeFromWallet(AuthenticationCenterActivity center) {
        // Picks the wallet as the way to pay; without this click the fee screen goes to WeChat, as
        // feeUnpaidByWeChatOrWithoutAPayPassword shows.
        center.findViewById(R.id.near_store_add_later).performClick();
        center.findViewById(R.id.start_renzheng).performClick();
        settle();
        WalletPayActivity pay = next(center, WalletPayActivity.class);
        // Paying starts both the wallet pay screen and the home page and finishes the fee screen,
        // so both started screens are taken here and the finish is checked.
        next(center, HomePageActivity.class);
        assertTrue(center.isFinishing());
        return pay;
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void joinAsGuideAndPayTheFeeFromTheWallet() {
        UserInfoBean me = newUser();
        payPasswordIs(me, "123456");
        // 250 is credited so that the 199 fee leaves 250 − 199 = 51.00, which is checked after
        // paying.
        Backend.get().store().credit(me.getId(), "250", "测试充值", "");
        HomePageActivity home = meTab();
        // Before any certification, the join entry shows and the busy switch row does not.
        assertTrue(home.findViewById(R.id.me_join).isShown());
        assertFalse(home.findViewById(R.id.switch_ll).isShown());

        AuthenticationGuideActivity guide = joinAs(R.id.join_guide, AuthenticationGuideActivity.class);
        upload(guide, R.id.info_idcard_ll);
        upload(guide, R.id.guide_card_qualification_ll);
        upload(guide, R.id.info_guide_card_ll);
        edit(guide, R.id.info_name_ll, "张导");
        edit(guide, R.id.info_years_ll, "5");
        assertEquals(Arrays.asList("张导", "已上传", "已上传", "已上传", "5"), Arrays.asList(text(guide, R.id.info_name),
                text(guide, R.id.info_idcard), text(guide, R.id.guide_card_qualification), text(guide, R.id.info_guide_card),
                text(guide, R.id.info_years)));

        // Submitting a complete form leads to the fee screen.
        press(guide);
        AuthenticationCenterActivity center = next(guide, AuthenticationCenterActivity.class);
        assertEquals("199.00", text(center, R.id.center_price_tv));
        WalletPayActivity pay = payFeeFromWallet(center);
        // The fee screen shows "199.00" while the wallet pay screen shows the same fee as "199".
        assertEquals("199", text(pay, R.id.jiaqian));
        pay.findViewById(R.id.phone_login_now).performClick();
        // Answers the pay password prompt that the pay button opened.
        payPassword("123456");
        assertTrue(pay.isFinishing());

        assertEquals("51.00", balance(me.getId()));
        // Type "1" is what a paid guide becomes; the merchant and driver rows further down expect
        // "2" and "3".
        assertEquals("1", user(me.getId()).get("Type"));
        home = meTab();
        assertFalse(home.findViewById(R.id.me_join).isShown());
        assertTrue(home.findViewById(R.id.me_catshop_ll).isShown());
        // The guide's record, AuthType 1, ends at status 4 once paid. It stays at 1 when the fee
        // is left unpaid and at 0 when the form was incomplete.
        assertEquals("4", Backend.get().store().first("auths", "UserId", me.getId(), "AuthType", "1").get("Status"));
    }

    @Test
    public void busySwitchAndProfileRefresh() {
        // A provider account is used because the busy switch row shows for it, while a plain new
        // user sees the join entry instead.
        UserInfoBean me = newProvider("2");
        HomePageActivity home = meTab();
        View busy = home.findViewById(R.id.switch_iv);
        assertTrue(home.findViewById(R.id.switch_ll).isShown());
        assertFalse(busy.isSelected());

        busy.performClick();
        settle();
        assertTrue(busy.isSelected());
        // The click is sent to the server: the stored Busy field becomes "1" along with the
        // switch's selected state.
        assertEquals("1", user(me.getId()).get("Busy"));

        // Changed elsewhere: the tab shows the server's profile when it shows again.
        ok(call(Http.getHttpService().SetUserStatus("0", me.getId(), me.getToken())));
        // The nickname is changed in the store directly, so the screen can only show it by
        // fetching the profile again.
        user(me.getId()).put("NickName", "新昵称");
        // Switching to the first tab and back to the me tab makes the me tab show again, which is
        // when it reloads the profile. After that, both the busy state reset through the service
        // and the new nickname appear.
        home.findViewById(R.id.home_rb1).performClick();
        settle();
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        assertFalse(busy.isSelected());
        assertEquals("新昵称", text(home, R.id.me_nick));
    }

    @Test
    public void walletOverviewAsksForAPayPasswordFirst() {
        UserInfoBean me = newUser();
        MyMoenyActivity money = myWallet();
        // With no pay password set, the wallet overview closes at once instead of showing a
        // balance.
        assertTrue(money.isFinishing());
        SetNewPayCodeAcitivty set = next(money, SetNewPayCodeAcitivty.class);
        type(set, R.id.new_code, "123456");
        type(set, R.id.new_code_agian, "123456");
        set.findViewById(R.id.common_green_btn).performClick();
        settle();
        assertTrue(set.isFinishing());
        // The password set on screen is stored hashed.
        assertEquals(md5("123456"), wallet(me.getId()).get("Password"));

        // A credit of 88.5 must show as "88.50" on the overview.
        Backend.get().store().credit(me.getId(), "88.5", "测试充值", "");
        money = myWallet();
        assertFalse(money.isFinishing());
        assertEquals("88.50", text(money, R.id.trip_moeny));
    }

    @Test
    public void rechargeThroughWeChatStaysUnpaid() {
        UserInfoBean me = newUser();
        payPasswordIs(me, "123456");
        RechargeWalletActivity recharge = open(myWallet(), R.id.common_green_btn, RechargeWalletActivity.class);
        type(recharge, R.id.edtInput, "50");
        recharge.findViewById(R.id.start_chongzhi).performClick();
        settle();
        // WeChat is not installed under Robolectric, so the recharge ends at a dialog and the
        // balance stays at 0.00.
        assertTrue(dialogTexts().contains("请先安装微信才能支付"));
        assertEquals("0.00", balance(me.getId()));
    }

    @Test
    public void withdrawWithThePayPassword() {
        UserInfoBean me = newUser();
        payPasswordIs(me, "123456");
        Backend.get().store().credit(me.getId(), "100", "测试充值", "");
        TripMoney withdraw = open(myWallet(), R.id.common_gray_btn, TripMoney.class);
        type(withdraw, R.id.zhanghao, "wang@example.com");
        type(withdraw, R.id.weixinnicheng, "小王");
        type(withdraw, R.id.tixianjine, "30");
        withdraw.findViewById(R.id.start_tixian).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The withdrawal first asks for confirmation; its neutral button carries on to the pay
        // password prompt.
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        payPassword("123456");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(withdraw.isFinishing());
        // 100 − 30 = 70.00, and a wallet record is written whose explanation names the account
        // that was typed.
        assertEquals("70.00", balance(me.getId()));
        assertTrue(Backend.get().store().first("walletRecords", "UserId", me.getId(), "Explain", "提现到wang@example.com") != null);
    }

    @Test
    public void tradeRecordsAndDetails() {
        UserInfoBean me = newUser();
        payPasswordIs(me, "123456");
        Backend.get().store().credit(me.getId(), "100", "测试充值", "");
        // A negative credit stands for a wallet payment of 12.5 tied to order T1, giving two
        // records in all.
        Backend.get().store().credit(me.getId(), "-12.5", "钱包支付", "T1");
        TradeRecordActivity records = walletMenu(myWallet(), R.id.trade, TradeRecordActivity.class);
        assertEquals(2, rows(records, R.id.mRecyclerView));
        // Row 0 is the newest record, the payment, and the list shows its amount as 12.50 without
        // the minus sign.
        View newest = row(records, R.id.mRecyclerView, 0);
        assertEquals(Arrays.asList("钱包支付", "12.50", "已完成"), Arrays.asList(text(newest, R.id.item_title),
                text(newest, R.id.item_price), text(newest, R.id.item_status)));
        newest.performClick();
        TradeDetailsActivity details = next(records, TradeDetailsActivity.class);
        // The details screen repeats the title as both the product and the way of payment, with a
        // quantity of 1.
        assertEquals(Arrays.asList("钱包支付", "1", "12.50", "钱包支付", "已完成"), Arrays.asList(text(details, R.id.shangpin),
                text(details, R.id.shuliang), text(details, R.id.jine), text(details, R.id.zhifufangshi), text(details, R.id.zhuangtai)));
    }

    @Test
    public void changeAndRecoverThePayPassword() {
        UserInfoBean me = newUser();
        payPasswordIs(me, "123456");
        MyMoenyActivity money = myWallet();
        SetTradeCodeActivty manage = walletMenu(money, R.id.code_mangager, SetTradeCodeActivty.class);
        ChangePayCodeActivity old = open(manage, R.id.change_pay_code, ChangePayCodeActivity.class);
        type(old, R.id.mimakuang, "123456");
        // The right old password opens the set-password screen, and the new password replaces it.
        SetNewPayCodeAcitivty set = open(old, R.id.common_green_btn, SetNewPayCodeAcitivty.class);
        type(set, R.id.new_code, "654321");
        type(set, R.id.new_code_agian, "654321");
        set.findViewById(R.id.common_green_btn).performClick();
        settle();
        assertEquals(md5("654321"), wallet(me.getId()).get("Password"));

        // Forgotten: the phone is checked with a code, then a new password is set.
        manage = walletMenu(money, R.id.code_mangager, SetTradeCodeActivty.class);
        // The same wallet screen's menu is used again; the forgot entry sends the user to phone
        // verification instead of asking for the old password.
        PhoneVerificationActivity verify = open(manage, R.id.forget_pay_code, PhoneVerificationActivity.class);
        assertEquals(me.getPhone(), text(verify, R.id.phone_et));
        // The phone is filled in from the account and locked, so only the account's own phone can
        // receive the code.
        assertFalse(verify.findViewById(R.id.phone_et).isEnabled());
        verify.findViewById(R.id.get_code).performClick();
        settle();
        // lastCode gives back the code the backend sent to this phone, so the right code is typed.
        type(verify, R.id.code_et, Backend.get().lastCode(me.getPhone()));
        set = open(verify, R.id.send_btn, SetNewPayCodeAcitivty.class);
        type(set, R.id.new_code, "111111");
        type(set, R.id.new_code_agian, "111111");
        set.findViewById(R.id.common_green_btn).performClick();
        settle();
        assertEquals(md5("111111"), wallet(me.getId()).get("Password"));
    }

    // ---------------------------------------------------------------- rules

    /** A merchant and a driver see the fee in yuan and become their own type once it is paid. */
    @Test
    public void merchantAndDriverBecomeTheirOwnType() {
        // Each row holds the join entry, the form class, the Type expected after paying, and the
        // rows whose photos must be uploaded.
        Object[][] kinds = {
                {R.id.join_seller, AuthenticationShopActivity.class, "2", new int[]{R.id.info_idcard_ll, R.id.authentication_ll03, R.id.guide_card_qualification_ll}},
                {R.id.join_driver, AuthenticationDriverActivity.class, "3", new int[]{R.id.info_idcard_ll, R.id.authentication_ll03, R.id.guide_card_qualification_ll}},
        };
        for (Object[] kind : kinds) {
            UserInfoBean me = newUser();
            payPasswordIs(me, "123456");
            // Exactly 199 is credited so that paying the fee leaves 0.00.
            Backend.get().store().credit(me.getId(), "199", "测试充值", "");
            @SuppressWarnings("unchecked")
            Activity form = joinAs((Integer) kind[0], (Class<Activity>) kind[1]);
            for (int photo : (int[]) kind[3]) {
                upload(form, photo);
            }
            edit(form, R.id.info_name_ll, "王五");
            press(form);
            AuthenticationCenterActivity center = next(form, AuthenticationCenterActivity.class);
            // The form is opened again before paying, to check that the sent name is read back
            // from the server into the name row.
            @SuppressWarnings("unchecked")
            Activity sent = joinAs((Integer) kind[0], (Class<Activity>) kind[1]);
            assertEquals("the name row shows the name sent", "王五", text(sent, R.id.authentication_content01));
            // The fee screen opened earlier is still used after the form was reopened, and it
            // shows the same 199.00 for every kind.
            assertEquals("199.00", text(center, R.id.center_price_tv));
            WalletPayActivity pay = payFeeFromWallet(center);
            pay.findViewById(R.id.phone_login_now).performClick();
            payPassword("123456");
            assertEquals(kind[2], user(me.getId()).get("Type"));
            assertEquals("0.00", balance(me.getId()));
        }
    }

    /**
     * The form is sent only with the name and every photo; a user without a phone binds one
     * first, and is then taken on to the fee.
     */
    @Test
    public void certificationNeedsAllPartsAndAPhone() {
        UserInfoBean me = newUser();
        // Clearing the phone makes the submit step ask for one to be bound.
        user(me.getId()).put("Phone", "");
        AuthenticationGuideActivity guide = joinAs(R.id.join_guide, AuthenticationGuideActivity.class);
        upload(guide, R.id.info_idcard_ll);
        upload(guide, R.id.guide_card_qualification_ll);
        edit(guide, R.id.info_name_ll, "赵六");
        press(guide);
        // Without the guide card photo the form is refused, and the stored record stays at status
        // 0.
        assertEquals("信息不全", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Backend.get().store().first("auths", "UserId", me.getId()).get("Status"));

        upload(guide, R.id.info_guide_card_ll);
        edit(guide, R.id.info_name_ll, "赵六");
        press(guide);
        PhoneVerificationActivity bind = next(guide, PhoneVerificationActivity.class);
        // Flag 4 is the mode in which the verification screen binds a phone to the account.
        assertEquals(4, bind.getIntent().getIntExtra("flag", 0));
        String phone = newPhone();
        type(bind, R.id.phone_et, phone);
        bind.findViewById(R.id.get_code).performClick();
        settle();
        type(bind, R.id.code_et, Backend.get().lastCode(phone));
        bind.findViewById(R.id.send_btn).performClick();
        settle();
        assertTrue(bind.isFinishing());
        // A successful code check stores the new phone on the user and closes the screen.
        assertEquals(phone, user(me.getId()).get("Phone"));

        guide = joinAs(R.id.join_guide, AuthenticationGuideActivity.class);
        // The reopened form shows the stored name and photos, so pressing at once goes on to the
        // fee without uploading again.
        assertEquals("赵六", text(guide, R.id.info_name));
        press(guide);
        assertEquals("199.00", text(next(guide, AuthenticationCenterActivity.class), R.id.center_price_tv));
    }

    /** WeChat leaves the fee unpaid; the wallet without a pay password asks for one first. */
    @Test
    public void feeUnpaidByWeChatOrWithoutAPayPassword() {
        UserInfoBean me = newUser();
        AuthenticationGuideActivity guide = joinAs(R.id.join_guide, AuthenticationGuideActivity.class);
        upload(guide, R.id.info_idcard_ll);
        upload(guide, R.id.guide_card_qualification_ll);
        upload(guide, R.id.info_guide_card_ll);
        edit(guide, R.id.info_name_ll, "孙七");
        press(guide);
        AuthenticationCenterActivity center = next(guide, AuthenticationCenterActivity.class);
        // The wallet choice is not clicked, so paying goes through WeChat and fails.
        center.findViewById(R.id.start_renzheng).performClick();
        settle();
        assertTrue(dialogTexts().contains("请先安装微信才能支付"));
        next(center, HomePageActivity.class);
        assertEquals("0", user(me.getId()).get("Type"));
        // Status 1 marks a form that was sent but whose fee is unpaid; Type stays "0".
        assertEquals("1", Backend.get().store().first("auths", "UserId", me.getId()).get("Status"));

        guide = joinAs(R.id.join_guide, AuthenticationGuideActivity.class);
        press(guide);
        center = next(guide, AuthenticationCenterActivity.class);
        center.findViewById(R.id.near_store_add_later).performClick();
        center.findViewById(R.id.start_renzheng).performClick();
        settle();
        SetNewPayCodeAcitivty set = next(center, SetNewPayCodeAcitivty.class);
        // With the wallet chosen but no pay password, the user is sent to set one, in mode 7, and
        // the fee stays unpaid.
        assertEquals(7, set.getIntent().getIntExtra("flag", 0));
        next(center, HomePageActivity.class);
        assertEquals("0", user(me.getId()).get("Type"));
    }

    /**
     * An order paid from the pay choice: WeChat fails, the wallet takes the order's amount only
     * with the right pay password and enough balance.
     */
    @Test
    public void walletPaymentNeedsThePasswordAndTheBalance() {
        UserInfoBean me = newUser();
        payPasswordIs(me, "123456");
        Backend.get().store().credit(me.getId(), "100", "测试充值", "");
        Map<String, String> fields = new HashMap<>();
        fields.put("TourId", "1");
        fields.put("TotalAmount", "120.00");
        fields.put("UserId", me.getId());
        // The order number comes back as the response's message, and the stored order is then
        // found by it.
        String orderNo = call(Http.getHttpService().AddTourOrder(fields, me.getToken())).get_Message();
        Map<String, Object> order = Backend.get().store().first("tourOrders", "OrderNo", orderNo);
        HomePageActivity home = startHome();

        SmallUtil.ShowPayDialog(home, "120.00", orderNo, "19", "20");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wechat_pay).performClick();
        settle();
        assertTrue(dialogTexts().contains("支付失败，微信支付不可用，请使用钱包支付"));
        // The failed WeChat payment leaves the order at state 0.
        assertEquals("0", order.get("State"));

        SmallUtil.ShowPayDialog(home, "120.00", orderNo, "19", "20");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wallet_pay).performClick();
        WalletPayActivity pay = next(home, WalletPayActivity.class);
        assertEquals(orderNo, text(pay, R.id.dingdanhao));
        assertEquals("120.00", text(pay, R.id.jiaqian));
        // Tried in order: a wrong password, then the right one against 100 when 120 is owed. Each
        // is refused with the given toast, with no change to the order or balance.
        String[][] tries = {{"654321", "支付密码错误"}, {"123456", "余额不足"}};
        for (String[] t : tries) {
            pay.findViewById(R.id.phone_login_now).performClick();
            payPassword(t[0]);
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
            assertFalse(pay.isFinishing());
            assertEquals("0", order.get("State"));
            assertEquals("100.00", balance(me.getId()));
        }
        // The balance becomes 150, so the 120 payment goes through, sets the order to state 1, and
        // leaves 30.00.
        Backend.get().store().credit(me.getId(), "50", "测试充值", "");
        pay.findViewById(R.id.phone_login_now).performClick();
        payPassword("123456");
        assertTrue(pay.isFinishing());
        assertEquals("1", order.get("State"));
        assertEquals("30.00", balance(me.getId()));
    }

    /** Withdrawing needs account, nickname and amount, no more than the balance, and the pay password. */
    @Test
    public void withdrawChecksFieldsBalanceAndPassword() {
        UserInfoBean me = newUser();
        payPasswordIs(me, "123456");
        Backend.get().store().credit(me.getId(), "50", "测试充值", "");
        TripMoney withdraw = open(myWallet(), R.id.common_gray_btn, TripMoney.class);
        // Switches the form to a WeChat account, which changes the two labels checked next.
        withdraw.findViewById(R.id.near_store_add_later).performClick();
        assertEquals(Arrays.asList("微信账号", "微信昵称"), Arrays.asList(text(withdraw, R.id.weixinzhanghao), text(withdraw, R.id.nicheng)));
        String[][] fields = {{"账号不能为空", "zhanghao", "wx_wang"}, {"昵称不能为空", "weixinnicheng", "小王"}, {"金额不能为空", "tixianjine", "80"}};
        // Each pass presses with the next field still empty, expects that field's toast, and then
        // fills it in the order account, nickname, amount.
        for (String[] f : fields) {
            withdraw.findViewById(R.id.start_tixian).performClick();
            assertEquals(f[0], ShadowToast.getTextOfLatestToast());
            // The field is found by its id name through getIdentifier, since the array holds names
            // and not resource ids.
            type(withdraw, withdraw.getResources().getIdentifier(f[1], "id", withdraw.getPackageName()), f[2]);
        }
        // An amount of 80 is more than the 50 balance; then 20 with a wrong password. Both are
        // refused after the password step, and the balance stays at 50.00.
        String[][] tries = {{"123456", "提现金额超出余额", "80"}, {"111111", "支付密码错误", "20"}};
        for (String[] t : tries) {
            type(withdraw, R.id.tixianjine, t[2]);
            withdraw.findViewById(R.id.start_tixian).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            settle();
            payPassword(t[0]);
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
            assertFalse(withdraw.isFinishing());
            assertEquals("50.00", balance(me.getId()));
        }
    }

    /** New passwords must be given twice alike; the old one and the phone's code must be right. */
    @Test
    public void payPasswordChecks() {
        UserInfoBean me = newUser();
        MyMoenyActivity money = myWallet();
        SetNewPayCodeAcitivty set = next(money, SetNewPayCodeAcitivty.class);
        // An empty pair, then two entries that differ; each is refused, and the stored password
        // stays as it was.
        String[][] tries = {{"", "", "密码不能为空"}, {"123456", "123465", "您两次输入的密码不一致，请重新输入"}};
        for (String[] t : tries) {
            type(set, R.id.new_code, t[0]);
            type(set, R.id.new_code_agian, t[1]);
            set.findViewById(R.id.common_green_btn).performClick();
            settle();
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
            assertFalse(set.isFinishing());
            assertEquals("", wallet(me.getId()).get("Password"));
        }
        payPasswordIs(me, "123456");

        ChangePayCodeActivity old = open(walletMenu(myWallet(), R.id.code_mangager, SetTradeCodeActivty.class),
                R.id.change_pay_code, ChangePayCodeActivity.class);
        String[][] olds = {{"", "密码不能为空"}, {"000000", "原支付密码错误"}};
        // drain(old) runs first so that the getNextStartedActivity checks below are not met by a
        // screen started earlier.
        drain(old);
        for (String[] t : olds) {
            type(old, R.id.mimakuang, t[0]);
            old.findViewById(R.id.common_green_btn).performClick();
            settle();
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(old).getNextStartedActivity());
        }

        // The wallet pay screen is built on its own, with no order, just to reach its
        // forgot-password link.
        WalletPayActivity pay = Robolectric.buildActivity(WalletPayActivity.class).setup().get();
        PhoneVerificationActivity verify = open(pay, R.id.zhaohuimima, PhoneVerificationActivity.class);
        // Flag 3 is the mode in which verification leads on to recovering the pay password.
        assertEquals(3, verify.getIntent().getIntExtra("flag", 0));
        verify.findViewById(R.id.get_code).performClick();
        settle();
        // Picks a code sure to differ from the one sent: 000000, unless that is the real code, in
        // which case 111111.
        type(verify, R.id.code_et, "000000".equals(Backend.get().lastCode(me.getPhone())) ? "111111" : "000000");
        verify.findViewById(R.id.send_btn).performClick();
        settle();
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());
        // A failed code check starts no screen and leaves the old password hash in place.
        assertEquals(md5("123456"), wallet(me.getId()).get("Password"));
    }
}
