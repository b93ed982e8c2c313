/*
 * Saves the TempToken of a response into ParkApi.registerAuthCode and reports success; a null
 * response or one without TempToken is reported as failure, whatever the status.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class TempTokenCallback extends ApiCallback {
    final ApiCallback callback;

    TempTokenCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (data != null) {
            try {
                ParkApi.registerAuthCode = data.getString("TempToken");
                callback.onSuccess(data, statusCode);
                // Returning here keeps the failure call below from also firing after a success.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Null data gives a null failure message.
        callback.onFailure(data != null ? data.toString() : null, statusCode);
    }

    @Override
    public void onFailure(String error, int statusCode) {
        callback.onFailure(error, statusCode);
    }
}
