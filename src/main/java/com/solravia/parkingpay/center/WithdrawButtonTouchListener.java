/*
 * Sends each touch action to TouchFeedback for the withdraw screen's back button and returns
 * false, so clicks still fire.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class WithdrawButtonTouchListener implements View.OnTouchListener {
	final WithdrawActivity activity;

	WithdrawButtonTouchListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.backButton, event.getAction());
		return false;
	}
}
