/*
 * Gives press feedback on the activity's backButton through TouchFeedback for each touch;
 * returning false leaves the event unconsumed, so the click still fires.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class SearchCarResultTouchListener implements View.OnTouchListener {

	final SeachCarResultActivity activity;

	SearchCarResultTouchListener(final SeachCarResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		TouchFeedback.handleTouch(activity.backButton, event.getAction());
		return false;
	}

}
