/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate;

/**
 * Told about contact events aimed at the logged-in user. Events for a user who is not logged in
 * wait in the store until that user logs in.
 */
public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
