/*
 * Stand-in for the AMap map SDK: a marker placed on the map. Nothing is drawn. Not the vendor's
 * code.
 */
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
