/*
 * Starts guidance by opening MapGuideActivity with a fade, bringing an existing instance forward,
 * and then finishing the route screen so the back button does not return to it.
 */
package com.solravia.parkingpay.nav;

import android.content.Intent;
import android.view.View;

class RouteNavClickListener implements View.OnClickListener {

	final RouteActivity activity;
	
	RouteNavClickListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, MapGuideActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivityFade(intent);
		activity.finish();
	}

}
