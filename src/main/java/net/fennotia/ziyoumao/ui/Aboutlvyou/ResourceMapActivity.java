/*
 * Lets the user pick a point and a name, then returns both. A one-shot location fix, a map tap and
 * a tap on a listed place all go through select, which stores lat and lon and recentres the map.
 * The fix and the map tap also start a nearby place search, whose results refill poiItems and the
 * list rows in matching order. query holds the latest search, so answers to older searches are
 * dropped. The confirm button checks that a point and a name are set before it returns them.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Constant;

/**
 * 选择资源位置: the point starts at the user's location; a tap on the map or on one of the places
 * listed around the point picks another. The name is typed in, or taken from the place picked.
 * "确定" returns "lat" and "lon" as decimal strings and "name".
 */
public class ResourceMapActivity extends ToolBarActivity implements PoiSearch.OnPoiSearchListener {

    private MapView mMapView;
    private AMap aMap;
    private TextView map_snippet_tv;
    private EditText name_et;
    private AMapLocationClient locationClient;
    /**
     * The most recent search; onPoiSearched ignores results whose query is a different object.
     */
    private PoiSearch.Query query;
    /**
     * Kept in the same order as the rows in poiAdapter, so a row position indexes its place
     * directly.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private ArrayAdapter<String> poiAdapter;
    /**
     * The picked point; null until the location arrives or the user picks one.
     */
    private String lat, lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_map);
        setTitle("选择位置");
        setToolBarRightText("确定");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select always sets lat and lon together, so checking lat covers both.
                if (lat == null) {
                    Alert("请选择位置");
                } else if (TextUtils.isEmpty(name_et.getText().toString())) {
                    Alert("请输入地点名称");
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("lat", lat).putExtra("lon", lon)
                            .putExtra("name", name_et.getText().toString()));
                    finish();
                }
            }
        });
        map_snippet_tv = (TextView) findViewById(R.id.map_snippet_tv);
        name_et = (EditText) findViewById(R.id.name_et);

        mMapView = (MapView) findViewById(R.id.mMapView);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                select(latLng.latitude, latLng.longitude);
                // A map tap recentres the map and refreshes the nearby list; picking from the list
                // does not search again, so the list stays as it is.
                doSearchQuery(new LatLonPoint(latLng.latitude, latLng.longitude));
            }
        });

        // Starts empty and is filled only by onPoiSearched.
        poiAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView mListView = (ListView) findViewById(R.id.mListView);
        mListView.setAdapter(poiAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item = poiItems.get(position);
                select(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                // Picking a place also fills in the name; a map tap leaves the typed name as it
                // is.
                name_et.setText(item.getTitle());
            }
        });

        initLocation();
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(this.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Only one fix is requested, so the location sets the point at most once.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                // A point the user already picked is kept.
                if (loc != null && loc.getErrorCode() == 0 && lat == null) {
                    select(loc.getLatitude(), loc.getLongitude());
                    doSearchQuery(new LatLonPoint(loc.getLatitude(), loc.getLongitude()));
                }
            }
        });
        locationClient.startLocation();
    }

    private void select(double latitude, double longitude) {
        // Stored as decimal strings, the form the caller receives back; for example, 31.2 becomes
        // "31.2".
        lat = latitude + "";
        lon = longitude + "";
        map_snippet_tv.setText("纬度：" + lat + "  经度：" + lon);
        // Uses the same zoom level, 16, as the preview map.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
    }

    /**
     * Lists the places within 2000 m of lp, nearest first.
     */
    private void doSearchQuery(LatLonPoint lp) {
        // Uses the keyword from Constant.searchKey with an empty type and city; the bound set
        // below limits the search area.
        query = new PoiSearch.Query(Constant.searchKey, "", "");
        // One page of up to 20 places is asked for, and no further pages are requested.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The radius is in metres around lp.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
        // The answer arrives later in onPoiSearched; a newer search made before then replaces
        // query.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only the answer to the latest search is shown.
        if (rCode == 1000 && result != null && result.getQuery() == query) {
            // poiItems is replaced before the rows are rebuilt, so a tapped row's index matches
            // its place; a null list becomes empty.
            poiItems = result.getPois() != null ? result.getPois() : new ArrayList<PoiItem>();
            poiAdapter.clear();
            for (PoiItem item : poiItems) {
                poiAdapter.add(item.getTitle() + "\n" + item.getSnippet());
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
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
        // Releases the location client created in initLocation.
        locationClient.onDestroy();
        mMapView.onDestroy();
    }
}
