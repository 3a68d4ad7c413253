/*
 * Stand-in for the chat SDK's server: the one change that the app's server makes there through
 * the chat server's own interface, a user's new password after a reset. Not the vendor's code.
 */
package com.hyphenate.chat;

public final class ChatServer {

    private ChatServer() {
    }

    /** The password that the user's next login must give. */
    public static void setPassword(String username, String password) {
        synchronized (ChatStore.LOCK) {
            ChatStore.passwords.put(username, password);
        }
    }
}
