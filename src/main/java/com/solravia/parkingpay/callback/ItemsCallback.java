/*
 * Wraps a callback so that a status-0 response first refreshes the shared Carpark list, then
 * reaches the wrapped callback unchanged; other statuses and null data go nowhere, and failures
 * are forwarded.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.Carpark;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the Carpark list from Data.Items, reading every entry it holds.
 */
final class ItemsCallback extends ApiCallback {
    final ApiCallback callback;

    ItemsCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (data != null) {
            if (0 == statusCode) {
                // Cleared before any reads, so a response without Data or Items still ends with an
                // empty list and a success call.
                Carpark.clearAll();
                try {
                    JSONObject result = data.getJSONObject("Data");
                    if (result.has("Items")) {
                        JSONArray array = result.getJSONArray("Items");
                        // If Count is absent, getInt throws here before the loop runs, so no
                        // Carpark is added even though Items is present.
                        int count = result.getInt("Count");
                        System.out.println("count:" + count);

                        // The loop uses the array length; Count is only logged.
                        for (int i = 0; i < array.length(); i++) {
                            Carpark el = Carpark.fromJson(array.getJSONObject(i));
                            Carpark.getAll().add(el);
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
