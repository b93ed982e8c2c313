/*
 * Forwards each touch action on the back icon to TouchFeedback for press feedback, and returns
 * false to leave the event for RoutelikeBackClickListener.
 */
package com.solravia.parkingpay.nav;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class RoutelikeBackTouchListener implements View.OnTouchListener {

	final RoutelikeActivity activity;
	
	RoutelikeBackTouchListener(RoutelikeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.backIcon, event.getAction());
		return false;
	}

}
