/*
 * Gives press feedback on navRouteText for each touch, through the TouchFeedback overload that
 * takes the context; returning false leaves the event for the view's click handling.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class SearchCarResultMapTouchListener implements View.OnTouchListener {

	final SeachCarResultActivity activity;

	SearchCarResultMapTouchListener(final SeachCarResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		TouchFeedback.handleTouch(activity.navRouteText, event.getAction(),
				activity.context);
		return false;
	}

}
