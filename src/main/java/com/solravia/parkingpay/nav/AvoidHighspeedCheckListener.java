/*
 * Mirrors the switch's checked state into UserSession.avoidHighspeed, a shared in-memory flag that
 * RouteActivity.onResume later turns into a route strategy; RoutelikeActivity installs this
 * listener before it sets the switch from the session.
 */
package com.solravia.parkingpay.nav;

import android.widget.CompoundButton;

import com.solravia.parkingpay.model.UserSession;

class AvoidHighspeedCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RoutelikeActivity activity;
	
	AvoidHighspeedCheckListener (RoutelikeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// RouteActivity.onResume reads this when avoidCrowd is off.
		if (isChecked) {
			UserSession.getInstance().avoidHighspeed = true;
		} else {
			UserSession.getInstance().avoidHighspeed = false;
		}
	}

}
