/*
 * Stand-in for the AMap map SDK: the map's control settings. No controls are drawn.
 * Not the vendor's code.
 */
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
