/*
 * Stand-in for the AMap map SDK: a marker icon. Markers are not drawn, so it holds nothing.
 * Not the vendor's code.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
