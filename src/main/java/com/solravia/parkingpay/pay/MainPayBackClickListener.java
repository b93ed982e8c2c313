/*
 * Closes the main pay screen by finishing its activity when the back control is clicked.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

class MainPayBackClickListener implements View.OnClickListener {
	
	final MainPayActivity activity;
	 
    
	MainPayBackClickListener( MainPayActivity activity) {
      this.activity = activity;   
    }
	 
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
