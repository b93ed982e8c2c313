/*
 * Replaces the shared ServiceProduct list with the entries of the response's Datas array when
 * status is 0 and data is non-null, then forwards the response; failures are forwarded as they
 * are.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.ServiceProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListCallback extends ApiCallback {
    final ApiCallback callback;

    ListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        // Null data or any non-zero status is dropped without notifying the wrapped callback.
        if (data != null) {
            if (0 == statusCode) {
                ServiceProduct.clearAll();
                try {
                    JSONArray datas = data.getJSONArray("Datas");
                    for (int i = 0; i < datas.length(); i++) {
                        ServiceProduct el = ServiceProduct.fromJson(datas.getJSONObject(i));
                        ServiceProduct.getAll().add(el);
                    }
                } catch (JSONException e) {
                    // On a parse error the entries read so far remain and success still follows.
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
