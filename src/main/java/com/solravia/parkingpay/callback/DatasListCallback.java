/*
 * Replaces the shared CarBinding list with the entries of the response's Datas array when the
 * status is 0, then hands the original response to the wrapped callback; failures pass through
 * unchanged.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.CarBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DatasListCallback extends ApiCallback {
    final ApiCallback callback;

    DatasListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (0 == statusCode) {
            if (data != null) {
                // Cleared only once status and data are confirmed, so a rejected response leaves
                // the previous bindings in place.
                CarBinding.clearAll();
                try {
                    JSONArray datas = data.getJSONArray("Datas");
                    for (int i = 0; i < datas.length(); i++) {
                        CarBinding el = CarBinding.fromJson(datas.getJSONObject(i));
                        CarBinding.getAll().add(el);
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; success is still reported.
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
