/*
 * Robolectric tests that drive the app's community screens the way a user would, starting from the
 * home page, and then check both what the screens show and what the in-process Backend store
 * holds. Each test creates users, notes, albums or spots first, mostly through the app's own Http
 * service calls, and then logs in as the user who acts. It then clicks through activities,
 * reaching each screen the previous one started with next(). The static helpers below find feed
 * pages, popup contents, dialog items and adapters by reflection or view lookup, and they lay
 * windows out so list rows exist before a test reads or taps them. The tall screen qualifier on
 * the class lets every list bind all of its rows, so child indices match adapter positions.
 */
package net.fennotia.ziyoumao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.fennotia.ziyoumao.adapter.RecyclerListAdapter;
import net.fennotia.ziyoumao.adapter.UserInfoEditAdapter;
import net.fennotia.ziyoumao.adapter.TravelNoteAdapter;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.ui.Aboutlvyou.AuthDetailActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CatShopActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CircleDetailActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CommonEditActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ImageSelectActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.IndexScenicActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.InfoCollectActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LookBigPicActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MoreCommentActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MineScenicActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.MyTravelNoteActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.NotificationCenterActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ResourceDetailActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ResourceMapActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ResourcePreviewMapActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SearchCircleActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SearchResourceActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SelectCommunityActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SelectLocationActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SharePublicFragment;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ShowImageActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelPhotoActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelPhotoListActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.ShowFansActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoCommunityActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoEditActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoLabelActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelNoteDetailActivity;
import net.fennotia.ziyoumao.service.SendPhotoService;
import net.fennotia.ziyoumao.ui.index.FindFragment;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.photo.BgmActivity;
import net.fennotia.ziyoumao.ui.photo.MyPhotoActivity;
import net.fennotia.ziyoumao.ui.photo.NewPhotoActivity;
import net.fennotia.ziyoumao.ui.photo.PhotoDetailsActivity;
import net.fennotia.ziyoumao.ui.photo.PhotoListActivity;
import net.fennotia.ziyoumao.ui.photo.PhotoUploadActivity;
import net.fennotia.ziyoumao.ui.photo.PicCommentActivity;
import net.fennotia.ziyoumao.ui.photo.PicDetailActivity;
import net.fennotia.ziyoumao.ui.photo.PicMoreCommentActivity;
import net.fennotia.ziyoumao.ui.photo.PublicPhotoActivity;
import net.fennotia.ziyoumao.ui.photo.SearchPhotoActivity;
import net.fennotia.ziyoumao.ui.photo.SendPhotoActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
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
@Config(qualifiers = "w400dp-h6000dp")
public class CommunityJobsTest extends AppTestBase {

