/*
 * Keeps a per-user SQLite store behind one singleton. getDb lazily opens a helper whose file name
 * comes from the current chat user, and every method that calls it is synchronized on the
 * instance, so access goes through that helper one call at a time. Contacts live in a table keyed
 * by user name, and notifications in an autoincrement table with the status stored as an enum
 * ordinal. The unread count is kept in a single row with id 1. DbOpenHelper creates all three
 * tables when the file is first made.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.base.BaseApplication;

/**
 * The chat store on the device: contacts, friend/group notifications and their unread count.
 * Each chat user has a database of his own, named after the user logged in when it is opened;
 * closeDB (called after every login and logout) lets the next access open the right one.
 */
public class DemoDBManager {
    /**
     * Passed to SQLiteOpenHelper; onCreate builds the schema only for a new database file.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Package-visible names; ContentValues handed to updateMessage must use these column names.
     */
    static final String USER_TABLE = "users";
    static final String USER_COLUMN_NAME = "username";
    static final String USER_COLUMN_NICK = "nick";
    static final String USER_COLUMN_AVATAR = "avatar";

    static final String MESSAGE_TABLE = "new_friends_msgs";
    static final String MESSAGE_COLUMN_ID = "id";
    /**
     * Shares the name "username" with USER_COLUMN_NAME, but lives in the notification table.
     */
    static final String MESSAGE_COLUMN_FROM = "username";
    static final String MESSAGE_COLUMN_GROUP_ID = "groupid";
    static final String MESSAGE_COLUMN_GROUP_NAME = "groupname";
    static final String MESSAGE_COLUMN_REASON = "reason";
    static final String MESSAGE_COLUMN_STATUS = "status";
    static final String MESSAGE_COLUMN_TIME = "time";

    /**
     * Holds at most one row, because setUnreadNotifyCount always writes id 1.
     */
    private static final String COUNT_TABLE = "unread_msg_count";
    private static final String COUNT_COLUMN_ID = "id";
    private static final String COUNT_COLUMN_COUNT = "count";

    /**
     * Created eagerly; the database itself opens only on first access in getDb.
     */
    private static final DemoDBManager dbMgr = new DemoDBManager();
    private DbOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static DemoDBManager getInstance() {
        return dbMgr;
    }

    private SQLiteDatabase getDb() {
        if (dbHelper == null) {
            // With no current user the prefix is empty, giving "_chat.db".
            String user = EMClient.getInstance().getCurrentUser();
            dbHelper = new DbOpenHelper(BaseApplication.getInstance(), (user == null ? "" : user) + "_chat.db");
        }
        // The writable database also serves reads; SQLiteOpenHelper returns its open instance on
        // later calls.
        return dbHelper.getWritableDatabase();
    }

