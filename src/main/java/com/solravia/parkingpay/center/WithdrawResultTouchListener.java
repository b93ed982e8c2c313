/*
 * Sends each touch action to TouchFeedback for the result screen's back button and returns false,
 * so click handling still runs.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class WithdrawResultTouchListener implements View.OnTouchListener {
	final WithdrawResultActivity activity;

	WithdrawResultTouchListener(WithdrawResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.backButton, event.getAction());
		return false;
	}
}
