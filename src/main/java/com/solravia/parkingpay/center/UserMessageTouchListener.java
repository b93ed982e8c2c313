/*
 * Sends each touch action to TouchFeedback for the message screen's back button and returns false,
 * so the touch is not consumed.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class UserMessageTouchListener implements View.OnTouchListener {
	final UserMessageActivity activity;

	UserMessageTouchListener(UserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.backButton, event.getAction());
		return false;
	}

}
