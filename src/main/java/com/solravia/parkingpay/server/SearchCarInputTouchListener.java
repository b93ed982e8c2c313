/*
 * Gives press feedback on the activity's rightText for each touch, using the TouchFeedback
 * overload that also takes the context; returning false leaves the event unconsumed.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class SearchCarInputTouchListener implements View.OnTouchListener {

	final SeachCarActivity activity;

	SearchCarInputTouchListener(final SeachCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		TouchFeedback.handleTouch(activity.rightText, event.getAction(),
				activity.context);
		return false;
	}

}
