/*
 * Closes the current order screen by finishing that activity when its back control is clicked.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

class CurrentOrderBackClickListener implements View.OnClickListener {
	
	final CurrentOrderActivity activity;
	 
    
	CurrentOrderBackClickListener( CurrentOrderActivity activity) {
      this.activity = activity;   
    }
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
