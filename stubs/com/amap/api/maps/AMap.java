/*
 * Stand-in for the AMap map SDK: the map of a MapView. It keeps the camera and the markers; it
 * draws nothing. With no tile server here the map never finishes loading, so an
 * OnMapLoadedListener is kept but never called. A click on the MapView is reported to the
 * OnMapClickListener at the camera's centre. Not the vendor's code.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    /** The camera's centre before any move: the centre of Beijing. */
    private LatLng cameraTarget = new LatLng(39.9087, 116.3975);
    private float cameraZoom = 10;
    private OnMapClickListener onMapClickListener;
    private OnMapLoadedListener onMapLoadedListener;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    void click() {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(cameraTarget);
        }
    }
}
