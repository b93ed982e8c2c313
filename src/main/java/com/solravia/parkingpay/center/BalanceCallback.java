/*
 * Handles the balance request's reply. On code 0 it stores the amount in the shared UserSession
 * and has PersonalCenterActivity display it; a failure with a nonzero code goes to the inherited
 * reportFailure.
 */
package com.solravia.parkingpay.center;

import org.json.JSONException;
import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.UserSession;

class BalanceCallback extends ApiCallback {
    final PersonalCenterActivity activity;

    BalanceCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        // Any other code reaching onSuccess is ignored, so the shown balance stays as it was.
        if (code == 0) {
            try {
                // The server reports the amount in cents
                UserSession.getInstance().balance = response.getDouble("amount") / 100.0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs even when parsing failed, and then shows the balance the session already
            // held; for an amount of 1250 the text is "12.5".
            activity.showBalance(UserSession.getInstance().balance + "");
        }
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        if (code != 0) {
            reportFailure(errorMessage, code);
        }
    }
}
