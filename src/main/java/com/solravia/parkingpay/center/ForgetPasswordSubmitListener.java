/*
 * Routes each click of the confirm control to ForgetPasswordActivity.resetPassword; the listener
 * keeps no state of its own.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class ForgetPasswordSubmitListener implements View.OnClickListener {
	final ForgetPasswordActivity activity;

	ForgetPasswordSubmitListener(ForgetPasswordActivity activity) {
	this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	this.activity.resetPassword();
	}
}
