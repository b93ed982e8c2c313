/*
 * Closes the balance record screen when its back control is clicked, by finishing the activity it
 * was given.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

class BalanceRecordBackClickListener implements View.OnClickListener {
	
	final BalanceRecordActivity activity;
	 
    
    BalanceRecordBackClickListener( BalanceRecordActivity activity) {
      this.activity = activity;   
    }
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
