/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Contacts of the store. An invitation waits until the invited user accepts or declines it; then
 * both users are contacts of each other. Events go to the user concerned (at once if logged in,
 * otherwise at the next login).
 */
public class EMContactManager {
    EMContactManager() {
    }

    /** Tells every contact listener about one event. */
    private abstract static class ContactEvent implements Runnable {
        abstract void on(EMContactListener listener);

        @Override
        public void run() {
            for (EMContactListener l : ChatStore.contactListeners) {
                on(l);
            }
        }
    }

    /** Invites a user; nothing happens if the two are already contacts. */
    public void addContact(String username, final String reason) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            final String user = ChatStore.requireUser();
            if (user.equals(username)) {
                throw new HyphenateException(EMError.GENERAL_ERROR, "cannot add oneself");
            }
            if (ChatStore.contactsOf(user).contains(username)) {
                return;
            }
            ChatStore.requests(ChatStore.invitations, username).put(user, reason);
            ChatStore.notifyUser(username, new ContactEvent() {
                @Override
                void on(EMContactListener l) {
                    l.onContactInvited(user, reason);
                }
            });
        }
    }

    /** Accepts the invitation from username: both become contacts. */
    public void acceptInvitation(final String username) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            final String user = ChatStore.requireUser();
            invitationFrom(user, username).remove(username);
            ChatStore.contactsOf(user).add(username);
            ChatStore.contactsOf(username).add(user);
            ChatStore.notifyUser(username, new ContactEvent() {
                @Override
                void on(EMContactListener l) {
                    l.onFriendRequestAccepted(user);
                    l.onContactAdded(user);
                }
            });
            ChatStore.notifyUser(user, new ContactEvent() {
                @Override
                void on(EMContactListener l) {
                    l.onContactAdded(username);
                }
            });
        }
    }

    public void declineInvitation(String username) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            final String user = ChatStore.requireUser();
            invitationFrom(user, username).remove(username);
            ChatStore.notifyUser(username, new ContactEvent() {
                @Override
                void on(EMContactListener l) {
                    l.onFriendRequestDeclined(user);
                }
            });
        }
    }

    /** Ends the contact on both sides and tells both users, as acceptInvitation does. */
    public void deleteContact(final String username) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            final String user = ChatStore.requireUser();
            ChatStore.contactsOf(user).remove(username);
            ChatStore.contactsOf(username).remove(user);
            ChatStore.notifyUser(username, new ContactEvent() {
                @Override
                void on(EMContactListener l) {
                    l.onContactDeleted(user);
                }
            });
            ChatStore.notifyUser(user, new ContactEvent() {
                @Override
                void on(EMContactListener l) {
                    l.onContactDeleted(username);
                }
            });
        }
    }

    /** The user names of the logged-in user's contacts. */
    public List<String> getAllContactsFromServer() throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            return new ArrayList<String>(ChatStore.contactsOf(ChatStore.requireUser()));
        }
    }

    public void addContactListener(EMContactListener listener) {
        ChatStore.contactListeners.add(listener);
    }

    public void removeContactListener(EMContactListener listener) {
        ChatStore.contactListeners.remove(listener);
    }

    /** The pending invitations to user that hold one from inviter. Caller holds ChatStore.LOCK. */
    private static Map<String, String> invitationFrom(String user, String inviter) throws HyphenateException {
        Map<String, String> pending = ChatStore.invitations.get(user);
        if (pending == null || !pending.containsKey(inviter)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no invitation from " + inviter);
        }
        return pending;
    }
}
