/*
 * Finishes the plate pay activity when its back control is clicked, returning to the previous
 * screen.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

class PlatePayBackClickListener implements View.OnClickListener {
	
	final PlatePayActivity activity;
	 
    
    PlatePayBackClickListener( PlatePayActivity activity) {
      this.activity = activity;   
    }
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
