/*
 * Rebuilds the shared Voucher list from the Datas array of a status-0 response through
 * Voucher.clearAll, then passes the response to the wrapped callback; failures pass straight
 * through.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.Voucher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeeListCallback extends ApiCallback {
    final ApiCallback callback;

    FeeListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (0 == statusCode) {
            // With a non-zero status or null data neither the list nor the wrapped callback is
            // touched.
            if (data != null) {
                Voucher.clearAll();
                try {
                    JSONArray datas = data.getJSONArray("Datas");
                    for (int i = 0; i < datas.length(); i++) {
                        Voucher el = Voucher.fromJson(datas.getJSONObject(i));
                        Voucher.getAll().add(el);
                    }
                } catch (JSONException e) {
                    // A malformed entry ends parsing early; what was read stays and success is
                    // still reported.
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
