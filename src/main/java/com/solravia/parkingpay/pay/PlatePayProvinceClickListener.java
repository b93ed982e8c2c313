/*
 * Click listener on PlatePayActivity that opens PlateComponentActivity with "type" 0 as a picker
 * for an activity result.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.PlateComponentActivity;

/**
 * Opens the plate picker with type 0 and request code 0. The result returns to PlatePayActivity's
 * onActivityResult under that code.
 */
class PlatePayProvinceClickListener implements View.OnClickListener {
    
    final PlatePayActivity activity;
            
    PlatePayProvinceClickListener( PlatePayActivity activity) {
      this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, PlateComponentActivity.class);
		intent.putExtra("type", 0);
		// Code 0 keeps this reply apart from the letter picker's code 1.
		activity.startActivityForResult(intent, 0);
		// Must follow the start call to replace the default slide transition.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
