/*
 * Mirrors the driving-restriction switch into UserSession.avoidDrive; of the four preference
 * flags, this is the one RouteActivity.onResume does not consult when it picks a route strategy.
 */
package com.solravia.parkingpay.nav;

import android.widget.CompoundButton;

import com.solravia.parkingpay.model.UserSession;

class AvoidLimitDriveCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RoutelikeActivity activity;
	
	AvoidLimitDriveCheckListener(RoutelikeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			UserSession.getInstance().avoidDrive = true;
		} else {
			UserSession.getInstance().avoidDrive = false;
		}
	}

}
