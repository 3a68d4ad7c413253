/*
 * Runs the message tab: it wires the header rows and title-bar button to their activities, embeds
 * a conversation list, and keeps that list and an unread-invitation badge current. A Hyphenate
 * message listener handles each batch of incoming messages. It caches each sender's nickname and
 * avatar in shared preferences, stores group cards, posts a red-dot event and refreshes the list.
 * EventBus handlers, registered in onCreate and unregistered in onDestroy, refresh the list on
 * invitation, group and chat events. The list and the group-id buffer are static, so the static
 * refreshConversationList works without an instance, but it reaches only the list built by the
 * most recent initListFragmnet call.
 */
package net.fennotia.ziyoumao.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseApplication;
import net.fennotia.ziyoumao.callback.UpdateChatCallBack;
import net.fennotia.ziyoumao.callback.UpdateGroupCallBack;
import net.fennotia.ziyoumao.event.ChatMessageEvent;
import net.fennotia.ziyoumao.event.FriendInvitationEvent;
import net.fennotia.ziyoumao.event.GroupEvent;
import net.fennotia.ziyoumao.event.RedDotEvent;
import net.fennotia.ziyoumao.ui.Aboutlvyou.NearbyPeopleActivity;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.ui.chat.ChatNotificationActivity;
import net.fennotia.ziyoumao.ui.chat.ContactActivity;
import net.fennotia.ziyoumao.ui.chat.ConversationListFragment;
import net.fennotia.ziyoumao.ui.chat.GroupActivity;
import net.fennotia.ziyoumao.ui.chat.InviteMessgeDao;
import net.fennotia.ziyoumao.ui.chat.SearchFriendActivity;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends Fragment {


    @BindView(R.id.commonTitleBar)
    CommonTitleBar commonTitleBar;


    /**
     * Looked up by findViewById in onCreateView rather than bound, and they must be set before
     * initEvent runs, because initEvent dereferences all three rows.
     */
    private LinearLayout user_new_friend,ll_chat_friends,ll_char_with_group;
    private TextView unread_msg_number;

    /**
     * Static, so it holds whichever list the most recent initListFragmnet created;
     * refreshConversationList and every event handler go through this reference.
     */
    private static ConversationListFragment conversationList;
    /**
     * Created lazily on first use by showNotification or the GroupEvent handler, and then reused.
     */
    private InviteMessgeDao inviteMessgeDao = null;
    /**
     * Scratch buffer of group conversation ids, cleared and rebuilt by both initListFragmnet and
     * refreshConversationList.
     */
    private static List<String> groupList = new ArrayList<>();
    /**
     * Kept so the same listener object can be removed before a replacement is added and again in
     * onDestroyView.
     */
    private EMMessageListener messageListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_message_fragment, container, false);
        ButterKnife.bind(this, inflate);
            user_new_friend = inflate.findViewById(R.id.user_new_friend);
            ll_chat_friends=inflate.findViewById(R.id.user_friends);
            ll_char_with_group=inflate.findViewById(R.id.chat_with_group);
            unread_msg_number=inflate.findViewById(R.id.unread_msg_number);
        // Order matters: initEvent and showNotification both dereference the views found just
        // above.
        initEvent();
        initListFragmnet();
        showNotification();
        return inflate;
    }

    @OnClick({R.id.nearby_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nearby_ll:
                startActivity(new Intent(getContext(), NearbyPeopleActivity.class));
                break;

        }
    }

    /*
        实例化对话列表
         */
    public void initListFragmnet() {

        conversationList = new ConversationListFragment();
        // Opens ChatActivity with the conversation id as userName, chatType 1 for a single chat
        // and 2 for a group chat; any other type gets no chatType extra.
        conversationList.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userName", conversation.conversationId());
                if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                    intent.putExtra("chatType", 1);
                } else if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    intent.putExtra("chatType", 2);
                }
                // Nickname is put before headimage, so if only headimage is missing the nickname
                // extra is still sent; if nickname is missing, neither is sent. The chat opens in
                // every case.
                try {
                    intent.putExtra("nickname", conversation.getLastMessage().getStringAttribute("nickname"));
                    intent.putExtra("headimage", conversation.getLastMessage().getStringAttribute("headimage"));
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                getActivity().startActivity(intent);
            }
        });

        // Removing the previous listener first keeps repeated calls from registering duplicates
        // that would cache and refresh twice per message.
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // One red-dot event is posted per batch, not per message.
                EventBus.getDefault().post(new RedDotEvent(1));
                for (EMMessage msg : messages) {
                    try {
                        String msg_nickname = msg.getStringAttribute("nickname");
                        String msg_headimage = msg.getStringAttribute("headimage");

                        // Cached values are keyed by sender id, e.g. sender "u7" uses
                        // "u7_nickname" and "u7_headimage".
                        String local_nickname = MySharedPreferences.getStorageFromSharedPreference(getActivity(), msg.getFrom() + "_nickname");
                        String local_headimage = MySharedPreferences.getStorageFromSharedPreference(getActivity(), msg.getFrom() + "_headimage");

                        //群名片
                       String groupCard = msg.getStringAttribute(SharedPreferencesManager.GROUP_CARD, "");
                     if (msg.getChatType() == EMMessage.ChatType.GroupChat){
                         // Key is group id + sender id + GROUP_CARD, e.g. group "g1" and sender
                         // "u7" give "g1u7" followed by GROUP_CARD, so each member's card is
                         // stored per group.
                         SharedPreferencesManager.setInfo(msg.getTo() + msg.getFrom()+ SharedPreferencesManager.GROUP_CARD,groupCard);
                     }




                        //如果本地和Message的属性不一样，更新本地。
                        if (!local_nickname.equals(msg_nickname)) {
                            MySharedPreferences.StorageBySharedPreference(getActivity(), msg.getFrom() + "_nickname", msg_nickname);
                        }
                        if (!local_headimage.equals(msg_headimage)) {
                            MySharedPreferences.StorageBySharedPreference(getActivity(), msg.getFrom() + "_headimage", msg_headimage);
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }

                // Refreshed once, after the whole batch has been cached.
                conversationList.refresh();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageRead(List<EMMessage> list) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);


        // Uses the activity's fragment manager, so the list occupies R.id.continer in the activity
        // layout.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.continer, conversationList).commit();


        // Collects the ids of group conversations; SmallUtil.updateChatUserInfo receives them and
        // its callback refreshes the list.
        groupList.clear();
        for (int i = 0; i < conversationList.getConversationList().size(); i++) {
            if (conversationList.getConversationList().get(i).getType() == EMConversation.EMConversationType.GroupChat) {
                groupList.add(conversationList.getConversationList().get(i).conversationId());

            }
        }

        SmallUtil.updateChatUserInfo(getContext(), groupList, new UpdateChatCallBack() {
            @Override
            public void updateEvent(Object o) {
                conversationList.refresh();
            }
        });


    }


    private void initEvent() {
        commonTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchFriendActivity.class));
            }
        });

        // Header rows open contacts, groups and the invitation notifications respectively.
        ll_chat_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactActivity.class));
            }
        });

        ll_char_with_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GroupActivity.class));
            }
        });

        user_new_friend.setOnClickListener(new  View.OnClickListener(){

            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ChatNotificationActivity.class));
            }
        });
    }
    /**
     * 刷新会话列表和通知数
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invitationEventBus(FriendInvitationEvent event) {
        // Only events with position 1 refresh the list, post a red dot and recompute the badge;
        // others are ignored.
        if (event.getPosition() == 1) {
            conversationList.refresh();
            EventBus.getDefault().post(new RedDotEvent(1));
            showNotification();
        }
    }

    /**
     * Shows the invitation DAO's unread count on the badge, e.g. 3 shows "3", while 0 hides the
     * badge with GONE so it takes no space.
     */
    private void showNotification() {
        if (inviteMessgeDao == null) {
            inviteMessgeDao = new InviteMessgeDao(getActivity());
        }
        if (inviteMessgeDao.getUnreadMessagesCount() > 0) {
            unread_msg_number.setVisibility(View.VISIBLE);
            unread_msg_number.setText(inviteMessgeDao.getUnreadMessagesCount() + "");

        } else {
            unread_msg_number.setVisibility(View.GONE);
        }
    }


    /**
     * 群组事件：刷新会话列表和通知数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GroupEventBus(GroupEvent groupEvent) {
        conversationList.refresh();
        if (groupEvent.getStatus() != 2) {
            EventBus.getDefault().post(new RedDotEvent(1));
        }

        if (inviteMessgeDao == null) {
            inviteMessgeDao = new InviteMessgeDao(getActivity());
        }
        if (inviteMessgeDao.getUnreadMessagesCount() > 0) {
            unread_msg_number.setVisibility(View.VISIBLE);
            unread_msg_number.setText(inviteMessgeDao.getUnreadMessagesCount() + "");

        } else {
            unread_msg_number.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GroupEventBus(ChatMessageEvent chatMessageEvent) {
        conversationList.refresh();


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //只能注册一次
        EventBus.getDefault().register(this);
    }
    @Override
    public void onResume() {
        super.onResume();


    }
    /**
     * 刷新群组会话的信息
     */
    public static void refreshConversationList() {


        if (SmallUtil.isLogin()&&conversationList!=null){
            groupList.clear();
            for (int i = 0; i < conversationList.getConversationList().size(); i++) {
                if (conversationList.getConversationList().get(i).getType() == EMConversation.EMConversationType.GroupChat) {
                    groupList.add(conversationList.getConversationList().get(i).conversationId());
                    Logger.e(conversationList.getConversationList().get(i).conversationId());
                }
            }

            SmallUtil.updateGroup(BaseApplication.getInstance(), SmallUtil.listToString(groupList), new UpdateGroupCallBack() {
                @Override
                public void updateEvent() {
                    conversationList.refresh();
                }
            });
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is detached with the view so messages stop refreshing a list tied to it.
        // Nulling it stops initListFragmnet on a recreated view from removing it again.
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            messageListener = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
