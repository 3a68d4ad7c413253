/*
 * Stand-in for the Baidu location SDK: there is no GPS or locating server here, so start()
 * reports, once, on the main looper, the position that the system properties ziyoumao.lat,
 * ziyoumao.lng and ziyoumao.city give (defaults 39.9087, 116.3975, "北京市"), with no district or
 * street. stop() drops a fix not yet delivered. Not the vendor's code.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("ziyoumao.lat", "39.9087")),
                    Double.parseDouble(System.getProperty("ziyoumao.lng", "116.3975")),
                    new Address(System.getProperty("ziyoumao.city", "北京市"), "", ""));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }
}
