package com.solravia.parkingpay.common;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;

class RequestErrorCallback extends ParkApi.ApiCallback {
    final BaseActivity activity;
    RequestErrorCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Only failures are handled here.
     */
    @Override
    public void onSuccess(JSONObject jSONObject, int i) {
    }

    @Override
    public void onFailure(String str, int i) {
        // Code 0 is ignored, 300 shows a busy toast, and every other code is reported.
        if (i != 0) {
            if (i == 300) {
                activity.showToast("系统繁忙");
            } else {
                reportFailure(str, i);
            }
        }
    }
}
