/*
 * Stand-in for the Baidu location SDK: one position fix. Not the vendor's code.
 */
package com.baidu.location;

/**
 * Holds one fix's position and address; hasAddr() here is true only when the address's city is
 * non-empty.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public boolean hasAddr() {
        return address.city != null && !address.city.isEmpty();
    }

    public Address getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
