/*
 * Stand-in for the AMap map SDK: a marker icon, kept as the drawable resource it names.
 * Not the vendor's code.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
