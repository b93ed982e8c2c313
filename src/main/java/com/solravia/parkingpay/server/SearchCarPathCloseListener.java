/*
 * Closes SeachCarPathActivity when the attached view is clicked, with no other work first.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class SearchCarPathCloseListener implements
		android.view.View.OnClickListener {
	final SeachCarPathActivity activity;

	SearchCarPathCloseListener(final SeachCarPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
