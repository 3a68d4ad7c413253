/*
 * Stand-in for the chat SDK's UI module: views built in code over the in-process chat store;
 * not the vendor's code.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    /** The profile from the provider set on EaseUI, or null when there is none. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    /** The name a list shows: memo, else nick, else the user name. */
    public static String getDisplayName(String username) {
        EaseUser user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getMemo())) {
            return user.getMemo();
        }
        if (user != null && !TextUtils.isEmpty(user.getNick())) {
            return user.getNick();
        }
        return username;
    }

    /** Shows the user's display name in the text view. */
    public static void setUserNick(Context context, String username, TextView textView) {
        if (textView != null) {
            textView.setText(getDisplayName(username));
        }
    }
}
