/*
 * Mirrors the toll-avoidance switch into UserSession.avoidPay; with avoid-crowd on, true gives
 * DrivingAvoidCongestion and false gives DrivingFastestTime in RouteActivity.onResume.
 */
package com.solravia.parkingpay.nav;

import android.widget.CompoundButton;

import com.solravia.parkingpay.model.UserSession;

class AvoidPayCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RoutelikeActivity activity;
	
	AvoidPayCheckListener(RoutelikeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// RouteActivity.onResume reads this only when avoidCrowd is on.
		if (isChecked) {
			UserSession.getInstance().avoidPay = true;
		} else {
			UserSession.getInstance().avoidPay = false;
		}
	}

}
