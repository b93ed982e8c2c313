/*
 * Gives the balance record back icon touch feedback on each touch event.
 */
package com.solravia.parkingpay.pay;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class BalanceRecordTouchListener implements View.OnTouchListener {
    
	final BalanceRecordActivity activity;
	
	BalanceRecordTouchListener( BalanceRecordActivity activity) {
		this.activity = activity;   
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.backIcon, event.getAction());
		// Returning false leaves the event unconsumed, so the back click listener still receives
		// the click.
		return false;
	}
}
