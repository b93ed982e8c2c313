/*
 * Starts RegisterActivity for a result under request code 0, so its outcome comes back to
 * LoginActivity, then sets a slide-in-from-right transition, which has to follow the start call to
 * apply to it.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;

class LoginRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity activity) {
	this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.context, RegisterActivity.class);
		this.activity.startActivityForResult(intent, 0);
		this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
