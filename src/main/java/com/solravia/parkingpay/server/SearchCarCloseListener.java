/*
 * Closes SeachCarActivity when the attached view is clicked, with no other work first.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class SearchCarCloseListener implements
		android.view.View.OnClickListener {
	final SeachCarActivity activity;

	SearchCarCloseListener(final SeachCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
