/*
 * Opens the preference screen, RoutelikeActivity, with BaseActivity's animated start;
 * RouteActivity stays underneath and recalculates on its next onResume.
 */
package com.solravia.parkingpay.nav;

import android.content.Intent;
import android.view.View;

class RouteLikeClickListener implements View.OnClickListener {

	final RouteActivity activity;
	
	RouteLikeClickListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, RoutelikeActivity.class);
		activity.startActivityAnimated(intent);
	}

}
