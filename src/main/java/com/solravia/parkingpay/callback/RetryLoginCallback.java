package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.UserSession;

import org.json.JSONObject;

/**
 * Status 20 invalidates the session, zeroes userId and leaves tokenRefreshing for ClearBusyCallback
 * to reset.
 */
final class RetryLoginCallback extends ApiCallback {
    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (statusCode == 20) {
            UserSession.markInvalid();
            UserSession.getInstance().userId = 0L;
            ParkApi.identityAuth(new ClearBusyCallback(this));
            return;
        }
        // For any other status, the result is delivered first and only then is tokenRefreshing
        // cleared.
        ParkApi.saveAccessToken(data, statusCode);
        ParkApi.tokenRefreshing = false;
    }

    @Override
    public void onFailure(String error, int statusCode) {
        // Any failure invalidates the session and clears tokenRefreshing.
        UserSession.markInvalid();
        ParkApi.tokenRefreshing = false;
    }
}
