/*
 * Stores serializable values on disk, one file per key, in an ACache folder under the app's cache
 * directory. put writes a deadline first and then the serialized value. The deadline is in epoch
 * milliseconds, or -1 for no expiry. getAsObject reads the deadline first, and it deletes the file
 * once that deadline has passed or the file can't be read. Keys become file names through
 * GetMD5Code.encrypt.
 */
package net.fennotia.ziyoumao.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个键一个文件，放在应用缓存目录的ACache文件夹下，可设有效期
 */
public class ACache {
    /**
     * Sentinel stored in place of a deadline. put maps any negative saveTime to it, so -5 and -1
     * both mean the entry never expires.
     */
    private static final int NO_EXPIRY = -1;
    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            // Created here because FileOutputStream in put cannot create missing parent folders.
            cacheDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        // Each call builds a new instance over the same folder, so instances share only the files.
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Kept until overwritten.
     */
    public void put(String key, Serializable value) {
        put(key, value, NO_EXPIRY);
    }

    /**
     * Kept for saveTime seconds. A value that cannot be written (an item not serializable) is
     * skipped.
     */
    public void put(String key, Serializable value, int saveTime) {
        File file = newFile(key);
        // Example: saveTime 60 at now = 1,000,000 ms gives a deadline of 1,060,000. The 1000L
        // keeps the multiplication in long arithmetic.
        long deadline = saveTime < 0 ? NO_EXPIRY : System.currentTimeMillis() + saveTime * 1000L;
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            // The deadline must come before the object, because getAsObject reads them in this
            // order.
            oos.writeLong(deadline);
            oos.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // Drops a partly written file, so a later read does not meet a truncated entry.
            file.delete();
        } finally {
            // The object stream is closed first so its buffered bytes reach the file stream.
            close(oos);
            close(fos);
        }
    }

    /**
     * Null when nothing is cached, the entry has expired (it is then deleted) or cannot be read.
     */
    public Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        boolean remove = false;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            long deadline = ois.readLong();
            // A deadline equal to the current time still counts as valid; only a clock strictly
            // past it expires the entry.
            if (deadline != NO_EXPIRY && System.currentTimeMillis() > deadline) {
                remove = true;
                return null;
            }
            return ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
            remove = true;
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            remove = true;
            return null;
        } finally {
            close(ois);
            close(fis);
            // The file is deleted only after both streams are closed.
            if (remove) {
                file.delete();
            }
        }
    }

    /**
     * The file is named by the key's MD5, so any key gives a valid file name.
     */
    private File newFile(String key) {
        // The same key always maps to the same file, so a later put overwrites the earlier entry.
        return new File(cacheDir, GetMD5Code.encrypt(key));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
