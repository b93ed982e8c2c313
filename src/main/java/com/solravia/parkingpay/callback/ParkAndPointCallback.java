/*
 * Reads the Data object of a status-0 response and appends its ParkItems to the shared
 * FavoritePark list and its PointItems to the shared FavoriteRoad list, then passes the response
 * on; neither list is cleared first, and failures are forwarded unchanged.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.FavoritePark;
import com.solravia.parkingpay.model.FavoriteRoad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ParkAndPointCallback extends ApiCallback {
    final ApiCallback callback;

    ParkAndPointCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        // Null data or a non-zero status stops here silently.
        if (data != null) {
            if (0 == statusCode) {
                try {
                    // If Data is missing the exception skips both arrays, yet success is still
                    // reported below.
                    JSONObject result = data.getJSONObject("Data");

                    if (result.has("ParkItems")) {
                        JSONArray array = result.getJSONArray("ParkItems");
                        for (int i = 0; i < array.length(); i++) {
                            FavoritePark el = FavoritePark.fromJson(array.getJSONObject(i));
                            FavoritePark.getAll().add(el);
                        }
                    }
                    // Each array is optional; a parse error inside ParkItems also skips
                    // PointItems, since both share one try block.
                    if (result.has("PointItems")) {
                        JSONArray array = result.getJSONArray("PointItems");
                        for (int i = 0; i < array.length(); i++) {
                            FavoriteRoad el = FavoriteRoad.fromJson(array.getJSONObject(i));
                            FavoriteRoad.getAll().add(el);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onSuccess(data, statusCode);
            }
        }
    }

    @Override
    public void onFailure(String error, int statusCode) {
        callback.onFailure(error, statusCode);
    }
}
