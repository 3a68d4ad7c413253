/*
 * Stand-in for the AMap map SDK: what a marker is made from. Markers are not drawn, so the
 * options are not kept. Not the vendor's code.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
