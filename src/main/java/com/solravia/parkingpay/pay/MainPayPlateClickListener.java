/*
 * Opens the plate pay screen from the main pay screen, using the activity's startActivityAnimated
 * helper instead of a plain start.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;
import android.view.View;

class MainPayPlateClickListener implements View.OnClickListener {
	
	final MainPayActivity activity;
	 
    
	MainPayPlateClickListener( MainPayActivity activity) {
      this.activity = activity;   
    }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, PlatePayActivity.class);
		activity.startActivityAnimated(intent);
	}
}
