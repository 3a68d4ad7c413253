/*
 * Extends EaseConstant with string keys for accounts, groups, chat rooms and broadcast actions,
 * plus the option labels for two conversation menus. The two arrays have the same three entries
 * except the first, which is either a pin or an unpin label.
 */
package net.fennotia.ziyoumao.ui.chat;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {

    //会话置顶类型
    public static String[] conversationTop = new String[]{"置顶", "删除回话", "删除回话和消息"};
    /**
     * Matches conversationTop except for the first label, so positions 1 and 2 mean the same in
     * both menus.
     */
    public static String[] conversationCancelTop = new String[]{"取消置顶", "删除回话", "删除回话和消息"};


    /**
     * Values are plain strings, so callers compare them with equals rather than by reference.
     */
    public static final String CHAT_ROBOT = "item_robots";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";


}
