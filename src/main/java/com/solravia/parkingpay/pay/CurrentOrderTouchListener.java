/*
 * Gives the current order back icon touch feedback and returns false, so the event is not consumed
 * and the click still reaches the back listener.
 */
package com.solravia.parkingpay.pay;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class CurrentOrderTouchListener implements View.OnTouchListener {
    
	final CurrentOrderActivity activity;
	
	CurrentOrderTouchListener(CurrentOrderActivity activity) {
		this.activity = activity;   
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.backIcon, event.getAction());
		return false;
	}
}
