/*
 * Stand-in for the AMap SDK's GeocodeSearch (search services): getFromLocationAsyn answers with
 * the city, city code, district and address of the place of the stand-in data file nearest to the
 * point, posted to onRegeocodeSearched on the main looper with code 1000 (a null address when the
 * file has no places).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInData;

import org.json.JSONObject;

public class GeocodeSearch {
    /** Coordinates in AMap's own system. */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        JSONObject place = StandInData.nearestPlace(query.getPoint().getLatitude(), query.getPoint().getLongitude());
        RegeocodeAddress address = null;
        if (place != null) {
            String city = place.optString("city");
            JSONObject cityEntry = StandInData.city(city);
            address = new RegeocodeAddress(city, cityEntry == null ? "" : cityEntry.optString("code"),
                    place.optString("district"), city + place.optString("district") + place.optString("address"));
        }
        final RegeocodeResult result = new RegeocodeResult(query, address);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
