/*
 * A BaseActivity subclass whose onCreate only calls the superclass and sets no layout.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.os.Bundle;

import net.fennotia.ziyoumao.base.BaseActivity;

public class ChatNotificationDetailActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
