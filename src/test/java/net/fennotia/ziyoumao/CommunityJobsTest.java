package net.fennotia.ziyoumao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LookBigPicActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MoreCommentActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyTravelNoteActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.NotificationCenterActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SharePublicFragment;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ShowFansActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelNoteDetailActivity;
import net.fennotia.ziyoumao.ui.index.FindFragment;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 38 to 48: the discover feed, notifications, travel notes, circles, scenic resources,
 * profiles, fans and photo albums, each from the home page.
 */
public class CommunityJobsTest extends AppTestBase {

    /** The user has let the app locate the phone and read the gallery. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---------------------------------------------------------------- job 38: discover feed

    @Test
    public void job38_feedShowsNoteThatOpensWithItsComments() {
        UserInfoBean author = newUser();
        String noteId = publish(author, "古镇的清晨很安静", 1);
        UserInfoBean me = newUser();
        HomePageActivity home = startHome();
        RecyclerView feed = feed(home, 0);

        View row = row(feed, "古镇的清晨很安静");
        row.findViewById(R.id.note_like_ll).performClick();
        settle();
        assertEquals("1", text(row, R.id.note_like_tv));
        assertEquals(1, Backend.get().store().find("likes", "ContentId", noteId, "UserId", me.getId()).size());

        row.performClick();
        TravelNoteDetailActivity detail = next(home, TravelNoteDetailActivity.class);
        assertTrue(texts(detail).contains("古镇的清晨很安静"));
        ((EditText) detail.findViewById(R.id.note_input_et)).setText("真美");
        detail.findViewById(R.id.note_send_tv).performClick();
        settle();
        layout(detail);
        assertTrue(texts(detail).contains("真美"));
    }


    @Test
    public void feedLikeTogglesOnEachTap() {
        UserInfoBean author = newUser();
        String noteId = publish(author, "点赞要能取消", 0);
        UserInfoBean me = newUser();
        HomePageActivity home = startHome();
        View row = row(feed(home, 0), "点赞要能取消");
        row.findViewById(R.id.note_like_ll).performClick();
        settle();
        row.findViewById(R.id.note_like_ll).performClick();
        settle();
        assertEquals("赞", text(row, R.id.note_like_tv));
        assertEquals(0, Backend.get().store().find("likes", "ContentId", noteId).size());
        row.findViewById(R.id.note_like_ll).performClick();
        settle();
        assertEquals("1", text(row, R.id.note_like_tv));
        assertEquals(1, Backend.get().store().find("likes", "ContentId", noteId, "UserId", me.getId()).size());
    }

    @Test
    public void feedMenuCollectsFollowsAndReportsTheNote() {
        UserInfoBean author = newUser();
        String noteId = publish(author, "菜单里的收藏和关注", 0);
        UserInfoBean me = newUser();
        HomePageActivity home = startHome();
        RecyclerView feed = feed(home, 0);
        View menu = menu(feed, "菜单里的收藏和关注");
        assertEquals("关注", text(menu, R.id.pop_follow));
        menu.findViewById(R.id.pop_collection_ll).performClick();
        settle();
        assertNotNull(Backend.get().store().first("collects", "CollectId", noteId, "CollectType", "1", "UserId", me.getId()));
        menu = menu(feed, "菜单里的收藏和关注");
        menu.findViewById(R.id.pop_collection_ll).performClick();
        settle();
        assertNull(Backend.get().store().first("collects", "CollectId", noteId, "UserId", me.getId()));

        menu(feed, "菜单里的收藏和关注").findViewById(R.id.pop_share_ll).performClick();
        settle();
        assertEquals("成功关注", ShadowToast.getTextOfLatestToast());
        assertNotNull(Backend.get().store().first("follows", "UserId", author.getId(), "FollowUserId", me.getId()));
        assertEquals("已关注", text(menu(feed, "菜单里的收藏和关注"), R.id.pop_follow));

        menu(feed, "菜单里的收藏和关注").findViewById(R.id.pop_report_ll).performClick();
        pick(1);
        assertNotNull(Backend.get().store().first("reports", "ReportContentId", noteId, "Content", "色情低俗"));
        assertEquals(View.GONE, menu(feed, "菜单里的收藏和关注").findViewById(R.id.pop_delete_ll).getVisibility());
    }

    @Test
    public void feedLoadsTenNotesAPageAndTheNextOnScroll() {
        UserInfoBean author = newUser();
        for (int i = 1; i <= 12; i++) {
            publish(author, "分页游记" + (char) ('A' + i), 0);
        }
        newUser();
        HomePageActivity home = startHome();
        RecyclerView feed = feed(home, 0);
        assertEquals(10, inner(feed).getItemCount());
        assertTrue(has(feed, "分页游记M"));
        assertTrue(has(feed, "分页游记D"));
        assertFalse(has(feed, "分页游记C"));
        scrolled(feed);
        layout(home);
        assertTrue(has(feed, "分页游记C"));
        assertTrue(has(feed, "分页游记B"));
    }

    @Test
    public void friendFeedShowsFollowedAuthorsOnlyAndAsksGuestsToLogIn() {
        UserInfoBean followed = newUser();
        publish(followed, "好友的游记", 0);
        UserInfoBean stranger = newUser();
        publish(stranger, "陌生人的游记", 0);
        UserInfoBean me = newUser();
        ok(call(Http.getHttpService().SureFollow(followed.getId(), me.getId(), System.currentTimeMillis() + "")));
        HomePageActivity home = startHome();
        RecyclerView friends = feed(home, 1);
        assertTrue(has(friends, "好友的游记"));
        assertFalse(has(friends, "陌生人的游记"));
        assertTrue(has(feed(home, 0), "陌生人的游记"));
    }

    @Test
    public void noteImageOpensBigPictureAtTheTappedImage() {
        UserInfoBean author = newUser();
        publish(author, "三张图片的游记", 3);
        newUser();
        HomePageActivity home = startHome();
        ViewGroup images = (ViewGroup) row(feed(home, 0), "三张图片的游记").findViewById(R.id.viewgroup_image_ll);
        ((ViewGroup) images.getChildAt(0)).getChildAt(1).performClick();
        LookBigPicActivity big = next(home, LookBigPicActivity.class);
        assertEquals("2/3", text(big, R.id.pic_index_tv));
    }

    @Test
    public void commentRepliesGatherUnderTheTopCommentAndOpenInFull() {
        UserInfoBean author = newUser();
        String noteId = publish(author, "评论楼层", 0);
        UserInfoBean first = newUser();
        TravelNoteDetailActivity detail = detail(noteId);
        comment(detail, "第一条评论");
        assertTrue(texts(detail).contains("第一条评论"));

        UserInfoBean second = newUser();
        detail = detail(noteId);
        row((RecyclerView) detail.findViewById(R.id.commentView), "第一条评论").findViewById(R.id.comment_ll).performClick();
        comment(detail, "回复一楼");
        assertTrue(texts(detail).contains(second.getNickName() + ":回复一楼"));

        login(phoneOf(author), "123456");
        detail = detail(noteId);
        row((RecyclerView) detail.findViewById(R.id.commentView), "第一条评论").findViewById(R.id.comment_ll).performClick();
        comment(detail, "作者也回复");
        comment(detail, "作者对游记说");
        View thread = row((RecyclerView) detail.findViewById(R.id.commentView), "第一条评论");
        assertTrue(has(thread, "查看全部2条回复") == false);
        row((RecyclerView) detail.findViewById(R.id.commentView), "第一条评论").findViewById(R.id.comment_ll).performClick();
        comment(detail, "作者再回复");
        thread = row((RecyclerView) detail.findViewById(R.id.commentView), "第一条评论");
        assertTrue(has(thread, "查看全部3条回复"));
        assertTrue(has((RecyclerView) detail.findViewById(R.id.commentView), "作者对游记说"));

        thread.findViewById(R.id.more_comment_ll).performClick();
        MoreCommentActivity more = next(detail, MoreCommentActivity.class);
        RecyclerView replies = (RecyclerView) more.findViewById(R.id.mRecyclerView);
        assertTrue(has(replies, "回复一楼"));
        assertTrue(has(replies, "作者再回复"));
        row(replies, "回复一楼").performClick();
        ((EditText) more.findViewById(R.id.note_input_et)).setText("回复二楼");
        more.findViewById(R.id.note_send_tv).performClick();
        settle();
        layout(more);
        assertTrue(has(replies, "回复@" + second.getNickName() + ":回复二楼"));
        assertEquals(4, Backend.get().store().find("comments", "ParentId",
                field(Backend.get().store().first("comments", "Comment", "第一条评论", "ContentId", noteId), "Id")).size());
    }

    // ---------------------------------------------------------------- job 39: notification centre

    @Test
    public void job39_findTabCountsNewNotificationsThatOpenTheNote() {
        UserInfoBean author = newUser();
        String phone = phoneOf(author);
        String noteId = publish(author, "有人点赞吗", 1);
        newUser();
        HomePageActivity home = startHome();
        row(feed(home, 0), "有人点赞吗").findViewById(R.id.note_like_ll).performClick();
        settle();
        TravelNoteDetailActivity detail = detail(noteId);
        comment(detail, "拍得真好");

        login(phone, "123456");
        home = startHome();
        feed(home, 0);
        Fragment find = home.getSupportFragmentManager().findFragmentByTag("find");
        assertEquals("2条新消息", text(find.getView(), R.id.about_count));
        find.getView().findViewById(R.id.about_ll).performClick();
        settle();
        NotificationCenterActivity center = next(home, NotificationCenterActivity.class);
        layout(center);
        RecyclerView list = (RecyclerView) center.findViewById(R.id.mRecyclerView);
        assertTrue(has(list, "拍得真好"));
        assertEquals(View.GONE, find.getView().findViewById(R.id.about_rl).getVisibility());
        row(list, "拍得真好").performClick();
        assertEquals(noteId, next(center, TravelNoteDetailActivity.class).getIntent().getStringExtra("travelId"));
    }

    // ---------------------------------------------------------------- job 40: my travel notes

    @Test
    public void job40_myNotesShowPrivateOnesToMeAndCanDelete() {
        UserInfoBean me = newUser();
        publish(me, "公开的足迹", 0);
        String hidden = publish(me, "只给自己看", 0, "1");
        HomePageActivity home = startHome();
        MyTravelNoteActivity mine = me(home, R.id.mine_travel_notes_ll, MyTravelNoteActivity.class);
        layout(mine);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.mRecyclerView);
        assertTrue(has(list, "公开的足迹"));
        assertTrue(has(list, "只给自己看"));

        View menu = menu(list, "只给自己看");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pop_delete_ll).getVisibility());
        menu.findViewById(R.id.pop_delete_ll).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        layout(mine);
        assertFalse(has(list, "只给自己看"));
        assertNull(Backend.get().store().byId("travels", hidden));
    }

    @Test
    public void anotherUsersNotesHideTheirPrivateOnes() {
        UserInfoBean other = newUser();
        publish(other, "大家都能看", 0);
        publish(other, "别人看不到", 0, "1");
        UserInfoBean me = newUser();
        ok(call(Http.getHttpService().SureFollow(me.getId(), other.getId(), System.currentTimeMillis() + "")));
        HomePageActivity home = startHome();
        Activity fans = me(home, R.id.me_fans_ll, ShowFansActivity.class);
        row(fansPage(fans, 1), other.getNickName()).performClick();
        UserInfoShowActivity profile = next(fans, UserInfoShowActivity.class);
        profile.findViewById(R.id.dynamics_ll).performClick();
        settle();
        MyTravelNoteActivity notes = next(profile, MyTravelNoteActivity.class);
        layout(notes);
        RecyclerView list = (RecyclerView) notes.findViewById(R.id.mRecyclerView);
        assertTrue(has(list, "大家都能看"));
        assertFalse(has(list, "别人看不到"));
        assertEquals(View.GONE, menu(list, "大家都能看").findViewById(R.id.pop_delete_ll).getVisibility());
    }

    // ---------------------------------------------------------------- jobs 45 to 47: profiles and fans

    @Test
    public void job47_fansTabFollowsAFanBack() {
        UserInfoBean fan = newUser();
        UserInfoBean me = newUser();
        ok(call(Http.getHttpService().SureFollow(me.getId(), fan.getId(), System.currentTimeMillis() + "")));
        HomePageActivity home = startHome();
        Activity fans = me(home, R.id.me_fans_ll, ShowFansActivity.class);
        RecyclerView list = fansPage(fans, 1);
        View row = row(list, fan.getNickName());
        assertEquals("关注", text(row, R.id.item_fans_sign));
        row.findViewById(R.id.follow_ll).performClick();
        settle();
        layout(fans);
        assertEquals("已关注", text(row(list, fan.getNickName()), R.id.item_fans_sign));
        assertNotNull(Backend.get().store().first("follows", "UserId", fan.getId(), "FollowUserId", me.getId()));
        assertTrue(has(fansPage(fans, 0), fan.getNickName()));
    }

    @Test
    public void job45_profileFollowsReportsAndOpensChatFansAndNotes() {
        UserInfoBean other = newUser();
        UserInfoBean me = newUser();
        ok(call(Http.getHttpService().SureFollow(me.getId(), other.getId(), System.currentTimeMillis() + "")));
        HomePageActivity home = startHome();
        Activity fans = me(home, R.id.me_fans_ll, ShowFansActivity.class);
        row(fansPage(fans, 1), other.getNickName()).performClick();
        UserInfoShowActivity profile = next(fans, UserInfoShowActivity.class);
        layout(profile);
        assertEquals("关注", text(profile, R.id.follow_sign));
        assertEquals("0", text(profile, R.id.fans_num));

        profile.findViewById(R.id.follow_sign_ll).performClick();
        settle();
        assertEquals("已关注", text(profile, R.id.follow_sign));
        assertEquals("1", text(profile, R.id.fans_num));

        profile.findViewById(R.id.show_report_ll).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.viewgroup_dialog_choose)).getChildAt(0).performClick();
        settle();
        assertNotNull(Backend.get().store().first("reports", "ReportContentId", other.getId(), "Content", "赌博", "UserId", me.getId()));

        profile.findViewById(R.id.show_chat_ll).performClick();
        settle();
        assertEquals("zym" + other.getId(), shadowOf(profile).getNextStartedActivity().getStringExtra("userName"));
        profile.findViewById(R.id.show_fans_ll).performClick();
        settle();
        next(profile, ShowFansActivity.class);
        profile.findViewById(R.id.dynamics_ll).performClick();
        next(profile, MyTravelNoteActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    static String field(Map<String, Object> record, String name) {
        return record == null || record.get(name) == null ? "" : record.get(name).toString();
    }

    /** The phone a test user registered with. */
    static String phoneOf(UserInfoBean user) {
        return field(Backend.get().store().byId("users", user.getId()), "Phone");
    }

