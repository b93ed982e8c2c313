/*
 * Finishes LoginActivity when its back control is clicked, closing the login screen.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginBackClickListener(LoginActivity activity) {
	this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	this.activity.finish();
	}
}
