/*
 * Gives press feedback on the withdraw screen's query button, passing the context, and returns
 * false so the click still fires.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class WithdrawTouchListener implements View.OnTouchListener {
	final WithdrawActivity activity;

	WithdrawTouchListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.queryButton, event.getAction(),
				activity.context);
		return false;
	}
}
