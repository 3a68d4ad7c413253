/*
 * Shows one fixed point on an AMap MapView, with a marker and zoom controls. onCreate hands the
 * saved state to the map view. Each lifecycle override passes its activity event on to the
 * MapView, which needs these calls to draw and to release itself. marker() is the hook a subclass
 * overrides to change the marker icon.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;

/**
 * 酒店位置: the hotel's point on a map, with its name and address below. Extras: "lat" and
 * "lon" as decimal strings, "title" and "snippet" (none: the address line hides).
 */
public class MapActivity extends ToolBarActivity {

    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        String title = getIntent().getStringExtra("title");
        // The same title fills the toolbar and the label under the map.
        setTitle(title);
        ((TextView) findViewById(R.id.map_title_tv)).setText(title);
        String snippet = getIntent().getStringExtra("snippet");
        if (snippet == null) {
            findViewById(R.id.map_snippet_tv).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.map_snippet_tv)).setText(snippet);
        }

        mMapView = (MapView) findViewById(R.id.mMapView);
        // Must be called before getMap and before the other lifecycle forwards.
        mMapView.onCreate(savedInstanceState);
        AMap aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(true);
        // Double.valueOf throws if either extra is missing or not a number, so callers must send
        // both.
        LatLng latLng = new LatLng(Double.valueOf(getIntent().getStringExtra("lat")),
                Double.valueOf(getIntent().getStringExtra("lon")));
        aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(marker()))
                .position(latLng));
        // Centres the camera on the marker at zoom level 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * Overridden by subclasses to show a different icon at the same point.
     */
    protected int marker() {
        return R.mipmap.hotel_marker;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
