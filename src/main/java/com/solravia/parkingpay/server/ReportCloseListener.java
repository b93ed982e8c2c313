/*
 * Closes ReportActivity when the attached view is clicked, with no checks or confirmation first.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class ReportCloseListener implements
		android.view.View.OnClickListener {

	final ReportActivity activity;

	ReportCloseListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
