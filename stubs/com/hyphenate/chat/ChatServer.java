/*
 * Stand-in for the chat SDK vendor's server-side interface, which the app's own server calls (here
 * the backend stand-in): it works on the same in-process store as EMClient. Not the vendor's code.
 */
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app's server does on the chat server on its own: putting users in a group whose join it
 * approved, and a user's new password after a reset.
 */
public final class ChatServer {
    private ChatServer() {
    }

    /** The password that the user's next login must give. */
    public static void setPassword(String username, String password) {
        synchronized (ChatStore.LOCK) {
            ChatStore.passwords.put(username, password);
        }
    }

    /**
     * Puts the users (chat names) into the chat group and tells the other members; a group the
     * chat store does not hold is left alone, as are users already in it.
     */
    public static void addUsersToGroup(final String groupId, String... users) {
        synchronized (ChatStore.LOCK) {
            EMGroup group = ChatStore.groups.get(groupId);
            if (group == null) {
                return;
            }
            for (final String user : users) {
                if (!group.membersLocked().add(user)) {
                    continue;
                }
                for (String member : group.membersLocked()) {
                    if (!member.equals(user)) {
                        ChatStore.notifyUser(member, new Runnable() {
                            @Override
                            public void run() {
                                for (EMGroupChangeListener l : ChatStore.groupListeners) {
                                    l.onMemberJoined(groupId, user);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /** The chat names of the group's members (owner first), or null when the store has no such group. */
    public static List<String> groupMembers(String groupId) {
        synchronized (ChatStore.LOCK) {
            EMGroup group = ChatStore.groups.get(groupId);
            return group == null ? null : new ArrayList<String>(group.membersLocked());
        }
    }
}
