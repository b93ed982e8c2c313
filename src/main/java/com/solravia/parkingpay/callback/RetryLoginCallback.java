package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.UserSession;

import org.json.JSONObject;

/**
 * Index 20 invalidates the session, zeroes userId and leaves tokenRefreshing for ClearBusyCallback
 * to reset.
 */
final class RetryLoginCallback extends ApiCallback {
    @Override
    public void onSuccess(JSONObject data, final int index) {
        if (index == 20) {
            UserSession.markInvalid();
            UserSession.getInstance().userId = 0L;
            ParkApi.identityAuth(new ClearBusyCallback(this));
            return;
        }
        // For any other index, the result is delivered first and only then is tokenRefreshing
        // cleared.
        ParkApi.saveAccessToken(data, index);
        ParkApi.tokenRefreshing = false;
    }

    @Override
    public void onFailure(String s, int statusCode) {
        // Any failure invalidates the session and clears tokenRefreshing.
        UserSession.markInvalid();
        ParkApi.tokenRefreshing = false;
    }
}