    /** The user has let the app locate the phone and read the gallery. */
    @Before
    public void grantPermissions() {
        // These are granted before every test, so any screen that checks location, camera or
        // storage access finds it already allowed.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---------------------------------------------------------------- discover feed

    @Test
    public void feedShowsNoteThatOpensWithItsComments() {
        // The author publishes first, and the second newUser() call then becomes the viewer, so
        // the feed is seen by someone other than the author.
        UserInfoBean author = newUser();
        String noteId = publishNote(author, "古镇的清晨很安静", 1);
        // Writes the view count straight into the stored note so the feed row must show the
        // backend's value, here "3", instead of counting locally.
        Backend.get().store().byId("travels", noteId).put("Scan", "3");
        newUser();
        HomePageActivity home = startHome();
        assertEquals("3", text(row(feed(home, 0), "古镇的清晨很安静"), R.id.note_scan_tv));
        // The row is looked up again by its content rather than reused, so the click lands on the
        // bound view of the current feed page.
        row(feed(home, 0), "古镇的清晨很安静").performClick();
        TravelNoteDetailActivity detail = next(home, TravelNoteDetailActivity.class);
        assertTrue(texts(detail).contains("古镇的清晨很安静"));
        // A comment sent from the detail screen must show up on that same screen without reopening
        // it.
        comment(detail, "真美");
        assertTrue(texts(detail).contains("真美"));
    }

    @Test
    public void feedLikeTogglesOnEachTap() {
        // Worked sequence: the first tap likes, the second unlikes, which leaves the label "赞" and
        // zero like records for the note. A third tap likes again, which gives "1" and exactly one
        // record owned by me.
        UserInfoBean author = newUser();
        String noteId = publishNote(author, "点赞要能取消", 1);
        UserInfoBean me = newUser();
        HomePageActivity home = startHome();
        View row = row(feed(home, 0), "点赞要能取消");
        row.findViewById(R.id.note_like_ll).performClick();
        // Each tap is followed by settle() so the like request is answered before the next tap or
        // assertion reads state.
        settle();
        row.findViewById(R.id.note_like_ll).performClick();
        settle();
        assertEquals("赞", text(row, R.id.note_like_tv));
        // Counts like records by ContentId only, so a like left behind by any user would fail this
        // check.
        assertEquals(0, Backend.get().store().find("likes", "ContentId", noteId).size());
        row.findViewById(R.id.note_like_ll).performClick();
        settle();
        assertEquals("1", text(row, R.id.note_like_tv));
        assertEquals(1, Backend.get().store().find("likes", "ContentId", noteId, "UserId", me.getId()).size());
    }

    @Test
    public void feedMenuTogglesCollectAndFollowAndReportsTheNote() {
        // One menu covers four actions in turn: collect, uncollect, follow, unfollow and report.
        // Delete must stay hidden because the viewer is not the author.
        UserInfoBean author = newUser();
        String noteId = publishNote(author, "菜单里的收藏和关注", 1);
        UserInfoBean me = newUser();
        HomePageActivity home = startHome();
        RecyclerView feed = feed(home, 0);
        View menu = menu(feed, "菜单里的收藏和关注");
        // Before anything is done the follow entry reads "关注", which shows the viewer does not yet
        // follow the author.
        assertEquals("关注", text(menu, R.id.pop_follow));
        menu.findViewById(R.id.pop_collection_ll).performClick();
        settle();
        // CollectType "1" is the value stored for a travel note collect, in contrast to "3" for a
        // scenic spot further down.
        assertNotNull(Backend.get().store().first("collects", "CollectId", noteId, "CollectType", "1", "UserId", me.getId()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The menu is reopened after each action because the popup is rebuilt per tap, and its
        // labels reflect the new state.
        menu = menu(feed, "菜单里的收藏和关注");
        menu.findViewById(R.id.pop_collection_ll).performClick();
        settle();
        assertNull(Backend.get().store().first("collects", "CollectId", noteId, "UserId", me.getId()));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        // pop_share_ll is the entry that toggles following in this menu, as the follow toast and
        // the follows record show.
        menu(feed, "菜单里的收藏和关注").findViewById(R.id.pop_share_ll).performClick();
        settle();
        assertEquals("成功关注", ShadowToast.getTextOfLatestToast());
        // A follows record keeps the followed user in UserId and the follower in FollowUserId, and
        // every follow check in this class reads it that way.
        assertNotNull(Backend.get().store().first("follows", "UserId", author.getId(), "FollowUserId", me.getId()));
        assertEquals("已关注", text(menu(feed, "菜单里的收藏和关注"), R.id.pop_follow));
        menu(feed, "菜单里的收藏和关注").findViewById(R.id.pop_share_ll).performClick();
        settle();
        assertNull(Backend.get().store().first("follows", "UserId", author.getId(), "FollowUserId", me.getId()));
        assertEquals("关注", text(menu(feed, "菜单里的收藏和关注"), R.id.pop_follow));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());

        menu(feed, "菜单里的收藏和关注").findViewById(R.id.pop_report_ll).performClick();
        // Index 1 of the report dialog is the reason that is stored as Content "色情低俗".
        pick(1);
        assertNotNull(Backend.get().store().first("reports", "ReportContentId", noteId, "Content", "色情低俗"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The delete entry stays GONE for a note the viewer does not own, in contrast to
        // myNotesShowPrivateOnesToMeAndCanDelete.
        assertEquals(View.GONE, menu(feed, "菜单里的收藏和关注").findViewById(R.id.pop_delete_ll).getVisibility());
    }

    @Test
    public void feedLoadsTenNotesAPageAndTheNextOnScroll() {
        UserInfoBean author = newUser();
        // Titles run from 'A'+1 to 'A'+12, so the twelve notes are named B to M and published in
        // that order.
        for (int i = 1; i <= 12; i++) {
            publishNote(author, "分页游记" + (char) ('A' + i), 1);
        }
        newUser();
        HomePageActivity home = startHome();
        RecyclerView feed = feed(home, 0);
        List<String> shown = notes(feed);
        // The first page holds ten notes with the newest first: M at position 0 down to D at
        // position 9.
        assertEquals(10, shown.size());
        assertEquals("分页游记M", shown.get(0));
        assertEquals("分页游记D", shown.get(9));
        // Simulates a drag that comes to rest, which makes the list load its next page. The
        // remaining C and B are then appended at positions 10 and 11.
        scrolled(feed);
        shown = notes(feed);
        assertEquals("分页游记C", shown.get(10));
        assertEquals("分页游记B", shown.get(11));
    }

    @Test
    public void friendFeedShowsFollowedAuthorsOnly() {
        UserInfoBean followed = newUser();
        publishNote(followed, "好友的游记", 1);
        UserInfoBean stranger = newUser();
        publishNote(stranger, "陌生人的游记", 1);
        UserInfoBean me = newUser();
        // SureFollow(followed, me) makes me a follower of the first author and not of the
        // stranger, so only the first author's note belongs on the friend feed.
        ok(call(Http.getHttpService().SureFollow(followed.getId(), me.getId(), System.currentTimeMillis() + "")));
        HomePageActivity home = startHome();
        RecyclerView friends = feed(home, 1);
        assertTrue(shows(friends, "好友的游记"));
        assertFalse(shows(friends, "陌生人的游记"));
        // The stranger's note is still present on tab 0, which shows that tab 1 filters by follows
        // rather than missing the note altogether.
        assertTrue(shows(feed(home, 0), "陌生人的游记"));
    }

    @Test
    public void noteImageOpensBigPictureAtTheTappedImage() {
        UserInfoBean author = newUser();
        publishNote(author, "三张图片的游记", 3);
        newUser();
        HomePageActivity home = startHome();
        // The image group holds rows of image views, so child 0 is the first row and child 1 of
        // that row is the second image.
        ViewGroup images = (ViewGroup) row(feed(home, 0), "三张图片的游记").findViewById(R.id.viewgroup_image_ll);
        ((ViewGroup) images.getChildAt(0)).getChildAt(1).performClick();
        LookBigPicActivity big = next(home, LookBigPicActivity.class);
        // Tapping the second of three images opens the viewer at "2/3", which counts from one.
        assertEquals("2/3", text(big, R.id.pic_index_tv));
    }

    @Test
    public void albumTagOfANoteOpensTheAlbumTimelineWithFollow() {
        UserInfoBean author = newUser();
        // MergeSign with an empty first argument creates the album "黄山之行". Its reply message is
        // the album id that both notes are filed under.
        JsonBean sign = call(Http.getHttpService().MergeSign("", "黄山之行", author.getId(), author.getToken()));
        ok(sign);
        publishNote(author, "第一天上山", 1, "0", "1", sign.get_Message());
        publishNote(author, "第二天看日出", 1, "0", "1", sign.get_Message());
        UserInfoBean me = newUser();
        HomePageActivity home = startHome();
        TextView content = (TextView) row(feed(home, 0), "第二天看日出").findViewById(R.id.note_content_tv);
        // A note filed under an album shows the album name wrapped in '#' at the start of its
        // text.
        assertTrue(content.getText().toString().startsWith("#黄山之行#"));
        ((Spanned) content.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(content);
        TravelPhotoActivity timeline = next(home, TravelPhotoActivity.class);
        layout(timeline);
        RecyclerView notes = (RecyclerView) timeline.findViewById(R.id.mRecyclerView);
        // The timeline lists every note of the album, here both days, whichever note's tag was
        // tapped.
        assertTrue(shows(notes, "第一天上山") && shows(notes, "第二天看日出"));
        assertEquals("黄山之行", text(timeline, R.id.photo_intro));
        assertEquals("关注", text(timeline, R.id.photo_follow));
        // Following from the timeline follows the album's author, as the follows record with
        // author as UserId shows.
        timeline.findViewById(R.id.photo_follow_ll).performClick();
        settle();
        assertEquals("已关注", text(timeline, R.id.photo_follow));
        assertNotNull(Backend.get().store().first("follows", "UserId", author.getId(), "FollowUserId", me.getId()));
    }

    @Test
    public void commentRepliesGatherUnderTheTopCommentAndOpenInFull() {
        UserInfoBean author = newUser();
        String noteId = publishNote(author, "评论楼层", 1);
        newUser();
        // Each detail() call reopens the note as whoever is logged in at that moment, so each
        // section here acts as a different user.
        TravelNoteDetailActivity detail = detail(noteId);
        comment(detail, "第一条评论");
        assertTrue(texts(detail).contains("第一条评论"));

        UserInfoBean second = newUser();
        detail = detail(noteId);
        // Tapping a comment row aims the next send at that comment, which makes it a reply instead
        // of a top-level comment.
        row((RecyclerView) detail.findViewById(R.id.commentView), "第一条评论").findViewById(R.id.comment_ll).performClick();
        comment(detail, "回复一楼");
        // A reply shows under its comment as "nickname:text".
        assertTrue(texts(detail).contains(second.getNickName() + ":回复一楼"));

        login(author.getPhone(), "123456");
        detail = detail(noteId);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.commentView);
        row(comments, "第一条评论").findViewById(R.id.comment_ll).performClick();
        comment(detail, "作者也回复");
        // With two replies there is no "条回复" link yet. The third reply brings it in as "查看全部3条回复",
        // while the first reply stays visible in the thread.
        assertFalse(shows(row(comments, "第一条评论"), "条回复"));
        comment(detail, "作者再回复");
        View thread = row(comments, "第一条评论");
        assertTrue(shows(thread, "查看全部3条回复"));
        assertTrue(shows(thread, second.getNickName() + ":回复一楼"));

        ((RecyclerView) detail.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.note_comment_ll).performClick();
        comment(detail, "作者对游记说");
        assertFalse(shows(row(comments, "第一条评论"), "作者对游记说"));
        assertTrue(shows(comments, "作者对游记说"));

        thread = row(comments, "第一条评论");
        thread.findViewById(R.id.more_comment_ll).performClick();
        // The thread's "more" entry opens the full reply list for that comment on its own screen.
        MoreCommentActivity more = next(detail, MoreCommentActivity.class);
        layout(more);
        RecyclerView replies = (RecyclerView) more.findViewById(R.id.mRecyclerView);
        assertTrue(shows(replies, "回复一楼"));
        assertTrue(shows(replies, "作者再回复"));
        // Replying to a reply on the more screen is shown as "回复@nickname:text".
        row(replies, "回复一楼").performClick();
        type(more, R.id.note_input_et, "回复二楼");
        more.findViewById(R.id.note_send_tv).performClick();
        settle();
        layout(more);
        assertTrue(shows(replies, "回复@" + second.getNickName() + ":回复二楼"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        List<String> threads = new ArrayList<>();
        // Collects ParentId of every comment on this note to check how the comments group in
        // storage.
        for (Map<String, Object> c : Backend.get().store().find("comments", "Target", "travels", "ContentId", noteId)) {
            threads.add(field(c, "ParentId"));
        }
        // Six comments were sent: two top-level ones (the first comment and the one to the note)
        // and four replies, all under the first comment. The replies share one ParentId and the
        // top-level ones share another, which gives 2 distinct values.
        assertEquals(6, threads.size());
        assertEquals(2, new java.util.HashSet<>(threads).size());
    }

    // ---------------------------------------------------------------- notification centre

    @Test
    public void findTabCountsNewNotificationsThatOpenTheNote() {
        // The second user both likes and comments, so the author later counts two new
        // notifications.
        UserInfoBean author = newUser();
        String noteId = publishNote(author, "有人点赞吗", 1);
        newUser();
        HomePageActivity home = startHome();
        row(feed(home, 0), "有人点赞吗").findViewById(R.id.note_like_ll).performClick();
        settle();
        TravelNoteDetailActivity detail = detail(noteId);
        comment(detail, "拍得真好");

        // Logs back in as the author, whose password is the "123456" every helper registers with.
        login(author.getPhone(), "123456");
        home = startHome();
        // feed() is called only for its side effect of opening the discover tab, so the find
        // fragment exists with its view.
        feed(home, 0);
        Fragment find = home.getSupportFragmentManager().findFragmentByTag("find");
        // The like plus the comment give "2条新消息" on the find tab's notice bar.
        assertEquals("2条新消息", text(find.getView(), R.id.about_count));
        find.getView().findViewById(R.id.about_ll).performClick();
        settle();
        NotificationCenterActivity center = next(home, NotificationCenterActivity.class);
        layout(center);
        RecyclerView list = (RecyclerView) center.findViewById(R.id.mRecyclerView);
        assertTrue(shows(list, "拍得真好"));
        // Opening the centre marks the messages read, so the notice bar on the find tab hides.
        assertEquals(View.GONE, find.getView().findViewById(R.id.about_rl).getVisibility());
        row(list, "拍得真好").performClick();
        // A notification row opens the note's detail and passes the note id as the "travelId"
        // extra.
        assertEquals(noteId, next(center, TravelNoteDetailActivity.class).getIntent().getStringExtra("travelId"));
    }

    @Test
    public void notificationCentreShowsNewMessagesFirstAndOlderOnesOnRequest() {
        UserInfoBean author = newUser();
        String noteId = publishNote(author, "等你来评论", 1);
        newUser();
        HomePageActivity home = startHome();
        row(feed(home, 0), "等你来评论").findViewById(R.id.note_like_ll).performClick();
        settle();

        login(author.getPhone(), "123456");
        // The author first sees just the single like: one item, with the like icon shown and the
        // text area hidden.
        NotificationCenterActivity center = notifications(startHome());
        RecyclerView list = (RecyclerView) center.findViewById(R.id.mRecyclerView);
        assertEquals(1, inner(list).getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_like_iv).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_content).getVisibility());

        // A third user comments afterwards, which makes a newer, unread message while the like has
        // already been seen.
        newUser();
        comment(detail(noteId), "想去");
        login(author.getPhone(), "123456");
        center = notifications(startHome());
        list = (RecyclerView) center.findViewById(R.id.mRecyclerView);
        assertTrue(shows(list, "想去"));
        assertEquals(View.GONE, row(list, "想去").findViewById(R.id.item_like_iv).getVisibility());
        // After reopening, the new comment comes first and the older like is not yet listed at
        // position 1.
        assertFalse(shows(list.getChildAt(1), "想去"));
        // "展示更多" loads the messages already seen, after which the like is at position 1 with its
        // icon.
        row(list, "展示更多").performClick();
        settle();
        layout(center);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_like_iv).getVisibility());
    }

    // ---------------------------------------------------------------- my travel notes

    @Test
    public void myNotesShowPrivateOnesToMeAndCanDelete() {
        // Notes are published by the viewer, so both the public and the private one belong to
        // them.
        UserInfoBean me = newUser();
        publishNote(me, "公开的足迹", 1);
        // The "1" in the fourth argument makes the note private, and that is the value this test
        // and the next treat as hidden from others.
        String hidden = publishNote(me, "只给自己看", 1, "1", "1", "");
        HomePageActivity home = startHome();
        MyTravelNoteActivity mine = me(home, R.id.mine_travel_notes_ll, MyTravelNoteActivity.class);
        layout(mine);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.mRecyclerView);
        assertTrue(shows(list, "公开的足迹"));
        assertTrue(shows(list, "只给自己看"));

        View menu = menu(list, "只给自己看");
        // The owner's own row offers delete, unlike rows of other users' notes.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pop_delete_ll).getVisibility());
        menu.findViewById(R.id.pop_delete_ll).performClick();
        // Deleting asks for confirmation first. Only after confirm() does the note leave the list
        // and the store.
        confirm();
        layout(mine);
        assertFalse(shows(list, "只给自己看"));
        assertNull(Backend.get().store().byId("travels", hidden));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUsersNotesHideTheirPrivateOnes() {
        UserInfoBean other = newUser();
        publishNote(other, "大家都能看", 1);
        publishNote(other, "别人看不到", 1, "1", "1", "");
        UserInfoBean me = newUser();
        // SureFollow(me, other) makes other a fan of me, which is how other's row gets onto the
        // fans tab that the test opens.
        ok(call(Http.getHttpService().SureFollow(me.getId(), other.getId(), System.currentTimeMillis() + "")));
        HomePageActivity home = startHome();
        Activity fans = me(home, R.id.me_fans_ll, ShowFansActivity.class);
        // Tab 1 of the fans screen lists my fans. Tapping one opens their profile.
        row(fansPage(fans, 1), other.getNickName()).performClick();
        UserInfoShowActivity profile = next(fans, UserInfoShowActivity.class);
        // The profile's dynamics entry opens the same notes screen as "my notes", but for another
        // user.
        profile.findViewById(R.id.dynamics_ll).performClick();
        settle();
        MyTravelNoteActivity notes = next(profile, MyTravelNoteActivity.class);
        layout(notes);
        RecyclerView list = (RecyclerView) notes.findViewById(R.id.mRecyclerView);
        assertTrue(shows(list, "大家都能看"));
        // When the notes screen shows another user, their private note is filtered out and the
        // menu offers no delete.
        assertFalse(shows(list, "别人看不到"));
        assertEquals(View.GONE, menu(list, "大家都能看").findViewById(R.id.pop_delete_ll).getVisibility());
    }

    // ---------------------------------------------------------------- publish a travel note

    @Test
    public void publishNoteWithSortedImagesPlaceCircleAndAlbum() {
        UserInfoBean me = newUser();
        // Three gallery images, whose order a, b and c is the order the picker delivers them in.
        List<File> pictures = gallery(3);
        File a = pictures.get(0);
        File b = pictures.get(1);
        File c = pictures.get(2);
        HomePageActivity home = startHome();
        // The add button on the home page reveals entries, and add_ll01 is the one that starts the
        // note editor.
        home.findViewById(R.id.home_add_rl).performClick();
        settle();
        home.findViewById(R.id.add_ll01).performClick();
        ImageSelectActivity publish = next(home, ImageSelectActivity.class);
        layout(publish);
        RecyclerView grid = (RecyclerView) publish.findViewById(R.id.image_rv);
        grid.getChildAt(0).findViewById(R.id.id_num).performClick();
        // Returns the picker's result to the editor as if the user confirmed the selection.
        deliver(publish, next(publish, PictureSelectorActivity.class));
        layout(publish);
        // picked is the adapter's own list, so the drag below reorders the same object and the
        // later assertion reads the new order.
        List<String> picked = ((RecyclerListAdapter) grid.getAdapter()).getData();
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath()), picked);

        // Moving item 0 to position 2 turns a,b,c into b,c,a. That order must survive into Image1
        // to Image3 of the stored note.
        drag(publish, grid, 0, 2);
        assertEquals(Arrays.asList(b.getPath(), c.getPath(), a.getPath()), picked);
        grid.getChildAt(1).findViewById(R.id.id_num).performClick();
        // Item 0 of the image menu opens the preview at the tapped image, here the second of
        // three, so "2/3".
        pick(0);
        ShowImageActivity preview = next(publish, ShowImageActivity.class);
        assertTrue(texts(preview).contains("2/3"));

        type(publish, R.id.send_input_et, "故宫的雪");
        publish.findViewById(R.id.send_location_ll).performClick();
        SelectLocationActivity place = next(publish, SelectLocationActivity.class);
        layout(place);
        row((RecyclerView) place.findViewById(R.id.mRecyclerView), "故宫博物院").performClick();
        // The place screen's result fills the editor's location line with the chosen name.
        deliver(publish, place);
        assertEquals("故宫博物院", text(publish, R.id.send_location_tv));

        publish.findViewById(R.id.right_layout).performClick();
        // Publishing without a circle is refused with a toast, so a circle is a required field.
        settle();
        assertEquals("请选择圈子", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.publish_community_ll).performClick();
        settle();
        SelectCommunityActivity circles = next(publish, SelectCommunityActivity.class);
        // Tab 1 of the circle picker lists all circles, while tab 0 holds only the user's own.
        selectTab(circles, 1);
        layout(circles);
        row((RecyclerView) circles.findViewById(R.id.mRecyclerView), "海岛").performClick();
        deliver(publish, circles);
        assertEquals("海岛", text(publish, R.id.publish_community));

        publish.findViewById(R.id.photo_ll).performClick();
        settle();
        TravelPhotoListActivity albums = next(publish, TravelPhotoListActivity.class);
        // The album list's toolbar button makes a new album, whose name is entered on the common
        // edit screen.
        albums.getToolbarRightLayout().performClick();
        CommonEditActivity name = next(albums, CommonEditActivity.class);
        type(name, R.id.common_et, "北京冬游");
        name.getToolbarRightLayout().performClick();
        deliver(albums, name);
        layout(albums);
        row((RecyclerView) albums.findViewById(R.id.mRecyclerView), "北京冬游").performClick();
        deliver(publish, albums);
        assertEquals("北京冬游", text(publish, R.id.photo));

        publish.findViewById(R.id.right_layout).performClick();
        // Waits until the editor finishes, since publishing uploads images before closing.
        until("published", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> note = Backend.get().store().first("travels", "UserId", me.getId());
        assertEquals("故宫博物院", field(note, "Address"));
        // Choosing "海岛" stores Circle "2". The circle tests below use the same mapping.
        assertEquals("2", field(note, "Circle"));
        assertEquals(field(Backend.get().store().first("signs", "Name", "北京冬游"), "Id"), field(note, "SignId"));
        // Each stored image URL serves the compressed copy of the file that was in that slot after
        // the drag.
        assertArrayEquals(compressed(b), served(field(note, "Image1")));
        assertArrayEquals(compressed(c), served(field(note, "Image2")));
        assertArrayEquals(compressed(a), served(field(note, "Image3")));

        home = startHome();
        // On the feed the note's text starts with the album name in '#' marks, here "#北京冬游#故宫的雪".
        assertTrue(shows(feed(home, 0), "#北京冬游#故宫的雪"));
        MyTravelNoteActivity mine = me(home, R.id.mine_travel_notes_ll, MyTravelNoteActivity.class);
        layout(mine);
        assertTrue(shows((RecyclerView) mine.findViewById(R.id.mRecyclerView), "故宫的雪"));
    }

    // ---------------------------------------------------------------- circles

    @Test
    public void circleFoundBySearchShowsItsPeopleAndNotes() {
        UserInfoBean author = newUser();
        // The fifth argument is the circle, "2" for 海岛 and "1" for 古镇, so only the first note
        // belongs in the 海岛 circle.
        publishNote(author, "海岛的日落", 1, "0", "2", "");
        publishNote(author, "古镇的小巷", 1, "0", "1", "");
        UserInfoBean me = newUser();
        HomePageActivity home = startHome();
        tile(home, "圈子").performClick();
        SelectCommunityActivity circles = next(home, SelectCommunityActivity.class);
        layout(circles);
        RecyclerView grid = (RecyclerView) circles.findViewById(R.id.mRecyclerView);
        // A new user has joined no circles, so 海岛 is missing from tab 0 and appears only on the
        // all-circles tab.
        assertFalse(shows(grid, "海岛"));
        selectTab(circles, 1);
        layout(circles);
        assertTrue(shows(grid, "古镇") && shows(grid, "海岛") && shows(grid, "雪山"));

        circles.findViewById(R.id.search_ll).performClick();
        settle();
        SearchCircleActivity search = next(circles, SearchCircleActivity.class);
        // Submitting "海" must filter out 雪山. The result row is delivered back to the picker, which
        // opens the circle.
        search.getSearchView().setQuery("海", true);
        settle();
        layout(search);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView);
        assertFalse(shows(found, "雪山"));
        row(found, "海岛").performClick();
        deliver(circles, search);
        CircleDetailActivity circle = next(circles, CircleDetailActivity.class);
        layout(circle);
        // Once it has started the circle detail, the picker finishes, so Back will not return to
        // it.
        assertTrue(circles.isFinishing());
        RecyclerView notes = (RecyclerView) circle.findViewById(R.id.noteRecyclerView);
        assertTrue(shows(notes, "海岛的日落"));
        // The circle's notes are filtered by circle, so the 古镇 note is absent.
        assertFalse(shows(notes, "古镇的小巷"));

        // The circle's people list includes the author of its note, with a follow button on the
        // row.
        View star = row((RecyclerView) circle.findViewById(R.id.mRecyclerView), author.getNickName());
        assertEquals("关注", text(star, R.id.item_follow));
        star.findViewById(R.id.item_follow_ll).performClick();
        settle();
        layout(circle);
        assertEquals("已关注", text(row((RecyclerView) circle.findViewById(R.id.mRecyclerView), author.getNickName()), R.id.item_follow));
        assertNotNull(Backend.get().store().first("follows", "UserId", author.getId(), "FollowUserId", me.getId()));
        // Switching to the title04 tab and back must keep the circle's note list intact.
        circle.findViewById(R.id.title04).performClick();
        settle();
        layout(circle);
        assertTrue(shows(notes, "海岛的日落"));
    }

