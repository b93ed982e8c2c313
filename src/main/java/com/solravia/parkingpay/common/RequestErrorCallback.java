/*
 * Error handler for the identity request sent by BaseActivity.requireLogin: success is ignored,
 * code 0 stays silent, code 300 shows a fixed toast, and other codes go to reportFailure.
 */
package com.solravia.parkingpay.common;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;

class RequestErrorCallback extends ParkApi.ApiCallback {
    final BaseActivity activity;
    RequestErrorCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data, int statusCode) {
    }

    @Override
    public void onFailure(String error, int statusCode) {
        if (statusCode != 0) {
            if (statusCode == 300) {
                activity.showToast("系统繁忙");
            } else {
                reportFailure(error, statusCode);
            }
        }
    }
}
