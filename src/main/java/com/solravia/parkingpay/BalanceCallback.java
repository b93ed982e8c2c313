/*
 * Stores the balance from the balance request's reply: on code 0 it reads "amount" and stores it
 * divided by 100 in the UserSession singleton. A failure with a nonzero code goes to the inherited
 * reportFailure.
 */
package com.solravia.parkingpay;

import org.json.JSONException;
import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.UserSession;

/**
 * Keeps the balance in yuan in the session; the home screen shows none.
 */
class BalanceCallback extends ApiCallback {
    final MainActivity activity;

    BalanceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        // Only code 0 updates the session. For example, an amount of 1250 is stored as 12.5, and
        // any other code leaves the previous balance in place.
        if (code == 0) {
            try {
                // The server reports the amount in cents
                UserSession.getInstance().balance = response.getDouble("amount") / 100.0;
            } catch (JSONException e) {
                // A reply without a numeric "amount" is only logged, so the session keeps its old
                // balance.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        // A failure that arrives with code 0 is ignored without a message.
        if (code != 0) {
            reportFailure(errorMessage, code);
        }
    }
}
