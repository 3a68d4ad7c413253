/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversations of the logged-in user and sending of messages.
 */
public class EMChatManager {
    EMChatManager() {
    }

    /**
     * Stores the message in the sender's conversation and a copy in each receiver's: the other
     * user of a single chat, or every other member of the group. Each receiver is told through the
     * message listeners on the main looper: at once if logged in, else at his next login. A
     * message created while nobody was logged in has no sender and is not stored.
     */
    public void sendMessage(EMMessage message) {
        final String from = message.getFrom();
        final String to = message.getTo();
        if (from == null) {
            return;
        }
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        EMConversation.EMConversationType type = group
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        synchronized (ChatStore.LOCK) {
            ChatStore.conversation(from, to, type).append(message);
            List<String> receivers = new ArrayList<String>();
            if (group) {
                EMGroup g = ChatStore.groups.get(to);
                if (g != null) {
                    receivers.addAll(g.membersLocked());
                }
            } else {
                receivers.add(to);
            }
            receivers.remove(from);
            for (String receiver : receivers) {
                final EMMessage copy = message.copyForReceiver();
                ChatStore.conversation(receiver, group ? to : from, type).append(copy);
                ChatStore.notifyUser(receiver, new Runnable() {
                    @Override
                    public void run() {
                        List<EMMessage> list = Collections.singletonList(copy);
                        for (EMMessageListener l : ChatStore.messageListeners) {
                            l.onMessageReceived(list);
                        }
                    }
                });
            }
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        ChatStore.messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        ChatStore.messageListeners.remove(listener);
    }

    /**
     * The logged-in user's conversation with this id; when there is none, an empty one if
     * createIfNotExists is true, else null. Null when nobody is logged in.
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (ChatStore.LOCK) {
            if (ChatStore.currentUser == null) {
                return null;
            }
            return createIfNotExists ? ChatStore.conversation(ChatStore.currentUser, id, type)
                    : ChatStore.conversationsOf(ChatStore.currentUser).get(id);
        }
    }

    /** A snapshot of the logged-in user's conversations by id; empty when nobody is logged in. */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (ChatStore.LOCK) {
            if (ChatStore.currentUser == null) {
                return new LinkedHashMap<String, EMConversation>();
            }
            return new LinkedHashMap<String, EMConversation>(ChatStore.conversationsOf(ChatStore.currentUser));
        }
    }

    /** The conversations are held in memory all the time, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Removes the logged-in user's conversation with its messages; false if there was none. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (ChatStore.LOCK) {
            return ChatStore.currentUser != null
                    && ChatStore.conversationsOf(ChatStore.currentUser).remove(id) != null;
        }
    }
}
