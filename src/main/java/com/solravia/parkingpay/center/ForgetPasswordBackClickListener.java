/*
 * Ends the password-recovery screen by finishing ForgetPasswordActivity when its back control is
 * clicked.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class ForgetPasswordBackClickListener
	implements View.OnClickListener
{
	final ForgetPasswordActivity activity;

	ForgetPasswordBackClickListener(ForgetPasswordActivity activity) {
	this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	this.activity.finish();
	}

}
