/*
 * Click listener on PlatePayActivity that opens PlateComponentActivity as a picker for an activity
 * result.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.PlateComponentActivity;

/**
 * Same picker as the province listener, but with type 1 and request code 1, so the two results
 * can be told apart.
 */
class PlatePayLetterClickListener implements View.OnClickListener {
    
    final PlatePayActivity activity;
            
    PlatePayLetterClickListener( PlatePayActivity activity) {
      this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, PlateComponentActivity.class);
		intent.putExtra("type", 1);
		// Code 1 must match the branch in PlatePayActivity's onActivityResult that takes this
		// picker's answer.
		activity.startActivityForResult(intent, 1);
		// Must come right after the start call to replace the default transition.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