    // ---------------------------------------------------------------- scenic resources

    @Test
    public void circleScenicSpotsOpenWithMapCollectAndReport() {
        // Only a user with ResourceEditPower "1" can add spots, so both spots are made by such a
        // user.
        UserInfoBean collector = collector();
        // Type "1" and type "4" spots are made. Only the type "4" spot belongs to the 海岛 circle
        // that is opened below.
        String spot = resource(collector, "石板桥", "1", "古城区", "13800000001");
        resource(collector, "海边栈道", "4", "海滨路", "13800000002");
        UserInfoBean me = newUser();
        CircleDetailActivity circle = circle(startHome(), "海岛");
        circle.findViewById(R.id.home_ll01).performClick();
        settle();
        IndexScenicActivity scenic = next(circle, IndexScenicActivity.class);
        layout(scenic);
        TabLayout tabs = (TabLayout) scenic.findViewById(R.id.mTabLayout);
        // In this circle the scenic screen has exactly one tab, "景点".
        assertEquals(1, tabs.getTabCount());
        assertEquals("景点", tabs.getTabAt(0).getText().toString());
        RecyclerView spots = (RecyclerView) scenic.findViewById(R.id.mRecyclerView);
        assertFalse(shows(spots, "石板桥"));
        row(spots, "海边栈道").performClick();
        ResourceDetailActivity detail = next(scenic, ResourceDetailActivity.class);
        // The detail shows name, address, phone and the text made by resource(): the last two
        // characters of "海边栈道" plus "的早晨", which is "栈道的早晨".
        assertTrue(texts(detail).containsAll(Arrays.asList("海边栈道", "海滨路", "13800000002", "栈道的早晨")));

        // Tapping the embedded map opens the full map preview titled with the spot's name.
        detail.findViewById(R.id.mMapView).performClick();
        ResourcePreviewMapActivity map = next(detail, ResourcePreviewMapActivity.class);
        assertEquals("海边栈道", text(map, R.id.map_title_tv));

        detail.getToolbarRightLayout().performClick();
        popup(detail).findViewById(R.id.pop_collection_ll).performClick();
        settle();
        String shore = field(Backend.get().store().first("resources", "Name", "海边栈道"), "Id");
        // CollectType "3" marks a scenic spot collect, as opposed to "1" for a note.
        assertNotNull(Backend.get().store().first("collects", "CollectId", shore, "CollectType", "3", "UserId", me.getId()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.getToolbarRightLayout().performClick();
        popup(detail).findViewById(R.id.pop_report_ll).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.viewgroup_dialog_choose)).getChildAt(0).performClick();
        settle();
        assertNotNull(Backend.get().store().first("reports", "ReportContentId", shore, "ReportType", "3"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        scenic.getToolbarRightLayout().performClick();
        SearchResourceActivity search = next(scenic, SearchResourceActivity.class);
        // Search finds "石板桥" although the circle's list hid it, so search covers all spots
        // matching the text.
        search.getSearchView().setQuery("石板", true);
        settle();
        layout(search);
        assertTrue(shows((RecyclerView) search.findViewById(R.id.mRecyclerView), "石板桥"));
        assertFalse(shows((RecyclerView) search.findViewById(R.id.mRecyclerView), "海边栈道"));
        assertNotNull(spot);
    }

    @Test
    public void collectorAddsEditsAndDeletesASpot() {
        // Becomes a spot collector. The one gallery image is what each picker below delivers.
        collector();
        gallery(1);
        HomePageActivity home = startHome();
        MineScenicActivity mine = me(home, R.id.mine_info_collect_ll, MineScenicActivity.class);
        mine.getToolbarRightLayout().performClick();
        InfoCollectActivity form = next(mine, InfoCollectActivity.class);
        layout(form);
        form.getToolbarRightLayout().performClick();
        // Saving without a main image is refused with a toast.
        assertEquals("请上传主图", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.main_img).performClick();
        settle();
        deliver(form, next(form, PictureSelectorActivity.class));
        type(form, R.id.collect_title_et, "雪山观景台");
        type(form, R.id.info_collect_phone_et, "13900000000");
        form.findViewById(R.id.location).performClick();
        settle();
        ResourceMapActivity place = next(form, ResourceMapActivity.class);
        layout(place);
        ListView nearby = (ListView) place.findViewById(R.id.mListView);
        // Picks the second nearby place. The address it gives must later be stored non-empty.
        nearby.performItemClick(nearby.getChildAt(1), 1, 1);
        place.getToolbarRightLayout().performClick();
        deliver(form, place);
        form.findViewById(R.id.publish_community_ll).performClick();
        settle();
        SelectCommunityActivity circles = next(form, SelectCommunityActivity.class);
        selectTab(circles, 1);
        layout(circles);
        // Two circles are chosen in turn, 古镇 and then 雪山, by reopening the picker each time.
        row((RecyclerView) circles.findViewById(R.id.mRecyclerView), "古镇").performClick();
        deliver(form, circles);
        form.findViewById(R.id.publish_community_ll).performClick();
        settle();
        circles = next(form, SelectCommunityActivity.class);
        selectTab(circles, 1);
        layout(circles);
        row((RecyclerView) circles.findViewById(R.id.mRecyclerView), "雪山").performClick();
        deliver(form, circles);
        layout(form);
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.mRecyclerView);
        // Row 0 of the detail list takes an image and an introduction, which are stored as Text1.
        rows.getChildAt(0).findViewById(R.id.image_iv).performClick();
        settle();
        deliver(form, next(form, PictureSelectorActivity.class));
        ((EditText) rows.getChildAt(0).findViewById(R.id.introduce_et)).setText("日出时的雪山");
        form.getToolbarRightLayout().performClick();
        settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> spot = Backend.get().store().first("resources", "Name", "雪山观景台");
        // The stored Type after choosing both circles is "6".
        assertEquals("6", field(spot, "Type"));
        assertEquals("日出时的雪山", field(spot, "Text1"));
        assertTrue(field(spot, "MainImage").matches(".*_8@8\\.\\w+"));
        assertFalse(field(spot, "Address").isEmpty());

        mine = me(home, R.id.mine_info_collect_ll, MineScenicActivity.class);
        // Tab 2 of my spots lists the new spot, marked "审核通过".
        selectTab(mine, 2);
        layout(mine);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.mRecyclerView);
        View row = row(list, "雪山观景台");
        assertTrue(shows(row, "审核通过"));
        row.findViewById(R.id.menu_ll).performClick();
        // Menu item 01 opens the same form to edit, and item 02 deletes.
        popup(mine).findViewById(R.id.pop_menu_ll01).performClick();
        InfoCollectActivity edit = next(mine, InfoCollectActivity.class);
        layout(edit);
        type(edit, R.id.collect_title_et, "雪山观景平台");
        edit.getToolbarRightLayout().performClick();
        settle();
        // Editing keeps the same record id and changes only its name.
        assertEquals("雪山观景平台", field(Backend.get().store().byId("resources", field(spot, "Id")), "Name"));
        // Exactly one record has the text, so saving an edit updates the record instead of adding
        // a copy.
        assertEquals(1, Backend.get().store().find("resources", "Text1", "日出时的雪山").size());

        row(list, "雪山观景台").findViewById(R.id.menu_ll).performClick();
        popup(mine).findViewById(R.id.pop_menu_ll02).performClick();
        settle();
        // Deleting from the menu removes the record from the store.
        assertNull(Backend.get().store().byId("resources", field(spot, "Id")));
    }

