/*
 * Stand-in for the AMap map SDK: the map's control settings. No controls are drawn, so the
 * settings are not kept. Not the vendor's code.
 */
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
