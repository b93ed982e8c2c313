/*
 * Stores the TempToken from a response in ParkApi.resetAuthCode before forwarding success; the
 * status is not checked, so any status with a TempToken is accepted.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class SessionTokenCallback extends ApiCallback {
    final ApiCallback callback;

    SessionTokenCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        try {
            ParkApi.resetAuthCode = data.getString("TempToken");
            callback.onSuccess(data, statusCode);
        } catch (JSONException e) {
            e.printStackTrace();
            // A response lacking TempToken becomes a failure carrying its text and status.
            callback.onFailure(data != null ? data.toString() : null, statusCode);
        }
    }

    @Override
    public void onFailure(String error, int statusCode) {
        callback.onFailure(error, statusCode);
    }
}
