/*
 * Takes the amount query reply for PaytermsActivity, stores it as the session balance in yuan, and
 * hands it to the activity as text. Nonzero failure codes go to reportFailure.
 */
package com.solravia.parkingpay.pay;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class QueryAmountCallback extends ParkApi.ApiCallback {
    final PaytermsActivity activity;

    QueryAmountCallback(PaytermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        if (code == 0) {
            try {
                // The amount is divided by 100, so 1234 becomes 12.34. If parsing fails, the
                // earlier balance is still passed on below.
                UserSession.getInstance().balance = response.getDouble("amount") / 100.0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.onBalanceLoaded(UserSession.getInstance().balance + "");
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        if (code != 0) {
            reportFailure(msg, code);
        }
    }
}
