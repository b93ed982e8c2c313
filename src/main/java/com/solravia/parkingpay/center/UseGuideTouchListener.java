/*
 * Sends each touch action to TouchFeedback for the guide's back button and returns false, so the
 * click still goes through.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class UseGuideTouchListener implements View.OnTouchListener {
	final UseGuideActivity activity;

	UseGuideTouchListener(UseGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		TouchFeedback.handleTouch(activity.backButton, event.getAction());

		return false;
	}
}
