/*
 * Stand-in for the UMeng share SDK's device settings: holds the application context that the
 * app sets and reads. Not the vendor's code.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;
}