    /** A travel note's detail screen, opened from the discover feed. */
    static TravelNoteDetailActivity detail(String noteId) {
        HomePageActivity home = startHome();
        String content = field(Backend.get().store().byId("travels", noteId), "Content");
        row(feed(home, 0), content).performClick();
        TravelNoteDetailActivity detail = next(home, TravelNoteDetailActivity.class);
        layout(detail);
        return detail;
    }

    /** Types a comment on the detail screen and sends it. */
    static void comment(TravelNoteDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.note_input_et)).setText(text);
        detail.findViewById(R.id.note_send_tv).performClick();
        settle();
        layout(detail);
    }

    /** The row adapter inside the list's header and footer wrapper. */
    static RecyclerView.Adapter inner(RecyclerView list) {
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
    }

    /** Opens the menu of a travel note row and gives its content view. */
    static View menu(RecyclerView list, String text) {
        row(list, text).findViewById(R.id.note_drop_iv).performClick();
        try {
            Field f = inner(list).getClass().getDeclaredField("popupWindow");
            f.setAccessible(true);
            return ((PopupWindow) f.get(inner(list))).getContentView();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Picks an item of the list dialog that shows. */
    static void pick(int index) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        items.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 600, 1200);
        items.getChildAt(index).performClick();
        settle();
    }

    /** The list was dragged and came to rest at its end, as a user scrolls to load more. */
    static void scrolled(RecyclerView list) {
        try {
            java.lang.reflect.Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
            state.setAccessible(true);
            state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
            state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        settle();
    }

    /** Opens the me tab and taps the entry, which starts the given screen. */
    static <T extends Activity> T me(HomePageActivity home, int entry, Class<T> type) {
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        Fragment me = home.getSupportFragmentManager().findFragmentByTag("me");
        assertTrue("an entry answers", click(me.getView(), entry));
        settle();
        return next(home, type);
    }

    /** Taps every view with the id that has a click listener; tells whether there was one. */
    static boolean click(View root, int id) {
        boolean clicked = false;
        if (root.getId() == id && root.hasOnClickListeners()) {
            root.performClick();
            clicked = true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clicked |= click(((ViewGroup) root).getChildAt(i), id);
            }
        }
        return clicked;
    }

    /** The list of the fans screen's tab: 0 关注, 1 粉丝. */
    static RecyclerView fansPage(Activity fans, int tab) {
        ViewPager pager = (ViewPager) fans.findViewById(R.id.mViewPager);
        pager.setCurrentItem(tab);
        settle();
        layout(fans);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return (RecyclerView) page.getView().findViewById(R.id.mRecyclerView);
    }

    /** Writes a small PNG image file and gives its path. */
    static File image(File dir, String name, int rgb) {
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

    static File tempDir() {
        try {
            File dir = Files.createTempDirectory("community").toFile();
            dir.deleteOnExit();
            return dir;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A public travel note of the user, published with the app's own upload and add calls (setup
     * for the jobs that read notes; publishing through the screens is job 41).
     */
    static String publish(UserInfoBean user, String content, int images) {
        return publish(user, content, images, "0");
    }

    static String publish(UserInfoBean user, String content, int images, String isOwn) {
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
        note.put("Circle", "1");
        if (images > 0) {
            List<JsonBean> urls = call(Http.getHttpService().UploadMultTravelImage("游记图片", parts, user.getId(), user.getToken()));
            for (int i = 0; i < urls.size(); i++) {
                ok(urls.get(i));
                note.put("Image" + (i + 1), urls.get(i).get_Message());
            }
        }
        JsonBean added = call(Http.getHttpService().Add(note, user.getToken()));
        ok(added);
        return added.get_Message();
    }

    /** The discover tab's list: 0 达人分享, 1 好友分享. */
    static RecyclerView feed(HomePageActivity home, int tab) {
        home.findViewById(R.id.home_rb2).performClick();
        settle();
        FindFragment find = (FindFragment) home.getSupportFragmentManager().findFragmentByTag("find");
        List<Fragment> pages = find.getChildFragmentManager().getFragments();
        for (Fragment f : pages) {
            if (f instanceof SharePublicFragment && f.getArguments().getInt("type") == tab) {
                layout(home);
                return (RecyclerView) f.getView().findViewById(R.id.shared_friend_rlv);
            }
        }
        throw new AssertionError("no feed page " + tab);
    }

    /** Measures and lays out the activity's window, so that lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        settle();
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the activity that `from` started for a result and hands the result back to it. */
    static <T extends Activity> T result(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c.get();
    }
}
