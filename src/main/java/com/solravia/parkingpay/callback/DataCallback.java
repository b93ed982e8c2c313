/*
 * Rebuilds the shared ViolationRecord list from the Data array of a status-0 response and passes
 * the response on; on failure it empties that list before forwarding the error.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.ViolationRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DataCallback extends ApiCallback {
    final ApiCallback callback;

    DataCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        // A null response or a non-zero status is dropped here without calling the wrapped
        // callback.
        if (data != null) {
            if (0 == statusCode) {
                ViolationRecord.clearAll();
                try {
                    JSONArray datas = data.getJSONArray("Data");
                    for (int i = 0; i < datas.length(); i++) {
                        ViolationRecord el = ViolationRecord.fromJson(datas.getJSONObject(i));
                        ViolationRecord.getAll().add(el);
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
        // Clearing here means a failed load leaves the list empty rather than holding the previous
        // result.
        ViolationRecord.clearAll();
        callback.onFailure(error, statusCode);
    }
}
