/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages one user has with another user or in a group, oldest first. Its id is the other
 * user's name or the group id.
 */
public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat
    }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    /** Caller holds ChatStore.LOCK. */
    void append(EMMessage message) {
        messages.add(message);
    }

    public String conversationId() {
        return id;
    }

    /** Older name of conversationId(). */
    public String getUserName() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public List<EMMessage> getAllMessages() {
        synchronized (ChatStore.LOCK) {
            return new ArrayList<EMMessage>(messages);
        }
    }

    public int getAllMsgCount() {
        synchronized (ChatStore.LOCK) {
            return messages.size();
        }
    }

    /** The newest message, or null when there is none. */
    public EMMessage getLastMessage() {
        synchronized (ChatStore.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMsgCount() {
        synchronized (ChatStore.LOCK) {
            int count = 0;
            for (EMMessage m : messages) {
                if (m.isUnread()) {
                    count++;
                }
            }
            return count;
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (ChatStore.LOCK) {
            for (EMMessage m : messages) {
                m.setUnread(false);
            }
        }
    }
}
