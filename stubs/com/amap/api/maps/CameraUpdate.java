/*
 * Stand-in for the AMap map SDK: a camera move to a centre (nothing is drawn, so the zoom level
 * is not kept). Not the vendor's code.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
