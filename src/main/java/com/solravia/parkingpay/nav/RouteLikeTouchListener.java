/*
 * Feeds touch actions on the preference label to TouchFeedback through the form that also takes
 * the activity context; returning false lets the click listener still run.
 */
package com.solravia.parkingpay.nav;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class RouteLikeTouchListener implements View.OnTouchListener {

	final RouteActivity activity;
	
	RouteLikeTouchListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.likeText, event.getAction(), activity.context);
		return false;
	}

}
