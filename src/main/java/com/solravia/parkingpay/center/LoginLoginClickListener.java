/*
 * Passes each click of the login button to LoginActivity.attemptLogin; the listener holds no state
 * of its own.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class LoginLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginLoginClickListener(LoginActivity activity) {
	this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	this.activity.attemptLogin();
	}
}
