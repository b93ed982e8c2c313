/*
 * Opens ForgetPasswordActivity from the login screen, starting it through the activity's
 * startActivityAnimated helper rather than a plain startActivity.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

class LoginForgetPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginForgetPasswordClickListener(LoginActivity activity) {
	this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	Intent intent = new Intent(this.activity.context, ForgetPasswordActivity.class);
	this.activity.startActivityAnimated(intent);
	}
}