    /** Closes the open database; the next access opens the one of the user logged in then. */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /** Replaces all stored contacts. */
    public synchronized void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = getDb();
        // The delete and the inserts commit together; an exception skips setTransactionSuccessful,
        // so endTransaction rolls back and the old list stays.
        db.beginTransaction();
        try {
            db.delete(USER_TABLE, null, null);
            for (EaseUser user : contactList) {
                // replace instead of insert, so a duplicate user name in the list overwrites the
                // earlier row instead of failing on the primary key.
                db.replace(USER_TABLE, null, userValues(user));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized Map<String, EaseUser> getContactList() {
        // A new map on every call; changes to it are not written back to the database.
        Map<String, EaseUser> users = new Hashtable<String, EaseUser>();
        Cursor cursor = getDb().query(USER_TABLE, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex(USER_COLUMN_NAME)));
                user.setNick(cursor.getString(cursor.getColumnIndex(USER_COLUMN_NICK)));
                user.setAvatar(cursor.getString(cursor.getColumnIndex(USER_COLUMN_AVATAR)));
                users.put(user.getUsername(), user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    public synchronized void saveContact(EaseUser user) {
        // Inserts a new user or overwrites the nick and avatar of the row with the same name.
        getDb().replace(USER_TABLE, null, userValues(user));
    }

    public synchronized void deleteContact(String username) {
        getDb().delete(USER_TABLE, USER_COLUMN_NAME + " = ?", new String[]{username});
    }

    private static ContentValues userValues(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put(USER_COLUMN_NAME, user.getUsername());
        values.put(USER_COLUMN_NICK, user.getNick());
        values.put(USER_COLUMN_AVATAR, user.getAvatar());
        return values;
    }

    /** Stores the message and gives it the new row id, which is also returned. */
    public synchronized int saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(MESSAGE_COLUMN_FROM, message.getFrom());
        values.put(MESSAGE_COLUMN_GROUP_ID, message.getGroupId());
        values.put(MESSAGE_COLUMN_GROUP_NAME, message.getGroupName());
        values.put(MESSAGE_COLUMN_REASON, message.getReason());
        // Stored as the enum ordinal and mapped back with values() in getMessagesList, so
        // reordering InviteMessageStatus changes the meaning of stored rows.
        values.put(MESSAGE_COLUMN_STATUS, message.getStatus().ordinal());
        values.put(MESSAGE_COLUMN_TIME, message.getTime());
        // insert returns the new row id, or -1 when it fails, and that value is also set on the
        // message.
        int id = (int) getDb().insert(MESSAGE_TABLE, null, values);
        message.setId(id);
        return id;
    }

    public synchronized void updateMessage(int msgId, ContentValues values) {
        // Changes only the row with that id.
        getDb().update(MESSAGE_TABLE, values, MESSAGE_COLUMN_ID + " = ?", new String[]{String.valueOf(msgId)});
    }

    /** All messages, oldest first. */
    public synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        // Ascending id follows insertion order.
        Cursor cursor = getDb().query(MESSAGE_TABLE, null, null, null, null, null, MESSAGE_COLUMN_ID + " asc");
        try {
            while (cursor.moveToNext()) {
                InviteMessage msg = new InviteMessage();
                msg.setId(cursor.getInt(cursor.getColumnIndex(MESSAGE_COLUMN_ID)));
                msg.setFrom(cursor.getString(cursor.getColumnIndex(MESSAGE_COLUMN_FROM)));
                msg.setGroupId(cursor.getString(cursor.getColumnIndex(MESSAGE_COLUMN_GROUP_ID)));
                msg.setGroupName(cursor.getString(cursor.getColumnIndex(MESSAGE_COLUMN_GROUP_NAME)));
                msg.setReason(cursor.getString(cursor.getColumnIndex(MESSAGE_COLUMN_REASON)));
                msg.setTime(cursor.getLong(cursor.getColumnIndex(MESSAGE_COLUMN_TIME)));
                msg.setStatus(InviteMessage.InviteMessageStatus.values()[cursor.getInt(cursor.getColumnIndex(MESSAGE_COLUMN_STATUS))]);
                msgs.add(msg);
            }
        } finally {
            cursor.close();
        }
        return msgs;
    }

    /** Deletes the messages from the user about the group, or his friend messages when groupId is null. */
    public synchronized void deleteMessage(String from, String groupId) {
        // An SQL comparison "= NULL" never matches, so friend notifications, which have no group
        // id, need the IS NULL form.
        if (groupId == null) {
            getDb().delete(MESSAGE_TABLE, MESSAGE_COLUMN_FROM + " = ? AND " + MESSAGE_COLUMN_GROUP_ID + " IS NULL",
                    new String[]{from});
        } else {
            getDb().delete(MESSAGE_TABLE, MESSAGE_COLUMN_FROM + " = ? AND " + MESSAGE_COLUMN_GROUP_ID + " = ?",
                    new String[]{from, groupId});
        }
    }

    public synchronized int getUnreadNotifyCount() {
        int count = 0;
        // Takes the first row's count; with no row yet the count stays 0.
        Cursor cursor = getDb().query(COUNT_TABLE, new String[]{COUNT_COLUMN_COUNT}, null, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    public synchronized void setUnreadNotifyCount(int count) {
        ContentValues values = new ContentValues();
        // The fixed id 1 makes replace overwrite the single row instead of adding another.
        values.put(COUNT_COLUMN_ID, 1);
        values.put(COUNT_COLUMN_COUNT, count);
        getDb().replace(COUNT_TABLE, null, values);
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // username as primary key is what lets replace in saveContact and saveContactList
            // overwrite instead of duplicating.
            db.execSQL("CREATE TABLE " + USER_TABLE + " ("
                    + USER_COLUMN_NAME + " TEXT PRIMARY KEY, "
                    + USER_COLUMN_NICK + " TEXT, "
                    + USER_COLUMN_AVATAR + " TEXT)");
            // AUTOINCREMENT never reuses ids, so ids set on InviteMessage stay distinct even after
            // deletes.
            db.execSQL("CREATE TABLE " + MESSAGE_TABLE + " ("
                    + MESSAGE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + MESSAGE_COLUMN_FROM + " TEXT, "
                    + MESSAGE_COLUMN_GROUP_ID + " TEXT, "
                    + MESSAGE_COLUMN_GROUP_NAME + " TEXT, "
                    + MESSAGE_COLUMN_REASON + " TEXT, "
                    + MESSAGE_COLUMN_STATUS + " INTEGER, "
                    + MESSAGE_COLUMN_TIME + " INTEGER)");
            db.execSQL("CREATE TABLE " + COUNT_TABLE + " ("
                    + COUNT_COLUMN_ID + " INTEGER PRIMARY KEY, "
                    + COUNT_COLUMN_COUNT + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
