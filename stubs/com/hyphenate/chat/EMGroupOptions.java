/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.chat;

/**
 * Settings given to createGroup. The group keeps maxUsers; the style changes nothing here, as only
 * the owner's createGroup and the app's server (ChatServer) put members into a group.
 */
public class EMGroupOptions {
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style;
}
