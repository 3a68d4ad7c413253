/*
 * Stand-in for the chat SDK's UI module: views built in code over the in-process chat store;
 * not the vendor's code.
 */
package com.hyphenate.easeui;

/**
 * Argument keys and chat types of a chat screen, as ChatActivity passes them to its fragment.
 */
public class EaseConstant {
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
}
