/*
 * Stand-in for the AMap place search SDK: there is no search server here, so searchPOIAsyn()
 * answers from the small list of places below (around the centre of Beijing). A place matches
 * when one of the "|"-separated keywords occurs in its name, address or type (an empty keyword
 * matches all), and its type and city hold the query's type and city when these are not empty;
 * with a bound set, only places within its radius of its centre count, nearest
 * first when the bound asks to sort by distance. The page asked for (page numbers start at 0) is
 * delivered to the listener on the main looper with code 1000. Not the vendor's code.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private static final String CITY = "北京市";

    /** Name, address, type, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"天安门广场", "东城区东长安街", "风景名胜;风景名胜;国家级景点", 39.9037, 116.3976},
            {"故宫博物院", "东城区景山前街4号", "风景名胜;风景名胜;世界遗产", 39.9163, 116.3972},
            {"中山公园", "东城区中华路4号", "风景名胜;公园广场;公园", 39.9105, 116.3908},
            {"景山公园", "西城区景山西街44号", "风景名胜;公园广场;公园", 39.9254, 116.3967},
            {"中国国家博物馆", "东城区东长安街16号", "科教文化服务;博物馆;博物馆", 39.9049, 116.4015},
            {"国家大剧院", "西城区西长安街2号", "体育休闲服务;影剧院;剧场", 39.9035, 116.3894},
            {"全聚德(前门店)", "东城区前门大街30号", "餐饮服务;中餐厅;北京菜", 39.8973, 116.3977},
            {"东来顺饭庄(王府井店)", "东城区王府井大街198号", "餐饮服务;中餐厅;火锅店", 39.9130, 116.4105},
            {"北京饭店", "东城区东长安街33号", "住宿服务;宾馆酒店;五星级宾馆", 39.9093, 116.4094},
            {"北京协和医院", "东城区帅府园1号", "医疗保健服务;综合医院;三级甲等医院", 39.9126, 116.4166},
            {"天安门东(地铁站)", "地铁1号线", "交通设施服务;地铁站;地铁站", 39.9078, 116.4012},
            {"前门(地铁站)", "地铁2号线", "交通设施服务;地铁站;地铁站", 39.8993, 116.3977},
            {"颐和园", "海淀区新建宫门路19号", "风景名胜;风景名胜;世界遗产", 39.9999, 116.2755},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        final OnPoiSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        String[] keywords = query.query == null ? new String[0] : query.query.split("\\|");
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (Object[] place : PLACES) {
            PoiItem item = new PoiItem((String) place[0], (String) place[1], (String) place[2], CITY,
                    new LatLonPoint((Double) place[3], (Double) place[4]));
            if (matches(item, keywords)
                    && (query.ctgr == null || item.getTypeDes().contains(query.ctgr))
                    && (query.city == null || item.getCityName().contains(query.city))
                    && (bound == null || distance(bound.center, item.getLatLonPoint()) <= bound.radiusInMeters)) {
                found.add(item);
            }
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()),
                            distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = query.pageNum * query.pageSize;
        for (int i = Math.max(from, 0); i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    private static boolean matches(PoiItem item, String[] keywords) {
        boolean any = false;
        for (String keyword : keywords) {
            if (keyword.isEmpty()) {
                continue;
            }
            any = true;
            if (item.getTitle().contains(keyword) || item.getSnippet().contains(keyword)
                    || item.getTypeDes().contains(keyword)) {
                return true;
            }
        }
        return !any;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
