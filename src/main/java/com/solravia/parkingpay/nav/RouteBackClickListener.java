/*
 * Closes the route screen with BaseActivity's fade finish when the back icon is tapped.
 */
package com.solravia.parkingpay.nav;

import android.view.View;

class RouteBackClickListener implements View.OnClickListener {

	final RouteActivity activity;
	
	RouteBackClickListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finishFade();
	}

}
