/*
 * On click, dismisses ReportActivity's prompt dialog, clears the reference and closes the
 * activity; when promptDialog is already null, the click does nothing.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class ReportDialogCancelListener implements View.OnClickListener {
	final ReportActivity activity;

	ReportDialogCancelListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.promptDialog != null) {
			activity.promptDialog.dismiss();
			activity.promptDialog = null;
			activity.finish();
		}

	}

}
