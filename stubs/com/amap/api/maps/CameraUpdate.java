/*
 * Stand-in for the AMap map SDK: a camera move, to a centre and a zoom level. Not the vendor's
 * code.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
