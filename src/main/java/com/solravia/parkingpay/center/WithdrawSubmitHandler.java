/*
 * Handles the transfer reply. On code 0 it opens WithdrawResultActivity and finishes the withdraw
 * screen, which leaves the back stack, so going back from the result screen does not return to the
 * form.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;

import org.json.JSONObject;

class WithdrawSubmitHandler extends ParkApi.ApiCallback {
	final WithdrawActivity activity;

	WithdrawSubmitHandler(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data, int code) {
		if (code == 0) {
			// The finish mode is set before the new screen starts and before finish() is called.
			activity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
			Intent intent = new Intent(activity.context,
					WithdrawResultActivity.class);
			activity.startActivityAnimated(intent);
			activity.finish();
		}
	}

	@Override
	public void onFailure(String errorMsg, int code) {
		// Failures with code 0 stay silent. Every other code shows an error.
		if (code == 0)
			return;
		reportFailure(errorMsg, code);
	}
}
