/*
 * Robolectric tests that drive the app's chat screens end to end: one-to-one messages, friend
 * requests, group applications, group creation, group details and files, conversation menus and
 * nearby-people lists. Each test makes fresh users with someone(), which registers, logs in once
 * and logs out. It then switches between users with logIn and logOut, so that what one user leaves
 * in the in-process chat store and app server is seen by the next. Screens are built from the
 * intents their predecessors started, and results are handed back by hand with receiveResult, so
 * the order of clicks, next() calls and settle() matters.
 */
package net.fennotia.ziyoumao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.luck.picture.lib.PictureSelectorActivity;

import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.service.GroupFileDownLoadService;
import net.fennotia.ziyoumao.service.GroupFileUploadService;
import net.fennotia.ziyoumao.ui.Aboutlvyou.FileUploadListActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.NearbyPeopleActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ServiceDetailsActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelPhotoActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.ui.chat.ChatNotificationActivity;
import net.fennotia.ziyoumao.ui.chat.ChatUserInfoActivity;
import net.fennotia.ziyoumao.ui.chat.ContactActivity;
import net.fennotia.ziyoumao.ui.chat.DemoHelper;
import net.fennotia.ziyoumao.ui.chat.EditActivity;
import net.fennotia.ziyoumao.ui.chat.FileActivity;
import net.fennotia.ziyoumao.ui.chat.GroupActivity;
import net.fennotia.ziyoumao.ui.chat.GroupDetailsActivity;
import net.fennotia.ziyoumao.ui.chat.GroupFileActivity;
import net.fennotia.ziyoumao.ui.chat.GroupPickContactsActivity;
import net.fennotia.ziyoumao.ui.chat.GroupSimpleDetailActivity;
import net.fennotia.ziyoumao.ui.chat.MakeChatGroupActivity;
import net.fennotia.ziyoumao.ui.chat.SearchFriendActivity;
import net.fennotia.ziyoumao.ui.chat.SearchGroupActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelInfoActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.LoginActivity;
import net.fennotia.ziyoumao.ui.tour.TourDetailActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 32 to 37: conversations and chat, friends, invitations, groups, group details and files,
 * nearby people. Two users talk through the in-process chat store; one logs out and the other in.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class ChatJobsTest extends AppTestBase {

    /** A registered user whom no chat session holds: his phone and id. */
    private static final class Someone {
        /**
         * The phone, with the fixed password, is all logIn needs. The id is the server user id,
         * passed to locate and server calls and used to form the chat name. The token is kept for
         * server calls made on the user's behalf while he is logged out, as the label and circle
         * saves do.
         */
        final String phone;
        final String id;
        final String token;

        Someone(String phone, String id, String token) {
            this.phone = phone;
            this.id = id;
            this.token = token;
        }

        /**
         * The chat account name paired with a server id, e.g. id "15" gives "zym15". Tests compare
         * it with the userName extra of chat intents and with group member lists.
         */
        String chatName() {
            return "zym" + id;
        }
    }

    /** Registers and logs in once (so the chat knows him), then logs out again. */
    private static Someone someone() {
        // The same password is used for every user, so logIn needs only the phone.
        String phone = newPhone();
        register(phone, "123456");
        UserInfoBean user = login(phone, "123456");
        // Logging out before returning leaves no session, so callers always start by logging
        // someone in; the login result still supplies the id and token.
        logOut();
        return new Someone(phone, user.getId(), user.getToken());
    }

    /** What the setting screen's log-out does: the app forgets the login, the chat logs out. */
    private static void logOut() {
        MySharedPreferences.StorageBySharedPreference("loginState", "0");
        DemoHelper.getInstance().logout(true, null);
        // Lets the logout's pending work run before the next login begins.
        settle();
    }

    private static void logIn(Someone who) {
        login(who.phone, "123456");
    }

    private static void untilToast(final String text) {
        // Polls until the newest toast has exactly this text; equals on the expected text stays
        // false while no toast has been shown.
        until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the message tab of the home page (the user is logged in). */
    private static HomePageActivity messageTab() {
        // The third radio button of the bottom bar selects the message tab; settle lets its
        // fragment and conversation list load.
        HomePageActivity home = startHome();
        home.findViewById(R.id.home_rb3).performClick();
        settle();
        return home;
    }

    /** The message of the open alert dialog. */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a clear message, instead of a null pointer, when no dialog or only a
        // dismissed one is the latest.
        assertTrue("a dialog is showing", dialog != null && dialog.isShowing());
        // Reads the platform message view, so this works only for dialogs that use it.
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Searches on the search screen as the search field's submit does. */
    private static void submit(SearchFriendActivity search, String query) {
        // Calls the query listener directly instead of typing into the search view; settle waits
        // for the results to fill the list.
        search.onQueryTextSubmit(query);
        settle();
    }

    private static void send(ChatActivity chat, String text) {
        // Types into the input field and clicks send; settle lets the message be stored and the
        // list refresh.
        type(chat, R.id.chat_input_et, text);
        chat.findViewById(R.id.chat_send_btn).performClick();
        settle();
    }

    /**
     * The home page of a logged-out user whose message tab asks for the login, the login done on
     * that screen as the user would, and its result given back to the home page.
     */
    private static HomePageActivity logInFromMessageTab(Someone who, Consumer<HomePageActivity> beforeResult) {
        // Must be called while logged out: tapping the message tab then starts the login screen,
        // and started() takes that intent.
        HomePageActivity home = startHome();
        home.findViewById(R.id.home_rb3).performClick();
        Intent asked = started(home, LoginActivity.class);
        // The login is made directly, not by driving LoginActivity, which is never built here.
        logIn(who);
        // Runs before the home page learns of the login, so callers can check what it shows at
        // that moment, such as the red dot for unread news.
        beforeResult.accept(home);
        // Delivers RESULT_OK for the login request, as the closing login screen would; the tests
        // expect the home page to refresh on it.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, null);
        settle();
        return home;
    }

    /** As next(from, type), but gives the controller, to bring the screen back later. */
    private static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        // Consumes the next started intent, as next() does, and fails if it targets another
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen is fully shown before the caller
        // acts on it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c;
    }

    /** The conversation list of the message tab. */
    private static ListView conversations(HomePageActivity home) {
        // Relies on the layout: the first child of the container holds the message tab's view,
        // whose first child is the conversation ListView. A change there breaks every test that
        // reads conversations.
        return (ListView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.continer)).getChildAt(0)).getChildAt(0);
    }

    /** A group of the logged-in user made as the group screens make it: the chat group, then the app server's record. */
    private static String groupOf(String name, String... members) {
        try {
            EMGroupOptions option = new EMGroupOptions();
            option.style = EMGroupManager.EMGroupStyle.PrivateMemberCanInvite;
            // The description is the name plus a fixed suffix, which the details test checks. With
            // no members given, the creator is the only member.
            EMGroup group = EMClient.getInstance().groupManager().createGroup(name, name + "的简介", members, "", option);
            // Records the group on the app server with the creator's id and the current time in
            // milliseconds as text.
            ok(call(Http.getHttpService().MergeGroup(group.getGroupId(), name, "", name + "的简介", CatUtils.getId(),
                    "" + System.currentTimeMillis())));
            settle();
            // The chat group id, which is also the conversation id and the userName extra of its
            // chat.
            return group.getGroupId();
        } catch (HyphenateException e) {
            // Wrapped so tests can use the helper without a throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Two users made friends as the friend screens do it: a request, then its acceptance. */
    private static void befriend(Someone a, Someone b) {
        try {
            // A sends the request to B's chat name while logged in as A. B must then log in to
            // accept, since acceptInvitation acts for the current user.
            logIn(a);
            EMClient.getInstance().contactManager().addContact(b.chatName(), "你好");
            logOut();
            logIn(b);
            EMClient.getInstance().contactManager().acceptInvitation(a.chatName());
            // Ends logged out, so the caller logs in whichever user it needs.
            logOut();
        } catch (HyphenateException e) {
            throw new RuntimeException(e);
        }
    }

    private static String nick(Someone who) {
        // The nickname the tests expect a new user to show: a fixed prefix plus the phone from
        // index 7 on, so for an 11-digit phone its last four digits. substring throws if the phone
        // is shorter than 7 characters.
        return "用户" + who.phone.substring(7);
    }

    // ------------------------------------------------------------------ chat messages

    @Test
    public void sentMessageShowsAndReachesTheOtherUser() {
        // B is made first, so his account exists when A searches for his phone.
        Someone b = someone();
        Someone a = someone();
        logIn(a);
        // Granted before the home page starts, so screens that ask for location don't stop at a
        // permission prompt.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HomePageActivity home = messageTab();
        ((ViewGroup) home.findViewById(R.id.commonTitleBar)).getChildAt(2).performClick();
        SearchFriendActivity search = next(home, SearchFriendActivity.class);
        // Searching by phone finds B; his row is matched by the nickname derived from that phone.
        submit(search, b.phone);
        row(search.findViewById(R.id.mRecyclerView), nick(b)).performClick();
        UserInfoShowActivity profile = next(search, UserInfoShowActivity.class);
        profile.findViewById(R.id.show_chat_ll).performClick();
        ChatActivity chat = next(profile, ChatActivity.class);
        // A single chat carries chatType 1; group chats carry 2.
        assertEquals(b.chatName(), chat.getIntent().getStringExtra("userName"));
        assertEquals(1, chat.getIntent().getIntExtra("chatType", 0));
        assertEquals(nick(b), text(chat, R.id.chat_title_tv));
        send(chat, "明天几点出发？");
        assertTrue(texts(chat).contains("明天几点出发？"));
        // The home page opened earlier lists the new conversation and its last message without
        // being reopened.
        assertTrue(texts(conversations(home)).contains(nick(b)));
        assertTrue(texts(conversations(home)).contains("明天几点出发？"));
        logOut();

        // The red dot shows before the login result arrives and is hidden after it, as the next
        // assertion checks.
        HomePageActivity homeB = logInFromMessageTab(b, h -> assertTrue("red dot", h.findViewById(R.id.news_dot).isShown()));
        assertFalse(homeB.findViewById(R.id.news_dot).isShown());
        ListView list = conversations(homeB);
        View row = row(list, nick(a));
        assertTrue(texts(row).contains("明天几点出发？"));
        // The row also shows the unread count, here one message.
        assertTrue(texts(row).contains("1"));
        tapItem(list, nick(a));
        ChatActivity chatB = next(homeB, ChatActivity.class);
        assertEquals(a.chatName(), chatB.getIntent().getStringExtra("userName"));
        assertTrue(texts(chatB).contains("明天几点出发？"));
    }

    // ------------------------------------------------------------------ friends

    @Test
    public void friendFoundAddedAndListed() {
        Someone a = someone();
        Someone b = someone();
        logIn(a);
        HomePageActivity home = messageTab();
        ((ViewGroup) home.findViewById(R.id.commonTitleBar)).getChildAt(2).performClick();
        SearchFriendActivity search = next(home, SearchFriendActivity.class);
        submit(search, b.phone);
        // The indicator in a result row starts the friend request; input() fills in the greeting
        // the prompt asks for.
        row(search.findViewById(R.id.mRecyclerView), nick(b)).findViewById(R.id.indicator).performClick();
        input("我是A");
        untilToast("发送成功");
        logOut();

        logIn(b);
        HomePageActivity homeB = messageTab();
        homeB.findViewById(R.id.user_new_friend).performClick();
        ChatNotificationActivity notes = next(homeB, ChatNotificationActivity.class);
        View root = notes.getWindow().getDecorView();
        // The notification list shows A's nickname, the request text with his greeting, then the
        // accept and decline buttons, in that order.
        assertEquals(Arrays.asList(nick(a), "请求添加你为好友：我是A", "同意", "拒绝"), texts(notes.findViewById(R.id.list)));
        withText(root, "同意").performClick();
        // Accepting completes asynchronously; the wait ends when the button's label changes.
        until("accepted", () -> withText(root, "已同意") != null);
        logOut();

        logIn(a);
        HomePageActivity homeA = messageTab();
        homeA.findViewById(R.id.user_friends).performClick();
        ContactActivity contacts = next(homeA, ContactActivity.class);
        // The contact list is fetched after the screen opens, so the test waits for B's row before
        // reading the total.
        until("friend listed", () -> texts(contacts).contains(nick(b)));
        assertTrue(texts(contacts).contains("好友(全部1)"));
        // The first ListView inside the contact view holds the friends.
        ListView list = all(contacts.findViewById(R.id.contact), ListView.class).get(0);
        tapItem(list, nick(b));
        ChatActivity chat = next(contacts, ChatActivity.class);
        assertEquals(b.chatName(), chat.getIntent().getStringExtra("userName"));
        assertEquals(1, chat.getIntent().getIntExtra("chatType", 0));
    }

    // ------------------------------------------------------------------ group applications

    @Test
    public void groupApplicationShownAndAccepted() {
        Someone owner = someone();
        Someone a = someone();
        logIn(owner);
        // A group with no members besides the owner, so the application is the only group event.
        String groupId = groupOf("周末爬山");
        logOut();

        logIn(a);
        HomePageActivity home = messageTab();
        home.findViewById(R.id.chat_with_group).performClick();
        GroupActivity groups = next(home, GroupActivity.class);
        withText(groups.getWindow().getDecorView(), "搜索群组").performClick();
        SearchGroupActivity search = next(groups, SearchGroupActivity.class);
        search.onQueryTextSubmit("爬山");
        settle();
        // The row's join button applies; the search screen closes once the application has been
        // sent.
        row(search.findViewById(R.id.mRecyclerView), "周末爬山").findViewById(R.id.item_group_join).performClick();
        until("applied", search::isFinishing);
        logOut();

        HomePageActivity homeOwner = logInFromMessageTab(owner, h -> assertTrue("red dot", h.findViewById(R.id.news_dot).isShown()));
        TextView count = homeOwner.findViewById(R.id.unread_msg_number);
        // One unread notification, the application.
        assertEquals("1", count.getText().toString());
        homeOwner.findViewById(R.id.user_new_friend).performClick();
        ChatNotificationActivity notes = next(homeOwner, ChatNotificationActivity.class);
        View root = notes.getWindow().getDecorView();
        assertTrue(texts(root).contains("申请加入群聊 周末爬山：求加入"));
        // Opening the notification screen clears the count badge on the home page.
        assertFalse(count.isShown());
        withText(root, "同意").performClick();
        until("accepted", () -> withText(root, "已同意") != null);
        // Accepting adds A to the chat group's members.
        assertTrue(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(a.chatName()));
        logOut();

        logIn(a);
        HomePageActivity homeA = messageTab();
        homeA.findViewById(R.id.chat_with_group).performClick();
        GroupActivity mine = next(homeA, GroupActivity.class);
        tapItem(mine.findViewById(R.id.list), "周末爬山");
        ChatActivity chat = next(mine, ChatActivity.class);
        assertEquals(groupId, chat.getIntent().getStringExtra("userName"));
        // A group chat is opened with the group id as userName and chatType 2.
        assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));
    }

    // ------------------------------------------------------------------ groups

    @Test
    public void groupCreatedListedAndJoinedFromSearch() throws IOException {
        Someone a = someone();
        Someone b = someone();
        Someone c = someone();
        // B must be A's friend to appear in the contact picker when the group is made.
        befriend(a, b);
        logIn(a);
        HomePageActivity home = messageTab();
        home.findViewById(R.id.chat_with_group).performClick();
        // The controller is kept so the group list can be brought back after the group is made and
        // show it.
        ActivityController<GroupActivity> groupsScreen = nextController(home, GroupActivity.class);
        GroupActivity groups = groupsScreen.get();
        groups.getToolbarRightLayout().performClick();
        MakeChatGroupActivity make = next(groups, MakeChatGroupActivity.class);
        // The head image is chosen through the picture selector: gallery(1) provides one picture
        // and deliver hands the selector's result back to the making screen.
        make.findViewById(R.id.group_head_iv).performClick();
        gallery(1);
        deliver(make, next(make, PictureSelectorActivity.class));
        type(make, R.id.groupName, "古镇一日游");
        make.getToolbarRightLayout().performClick();
        GroupPickContactsActivity pick = next(make, GroupPickContactsActivity.class);
        until("contacts", () -> withText(pick.getWindow().getDecorView(), nick(b)) != null);
        tapItem(pick.findViewById(R.id.pick_contacts_list), nick(b));
        // Creating the group shows the success toast and finishes the picker.
        pick.getToolbarRightLayout().performClick();
        untilToast("群组创建成功");
        assertTrue(pick.isFinishing());
        comeBack(groupsScreen);
        tapItem(groups.findViewById(R.id.list), "古镇一日游");
        ChatActivity chat = next(groups, ChatActivity.class);
        String groupId = chat.getIntent().getStringExtra("userName");
        assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));
        assertEquals("古镇一日游", text(chat, R.id.chat_title_tv));
        // Members are listed in order, owner first, then the picked friend.
        assertEquals(Arrays.asList(a.chatName(), b.chatName()), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());
        logOut();
        // The group photo URL is cached in preferences under the group id plus the groupHead key.
        // It is read now and cleared, so the group list C opens later must fetch it again.
        String photo = SharedPreferencesManager.getInfo(groupId + SharedPreferencesManager.groupHead);
        SharedPreferencesManager.setInfo(groupId + SharedPreferencesManager.groupHead, "");

        logIn(c);
        HomePageActivity homeC = messageTab();
        homeC.findViewById(R.id.chat_with_group).performClick();
        GroupActivity groupsC = next(homeC, GroupActivity.class);
        withText(groupsC.getWindow().getDecorView(), "搜索群组").performClick();
        SearchGroupActivity search = next(groupsC, SearchGroupActivity.class);
        search.onQueryTextSubmit("古镇");
        settle();
        // Tapping the row itself, not its join button, opens the simple detail screen with the
        // name and member count.
        row(search.findViewById(R.id.mRecyclerView), "古镇一日游").performClick();
        GroupSimpleDetailActivity detail = next(search, GroupSimpleDetailActivity.class);
        assertTrue(texts(detail).containsAll(Arrays.asList("古镇一日游", "2人")));
        // Joining from this screen adds C at once, with no owner approval, unlike the join button
        // in the search list.
        detail.findViewById(R.id.btn_add_to_group).performClick();
        settle();
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // C is appended after the existing members.
        assertEquals(Arrays.asList(a.chatName(), b.chatName(), c.chatName()), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());
        assertTrue(groupNames().contains("古镇一日游"));
        // The group list opened by groupNames() has refilled the cleared cache with the same URL
        // as before.
        assertEquals("the list fetched the group's photo", photo, SharedPreferencesManager.getInfo(groupId + SharedPreferencesManager.groupHead));
        assertTrue(photo.startsWith("http"));
    }

    // ------------------------------------------------------------------ group details

    /** Opens the group's chat from the message tab's group list. */
    private static ChatActivity groupChat(String groupName) {
        // Opens from the message tab each time, so the caller must be logged in and the group must
        // exist.
        HomePageActivity home = messageTab();
        home.findViewById(R.id.chat_with_group).performClick();
        GroupActivity groups = next(home, GroupActivity.class);
        tapItem(groups.findViewById(R.id.list), groupName);
        return next(groups, ChatActivity.class);
    }

    /** Edits the text on the edit screen that the given screen asked for, and hands the result back. */
    private static void edit(Activity screen, String text) {
        // Takes the intent the screen started for the edit, consuming it from the started list.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), asked.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, asked).setup().get();
        type(edit, R.id.edittext, text);
        ((ViewGroup) edit.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        // The third title bar child is the save action; after it the edit screen must be finishing
        // with its result set.
        assertTrue(edit.isFinishing());
        // Copies the edit screen's result code and data back to the screen that asked, as the
        // system would on finish.
        shadowOf(screen).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settle();
    }

    @Test
    public void groupDetailsFilesAndMemberInfoFromTheChat() throws IOException {
        Someone a = someone();
        Someone b = someone();
        logIn(a);
        groupOf("读书会", b.chatName());
        ChatActivity chat = groupChat("读书会");
        chat.findViewById(R.id.chat_info_tv).performClick();
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        // The details screen titles its action bar with the group name.
        assertEquals("读书会", details.getSupportActionBar().getTitle().toString());
        // Shows the description from groupOf, a member count of two, the owner label and B's
        // nickname among the members.
        assertTrue(texts(details).containsAll(Arrays.asList("读书会的简介", "2人", "群主", nick(b))));

        details.findViewById(R.id.group_notice_ll).performClick();
        // The notice row opens the edit screen; the edited text appears in the notice field once
        // the result arrives.
        edit(details, "周六下午三点");
        assertEquals("周六下午三点", text(details, R.id.group_notice));

        details.findViewById(R.id.group_file_rl).performClick();
        GroupFileActivity files = next(details, GroupFileActivity.class);
        File doc = File.createTempFile("读书会书单", ".txt");
        Files.write(doc.toPath(), "三体".getBytes("UTF-8"));
        files.getToolbarRightLayout().performClick();
        // The add button asks for any content; the test answers with a file URI of the temp file.
        Intent pick = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(files).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        // Handling the picked file starts the upload service. The intent is taken now and the
        // service is run by hand after the upload list is open, so that list sees the upload
        // happen.
        Intent upload = shadowOf(files).getNextStartedService();
        files.findViewById(R.id.upload_iv).performClick();
        FileUploadListActivity uploads = next(files, FileUploadListActivity.class);
        // Builds the service with the started intent and runs one command, with start id 1.
        Robolectric.buildService(GroupFileUploadService.class, upload).create().startCommand(0, 1);
        settle();
        // The upload list's view with this id shows "100" once the upload has finished.
        assertEquals("100", text(uploads, R.id.file_name));
        // Reloads the file list so the uploaded file appears.
        files.onRefresh();
        settle();
        row(files.findViewById(R.id.mRecyclerView), doc.getName()).performClick();
        FileActivity file = next(files, FileActivity.class);
        // For the uploader, the file screen offers to open the file.
        assertEquals("打开文件", text(file, R.id.open_btn));

        // The member grid is the first child of that layout.
        RecyclerView members = (RecyclerView) ((ViewGroup) details.findViewById(R.id.viewgroup_ll)).getChildAt(0);
        // A long press on a member row opens that member's chat profile.
        row(members, nick(b)).findViewById(R.id.item_root_ll).performLongClick();
        ChatUserInfoActivity info = next(details, ChatUserInfoActivity.class);
        assertEquals(b.chatName(), info.getIntent().getStringExtra("userName"));
        assertEquals(nick(b), text(info, R.id.user_info_name));
    }

    // ------------------------------------------------------------------ nearby people

    @Test
    public void nearbyPeopleFromTheGuideTile() {
        Someone d = someone();
        Someone b = someone();
        // locate gives D and B coordinates; the viewing user is made afterwards by newUser.
        locate(d.id, "39.0842", "117.2010");
        locate(b.id, "39.9500", "116.4000");
        newUser();
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HomePageActivity home = startHome();
        tile(home, "找导游").performClick();
        NearbyPeopleActivity nearby = next(home, NearbyPeopleActivity.class);
        RecyclerView list = nearby.findViewById(R.id.mRecyclerView);
        List<String> shown = texts(list);
        // Both must be listed, B before D; indexOf gives -1 for a missing name, which the first
        // check catches.
        assertTrue("nearest first: " + shown, shown.indexOf(nick(b)) >= 0 && shown.indexOf(nick(b)) < shown.indexOf(nick(d)));
        // The distance column of B's row must show exactly this two-decimal text.
        assertEquals("4.60", text(row(list, nick(b)), R.id.item_nearby_distance));
        row(list, nick(b)).performClick();
        UserInfoShowActivity profile = next(nearby, UserInfoShowActivity.class);
        // The profile is opened with the server id of the person tapped.
        assertEquals(b.id, profile.getIntent().getStringExtra("travelId"));
    }

    // ------------------------------------------------------------------ other ways into a chat

    /** Opens the screen with its caller's intent and gives the chat it starts after the tap. */
    private static <T extends Activity> Intent chatFrom(Class<T> type, Intent intent, Consumer<T> tapChat) {
        // setClass keeps the caller's extras but points the intent at the screen type, so the
        // screen reads exactly the extras the test gives.
        T screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        settle();
        tapChat.accept(screen);
        settle();
        // started() takes the intent for ChatActivity; every screen here must open a single chat.
        Intent chat = started(screen, ChatActivity.class);
        assertEquals(1, chat.getIntExtra("chatType", 0));
        return chat;
    }

    @Test
    public void chatOpensFromTourHotelServiceAndPhotoScreensWithTheOwner() {
        // The owner's content is made through the publish helpers, so each screen below has an
        // owner to chat with.
        UserInfoBean owner = newProvider("1");
        String tour = publishTour(owner, "玉龙雪山一日游", "北京", "丽江", "1", "300");
        String service = publishService(owner, "古城讲解", "100");
        publishHotel(owner, "雪山客栈", "大床房", "300");
        // The sign's id comes back as the response message. It is used both for the note and for
        // opening the photo screen.
        JsonBean sign = call(Http.getHttpService().MergeSign("", "丽江三日", owner.getId(), owner.getToken()));
        ok(sign);
        publishNote(owner, "雪山下的早晨", 1, "0", "1", sign.get_Message());
        logOut();
        // A different logged-in user views the owner's content; the chat opened must still name
        // the owner.
        newUser();
        String chatName = "zym" + owner.getId();

        assertEquals(chatName, chatFrom(TourDetailActivity.class, new Intent().putExtra("tourId", tour),
                s -> s.findViewById(R.id.show_chat_ll).performClick()).getStringExtra("userName"));
        assertEquals(chatName, chatFrom(ServiceDetailsActivity.class, new Intent().putExtra("id", service),
                s -> s.findViewById(R.id.esm_chat).performClick()).getStringExtra("userName"));
        assertEquals(chatName, chatFrom(TravelPhotoActivity.class, new Intent().putExtra("signId", sign.get_Message())
                .putExtra("signName", "丽江三日"), s -> s.findViewById(R.id.chat_ll).performClick()).getStringExtra("userName"));
        // The hotel id is looked up in the backend store by owner, since publishHotel's result is
        // not kept.
        String hotelId = Backend.get().store().first("hotels", "UserId", owner.getId()).get("Id").toString();
        assertEquals(chatName, chatFrom(HotelInfoActivity.class, new Intent().putExtra("hotelId", hotelId).putExtra("hotelName", "雪山客栈")
                .putExtra("startDate", "2030-01-01").putExtra("endDate", "2030-01-02").putExtra("searchType", "0"), s -> {
                    // On the hotel screen the chat sits behind the toolbar's right button, which
                    // opens a sheet whose item is then tapped.
                    s.getToolbarRightLayout().performClick();
                    tapSheet("在线聊天");
                }).getStringExtra("userName"));
    }

    // ------------------------------------------------------------------ rules: conversations

    /** A chat with the user, opened as the profile, tour, hotel and other screens open it. */
    private static ActivityController<ChatActivity> chatWith(Someone who) {
        // Built directly rather than by clicking, so no earlier screen is needed; the caller must
        // be logged in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userName", who.chatName()).putExtra("chatType", 1);
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        settle();
        return c;
    }

    private static TextView unread(View row) {
        // Relies on the row layout: its last child is the unread count badge.
        ViewGroup r = (ViewGroup) row;
        return (TextView) r.getChildAt(r.getChildCount() - 1);
    }

    @Test
    public void unreadCountCountsEachMessageAndClearsWhenTheChatIsRead() {
        Someone a = someone();
        Someone b = someone();
        logIn(a);
        ChatActivity chat = chatWith(b).get();
        send(chat, "第一条");
        // Two separate messages, so the count must reach two rather than just mark the chat
        // unread.
        send(chat, "第二条");
        logOut();

        // Nothing needs checking before the result here.
        HomePageActivity home = logInFromMessageTab(b, h -> {
        });
        TextView count = unread(row(conversations(home), nick(a)));
        assertTrue(count.isShown());
        assertEquals("2", count.getText().toString());
        tapItem(conversations(home), nick(a));
        ChatActivity read = next(home, ChatActivity.class);
        assertTrue(texts(read).containsAll(Arrays.asList("第一条", "第二条")));
        // Reading the chat clears the count in the home page's row without reopening the home
        // page.
        assertFalse(unread(row(conversations(home), nick(a))).isShown());
    }

    @Test
    public void conversationMenuPutsOnTopAndDeletes() {
        Someone a = someone();
        Someone b = someone();
        Someone c = someone();
        logIn(a);
        send(chatWith(b).get(), "给B");
        send(chatWith(c).get(), "给C");
        HomePageActivity home = messageTab();
        ListView list = conversations(home);
        // Newest conversation first: C's chat was written last.
        assertEquals(Arrays.asList(c.chatName(), b.chatName()), ids(list));

        longTap(list, "给B");
        ShadowAlertDialog.getLatestAlertDialog();
        // The first item of the long-press menu is the pin toggle; picking it moves B above the
        // newer C.
        assertEquals("置顶", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertEquals(Arrays.asList(b.chatName(), c.chatName()), ids(list));

        longTap(list, "给B");
        // For a pinned conversation the same item offers to unpin.
        assertEquals("取消置顶", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        longTap(list, "给C");
        // The second item deletes the conversation, leaving only B.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        assertEquals(Arrays.asList(b.chatName()), ids(list));
    }

    private static List<String> ids(ListView list) {
        // Reads conversation ids in adapter order, which is the order the list shows.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((EMConversation) list.getAdapter().getItem(i)).conversationId());
        }
        return out;
    }

    private static void longTap(AdapterView<?> list, String text) {
        View row = row(list, text);
        // Invokes the list's own long-click listener with the row's position and id, as the list
        // would on a long press.
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        settle();
    }

    // ------------------------------------------------------------------ rules: friends and invitations

    @Test
    public void searchFriendAlertsOnEmptyNameAndOnAddingOneself() {
        UserInfoBean me = newUser();
        HomePageActivity home = messageTab();
        ((ViewGroup) home.findViewById(R.id.commonTitleBar)).getChildAt(2).performClick();
        SearchFriendActivity search = next(home, SearchFriendActivity.class);
        // An empty query shows an alert instead of searching.
        submit(search, "");
        assertEquals("请输入用户名", alert());
        submit(search, me.getPhone());
        // Searching one's own phone finds oneself; adding that row is refused with an alert after
        // the greeting is entered.
        row(search.findViewById(R.id.mRecyclerView), me.getNickName()).findViewById(R.id.indicator).performClick();
        input("加我");
        assertEquals("不能添加自己", alert());
    }

    @Test
    public void invitationsListNewestFirstOncePerUserAndADeclineTellsTheInviter() throws HyphenateException {
        Someone a = someone();
        Someone b = someone();
        Someone c = someone();
        logIn(a);
        // Two requests from A to B; only the later one should be listed.
        EMClient.getInstance().contactManager().addContact(b.chatName(), "第一次");
        EMClient.getInstance().contactManager().addContact(b.chatName(), "第二次");
        logOut();
        logIn(c);
        EMClient.getInstance().contactManager().addContact(b.chatName(), "我是C");
        logOut();

        logIn(b);
        HomePageActivity home = messageTab();
        home.findViewById(R.id.user_new_friend).performClick();
        ChatNotificationActivity notes = next(home, ChatNotificationActivity.class);
        ListView list = notes.findViewById(R.id.list);
        List<String> shown = texts(list);
        // C, whose request came last, is listed first; A appears once, with his second greeting.
        assertEquals(Arrays.asList(nick(c), "请求添加你为好友：我是C", "同意", "拒绝", nick(a), "请求添加你为好友：第二次", "同意", "拒绝"), shown);
        withText(row(list, nick(a)), "拒绝").performClick();
        // Declining completes asynchronously; the wait ends when A's row shows the changed label.
        until("declined", () -> withText(row(list, nick(a)), "已拒绝") != null);
        logOut();

        HomePageActivity homeA = logInFromMessageTab(a, h -> assertTrue("red dot", h.findViewById(R.id.news_dot).isShown()));
        // The decline reaches A as one unread notification.
        assertEquals("1", text(homeA, R.id.unread_msg_number));
        homeA.findViewById(R.id.user_new_friend).performClick();
        ChatNotificationActivity notesA = next(homeA, ChatNotificationActivity.class);
        assertEquals(Arrays.asList(nick(b), "拒绝了你的好友请求"), texts(notesA.findViewById(R.id.list)));
        // Asked of the server rather than the local list, so the two are checked to be not friends
        // there.
        assertFalse(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(b.chatName()));
    }

    @Test
    public void memoNamesAFriendAndDeletingHimClosesTheChat() {
        Someone a = someone();
        Someone b = someone();
        befriend(a, b);
        logIn(a);
        ActivityController<ChatActivity> chatScreen = chatWith(b);
        ChatActivity chat = chatScreen.get();
        chat.findViewById(R.id.chat_info_tv).performClick();
        // The intent is taken by hand and its controller kept, so the info screen can be driven
        // and its result later handed to the chat.
        Intent asked = shadowOf(chat).getNextStartedActivity();
        ActivityController<ChatUserInfoActivity> infoScreen = Robolectric.buildActivity(ChatUserInfoActivity.class, asked).setup();
        settle();
        ChatUserInfoActivity info = infoScreen.get();
        // The button shows the delete-friend label once the friendship is known, so the wait comes
        // before any action.
        until("friend known", () -> "删除好友".equals(text(info, R.id.user_info_btn)));
        info.findViewById(R.id.info_memo_ll).performClick();
        // The memo row prompts for text, and the info screen then shows the memo.
        input("老同学");
        assertEquals("老同学", text(info, R.id.info_memo));
        // Once the chat is brought back, it uses the memo as its title.
        comeBack(chatScreen);
        assertEquals("老同学", text(chat, R.id.chat_title_tv));

        info.findViewById(R.id.user_info_btn).performClick();
        // The friend is deleted off the UI thread; the screen closes when that call returns.
        until("chat info closed", info::isFinishing);
        // The info screen's result is handed back, and the chat finishes on it.
        shadowOf(chat).receiveResult(asked, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(chat.isFinishing());
        HomePageActivity home = messageTab();
        home.findViewById(R.id.user_friends).performClick();
        ContactActivity contacts = next(home, ContactActivity.class);
        // With the only friend deleted, the contact list shows its empty text.
        assertTrue(texts(contacts).contains("暂无内容"));
    }

    @Test
    public void memoKeptOnTheServerNamesTheFriendInTheChat() {
        Someone a = someone();
        Someone b = someone();
        befriend(a, b);
        // Given on another phone: the server keeps it, this phone has never seen it.
        ok(call(Http.getHttpService().MergeFriend(b.chatName(), "表哥", a.id)));
        logIn(a);
        ActivityController<ChatActivity> chatScreen = chatWith(b);
        // Brings the chat back so its title is refreshed; it then shows the memo from the server.
        comeBack(chatScreen);
        assertEquals("表哥", text(chatScreen.get(), R.id.chat_title_tv));
        chatScreen.get().findViewById(R.id.chat_info_tv).performClick();
        ChatUserInfoActivity info = next(chatScreen.get(), ChatUserInfoActivity.class);
        // The info screen keeps the nickname as the name and shows the memo separately.
        assertEquals(nick(b), text(info, R.id.user_info_name));
        assertEquals("表哥", text(info, R.id.info_memo));
    }

    // ------------------------------------------------------------------ rules: groups

    private static List<String> groupNames() {
        // Opens a fresh home page and group list and returns all texts in the list's rows; the
        // caller must be logged in.
        HomePageActivity home = messageTab();
        home.findViewById(R.id.chat_with_group).performClick();
        GroupActivity groups = next(home, GroupActivity.class);
        return texts(groups.findViewById(R.id.list));
    }

    @Test
    public void renamingAGroupFromItsDetailsRetitlesItsChatAndList() {
        Someone a = someone();
        Someone b = someone();
        logIn(a);
        groupOf("旧名字", b.chatName());
        ChatActivity chat = groupChat("旧名字");
        chat.findViewById(R.id.chat_info_tv).performClick();
        // The controller is kept so the details screen can be brought back after the rename.
        ActivityController<GroupDetailsActivity> detailsScreen = nextController(chat, GroupDetailsActivity.class);
        // The more row opens the group making screen in edit mode, filled with the current name.
        detailsScreen.get().findViewById(R.id.more_ll).performClick();
        MakeChatGroupActivity edit = next(detailsScreen.get(), MakeChatGroupActivity.class);
        assertEquals("旧名字", ((EditText) edit.findViewById(R.id.groupName)).getText().toString());
        type(edit, R.id.groupName, "新名字");
        edit.getToolbarRightLayout().performClick();
        untilToast("群组资料修改成功");
        // The open chat retitles itself without being reopened; the wait ends when it does.
        until("retitled", () -> "新名字".equals(text(chat, R.id.chat_title_tv)));
        assertTrue(edit.isFinishing());
        comeBack(detailsScreen);
        assertEquals("新名字", detailsScreen.get().getSupportActionBar().getTitle().toString());
        logOut();

        logIn(b);
        // The rename reached the chat group, so the other member sees only the new name.
        assertEquals(Arrays.asList("新名字"), groupNames());
    }

    @Test
    public void leavingOrDissolvingAGroupClosesItsChat() {
        Someone a = someone();
        Someone b = someone();
        logIn(a);
        groupOf("摄影小组", b.chatName());
        logOut();

        logIn(b);
        ChatActivity chat = groupChat("摄影小组");
        chat.findViewById(R.id.chat_info_tv).performClick();
        // peek leaves the intent in place for next() while keeping a copy to send the result
        // against.
        Intent asked = shadowOf(chat).peekNextStartedActivity();
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        // Only the owner is offered dissolution; a member sees only the leave button.
        assertTrue(withText(details.getWindow().getDecorView(), "解散群聊") == null);
        withText(details.getWindow().getDecorView(), "退出群聊").performClick();
        // Leaving and dissolving each ask for confirmation first.
        confirm();
        until("left", details::isFinishing);
        // The chat finishes on the result code of the closed details screen.
        shadowOf(chat).receiveResult(asked, shadowOf(details).getResultCode(), null);
        assertTrue(chat.isFinishing());
        assertFalse(groupNames().contains("摄影小组"));
        logOut();

        logIn(a);
        ChatActivity chatA = groupChat("摄影小组");
        chatA.findViewById(R.id.chat_info_tv).performClick();
        Intent askedA = shadowOf(chatA).peekNextStartedActivity();
        GroupDetailsActivity detailsA = next(chatA, GroupDetailsActivity.class);
        // After B left, the owner is the only member.
        assertEquals("1人", text(detailsA, R.id.group_membear_count));
        withText(detailsA.getWindow().getDecorView(), "解散群聊").performClick();
        confirm();
        until("dissolved", detailsA::isFinishing);
        shadowOf(chatA).receiveResult(askedA, shadowOf(detailsA).getResultCode(), null);
        assertTrue(chatA.isFinishing());
        assertFalse(groupNames().contains("摄影小组"));
    }

    @Test
    public void groupNoticeShowsOnceAndTheGroupCardNamesMyMessages() {
        Someone a = someone();
        Someone b = someone();
        logIn(a);
        String groupId = groupOf("羽毛球", b.chatName());
        // The notice is set directly on the server before B has ever opened the group.
        ok(call(Http.getHttpService().MergeGroupNotice(groupId, "周日改到下午")));
        logOut();

        logIn(b);
        // The first open uses an intent built by hand, so the screen can be destroyed afterwards.
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userName", groupId).putExtra("chatType", 2)).setup();
        settle();
        ChatActivity chat = first.get();
        // On the first open the notice shows.
        assertEquals("周日改到下午", text(chat, R.id.chat_notice_tv));
        assertTrue(chat.findViewById(R.id.chat_notice_tv).isShown());
        // The first chat is destroyed before the second open, where the notice is hidden, so it
        // shows only once for this user.
        first.pause().stop().destroy();
        ChatActivity again = groupChat("羽毛球");
        assertFalse(again.findViewById(R.id.chat_notice_tv).isShown());

        again.findViewById(R.id.chat_info_tv).performClick();
        GroupDetailsActivity details = next(again, GroupDetailsActivity.class);
        details.findViewById(R.id.group_card_rl).performClick();
        // The group card row opens the edit screen; the new card name then shows in the details.
        edit(details, "小王");
        assertEquals("小王", text(details, R.id.group_card));
        // Sent from the chat that opened the details, after the card has been set.
        send(again, "我到球馆了");
        logOut();

        HomePageActivity home = logInFromMessageTab(a, h -> {
        });
        tapItem(conversations(home), "羽毛球");
        ChatActivity chatA = next(home, ChatActivity.class);
        View message = row(chatA.findViewById(R.id.chat_message_list), "我到球馆了");
        // A sees B's message labelled with the card name and two spaces, not with B's nickname.
        assertTrue(texts(message).get(0).startsWith("小王  "));
    }

    @Test
    public void groupFilesDownloadForMembersAndOnlyTheOwnerOrUploaderDeletes() throws IOException {
        Someone a = someone();
        Someone b = someone();
        logIn(a);
        String groupId = groupOf("自驾群", b.chatName());
        File doc = File.createTempFile("自驾路线", ".txt");
        Files.write(doc.toPath(), "京承高速".getBytes("UTF-8"));
        // The file is uploaded and recorded directly as A. The upload's response message is the
        // file URL, and the record keeps the name, size text, URL and A's local path.
        String url = call(Http.getHttpService().UploadGroupFile(CatUtils.getHttpDescription(), CatUtils.getHttpBody(doc),
                CatUtils.getId(), CatUtils.getToken())).get_Message();
        ok(call(Http.getHttpService().MergeGroupFile(groupId, doc.getName(), "12 B", url, doc.getAbsolutePath(),
                CatUtils.getId(), CatUtils.getToken())));
        // The local copy is removed before B looks at the file.
        assertTrue(doc.delete());
        logOut();

        logIn(b);
        ChatActivity chat = groupChat("自驾群");
        chat.findViewById(R.id.chat_info_tv).performClick();
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        details.findViewById(R.id.group_file_rl).performClick();
        GroupFileActivity files = next(details, GroupFileActivity.class);
        RecyclerView list = files.findViewById(R.id.mRecyclerView);
        row(list, doc.getName()).performLongClick();
        // B is neither owner nor uploader, so a long press shows no dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        row(list, doc.getName()).performClick();
        FileActivity file = next(files, FileActivity.class);
        assertEquals("下载文件", text(file, R.id.open_btn));
        file.findViewById(R.id.open_btn).performClick();
        // The download button starts the download service, which the test runs by hand.
        Intent download = shadowOf(file).getNextStartedService();
        GroupFileDownLoadService service = Robolectric.buildService(GroupFileDownLoadService.class, download).create().get();
        // Cancel is tapped before the command runs. Idling the service's looper then runs the
        // queued job, and the button still offers the download.
        file.findViewById(R.id.cancel_ibt).performClick();
        service.onStartCommand(download, 0, 1);
        // The field is read reflectively to reach the looper the service handles intents on, so
        // its queued work can be run.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        settle();
        assertEquals("下载文件", text(file, R.id.open_btn));
        file.findViewById(R.id.open_btn).performClick();
        download = shadowOf(file).getNextStartedService();
        // Start id 2 runs a second, uncancelled download; the wait ends when the button offers to
        // open the file and is shown.
        service.onStartCommand(download, 0, 2);
        until("downloaded", () -> "打开文件".equals(text(file, R.id.open_btn)) && file.findViewById(R.id.open_btn).isShown());
        file.findViewById(R.id.open_btn).performClick();
        Intent view = shadowOf(file).getNextStartedActivity();
        // Opening the downloaded file starts a view intent.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        logOut();

        logIn(a);
        ChatActivity chatA = groupChat("自驾群");
        chatA.findViewById(R.id.chat_info_tv).performClick();
        GroupDetailsActivity detailsA = next(chatA, GroupDetailsActivity.class);
        detailsA.findViewById(R.id.group_file_rl).performClick();
        GroupFileActivity filesA = next(detailsA, GroupFileActivity.class);
        RecyclerView listA = filesA.findViewById(R.id.mRecyclerView);
        row(listA, doc.getName()).performLongClick();
        // A is owner and uploader, so the long press offers a sheet with the delete item; deleting
        // empties the list.
        tapSheet("删除");
        settle();
        assertEquals(0, listA.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ rules: nearby people

    @Test
    public void nearbyPeopleFilterByLabelAndByCircle() {
        // Uses the first label and the first circle the backend already holds, with their display
        // names to find in the rows.
        String label = Backend.get().store().all("labels").get(0).get("Id").toString();
        String labelName = Backend.get().store().all("labels").get(0).get("Label").toString();
        String circle = Backend.get().store().all("circles").get(0).get("Id").toString();
        String circleName = Backend.get().store().all("circles").get(0).get("Name").toString();
        Someone b = someone();
        Someone c = someone();
        newUser();
        // B gets the label and C the circle, saved with their own ids and tokens since neither is
        // logged in.
        ok(call(Http.getHttpService().SaveSelectedLabel(label, b.id, b.token)));
        ok(call(Http.getHttpService().SaveCircles(circle, c.id, c.token)));
        // Both are at the same place, so only the filter decides who is listed.
        locate(b.id, "39.9500", "116.4000");
        locate(c.id, "39.9500", "116.4000");
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        // searchType 1 with a label id lists people by label, and the screen's title text shows
        // that mode.
        NearbyPeopleActivity byLabel = Robolectric.buildActivity(NearbyPeopleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NearbyPeopleActivity.class).putExtra("searchType", 1).putExtra("searchId", label)).setup().get();
        settle();
        List<String> labelled = texts(byLabel.findViewById(R.id.mRecyclerView));
        assertTrue(texts(byLabel).contains("按标签找人"));
        assertTrue(labelled.containsAll(Arrays.asList(nick(b), labelName)));
        // C has no label, so he must not appear.
        assertFalse(labelled.contains(nick(c)));

        // searchType 2 with a circle id lists the people in that circle, each row showing the
        // circle name.
        NearbyPeopleActivity byCircle = Robolectric.buildActivity(NearbyPeopleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NearbyPeopleActivity.class).putExtra("searchType", 2).putExtra("searchId", circle)).setup().get();
        settle();
        List<String> inCircle = texts(byCircle.findViewById(R.id.mRecyclerView));
        assertTrue(texts(byCircle).contains("按圈子找人"));
        assertTrue(inCircle.containsAll(Arrays.asList(nick(c), circleName)));
        // B is in no circle, so he must not appear.
        assertFalse(inCircle.contains(nick(b)));
    }
}
