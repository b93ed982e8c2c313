/*
 * Gives the plate pay back icon touch feedback; returning false leaves the touch unconsumed, so
 * its click listener still fires.
 */
package com.solravia.parkingpay.pay;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class PlatePayTouchListener implements View.OnTouchListener {
    
	final PlatePayActivity activity;
	
	PlatePayTouchListener(PlatePayActivity activity) {
		this.activity = activity;   
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.backIcon, event.getAction());
		return false;
	}
}
