/*
 * Stand-in for the AMap location SDK: one position fix. Not the vendor's code.
 */
package com.amap.api.location;

public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String city;

    AMapLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    /** 0: every fix that this stand-in delivers is a success. */
    public int getErrorCode() {
        return 0;
    }
}
