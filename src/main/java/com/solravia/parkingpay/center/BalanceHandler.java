/*
 * Handles the balance request's reply: on code 0 it stores the reply's "amount" divided by 100 in
 * the shared UserSession and shows it on BalanceActivity, and it reports failures whose code is
 * not 0.
 */
package com.solravia.parkingpay.center;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceHandler extends ParkApi.ApiCallback {
	final BalanceActivity activity;

	BalanceHandler(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data, int code) {
		if (code == 0) {
			try {
				// The amount arrives in hundredths, so 1250 becomes 12.5.
				UserSession.getInstance().balance = data.getDouble("amount") / 100;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This runs even when parsing fails, and the screen then shows the balance the session
			// already held.
			activity.showBalance("" + UserSession.getInstance().balance);
		}
	}

	@Override
	public void onFailure(String errorMsg, int code) {
		// Failures with code 0 stay silent.
		if (code == 0)
			return;
		reportFailure(errorMsg, code);
	}
}
