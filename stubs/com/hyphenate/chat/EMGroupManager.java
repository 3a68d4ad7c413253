/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Groups of the store. The blocking calls act at once on the store; events go to the members
 * concerned (at once for the logged-in user, at their next login for the others).
 */
public class EMGroupManager {
    public enum EMGroupStyle {
        PrivateMemberCanInvite
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    EMGroupManager() {
    }

    /** Tells every group listener about one event. */
    private abstract static class GroupEvent implements Runnable {
        abstract void on(EMGroupChangeListener listener);

        @Override
        public void run() {
            for (EMGroupChangeListener l : ChatStore.groupListeners) {
                on(l);
            }
        }
    }

    /** Caller holds ChatStore.LOCK. */
    private static void notifyMembers(EMGroup group, String actor, String subject, GroupEvent event) {
        for (String member : group.membersLocked()) {
            if (!member.equals(actor) && !member.equals(subject)) {
                ChatStore.notifyUser(member, event);
            }
        }
    }

    /** Caller holds ChatStore.LOCK. */
    private static EMGroup ownedGroup(String groupId, String user) throws HyphenateException {
        EMGroup g = ChatStore.group(groupId);
        if (!g.getOwner().equals(user)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, user + " does not own " + groupId);
        }
        return g;
    }

    /** Caller holds ChatStore.LOCK. */
    private static void addMember(EMGroup g, String user) throws HyphenateException {
        if (!g.membersLocked().contains(user) && g.membersLocked().size() >= g.maxUsers()) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, g.getGroupId() + " is full");
        }
        g.membersLocked().add(user);
    }

    /** The pending applications of a group that holds one from the user. Caller holds ChatStore.LOCK. */
    private static Map<String, String> applicationsWith(String groupId, String username) throws HyphenateException {
        Map<String, String> pending = ChatStore.applications.get(groupId);
        if (pending == null || !pending.containsKey(username)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, username + " has not applied to " + groupId);
        }
        return pending;
    }

    /** Makes a group owned by the logged-in user with the given members in it. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, final String reason,
                               EMGroupOptions option) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            final String owner = ChatStore.requireUser();
            final EMGroup g = new EMGroup(String.valueOf(NEXT_ID.incrementAndGet()), groupName, desc, owner,
                    option != null ? option : new EMGroupOptions());
            for (String member : allMembers) {
                addMember(g, member);
            }
            ChatStore.groups.put(g.getGroupId(), g);
            notifyMembers(g, owner, null, new GroupEvent() {
                @Override
                void on(EMGroupChangeListener l) {
                    l.onAutoAcceptInvitationFromGroup(g.getGroupId(), owner, reason);
                }
            });
            return g;
        }
    }

    /** The groups the logged-in user is in; empty when nobody is logged in. */
    public List<EMGroup> getAllGroups() {
        synchronized (ChatStore.LOCK) {
            List<EMGroup> list = new ArrayList<EMGroup>();
            for (EMGroup g : ChatStore.groups.values()) {
                if (g.membersLocked().contains(ChatStore.currentUser)) {
                    list.add(g);
                }
            }
            return list;
        }
    }

    /** The groups are held in memory all the time, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            ChatStore.requireUser();
            return getAllGroups();
        }
    }

    /** The group with this id, or null. */
    public EMGroup getGroup(String groupId) {
        synchronized (ChatStore.LOCK) {
            return ChatStore.groups.get(groupId);
        }
    }

    /** Only the owner may rename. */
    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            ownedGroup(groupId, ChatStore.requireUser()).setGroupName(changedGroupName);
        }
    }

    /** Only the owner may change the description. */
    public void changeGroupDescription(String groupId, String changedDescription) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            ownedGroup(groupId, ChatStore.requireUser()).setDescription(changedDescription);
        }
    }

    /** Records an application of the logged-in user and tells the owner. */
    public void applyJoinToGroup(final String groupId, final String reason) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            final String user = ChatStore.requireUser();
            final EMGroup g = ChatStore.group(groupId);
            if (g.membersLocked().contains(user)) {
                return;
            }
            ChatStore.requests(ChatStore.applications, groupId).put(user, reason);
            final String groupName = g.getGroupName();
            ChatStore.notifyUser(g.getOwner(), new GroupEvent() {
                @Override
                void on(EMGroupChangeListener l) {
                    l.onRequestToJoinReceived(groupId, groupName, user, reason);
                }
            });
        }
    }

    /** The owner lets an applicant in. */
    public void acceptApplication(final String username, final String groupId) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            final String owner = ChatStore.requireUser();
            EMGroup g = ownedGroup(groupId, owner);
            Map<String, String> pending = applicationsWith(groupId, username);
            addMember(g, username);
            pending.remove(username);
            final String groupName = g.getGroupName();
            ChatStore.notifyUser(username, new GroupEvent() {
                @Override
                void on(EMGroupChangeListener l) {
                    l.onRequestToJoinAccepted(groupId, groupName, owner);
                }
            });
            notifyMembers(g, owner, username, new GroupEvent() {
                @Override
                void on(EMGroupChangeListener l) {
                    l.onMemberJoined(groupId, username);
                }
            });
        }
    }

    /** The owner turns an applicant down. */
    public void declineApplication(String username, final String groupId, final String reason) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            final String owner = ChatStore.requireUser();
            EMGroup g = ownedGroup(groupId, owner);
            applicationsWith(groupId, username).remove(username);
            final String groupName = g.getGroupName();
            ChatStore.notifyUser(username, new GroupEvent() {
                @Override
                void on(EMGroupChangeListener l) {
                    l.onRequestToJoinDeclined(groupId, groupName, owner, reason);
                }
            });
        }
    }

    /** A member other than the owner leaves; the owner must destroy the group instead. */
    public void leaveGroup(final String groupId) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            final String user = ChatStore.requireUser();
            EMGroup g = ChatStore.group(groupId);
            if (g.getOwner().equals(user)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner cannot leave " + groupId);
            }
            if (g.membersLocked().remove(user)) {
                notifyMembers(g, user, user, new GroupEvent() {
                    @Override
                    void on(EMGroupChangeListener l) {
                        l.onMemberExited(groupId, user);
                    }
                });
            }
        }
    }

    /** The owner removes the group; the conversations stay. */
    public void destroyGroup(final String groupId) throws HyphenateException {
        synchronized (ChatStore.LOCK) {
            String owner = ChatStore.requireUser();
            EMGroup g = ownedGroup(groupId, owner);
            ChatStore.groups.remove(groupId);
            ChatStore.applications.remove(groupId);
            final String groupName = g.getGroupName();
            notifyMembers(g, owner, null, new GroupEvent() {
                @Override
                void on(EMGroupChangeListener l) {
                    l.onGroupDestroyed(groupId, groupName);
                }
            });
        }
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        ChatStore.groupListeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        ChatStore.groupListeners.remove(listener);
    }
}
