/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one store of this process. It is static, so every user of EMClient in the JVM shares it: a
 * user who logs in after another sees what was sent to him meanwhile. All state is guarded by LOCK.
 * Listeners are process-wide; the store calls them only for events aimed at the logged-in user and
 * keeps message, contact and group events for other users until they log in.
 */
final class ChatStore {
    static final Object LOCK = new Object();

    static String currentUser;
    static final Map<String, String> passwords = new HashMap<String, String>();
    /** owner -> conversation id -> conversation, in order of creation. */
    static final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    static final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
    /** invitee -> inviter -> reason, until answered. */
    static final Map<String, Map<String, String>> invitations = new HashMap<String, Map<String, String>>();
    static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    /** group id -> applicant -> reason, until answered. */
    static final Map<String, Map<String, String>> applications = new HashMap<String, Map<String, String>>();
    /** user -> events kept while the user is not logged in. */
    static final Map<String, List<Runnable>> pendingEvents = new HashMap<String, List<Runnable>>();

    static final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    static final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
    static final List<EMContactListener> contactListeners = new CopyOnWriteArrayList<EMContactListener>();
    static final List<EMGroupChangeListener> groupListeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    private ChatStore() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Caller holds LOCK. */
    static String requireUser() throws HyphenateException {
        if (currentUser == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return currentUser;
    }

    /** Caller holds LOCK. */
    static Map<String, EMConversation> conversationsOf(String owner) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            conversations.put(owner, map);
        }
        return map;
    }

    /** Caller holds LOCK. */
    static EMConversation conversation(String owner, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> map = conversationsOf(owner);
        EMConversation c = map.get(id);
        if (c == null) {
            c = new EMConversation(id, type);
            map.put(id, c);
        }
        return c;
    }

    /** Caller holds LOCK. */
    static Set<String> contactsOf(String user) {
        Set<String> set = contacts.get(user);
        if (set == null) {
            set = new LinkedHashSet<String>();
            contacts.put(user, set);
        }
        return set;
    }

    /** Caller holds LOCK. */
    static Map<String, String> requests(Map<String, Map<String, String>> all, String key) {
        Map<String, String> map = all.get(key);
        if (map == null) {
            map = new LinkedHashMap<String, String>();
            all.put(key, map);
        }
        return map;
    }

    /** Caller holds LOCK. */
    static EMGroup group(String groupId) throws HyphenateException {
        EMGroup g = groups.get(groupId);
        if (g == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        return g;
    }

    /**
     * Delivers an event to the listeners now if the user is logged in, or keeps it for the user's
     * next login. Caller holds LOCK.
     */
    static void notifyUser(String user, Runnable event) {
        if (user.equals(currentUser)) {
            post(event);
        } else {
            List<Runnable> list = pendingEvents.get(user);
            if (list == null) {
                list = new ArrayList<Runnable>();
                pendingEvents.put(user, list);
            }
            list.add(event);
        }
    }

    /** Posts the events kept for the user who just logged in. Caller holds LOCK. */
    static void flushPending(String user) {
        List<Runnable> list = pendingEvents.remove(user);
        if (list != null) {
            for (Runnable event : list) {
                post(event);
            }
        }
    }
}
