/*
 * Closes the UseGuideActivity when its view is clicked.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class UseGuideCloseListener implements View.OnClickListener {
	final UseGuideActivity activity;

	UseGuideCloseListener(UseGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
