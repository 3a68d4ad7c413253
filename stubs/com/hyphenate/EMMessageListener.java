/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * The app overrides two generations of method names, so all but onMessageReceived have empty
 * defaults. The stand-in only calls onMessageReceived, when a message reaches the logged-in user
 * (at once, or at his next login when it was sent while he was away).
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    default void onCmdMessageReceived(List<EMMessage> messages) {
    }

    default void onMessageRead(List<EMMessage> messages) {
    }

    default void onMessageDelivered(List<EMMessage> messages) {
    }

    default void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    default void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    default void onMessageChanged(EMMessage message, Object change) {
    }
}