    // ---------------------------------------------------------------- profiles and fans

    @Test
    public void fansTabFollowsAFanBack() {
        UserInfoBean fan = newUser();
        UserInfoBean me = newUser();
        // SureFollow(me, fan) makes fan my follower, without me following back.
        ok(call(Http.getHttpService().SureFollow(me.getId(), fan.getId(), System.currentTimeMillis() + "")));
        HomePageActivity home = startHome();
        Activity fans = me(home, R.id.me_fans_ll, ShowFansActivity.class);
        RecyclerView list = fansPage(fans, 1);
        View row = row(list, fan.getNickName());
        assertEquals("关注", text(row, R.id.item_fans_sign));
        // Following back from the fans tab stores follows with the fan as UserId.
        row.findViewById(R.id.follow_ll).performClick();
        settle();
        layout(fans);
        assertEquals("已关注", text(row(list, fan.getNickName()), R.id.item_fans_sign));
        assertNotNull(Backend.get().store().first("follows", "UserId", fan.getId(), "FollowUserId", me.getId()));
        assertTrue(shows(fansPage(fans, 0), fan.getNickName()));
    }

    @Test
    public void editProfileNameSignatureLabelsCirclesAndHeadImage() {
        UserInfoBean me = newUser();
        // As the city picker saves a city that has no districts.
        Map<String, Object> place = Backend.get().store().byId("users", me.getId());
        place.put("Province", "台湾省");
        place.put("City", "台北市");
        place.put("Area", "");
        File head = gallery(1).get(0);
        HomePageActivity home = startHome();
        // The head image entry on the me tab opens the profile editor.
        UserInfoEditActivity edit = me(home, R.id.me_head_iv, UserInfoEditActivity.class);
        layout(edit);
        assertEquals(me.getNickName(), text(edit, R.id.info_nick));

        edit.findViewById(R.id.nick_ll).performClick();
        // The nickname is edited in a dialog, which input() fills and confirms.
        input("山野行者");

        edit.findViewById(R.id.info_introduce_ll).performClick();
        settle();
        CommonEditActivity signature = next(edit, CommonEditActivity.class);
        type(signature, R.id.common_et, "走遍古镇");
        signature.getToolbarRightLayout().performClick();
        deliver(edit, signature);

        edit.findViewById(R.id.info_label_ll).performClick();
        settle();
        UserInfoLabelActivity labels = next(edit, UserInfoLabelActivity.class);
        layout(labels);
        // Tapping a hobby adds it to the chosen labels list above, which is checked before saving.
        clickText(labels.findViewById(R.id.mine_hobby_rv), "徒步");
        layout(labels);
        assertTrue(shows(labels.findViewById(R.id.mine_label_rv), "徒步"));
        labels.getToolbarRightLayout().performClick();
        settle();
        deliver(edit, labels);

        edit.findViewById(R.id.info_community_ll).performClick();
        settle();
        UserInfoCommunityActivity mine = next(edit, UserInfoCommunityActivity.class);
        layout(mine);
        clickText(mine.findViewById(R.id.mine_des_rv), "雪山");
        mine.getToolbarRightLayout().performClick();
        settle();
        deliver(edit, mine);
        assertEquals("徒步", text(edit, R.id.info_label));
        assertEquals("雪山", text(edit, R.id.info_community));

        RecyclerView photos = (RecyclerView) edit.findViewById(R.id.mRecyclerView);
        // Child 1 of the photo grid takes a new photo from the picker, and child 0's menu with
        // item 1 deletes.
        photos.getChildAt(1).findViewById(R.id.id_num).performClick();
        settle();
        deliver(edit, next(edit, PictureSelectorActivity.class));
        layout(edit);
        photos.getChildAt(0).findViewById(R.id.id_num).performClick();
        pick(1);
        layout(edit);
        photos.getChildAt(0).findViewById(R.id.id_num).performClick();
        // The second delete is refused with the toast, so at least one photo stays, and here that
        // is the picked image.
        pick(1);
        assertEquals("无法删除，至少保留一张作为头像", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(head.getPath()), ((UserInfoEditAdapter) photos.getAdapter()).getData());

        edit.getToolbarRightLayout().performClick();
        settle();
        assertTrue(edit.isFinishing());
        Map<String, Object> user = Backend.get().store().byId("users", me.getId());
        assertEquals("山野行者", field(user, "NickName"));
        assertEquals("走遍古镇", field(user, "Introduce"));
        // The city stays "台北市" on saving, though the user's Area is empty.
        assertEquals("台北市", field(user, "City"));
        // Labels are stored as label record ids, and circles by number, "3" for 雪山.
        assertEquals(field(Backend.get().store().first("labels", "Label", "徒步"), "Id"), field(user, "Labels"));
        assertEquals("3", field(user, "Circles"));
        // The head image URL is the same value as Photos, and it serves the compressed picked
        // file.
        assertEquals(field(user, "Photos"), field(user, "HeadImgUrl"));
        assertArrayEquals(compressed(head), served(field(user, "HeadImgUrl")));

        home = startHome();
        tile(home, "圈子").performClick();
        SelectCommunityActivity circles = next(home, SelectCommunityActivity.class);
        layout(circles);
        assertTrue(shows(circles.findViewById(R.id.mRecyclerView), "雪山"));
        // The chosen circle now replaces the old one on the user's own circles tab: 雪山 is listed
        // and 古镇 is not.
        assertFalse(shows(circles.findViewById(R.id.mRecyclerView), "古镇"));
    }

