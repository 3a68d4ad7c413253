/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate;

/**
 * onConnected follows every successful login. There is no server connection that could drop, so
 * the stand-in never calls onDisconnected.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
