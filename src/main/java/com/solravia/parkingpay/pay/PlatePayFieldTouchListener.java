package com.solravia.parkingpay.pay;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class PlatePayFieldTouchListener implements View.OnTouchListener {
    
	final PlatePayActivity activity;
	
	PlatePayFieldTouchListener(PlatePayActivity activity) {
		this.activity = activity;   
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchFeedback.handleTouch(activity.plateInputView, event.getAction(), activity.context);
		// Adds feedback on plateInputView. Returning false lets focus and clicks still reach the
		// field.
		return false;
	}
}
