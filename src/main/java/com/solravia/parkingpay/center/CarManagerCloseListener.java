/*
 * Closes the CarManagerActivity it was built with when its view is clicked.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class CarManagerCloseListener implements View.OnClickListener {
	final CarManagerActivity activity;

	CarManagerCloseListener(CarManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
