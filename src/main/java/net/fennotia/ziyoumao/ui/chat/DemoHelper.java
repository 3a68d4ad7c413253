package net.fennotia.ziyoumao.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.event.FriendInvitationEvent;
import net.fennotia.ziyoumao.event.GroupEvent;
import net.fennotia.ziyoumao.utils.HxUserUtil;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat set-up of the app: gives the chat lists the names and avatars the app keeps, stores
 * friend and group notifications and tells the screens about them, and keeps the contact list.
 */
public class DemoHelper {
    /**
     * Statuses of the posted GroupEvent: 1 I was put into a group, 2 a member joined or left one of
     * my groups, 3 my application to a group was accepted, 4 a group was dissolved, 5 someone
     * applies to my group, 6 my application to a group was turned down.
     */
    private static final int GROUP_INVITED = 1;
    private static final int GROUP_MEMBER_CHANGED = 2;
    private static final int GROUP_APPLY_ACCEPTED = 3;
    private static final int GROUP_DESTROYED = 4;
    private static final int GROUP_APPLY_RECEIVED = 5;
    private static final int GROUP_APPLY_DECLINED = 6;

    private static DemoHelper instance;

    private Context appContext;
    /** Loaded from the store on first use after login; a Hashtable, so callers may clone it. */
    private volatile Map<String, EaseUser> contactList;

    private final EMContactListener contactListener = new EMContactListener() {
        @Override
        public void onContactAdded(String username) {
            EaseUser user = new EaseUser(username);
            getContactList().put(username, user);
            DemoDBManager.getInstance().saveContact(user);
        }

        @Override
        public void onContactDeleted(String username) {
            getContactList().remove(username);
            DemoDBManager.getInstance().deleteContact(username);
        }

        @Override
        public void onContactInvited(String username, String reason) {
            saveNotification(username, null, null, reason, InviteMessage.InviteMessageStatus.BEINVITEED);
            EventBus.getDefault().post(new FriendInvitationEvent(1));
        }

        @Override
        public void onFriendRequestAccepted(String username) {
            saveNotification(username, null, null, null, InviteMessage.InviteMessageStatus.BEAGREED);
            EventBus.getDefault().post(new FriendInvitationEvent(1));
        }

        @Override
        public void onFriendRequestDeclined(String username) {
            saveNotification(username, null, null, null, InviteMessage.InviteMessageStatus.BEREFUSED);
            EventBus.getDefault().post(new FriendInvitationEvent(1));
        }
    };

    private final EMGroupChangeListener groupListener = new EMGroupChangeListener() {
        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
            saveNotification(applicant, groupId, groupName, reason, InviteMessage.InviteMessageStatus.BEAPPLYED);
            EventBus.getDefault().post(new GroupEvent(GROUP_APPLY_RECEIVED));
        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            saveNotification(accepter, groupId, groupName, null, InviteMessage.InviteMessageStatus.APPLY_ACCEPTED);
            EventBus.getDefault().post(new GroupEvent(GROUP_APPLY_ACCEPTED));
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
            saveNotification(decliner, groupId, groupName, reason, InviteMessage.InviteMessageStatus.APPLY_DECLINED);
            EventBus.getDefault().post(new GroupEvent(GROUP_APPLY_DECLINED));
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
            saveNotification(inviter, groupId, group != null ? group.getGroupName() : groupId, inviteMessage,
                    InviteMessage.InviteMessageStatus.GROUPINVITED);
            EventBus.getDefault().post(new GroupEvent(GROUP_INVITED));
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            EventBus.getDefault().post(new GroupEvent(GROUP_MEMBER_CHANGED));
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            EventBus.getDefault().post(new GroupEvent(GROUP_MEMBER_CHANGED));
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            EventBus.getDefault().post(new GroupEvent(GROUP_DESTROYED));
        }
    };

    private DemoHelper() {
    }

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Called by the application at start: sets the profile provider of the chat lists and
     * registers the contact and group listeners (once, however often init runs).
     */
    public void init(Context context) {
        appContext = context;
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
        EMClient.getInstance().contactManager().removeContactListener(contactListener);
        EMClient.getInstance().contactManager().addContactListener(contactListener);
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupListener);
        EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);
    }

    /**
     * The profile shown for a chat user, from what the app keeps: for the logged-in user his own
     * nick and avatar; for others the memo I gave him, his nick ("_nickname") and his avatar
     * ("_headimage", else the one the contact list stored).
     */
    private EaseUser getUserInfo(String username) {
        EaseUser user = new EaseUser(username);
        String me = EMClient.getInstance().getCurrentUser();
        if (username.equals(me)) {
            user.setNick(SharedPreferencesManager.getInfo(SharedPreferencesManager.USERINFO_NICK_NAME));
            user.setAvatar(SharedPreferencesManager.getInfo(SharedPreferencesManager.USERINFO_HEAD_IMG));
            return user;
        }
        if (me != null) {
            user.setMemo(SharedPreferencesManager.getInfo(me + username + SharedPreferencesManager.USER_MEMO));
        }
        user.setNick(HxUserUtil.getEaseUserMemo(appContext, username));
        String avatar = SharedPreferencesManager.getInfo(username + "_headimage");
        if (TextUtils.isEmpty(avatar)) {
            avatar = SharedPreferencesManager.getInfo(username + SharedPreferencesManager.USERINFO_HEAD_IMG);
        }
        user.setAvatar(avatar);
        return user;
    }

    /**
     * Replaces earlier notifications from the same user about the same matter, stores the new one
     * and counts it as unread.
     */
    private void saveNotification(String from, String groupId, String groupName, String reason,
                                  InviteMessage.InviteMessageStatus status) {
        InviteMessgeDao dao = new InviteMessgeDao(appContext);
        dao.deleteMessage(from, groupId);
        InviteMessage msg = new InviteMessage();
        msg.setFrom(from);
        msg.setGroupId(groupId);
        msg.setGroupName(groupName);
        msg.setReason(reason);
        msg.setTime(System.currentTimeMillis());
        msg.setStatus(status);
        dao.saveMessage(msg);
        dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
    }

    /** Contacts of the logged-in user by user name; empty while nobody is logged in. */
    public Map<String, EaseUser> getContactList() {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            return new Hashtable<String, EaseUser>();
        }
        if (contactList == null) {
            contactList = DemoDBManager.getInstance().getContactList();
        }
        return contactList;
    }

    /**
     * Fetches the contacts' user names on a new thread, stores them as the contact list and gives
     * them to the callback (may be null) on that thread.
     */
    public void asyncFetchContactsFromServer(final EMValueCallBack<List<String>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    Map<String, EaseUser> users = new Hashtable<String, EaseUser>();
                    for (String username : usernames) {
                        users.put(username, new EaseUser(username));
                    }
                    DemoDBManager.getInstance().saveContactList(new ArrayList<EaseUser>(users.values()));
                    contactList = users;
                    if (callback != null) {
                        callback.onSuccess(usernames);
                    }
                } catch (HyphenateException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getDescription());
                    }
                }
            }
        }).start();
    }

    /**
     * Logs out of the chat; on success forgets the contact list and closes the store before
     * telling the callback.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                contactList = null;
                DemoDBManager.getInstance().closeDB();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
