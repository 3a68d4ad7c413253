/*
 * Stand-in for the AMap map SDK: the map of a MapView. It keeps the camera's centre; it draws
 * nothing, so markers are taken and not kept. With no tile server here the map never finishes
 * loading, so an OnMapLoadedListener is never called. A click on the MapView is reported to the
 * OnMapClickListener at the camera's centre. Not the vendor's code.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final UiSettings uiSettings = new UiSettings();
    /** The camera's centre before any move: the centre of Beijing. */
    private LatLng cameraTarget = new LatLng(39.9087, 116.3975);
    private OnMapClickListener onMapClickListener;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions options) {
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
    }

    void click() {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(cameraTarget);
        }
    }
}
