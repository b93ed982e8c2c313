/*
 * Chains a second request: a status-0 response with data triggers ParkApi.getCoupons, and the
 * wrapped callback's success is delayed until DatasLoadCallback has loaded the coupons and replays
 * this response and status.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import org.json.JSONObject;

final class ForwardingCallback extends ApiCallback {
    final ApiCallback callback;

    ForwardingCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (0 == statusCode) {
            if (data != null) {
                ParkApi.getCoupons(new DatasLoadCallback(this, data, statusCode), null);
            }
        }
    }

    @Override
    public void onFailure(String error, int statusCode) {
        callback.onFailure(error, statusCode);
    }
}
