package net.fennotia.ziyoumao.ui.chat;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

/**
 * The stored friend and group notifications of the logged-in chat user (DemoDBManager), with the
 * count of those not yet seen.
 */
public class InviteMessgeDao {
    /** Column to put into the values given to updateMessage: the ordinal of an InviteMessageStatus. */
    public static final String COLUMN_NAME_STATUS = DemoDBManager.MESSAGE_COLUMN_STATUS;

    public InviteMessgeDao(Context context) {
    }

    /** Stores the message; returns its id, which is also set on the message. */
    public int saveMessage(InviteMessage message) {
        return DemoDBManager.getInstance().saveMessage(message);
    }

    public void updateMessage(int msgId, ContentValues values) {
        DemoDBManager.getInstance().updateMessage(msgId, values);
    }

    /** Oldest first. */
    public List<InviteMessage> getMessagesList() {
        return DemoDBManager.getInstance().getMessagesList();
    }

    /** Deletes the messages from the user about the group, or his friend messages when groupId is null. */
    public void deleteMessage(String from, String groupId) {
        DemoDBManager.getInstance().deleteMessage(from, groupId);
    }

    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getUnreadNotifyCount();
    }

    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setUnreadNotifyCount(count);
    }
}
