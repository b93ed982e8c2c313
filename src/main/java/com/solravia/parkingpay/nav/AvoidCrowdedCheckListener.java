package com.solravia.parkingpay.nav;

import android.widget.CompoundButton;

import com.solravia.parkingpay.model.UserSession;

/**
 * Writes the crowded switch into the session.
 */
class AvoidCrowdedCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RoutelikeActivity activity;
	
	AvoidCrowdedCheckListener(RoutelikeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Held only in memory until RoutelikeActivity.onDestroy saves the settings.
		// RouteActivity.onResume checks this before any other preference.
		if (isChecked) {
			UserSession.getInstance().avoidCrowd = true;
		} else {
			UserSession.getInstance().avoidCrowd = false;
		}
	}

}
