/*
 * Rebuilds the shared ParkedCar list from the response's Data array and then passes the untouched
 * response to the wrapped callback; failures are forwarded as they are.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.ParkedCar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DataArrayCallback extends ApiCallback {
    final ApiCallback callback;

    DataArrayCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (0 == statusCode) {
            if (data != null) {
                // The list is emptied before parsing, so it reflects only this response; if Data
                // is missing it stays empty.
                ParkedCar.clearAll();
                try {
                    JSONArray datas = data.getJSONArray("Data");
                    for (int i = 0; i < datas.length(); i++) {
                        ParkedCar el = ParkedCar.fromJson(datas.getJSONObject(i));
                        ParkedCar.getAll().add(el);
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop, keeps the entries read so far, and still
                    // reports success below.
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
