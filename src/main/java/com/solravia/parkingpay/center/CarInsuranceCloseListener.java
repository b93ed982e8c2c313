/*
 * Closes the CarInsuranceActivity it was built with when its view is clicked.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class CarInsuranceCloseListener implements View.OnClickListener {
	final CarInsuranceActivity activity;

	CarInsuranceCloseListener(CarInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
