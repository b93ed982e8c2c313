/*
 * Gives press feedback on navText even though the touch lands on the surrounding navView;
 * returning false lets RouteNavClickListener handle the tap.
 */
package com.solravia.parkingpay.nav;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class RouteNavTouchListener implements View.OnTouchListener {

	final RouteActivity activity;
	
	RouteNavTouchListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.navText, event.getAction(), activity.context);
		return false;
	}

}
