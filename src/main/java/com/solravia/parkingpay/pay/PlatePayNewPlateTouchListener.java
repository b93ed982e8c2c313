/*
 * Touch listener that passes each action on PlatePayActivity's new-plate view to TouchFeedback.
 */
package com.solravia.parkingpay.pay;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class PlatePayNewPlateTouchListener implements View.OnTouchListener {
    
	/**
	 * newPlateView and context are read from the activity on each touch.
	 */
	final PlatePayActivity activity;
	
	PlatePayNewPlateTouchListener(PlatePayActivity activity) {
		this.activity = activity;   
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.newPlateView, event.getAction(), activity.context);
		// Adds feedback on the "新车牌" text. Returning false lets clicks still reach it.
		return false;
	}
}
