/*
 * Stand-in for the AMap location SDK: there is no GPS or locating server here, so
 * startLocation() reports, once, on the main looper, the position that the system properties
 * ziyoumao.lat, ziyoumao.lng and ziyoumao.city give (defaults 39.9087, 116.3975, "北京市").
 * Not the vendor's code.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(
                        Double.parseDouble(System.getProperty("ziyoumao.lat", "39.9087")),
                        Double.parseDouble(System.getProperty("ziyoumao.lng", "116.3975")),
                        System.getProperty("ziyoumao.city", "北京市")));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(deliver);
    }

    /** A fix not yet delivered is dropped. */
    public void onDestroy() {
        handler.removeCallbacks(deliver);
        listener = null;
    }
}
