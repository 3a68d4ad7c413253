/*
 * Lists friend invitation messages from InviteMessgeDao, newest-first by reversing the DAO's
 * order, and collects each sender's ID. After SmallUtil.updateChatUserInfo finishes with those
 * IDs, its callback attaches a NewFriendsMsgAdapter; until then the empty view is shown. Opening
 * the screen sets the stored unread count to zero and posts FriendInvitationEvent(1) on EventBus.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.easeui.customview.EmptyView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.callback.UpdateChatCallBack;
import net.fennotia.ziyoumao.event.FriendInvitationEvent;
import net.fennotia.ziyoumao.utils.SmallUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The item click handler is registered but does nothing.
 */
public class ChatNotificationActivity extends ToolBarActivity implements AdapterView.OnItemClickListener {
    private NewFriendsMsgAdapter adapter;
    private ListView listView;

    private List<String> userList;

    private List<InviteMessage> msgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_new_friends_msg);
        // init must run first, because initViews fills the two lists it creates.
        init();
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        InviteMessgeDao dao = new InviteMessgeDao(this);
        List<InviteMessage> msgs = dao.getMessagesList();
        // Clearing keeps the lists from holding duplicates if initViews runs again.
        userList.clear();
        msgList.clear();
        for (InviteMessage message : msgs) {
            userList.add(message.getFrom());
            // Inserting at index 0 reverses the order: DAO order [a, b, c] becomes [c, b, a],
            // while userList keeps DAO order.
            msgList.add(0, message);
        }
        // The adapter is set only in the callback, after the sender info update completes.
        SmallUtil.updateChatUserInfo(ChatNotificationActivity.this, userList, new UpdateChatCallBack() {
            @Override
            public void updateEvent(Object object) {
                adapter = new NewFriendsMsgAdapter(ChatNotificationActivity.this, 1, msgList);
                listView.setAdapter(adapter);
            }
        });

        EmptyView emptyView = new EmptyView(this);
        ((ViewGroup)listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        // Resets the stored unread count and posts the event, so other screens can update their
        // invitation badge.
        dao.saveUnreadMessageCount(0);
        //发送消息刷新
        EventBus.getDefault().post(new FriendInvitationEvent(1));
    }

    private void init() {
        userList = new ArrayList<>();
        msgList = new ArrayList<>();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
