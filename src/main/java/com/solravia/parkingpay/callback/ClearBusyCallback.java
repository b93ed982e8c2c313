/*
 * Ends a token refresh by setting ParkApi.tokenRefreshing back to false, whether the request it
 * follows succeeds or fails; the response itself is not read.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import org.json.JSONObject;

class ClearBusyCallback extends ApiCallback {
    final RetryLoginCallback retry;

    ClearBusyCallback(RetryLoginCallback callback) {
        this.retry = callback;
    }

    @Override
    public void onSuccess(JSONObject data, int statusCode) {
        ParkApi.tokenRefreshing = false;
    }

    @Override
    public void onFailure(String error, int statusCode) {
        ParkApi.tokenRefreshing = false;
    }
}
