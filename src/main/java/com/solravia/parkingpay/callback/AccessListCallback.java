/*
 * Turns a successful response into AmountRecord entries appended to the shared
 * AmountRecord.getAll() list, then hands the same response to the wrapped callback; failures pass
 * straight through.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.AmountRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccessListCallback extends ApiCallback {
    final ApiCallback callback;

    AccessListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        // Only status 0 with non-null data reaches the parsing; otherwise the wrapped callback
        // hears nothing.
        if (0 == statusCode) {
            if (data != null) {
                try {
                    JSONArray array = data.getJSONArray("Datas");
                    for (int i = 0; i < array.length(); i++) {
                        AmountRecord record = AmountRecord.fromJson(array.getJSONObject(i));
                        // Nothing here clears the list first, so each successful call adds to what
                        // it already holds.
                        AmountRecord.getAll().add(record);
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
