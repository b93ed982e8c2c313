/*
 * Leaves successful responses alone and hands each failure's message and status to the inherited
 * reportFailure.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import org.json.JSONObject;

final class SilentErrorCallback extends ApiCallback {
    @Override
    public void onSuccess(JSONObject data, int statusCode) {
    }

    @Override
    public void onFailure(String error, int statusCode) {
        reportFailure(error, statusCode);
    }
}
