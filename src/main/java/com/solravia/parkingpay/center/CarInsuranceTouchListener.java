/*
 * Sends each touch action to TouchFeedback for the activity's back button and returns false, so
 * the touch is not consumed and click handling still runs.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class CarInsuranceTouchListener implements View.OnTouchListener {
	final CarInsuranceActivity activity;

	CarInsuranceTouchListener(CarInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		TouchFeedback.handleTouch(activity.backButton, event.getAction());

		return false;
	}

}
