/*
 * Switches the car list between editMode 0 and 1, sets the manage button's label to match, and
 * redraws the list through the adapter; a click on an empty car list does nothing.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class CarManagerEditToggleListener implements View.OnClickListener {
	final CarManagerActivity activity;

	CarManagerEditToggleListener(CarManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.cars.size() == 0)
			return;
		
		// An editMode other than 0 or 1 leaves the mode, the label and the list unchanged.
		if (activity.editMode == 0) {
			activity.editMode = 1;
			activity.manageButton.setText("完成");
			activity.adapter.notifyDataSetChanged();
		} else if (activity.editMode == 1) {
			activity.editMode = 0;
			activity.manageButton.setText("管理");
			activity.adapter.notifyDataSetChanged();
		}
	}

}
