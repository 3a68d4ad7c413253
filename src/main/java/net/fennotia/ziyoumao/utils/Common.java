package net.fennotia.ziyoumao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 日期与Unix时间戳（秒）互转
 */
public class Common {

    /**
     * "d/M/yyyy" (as the date picker writes it) to seconds since 1970, as a string; "" if the date
     * cannot be read.
     */
    public static String Date2Unix_timestamp(String date) {
        try {
            Date d = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            return String.valueOf(d.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Seconds since 1970 to "yyyy-MM-dd"; "" if it is not a number.
     */
    public static String Unix_timestamp2Date(String timestamp) {
        return formatSeconds(timestamp, "yyyy-MM-dd");
    }

    /**
     * Seconds since 1970 to "yyyy-MM-dd HH:mm"; "" if it is not a number.
     */
    public static String Unix_timestamp2DateTime(String timestamp) {
        return formatSeconds(timestamp, "yyyy-MM-dd HH:mm");
    }

    private static String formatSeconds(String timestamp, String pattern) {
        try {
            long seconds = Long.parseLong(timestamp);
            return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Whole days from the day of start to the day of end (times of day ignored).
     */
    public static int getGapCount(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        to.set(Calendar.HOUR_OF_DAY, from.get(Calendar.HOUR_OF_DAY));
        to.set(Calendar.MINUTE, from.get(Calendar.MINUTE));
        to.set(Calendar.SECOND, from.get(Calendar.SECOND));
        to.set(Calendar.MILLISECOND, from.get(Calendar.MILLISECOND));
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * Writes the image at path, at most 1280 px on its longer side, as a JPEG into a new temporary
     * file and returns that file's path; the caller deletes the file when done. An image that
     * can't be decoded is copied as it is.
     */
    public static String compressImage(String path) {
        File target = null;
        try {
            target = File.createTempFile("upload", ".jpg");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            try (OutputStream out = new FileOutputStream(target)) {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    bitmap.recycle();
                } else {
                    try (InputStream in = new FileInputStream(path)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return target != null ? target.getAbsolutePath() : path;
    }

    /**
     * A frame of the video at url (a local path or an http address), scaled to width x height;
     * null if the video can't be read.
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            Bitmap frame = retriever.getFrameAtTime();
            return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
