/*
 * Dismisses ReportActivity's prompt dialog and clears the reference on any key event, without
 * finishing the activity; later events find it null and skip.
 */
package com.solravia.parkingpay.server;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ReportDialogKeyListener implements DialogInterface.OnKeyListener {

	final ReportActivity activity;

	ReportDialogKeyListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (activity.promptDialog != null) {
			activity.promptDialog.dismiss();
			activity.promptDialog = null;
		}
		// Returning false leaves the key unconsumed, so the dialog's default key handling still
		// runs.
		return false;

	}

}
