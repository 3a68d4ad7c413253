/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.util;

import android.content.Context;

public class NetUtils {
    /**
     * The store lives in this process and needs no network, so it is always reachable.
     */
    public static boolean hasNetwork(Context context) {
        return true;
    }
}
