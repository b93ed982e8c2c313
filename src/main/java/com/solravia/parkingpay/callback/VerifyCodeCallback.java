package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Shows the "code sent" toast only when the status is 0; other statuses are ignored.
 */
final class VerifyCodeCallback extends ApiCallback {
    @Override
    public void onSuccess(JSONObject data, int statusCode) {
        if (statusCode == 0) {
            ParkApi.showToast("验证码已发送,请注意查收");
        }
    }

    @Override
    public void onFailure(String error, int statusCode) {
        reportFailure(error, statusCode);
    }
}
