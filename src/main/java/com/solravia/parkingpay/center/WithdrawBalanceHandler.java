/*
 * Handles the balance reply on the withdraw screen. On code 0 the reply's "amount" divided by 100
 * (1250 gives 12.5) becomes the session balance and is passed as text to
 * WithdrawActivity.updateBalance. Nonzero failure codes are reported.
 */
package com.solravia.parkingpay.center;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawBalanceHandler extends ParkApi.ApiCallback {
	final WithdrawActivity activity;

	WithdrawBalanceHandler(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data, int code) {
		if (code == 0) {
			try {
				UserSession.getInstance().balance = data.getDouble("amount") / 100;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			WithdrawActivity.updateBalance(activity, "" + UserSession.getInstance().balance);
		}
	}

	@Override
	public void onFailure(String errorMsg, int code) {
		if (code == 0) {
			return;
		}
		reportFailure(errorMsg, code);
	}
}
