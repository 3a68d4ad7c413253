/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.Objects;

/**
 * Entry point. One session at a time: login starts it, logout ends it.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /**
     * The first login of a user records the password; a later login with another password is
     * refused. A login while another user is logged in is refused too. The outcome, then
     * onConnected, then the events kept for this user are posted to the main looper.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        final int error;
        final String message;
        synchronized (ChatStore.LOCK) {
            if (ChatStore.currentUser != null && !ChatStore.currentUser.equals(username)) {
                error = EMError.USER_ALREADY_LOGIN;
                message = ChatStore.currentUser + " is logged in";
            } else if (ChatStore.passwords.containsKey(username)
                    && !Objects.equals(password, ChatStore.passwords.get(username))) {
                error = EMError.USER_AUTHENTICATION_FAILED;
                message = "wrong password for " + username;
            } else {
                error = 0;
                message = null;
                if (!ChatStore.passwords.containsKey(username)) {
                    ChatStore.passwords.put(username, password);
                }
                ChatStore.currentUser = username;
            }
            ChatStore.post(new Runnable() {
                @Override
                public void run() {
                    if (error != 0) {
                        callback.onError(error, message);
                        return;
                    }
                    callback.onSuccess();
                    for (EMConnectionListener l : ChatStore.connectionListeners) {
                        l.onConnected();
                    }
                }
            });
            if (error == 0) {
                ChatStore.flushPending(username);
            }
        }
    }

    public void logout(boolean unbindToken) {
        synchronized (ChatStore.LOCK) {
            ChatStore.currentUser = null;
        }
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        logout(unbindToken);
        ChatStore.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The logged-in user, or null when nobody is logged in. */
    public String getCurrentUser() {
        synchronized (ChatStore.LOCK) {
            return ChatStore.currentUser;
        }
    }

    /** True while a session started by login has not been ended by logout. */
    public boolean isLoggedInBefore() {
        synchronized (ChatStore.LOCK) {
            return ChatStore.currentUser != null;
        }
    }

    /**
     * False when nobody is logged in. The nick is not kept: the lists take their names from the
     * profile provider of EaseUI.
     */
    public boolean updateCurrentUserNick(String nick) {
        return isLoggedInBefore();
    }

    public void addConnectionListener(EMConnectionListener listener) {
        ChatStore.connectionListeners.add(listener);
    }
}
