/*
 * Sends each touch action to TouchFeedback for the login screen's backIcon and returns false so
 * the view's click handling still receives the touch.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class LoginTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	LoginTouchListener(LoginActivity activity) {
	this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	TouchFeedback.handleTouch(this.activity.backIcon, event.getAction());
	return false;
	}
}
