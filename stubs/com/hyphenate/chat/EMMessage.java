/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * A message. Sending stores one copy in the sender's conversation and one in each receiver's.
 */
public class EMMessage {
    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private final String from;
    private final String to;
    private final EMMessageBody body;
    private final long msgTime;
    private final Direct direct;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private ChatType chatType = ChatType.Chat;
    private boolean unread;

    private EMMessage(String from, String to, EMMessageBody body, long msgTime, Direct direct) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = msgTime;
        this.direct = direct;
    }

    /** A text message from the logged-in user to a user or, after setChatType(GroupChat), a group. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content),
                System.currentTimeMillis(), Direct.SEND);
    }

    /** The copy a receiver keeps: same time, body and attributes, unread. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(from, to, body, msgTime, Direct.RECEIVE);
        synchronized (attributes) {
            copy.attributes.putAll(attributes);
        }
        copy.chatType = chatType;
        copy.unread = true;
        return copy;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String attribute, String value) {
        synchronized (attributes) {
            attributes.put(attribute, value);
        }
    }

    /** @throws HyphenateException when the message has no such attribute */
    public String getStringAttribute(String attribute) throws HyphenateException {
        synchronized (attributes) {
            if (!attributes.containsKey(attribute)) {
                throw new HyphenateException(EMError.GENERAL_ERROR, "no attribute " + attribute);
            }
            return attributes.get(attribute);
        }
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        synchronized (attributes) {
            return attributes.containsKey(attribute) ? attributes.get(attribute) : defaultValue;
        }
    }
}
