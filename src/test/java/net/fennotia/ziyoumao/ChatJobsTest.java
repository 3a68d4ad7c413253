package net.fennotia.ziyoumao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import net.fennotia.ziyoumao.model.UserInfoBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.ui.chat.DemoHelper;
import net.fennotia.ziyoumao.ui.chat.SearchFriendActivity;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatJobsTest extends AppTestBase {

    private static void logOut() {
        DemoHelper.getInstance().logout(true, null);
        settle();
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static void dump(View v, String ind) {
        System.out.println("OUT" + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "") + (v instanceof android.widget.AdapterView ? " count=" + ((android.widget.AdapterView) v).getCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void job32_sentMessageShowsAndReachesTheOtherUser() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String bPhone = newPhone();
        register(bPhone, "123456");
        UserInfoBean b = login(bPhone, "123456");
        logOut();
        newUser();
        grantLocation();
        HomePageActivity home = startHome();
        home.findViewById(R.id.home_rb3).performClick();
        settle();
        ((ViewGroup) home.findViewById(R.id.commonTitleBar)).getChildAt(2).performClick();
        SearchFriendActivity search = next(home, SearchFriendActivity.class);
        search.onQueryTextSubmit(bPhone);
        settle();
        System.out.println("SEARCH " + texts(search));
        android.support.v7.widget.RecyclerView rv = search.findViewById(R.id.mRecyclerView);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).performClick();
        shadowOf(search).getNextStartedActivity();
        ChatActivity chat = org.robolectric.Robolectric.buildActivity(ChatActivity.class, new Intent(search, ChatActivity.class).putExtra("userName", "zym" + b.getId()).putExtra("chatType", 1)).setup().get();
        settle();
        System.out.println("CHAT " + texts(chat));
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText("你好");
        chat.findViewById(R.id.chat_send_btn).performClick();
        settle();
        System.out.println("CHAT " + texts(chat));
        System.out.println("HOME " + texts(home));

        logOut();

        HomePageActivity homeB = startHome();
        homeB.findViewById(R.id.home_rb3).performClick();
        Intent loginIntent = shadowOf(homeB).getNextStartedActivity();
        com.hyphenate.chat.EMClient.getInstance().chatManager().addMessageListener(new com.hyphenate.EMMessageListener() {
            public void onMessageReceived(java.util.List<com.hyphenate.chat.EMMessage> l) { System.out.println("OUTRECEIVED " + l.size() + " dot=" + homeB.findViewById(R.id.news_dot).getVisibility()); }
        });
        login(bPhone, "123456");
        System.out.println("DOT " + homeB.findViewById(R.id.news_dot).getVisibility());
        org.greenrobot.eventbus.EventBus.getDefault().post(new net.fennotia.ziyoumao.event.RedDotEvent(1));
        System.out.println("DOT2 " + homeB.findViewById(R.id.news_dot).getVisibility() + " reg=" + org.greenrobot.eventbus.EventBus.getDefault().isRegistered(homeB));
        shadowOf(homeB).receiveResult(loginIntent, Activity.RESULT_OK, null);
        settle();
        System.out.println("HOMEB " + texts(homeB));
        dump(homeB.getWindow().getDecorView(), "");
    }
}
