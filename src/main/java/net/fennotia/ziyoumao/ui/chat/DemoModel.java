package net.fennotia.ziyoumao.ui.chat;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

/**
 * What DemoHelper keeps on the device: the contact list, through UserDao.
 */
public class DemoModel {
    private final UserDao userDao;

    public DemoModel(Context context) {
        userDao = new UserDao(context);
    }

    public Map<String, EaseUser> getContactList() {
        return userDao.getContactList();
    }

    public void saveContactList(List<EaseUser> contactList) {
        userDao.saveContactList(contactList);
    }

    public void saveContact(EaseUser user) {
        userDao.saveContact(user);
    }

    public void deleteContact(String username) {
        userDao.deleteContact(username);
    }
}
