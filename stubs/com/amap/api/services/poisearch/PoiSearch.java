/*
 * Stand-in for the AMap SDK's PoiSearch (search services): searchPOIAsyn finds, in the stand-in
 * data file, the places whose name or address holds the keyword, in the query's city (any city
 * when it is empty), at most page-size of them, and posts them to onPoiSearched on the main looper
 * with code 1000 (an empty list when none matches).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInData;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONObject;

import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
        for (JSONObject place : StandInData.places()) {
            if (pois.size() < query.pageSize
                    && (place.optString("name").contains(query.keyword) || place.optString("address").contains(query.keyword))
                    && StandInData.sameCity(place.optString("city"), query.city)) {
                pois.add(new PoiItem(new LatLonPoint(place.optDouble("latitude"), place.optDouble("longitude")),
                        place.optString("name"), place.optString("address"), place.optString("city"),
                        place.optString("district")));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(new PoiResult(query, pois), 1000);
            }
        });
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;

        /** type (a POI category) is not used by the stand-in. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