    @Test
    public void certifiedGuideSeesTheirCertificationFromTheProfile() {
        // A provider user whose certification entry must be visible on their profile editor.
        newProvider("1");
        HomePageActivity home = startHome();
        UserInfoEditActivity edit = me(home, R.id.me_head_iv, UserInfoEditActivity.class);
        layout(edit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.info_authentication_ll).getVisibility());
        assertEquals("已认证", text(edit, R.id.info_authentication));
        edit.findViewById(R.id.info_authentication_ll).performClick();
        settle();
        AuthDetailActivity auth = next(edit, AuthDetailActivity.class);
        // The certification screen shows the name "测试" and the certificate title "导游证".
        assertEquals("测试", text(auth, R.id.info_name));
        assertEquals("导游证", text(auth, R.id.info_authen_title02));
    }

    @Test
    public void profileFollowsReportsAndOpensChatFansAndNotes() {
        UserInfoBean other = newUser();
        UserInfoBean me = newUser();
        // other becomes my fan, which lets me reach their profile from my fans tab.
        ok(call(Http.getHttpService().SureFollow(me.getId(), other.getId(), System.currentTimeMillis() + "")));
        HomePageActivity home = startHome();
        Activity fans = me(home, R.id.me_fans_ll, ShowFansActivity.class);
        row(fansPage(fans, 1), other.getNickName()).performClick();
        UserInfoShowActivity profile = next(fans, UserInfoShowActivity.class);
        layout(profile);
        assertEquals("关注", text(profile, R.id.follow_sign));
        // other has no fans at first, so the fan count starts at "0".
        assertEquals("0", text(profile, R.id.fans_num));

        // Follow toggles on each tap: fan count 0 to 1, back to 0, and to 1 again.
        profile.findViewById(R.id.follow_sign_ll).performClick();
        settle();
        assertEquals("已关注", text(profile, R.id.follow_sign));
        assertEquals("1", text(profile, R.id.fans_num));
        profile.findViewById(R.id.follow_sign_ll).performClick();
        settle();
        assertEquals("关注", text(profile, R.id.follow_sign));
        assertEquals("0", text(profile, R.id.fans_num));
        profile.findViewById(R.id.follow_sign_ll).performClick();
        settle();
        assertEquals("1", text(profile, R.id.fans_num));

        profile.findViewById(R.id.show_report_ll).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.viewgroup_dialog_choose)).getChildAt(0).performClick();
        settle();
        assertNotNull(Backend.get().store().first("reports", "ReportContentId", other.getId(), "Content", "赌博", "UserId", me.getId()));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.show_chat_ll).performClick();
        settle();
        // Chat starts an activity whose "userName" extra is "zym" followed by the user id.
        assertEquals("zym" + other.getId(), shadowOf(profile).getNextStartedActivity().getStringExtra("userName"));
        profile.findViewById(R.id.show_fans_ll).performClick();
        settle();
        next(profile, ShowFansActivity.class);
        profile.findViewById(R.id.dynamics_ll).performClick();
        // The fans and dynamics entries on a profile open the fans screen and the notes screen.
        next(profile, MyTravelNoteActivity.class);
    }

    @Test
    public void providerProfileOpensTheirShopAndOrdinaryOnesHaveNone() {
        // A provider gets a shop entry on their profile. The plain user gets none.
        UserInfoBean guide = newProvider("1");
        UserInfoBean plain = newUser();
        UserInfoBean me = newUser();
        ok(call(Http.getHttpService().SureFollow(me.getId(), guide.getId(), System.currentTimeMillis() + "")));
        // Both become my fans so their profiles can be reached from the same list.
        ok(call(Http.getHttpService().SureFollow(me.getId(), plain.getId(), System.currentTimeMillis() + "")));
        HomePageActivity home = startHome();
        Activity fans = me(home, R.id.me_fans_ll, ShowFansActivity.class);
        RecyclerView list = fansPage(fans, 1);
        row(list, plain.getNickName()).performClick();
        UserInfoShowActivity profile = next(fans, UserInfoShowActivity.class);
        assertEquals(View.GONE, profile.findViewById(R.id.show_cat_shop_ll).getVisibility());
        row(list, guide.getNickName()).performClick();
        profile = next(fans, UserInfoShowActivity.class);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.show_cat_shop_ll).getVisibility());
        // The shop entry reads the provider's nickname plus "的喵店".
        assertEquals(guide.getNickName() + "的喵店", text(profile, R.id.show_cat_shop));
        profile.findViewById(R.id.show_cat_shop_ll).performClick();
        settle();
        // The shop screen gets the provider's id as the "userId" extra.
        assertEquals(guide.getId(), next(profile, CatShopActivity.class).getIntent().getStringExtra("userId"));
    }

    // ---------------------------------------------------------------- photo albums

    @Test
    public void albumMadeThenFilledWithPhotosThatAreLikedAndCommented() {
        UserInfoBean me = newUser();
        File cover = gallery(3).get(0);
        HomePageActivity home = startHome();
        // The "游记" tile opens the public album list. Its toolbar button leads to my albums.
        tile(home, "游记").performClick();
        PublicPhotoActivity albums = next(home, PublicPhotoActivity.class);
        albums.getToolbarRightLayout().performClick();
        MyPhotoActivity mine = next(albums, MyPhotoActivity.class);

        mine.getToolbarRightLayout().performClick();
        NewPhotoActivity album = next(mine, NewPhotoActivity.class);
        type(album, R.id.name_et, "丽江三日");
        type(album, R.id.intro_et, "古城与雪山");
        album.findViewById(R.id.photo_bg_ll).performClick();
        settle();
        deliver(album, next(album, PictureSelectorActivity.class));
        album.findViewById(R.id.bgm_ll).performClick();
        settle();
        BgmActivity music = next(album, BgmActivity.class);
        layout(music);
        // Registers music 1's URL as playable before tapping "民谣", which the list is expected to
        // show at that position.
        playable(call(Http.getHttpService().GetMusics("0", "10", "")).getMusics().get(1).getMusicUrl());
        row((RecyclerView) music.findViewById(R.id.mRecyclerView), "民谣").performClick();
        settle();
        music.getToolbarRightLayout().performClick();
        deliver(album, music);
        // The chosen track's name returns to the album form after the music screen closes.
        assertEquals("民谣", text(album, R.id.bgm_name));
        album.getToolbarRightLayout().performClick();
        settle();
        deliver(mine, album);
        // Refreshes my albums by hand so the new album is fetched from the store.
        mine.onRefresh();
        settle();
        layout(mine);
        Map<String, Object> made = Backend.get().store().first("albums", "Name", "丽江三日");
        assertEquals(me.getId(), field(made, "UserId"));
        // A new album is public, Power "0", which the row shows as "公开" with "共0张".
        assertEquals("0", field(made, "Power"));
        assertArrayEquals(compressed(cover), served(field(made, "Photo")));
        View row = row((RecyclerView) mine.findViewById(R.id.mRecyclerView), "丽江三日");
        assertTrue(shows(row, "公开") && shows(row, "共0张"));

        row.performClick();
        PhotoDetailsActivity details = next(mine, PhotoDetailsActivity.class);
        details.getToolbarRightLayout().performClick();
        popup(details).findViewById(R.id.pop_upload_rl).performClick();
        SendPhotoActivity send = next(details, SendPhotoActivity.class);
        layout(send);
        assertEquals("丽江三日", text(send, R.id.photo_name));
        ((RecyclerView) send.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.id_num).performClick();
        settle();
        deliver(send, next(send, PictureSelectorActivity.class));
        send.findViewById(R.id.photo_title_ll).performClick();
        input("第一天");
        send.getToolbarRightLayout().performClick();
        settle();
        assertTrue(send.isFinishing());
        // Sending only queues the upload. The queued service is run here, after which the album
        // holds 3 photos.
        uploadQueue();
        assertEquals(3, Backend.get().store().find("photos", "AlbumId", field(made, "Id")).size());

        details.onRefresh();
        settle();
        layout(details);
        RecyclerView grid = (RecyclerView) details.findViewById(R.id.mRecyclerView);
        // The grid holds one more item than the photos, 3 + 1 = 4, so photo n is at child n.
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.getChildAt(2).performClick();
        PicDetailActivity picture = next(details, PicDetailActivity.class);
        // Child 2 is the second photo, so the viewer title reads "2/3".
        assertEquals("2/3", text(picture, R.id.toolbar_title));
        picture.findViewById(R.id.pic_like_ll).performClick();
        settle();
        assertEquals("已赞", text(picture, R.id.pic_like));
        assertEquals("1", text(picture, R.id.pic_like_count));

        picture.findViewById(R.id.pic_comment_ll).performClick();
        settle();
        PicCommentActivity comments = next(picture, PicCommentActivity.class);
        layout(comments);
        type(comments, R.id.note_input_et, "光线真好");
        comments.findViewById(R.id.note_send_tv).performClick();
        settle();
        layout(comments);
        assertTrue(shows(comments.findViewById(R.id.commentView), "光线真好"));
        // Going back returns the comment screen's result, which updates the photo's comment count
        // to "1".
        comments.onBackPressed();
        deliver(picture, comments);
        assertEquals("1", text(picture, R.id.pic_comment_count));
    }

    /** The music list pages on to its end: each page that arrives lets the list ask for the next. */
    @Test
    public void backgroundMusicsPageOnToTheEnd() {
        // 45 musics are added straight to the store, enough to need several pages.
        for (int i = 0; i < 45; i++) {
            Map<String, Object> music = new HashMap<>();
            music.put("MusicName", "曲" + i);
            music.put("MusicUrl", "");
            Backend.get().store().add("musics", music);
        }
        BgmActivity screen = Robolectric.buildActivity(BgmActivity.class).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Each round lays out the list so it reaches its end, then settles so the requested page
        // arrives. Three rounds must bring in every track.
        for (int page = 0; page < 3; page++) {
            layout(list);
            settle();
        }
        assertEquals(Backend.get().store().all("musics").size(), ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void failedPhotoUploadStaysQueuedUntilRetried() throws IOException {
        UserInfoBean me = newUser();
        String albumId = album(me, "徒步相册", "0", "");
        // The second of two gallery images is the one that will fail.
        File lost = gallery(2).get(1);
        HomePageActivity home = startHome();
        tile(home, "游记").performClick();
        PublicPhotoActivity albums = next(home, PublicPhotoActivity.class);
        albums.getToolbarRightLayout().performClick();
        MyPhotoActivity mine = next(albums, MyPhotoActivity.class);
        layout(mine);
        row((RecyclerView) mine.findViewById(R.id.mRecyclerView), "徒步相册").performClick();
        PhotoDetailsActivity details = next(mine, PhotoDetailsActivity.class);
        layout(details);
        details.getToolbarRightLayout().performClick();
        popup(details).findViewById(R.id.pop_upload_rl).performClick();
        SendPhotoActivity send = next(details, SendPhotoActivity.class);
        send.findViewById(R.id.select_photo_ll).performClick();
        PhotoListActivity names = next(send, PhotoListActivity.class);
        layout(names);
        // The album is chosen from the album name list instead of coming from the details screen.
        row((RecyclerView) names.findViewById(R.id.mRecyclerView), "徒步相册").performClick();
        deliver(send, names);
        layout(send);
        ((RecyclerView) send.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.id_num).performClick();
        settle();
        deliver(send, next(send, PictureSelectorActivity.class));
        send.findViewById(R.id.photo_title_ll).performClick();
        input("山路");
        send.getToolbarRightLayout().performClick();
        settle();
        byte[] kept = Files.readAllBytes(lost.toPath());
        // Deleting the file after sending but before the queue runs makes one of the two uploads
        // fail, so 1 photo is stored.
        assertTrue(lost.delete());
        uploadQueue();
        assertEquals(1, Backend.get().store().find("photos", "AlbumId", albumId).size());

        albums.getToolbarRightLayout().performClick();
        mine = next(albums, MyPhotoActivity.class);
        // My albums screen counts one upload still waiting in the queue.
        assertEquals("1", text(mine, R.id.upload_count));
        mine.findViewById(R.id.upload_rl).performClick();
        settle();
        PhotoUploadActivity queue = next(mine, PhotoUploadActivity.class);
        layout(queue);
        RecyclerView waiting = (RecyclerView) queue.findViewById(R.id.mRecyclerView);
        // The queued item is shown as "上传失败" with a retry button.
        assertEquals("上传失败", text(waiting.getChildAt(0), R.id.upload_tip));
        // Restores the file with its old bytes so that the retry can succeed.
        Files.write(lost.toPath(), kept);
        waiting.getChildAt(0).findViewById(R.id.repeat_iv).performClick();
        uploadQueue();
        layout(queue);
        // After the retry the queue is empty and the album holds both photos.
        assertEquals(0, waiting.getAdapter().getItemCount());
        assertEquals(2, Backend.get().store().find("photos", "AlbumId", albumId).size());
    }

    @Test
    public void lockedAlbumsOpenWithTheirPasswordAndPrivateOnesStayOut() {
        UserInfoBean owner = newUser();
        // Power "2" with a password makes a locked album, "3" a private one and "0" a public one.
        album(owner, "秘密花园", "2", "8888");
        album(owner, "只有我看", "3", "");
        album(owner, "春游踏青", "0", "");
        newUser();
        HomePageActivity home = startHome();
        tile(home, "游记").performClick();
        PublicPhotoActivity albums = next(home, PublicPhotoActivity.class);
        layout(albums);
        RecyclerView list = (RecyclerView) albums.findViewById(R.id.mRecyclerView);
        // The private album does not appear on the public list, and only the locked one shows a
        // lock icon.
        assertFalse(shows(list, "只有我看"));
        assertEquals(View.VISIBLE, row(list, "秘密花园").findViewById(R.id.item_lock_iv).getVisibility());
        assertEquals(View.GONE, row(list, "春游踏青").findViewById(R.id.item_lock_iv).getVisibility());

        row(list, "秘密花园").performClick();
        // A wrong password gives a toast and must not open the album.
        input("1111");
        assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
        // Peeks without consuming, so the right password below still leaves its own start to be
        // read by next().
        Intent opened = shadowOf(albums).peekNextStartedActivity();
        assertFalse(opened != null && opened.getComponent().getClassName().equals(PhotoDetailsActivity.class.getName()));
        row(list, "秘密花园").performClick();
        input("8888");
        PhotoDetailsActivity details = next(albums, PhotoDetailsActivity.class);
        // The album opens with its id as the "photoId" extra.
        assertEquals(field(Backend.get().store().first("albums", "Name", "秘密花园"), "Id"), details.getIntent().getStringExtra("photoId"));

        albums.findViewById(R.id.search_fab).performClick();
        settle();
        SearchPhotoActivity search = next(albums, SearchPhotoActivity.class);
        search(search, "春游");
        layout(search);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView);
        assertTrue(shows(found, "春游踏青"));
        // Search returns public albums matching the text, so the locked one stays out.
        assertFalse(shows(found, "秘密花园"));
    }

    @Test
    public void ownerDeletesChosenPhotosAndOthersCopyTheAlbum() {
        UserInfoBean owner = newUser();
        String albumId = album(owner, "海边日记", "0", "");
        // Three photos are added to the album. Its owner, the last user made, is the one logged
        // in.
        photos(owner, albumId, "清晨", 3);
        PhotoDetailsActivity details = publicAlbum("海边日记");
        RecyclerView grid = (RecyclerView) details.findViewById(R.id.mRecyclerView);
        details.getToolbarRightLayout().performClick();
        // Manage mode makes grid items selectable. Children 1 and 3 are the first and third
        // photos.
        popup(details).findViewById(R.id.pop_manage_rl).performClick();
        layout(details);
        grid.getChildAt(1).performClick();
        grid.getChildAt(3).performClick();
        layout(details);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.select_iv).getVisibility());
        details.findViewById(R.id.photo_delete).performClick();
        settle();
        layout(details);
        assertEquals(1, Backend.get().store().find("photos", "AlbumId", albumId).size());
        // Deleting 2 of 3 photos leaves 1 in the store and 1 + 1 = 2 items in the grid.
        assertEquals(2, grid.getAdapter().getItemCount());

        UserInfoBean other = newUser();
        details = publicAlbum("海边日记");
        details.getToolbarRightLayout().performClick();
        // Another user's menu has no upload entry but offers to copy the album.
        assertNull(popup(details).findViewById(R.id.pop_upload_rl));
        popup(details).findViewById(R.id.pop_copy_rl).performClick();
        settle();
        assertEquals("复制成功，请返回查看", ShadowToast.getTextOfLatestToast());
        Map<String, Object> copy = Backend.get().store().first("albums", "Name", "海边日记", "UserId", other.getId());
        // The copy belongs to the viewer and holds the one remaining photo.
        assertEquals(1, Backend.get().store().find("photos", "AlbumId", field(copy, "Id")).size());
    }

    @Test
    public void photoCommentRepliesGatherUnderTheFirstComment() {
        UserInfoBean owner = newUser();
        String albumId = album(owner, "古城夜色", "0", "");
        // One photo, which photoComments() opens at grid child 1.
        photos(owner, albumId, "夜景", 1);
        PicCommentActivity comments = photoComments("古城夜色");
        type(comments, R.id.note_input_et, "灯光很美");
        comments.findViewById(R.id.note_send_tv).performClick();
        settle();

        UserInfoBean second = newUser();
        comments = photoComments("古城夜色");
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.commentView);
        // Each reply is aimed at the owner's comment by tapping its row before sending.
        for (String reply : new String[]{"同意", "我也去过", "下次一起"}) {
            row(list, "灯光很美").findViewById(R.id.comment_ll).performClick();
            type(comments, R.id.note_input_et, reply);
            comments.findViewById(R.id.note_send_tv).performClick();
            settle();
            layout(comments);
        }
        View thread = row(list, "灯光很美");
        assertTrue(shows(thread, second.getNickName() + ":同意"));
        // Three replies show the first in the thread and the link "查看全部3条回复".
        assertTrue(shows(thread, "查看全部3条回复"));
        thread.findViewById(R.id.more_comment_ll).performClick();
        PicMoreCommentActivity more = next(comments, PicMoreCommentActivity.class);
        layout(more);
        RecyclerView replies = (RecyclerView) more.findViewById(R.id.mRecyclerView);
        assertTrue(shows(replies, "我也去过") && shows(replies, "下次一起"));
        type(more, R.id.note_input_et, "好呀");
        // Sending on the more screen without picking a row still replies to the thread's comment.
        more.findViewById(R.id.note_send_tv).performClick();
        settle();
        layout(more);
        assertTrue(shows(replies, "好呀"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Three replies plus the one from the more screen make 4 comments whose ParentId is the
        // owner's comment id.
        assertEquals(4, Backend.get().store().find("comments", "Target", "photos", "ParentId",
                field(Backend.get().store().first("comments", "Target", "photos", "UserId", owner.getId()), "Id")).size());
    }

    // ---------------------------------------------------------------- helpers

    static String field(Map<String, Object> record, String name) {
        // A missing record or field gives "", so field() never returns null and missing data fails
        // by value instead of by exception.
        return record == null || record.get(name) == null ? "" : record.get(name).toString();
    }

    /** A travel note's detail screen, opened from the discover feed. */
    static TravelNoteDetailActivity detail(String noteId) {
        HomePageActivity home = startHome();
        // The note is found on the first discover page by its content, so it must be among the ten
        // newest notes.
        String content = field(Backend.get().store().byId("travels", noteId), "Content");
        row(feed(home, 0), content).performClick();
        TravelNoteDetailActivity detail = next(home, TravelNoteDetailActivity.class);
        layout(detail);
        return detail;
    }

    /** Types a comment on the detail screen and sends it. */
    static void comment(TravelNoteDetailActivity detail, String text) {
        type(detail, R.id.note_input_et, text);
        detail.findViewById(R.id.note_send_tv).performClick();
        settle();
        // Lays the screen out again so the new comment row exists before a caller reads it.
        layout(detail);
    }

    /** The row adapter inside the list's header and footer wrapper. */
    static RecyclerView.Adapter inner(RecyclerView list) {
        // Lists wrapped for headers and footers hold their rows in the inner adapter, and this
        // cast fails on any other adapter.
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
    }

    /** The contents of the travel notes a list holds, in order. */
    static List<String> notes(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads contents from the adapter's data and not from views, so rows that are not bound
        // still count.
        for (FriendTravelNoteBean.TravelListBean note : ((TravelNoteAdapter) inner(list)).getData()) {
            out.add(note.getContent());
        }
        return out;
    }

    /** Opens the menu of a travel note row and gives its content view. */
    static View menu(RecyclerView list, String text) {
        row(list, text).findViewById(R.id.note_drop_iv).performClick();
        try {
            // The popup is kept in a private field named "popupWindow" on the adapter class. A
            // rename there throws here.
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
        // Measures the dialog's list, 600 wide and at most 1200 tall, so its rows exist as
        // children before one is tapped.
        items.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 600, 1200);
        items.getChildAt(index).performClick();
        settle();
    }

    /** The list was dragged and came to rest at its end, as a user scrolls to load more. */
    static void scrolled(RecyclerView list) {
        try {
            // setScrollState is private, and each call tells the list's scroll listeners of a
            // state change. Dragging then idle reads as a finished scroll.
            java.lang.reflect.Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
            state.setAccessible(true);
            state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
            state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        settle();
    }

    /**
     * Presses on an item of the list long enough to pick it up and drags it a little past the
     * middle of another item of the same row.
     */
    static void drag(Activity activity, RecyclerView list, int from, int to) {
        View source = list.getLayoutManager().findViewByPosition(from);
        View target = list.getLayoutManager().findViewByPosition(to);
        // Starts at the source's centre and ends a quarter width past the target's centre. For
        // example, from 0 to 2 with a target left of 200 and width 100 it ends at x 275.
        float x0 = source.getLeft() + source.getWidth() / 2f;
        float y0 = source.getTop() + source.getHeight() / 2f;
        float x1 = target.getLeft() + target.getWidth() / 2f + Math.signum(to - from) * target.getWidth() / 4f;
        float y1 = target.getTop() + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        ((ViewGroup) source).getChildAt(0).performLongClick();
        // Twenty moves 20 ms apart, each laid out, let the list swap items step by step as it
        // passes them.
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
            layout(activity);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x1, y1, 0));
        settle();
        layout(activity);
    }

    /** The bytes the app uploads for an image file (its compressed copy). */
    static byte[] compressed(File image) {
        try {
            // Compares against Instance.compress() of the same path, because that copy is what the
            // app uploads.
            return Files.readAllBytes(Instance.compress(image.getPath()).toPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The bytes the backend serves at a URL. */
    static byte[] served(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The detail of a circle, reached from the home tile and the "all circles" tab. */
    static CircleDetailActivity circle(HomePageActivity home, String name) {
        tile(home, "圈子").performClick();
        SelectCommunityActivity circles = next(home, SelectCommunityActivity.class);
        // Opens the all-circles tab, since the user's own tab may not list the circle.
        selectTab(circles, 1);
        layout(circles);
        row((RecyclerView) circles.findViewById(R.id.mRecyclerView), name).performClick();
        CircleDetailActivity circle = next(circles, CircleDetailActivity.class);
        layout(circle);
        return circle;
    }

    /** A user whom the platform lets collect scenic spots (ResourceEditPower "1"), logged in. */
    static UserInfoBean collector() {
        String phone = newPhone();
        register(phone, "123456");
        // The power is set on the stored user before login, so the session begins with it.
        Backend.get().store().first("users", "Phone", phone).put("ResourceEditPower", "1");
        return login(phone, "123456");
    }

    /**
     * A scenic spot of a circle class, sent with the app's upload and merge calls as the collect
     * form sends them (setup for the tests that read spots; the form itself has its own test).
     */
    static String resource(UserInfoBean user, String name, String type, String address, String phone) {
        File dir = tempDir();
        // Uploads the main image and a second one. The reply message of each upload is the URL
        // stored in the spot.
        JsonBean main = call(Http.getHttpService().UpLoadServiceImage(CatUtils.getHttpDescription(),
                CatUtils.getHttpBody(image(dir, "m.png", 0x444444)), user.getId()));
        ok(main);
        JsonBean second = call(Http.getHttpService().UpLoadServiceImage(CatUtils.getHttpDescription(),
                CatUtils.getHttpBody(image(dir, "s.png", 0x888888)), user.getId()));
        Map<String, String> map = new HashMap<>();
        map.put("MainImage", main.get_Message());
        map.put("UserId", user.getId());
        map.put("Name", name);
        map.put("Type", type);
        map.put("Phone", phone);
        map.put("Address", address);
        map.put("Latitude", "39.91");
        map.put("Longitude", "116.40");
        map.put("Image1", second.get_Message());
        // Text1 is the last two characters of the name plus "的早晨", which requires a name at least
        // two characters long.
        map.put("Text1", name.substring(name.length() - 2) + "的早晨");
        JsonBean merged = call(Http.getHttpService().Merge(map));
        ok(merged);
        // Returns the Merge reply's message. The one caller that keeps it only checks it is not
        // null.
        return merged.get_Message();
    }

    /** The content of the popup window an activity's menu button opened. */
    static View popup(Activity activity) {
        try {
            // getDeclaredField looks only at the activity's own class, so the popup field must be
            // declared there and not inherited.
            Field f = activity.getClass().getDeclaredField("popupWindow");
            f.setAccessible(true);
            return ((PopupWindow) f.get(activity)).getContentView();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The phone can play the track at the URL (Robolectric's media player decodes nothing). */
    static void playable(String url) {
        // A duration of 1000 ms and no preparation delay. Without registered info the shadow
        // player rejects the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Runs the photo upload service with the queue the app last handed it, until it is done. */
    static void uploadQueue() {
        // Takes the next service start the app recorded, and each call consumes one.
        Intent queued = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SendPhotoService.class.getName(), queued.getComponent().getClassName());
        // Runs the service on the queued intent exactly as the app started it, then settles so its
        // uploads finish.
        Robolectric.buildService(SendPhotoService.class, queued).create().startCommand(0, 1);
        settle();
    }

    /** An album of the user, made with the app's own call as the new-album screen sends it (setup). */
    static String album(UserInfoBean user, String name, String power, String password) {
        // Sends an empty first argument, with power and password as given. The reply message is
        // the new album's id.
        JsonBean made = call(Http.getHttpService().MergePhotoAlbum("", name, name + "的照片", "", "", user.getId(), power, password, "",
                user.getToken()));
        ok(made);
        return made.get_Message();
    }

    /** Photos sent into a new sub-album with the app's own calls, as the upload screen and queue send them (setup). */
    static void photos(UserInfoBean user, String albumId, String title, int count) {
        // Makes a sub-album for the title. Its id is passed with each upload.
        JsonBean sub = call(Http.getHttpService().MergePhotoTitleOut(albumId, title, "2024-05-01", user.getId(), user.getToken()));
        ok(sub);
        File dir = tempDir();
        for (int i = 0; i < count; i++) {
            // Each photo gets its own image file in one temp folder.
            ok(call(Http.getHttpService().UploadImg(CatUtils.getHttpDescription(),
                    CatUtils.getHttpBody(image(dir, "p" + i + ".png", 0x202020 * (i + 1))), albumId, sub.get_Message(), user.getId())));
        }
    }

    /** A public album, opened from the home tile's album list. */
    static PhotoDetailsActivity publicAlbum(String name) {
        HomePageActivity home = startHome();
        tile(home, "游记").performClick();
        PublicPhotoActivity albums = next(home, PublicPhotoActivity.class);
        layout(albums);
        row((RecyclerView) albums.findViewById(R.id.mRecyclerView), name).performClick();
        PhotoDetailsActivity details = next(albums, PhotoDetailsActivity.class);
        layout(details);
        return details;
    }

    /** The comments of the first photo of a public album, opened from the home tile. */
    static PicCommentActivity photoComments(String albumName) {
        PhotoDetailsActivity details = publicAlbum(albumName);
        ((RecyclerView) details.findViewById(R.id.mRecyclerView)).getChildAt(1).performClick();
        PicDetailActivity picture = next(details, PicDetailActivity.class);
        picture.findViewById(R.id.pic_comment_ll).performClick();
        settle();
        PicCommentActivity comments = next(picture, PicCommentActivity.class);
        layout(comments);
        return comments;
    }

    /** Opens the me tab and taps the entry, which starts the given screen. */
    static <T extends Activity> T me(HomePageActivity home, int entry, Class<T> type) {
        home.findViewById(R.id.home_rb4).performClick();
        settle();
        Fragment me = home.getSupportFragmentManager().findFragmentByTag("me");
        // Fails if nothing on the me tab has that id with a listener.
        assertTrue("an entry answers", click(me.getView(), entry));
        settle();
        return next(home, type);
    }

    /** Taps every view with the id that has a click listener; tells whether there was one. */
    static boolean click(View root, int id) {
        boolean clicked = false;
        // Views without click listeners are skipped, so layout containers sharing the id are not
        // tapped.
        if (root.getId() == id && root.hasOnClickListeners()) {
            root.performClick();
            clicked = true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Keeps searching after a match, so every matching view in the tree is tapped.
                clicked |= click(((ViewGroup) root).getChildAt(i), id);
            }
        }
        return clicked;
    }

    /** The list of the fans screen's tab: 0 关注, 1 粉丝. */
    static RecyclerView fansPage(Activity fans, int tab) {
        ViewPager pager = (ViewPager) fans.findViewById(R.id.mViewPager);
        // Switches tabs first so the page's fragment is made and laid out before it is fetched.
        pager.setCurrentItem(tab);
        settle();
        layout(fans);
        // Called on an existing page, instantiateItem returns the fragment already added instead
        // of making one.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return (RecyclerView) page.getView().findViewById(R.id.mRecyclerView);
    }

    /** The notification centre, opened from the bell of my travel notes. */
    static NotificationCenterActivity notifications(HomePageActivity home) {
        MyTravelNoteActivity mine = me(home, R.id.mine_travel_notes_ll, MyTravelNoteActivity.class);
        // The toolbar button on my notes opens the notification centre.
        mine.getToolbarRightLayout().performClick();
        NotificationCenterActivity center = next(mine, NotificationCenterActivity.class);
        layout(center);
        return center;
    }

    /** The discover tab's list: 0 达人分享, 1 好友分享. */
    static RecyclerView feed(HomePageActivity home, int tab) {
        home.findViewById(R.id.home_rb2).performClick();
        settle();
        FindFragment find = (FindFragment) home.getSupportFragmentManager().findFragmentByTag("find");
        List<Fragment> pages = find.getChildFragmentManager().getFragments();
        for (Fragment f : pages) {
            // Each discover page is a SharePublicFragment whose "type" argument is the tab number.
            if (f instanceof SharePublicFragment && f.getArguments().getInt("type") == tab) {
                layout(home);
                return (RecyclerView) f.getView().findViewById(R.id.shared_friend_rlv);
            }
        }
        // No page with that type means the discover tab did not build it.
        throw new AssertionError("no feed page " + tab);
    }

    /** Measures and lays out the activity's window (a tall screen: lists bind all their rows). */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // Measures exactly at display size. With the class's tall screen, lists get room to bind
        // all their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        settle();
    }
}
