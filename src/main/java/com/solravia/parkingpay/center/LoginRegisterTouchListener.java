/*
 * Touch listener for the register text on LoginActivity that passes every touch action to
 * TouchFeedback.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class LoginRegisterTouchListener implements View.OnTouchListener {
	/**
	 * registerText and context are read from the activity on each touch, not copied at
	 * construction.
	 */
	final LoginActivity activity;

	 LoginRegisterTouchListener(LoginActivity activity) {
	this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	// Feedback goes to registerText through the overload that also takes a context. Returning
	// false keeps the click.
	TouchFeedback.handleTouch(this.activity.registerText, event.getAction(),this.activity.context);
	return false;
	}
}
