/*
 * Opens the plate creation screen for a result, using the activity's addCarRequest as the request
 * code so the activity can tell this result apart. The new screen slides in from the right.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.CreatePlateActivity;

class PlatePayCreatePlateClickListener implements View.OnClickListener {
    
    final PlatePayActivity activity;
            
    PlatePayCreatePlateClickListener( PlatePayActivity activity) {
      this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, CreatePlateActivity.class);
		activity.startActivityForResult(intent, activity.addCarRequest);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
