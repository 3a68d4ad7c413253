/*
 * Stand-in for the UMeng share SDK's log helper: writes to the Android log. Not the vendor's code.
 */
package com.umeng.socialize.utils;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
