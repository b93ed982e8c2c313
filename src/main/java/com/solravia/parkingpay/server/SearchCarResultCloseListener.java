/*
 * Closes SeachCarResultActivity when the attached view is clicked, doing nothing else first.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class SearchCarResultCloseListener implements
		android.view.View.OnClickListener {
	final SeachCarResultActivity activity;

	SearchCarResultCloseListener(final SeachCarResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
