/*
 * Closes the preference screen with a plain finish; its onDestroy then saves the flags through
 * UserSession.saveSettings.
 */
package com.solravia.parkingpay.nav;

import android.view.View;

class RoutelikeBackClickListener implements View.OnClickListener {

	final RoutelikeActivity activity;
	
	RoutelikeBackClickListener(RoutelikeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
