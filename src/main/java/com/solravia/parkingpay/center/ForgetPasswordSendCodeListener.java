/*
 * Sends each click of the get-code button to the activity's requestVerifyCode; the listener keeps
 * no state of its own.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class ForgetPasswordSendCodeListener implements View.OnClickListener {
	final ForgetPasswordActivity activity;

	ForgetPasswordSendCodeListener(ForgetPasswordActivity activity) {
	this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	 this.activity.requestVerifyCode();
	}
}
