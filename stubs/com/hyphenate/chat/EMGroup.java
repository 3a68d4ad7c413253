/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A group held in the store. The getters read its current state; members include the owner.
 */
public class EMGroup {
    private final String groupId;
    private final String owner;
    private final int maxUsers;
    private final Set<String> members = new LinkedHashSet<String>();
    private String groupName;
    private String description;

    EMGroup(String groupId, String groupName, String description, String owner, EMGroupOptions options) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.maxUsers = options.maxUsers;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        synchronized (ChatStore.LOCK) {
            return groupName;
        }
    }

    public String getDescription() {
        synchronized (ChatStore.LOCK) {
            return description;
        }
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        synchronized (ChatStore.LOCK) {
            return new ArrayList<String>(members);
        }
    }

    // The methods below are for the store; callers hold ChatStore.LOCK.

    int maxUsers() {
        return maxUsers;
    }

    Set<String> membersLocked() {
        return members;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    void setDescription(String description) {
        this.description = description;
    }
}
