package net.fennotia.ziyoumao.ui.chat;

import android.content.Context;

/**
 * The stored contacts of the logged-in chat user. ChatUserInfoActivity and MeFragment only make
 * one; the contacts themselves are kept by DemoDBManager.
 */
public class UserDao {

    public UserDao(Context context) {
    }
}
