/*
 * Checks and sends the complaint text from ReportActivity: blank text gets an inline error on the
 * field, and otherwise the field is locked and the trimmed text goes to ParkApi.complain.
 */
package com.solravia.parkingpay.server;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;

class ReportSubmitListener implements
		android.view.View.OnClickListener {

	final ReportActivity activity;

	ReportSubmitListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

			// Empty or blank text shows an inline error and never calls the server.
			if (activity.contentEdit.getText().toString().trim().equals("")) {

			
				Spanned error = Html
						.fromHtml("<font color='black'>请输入投诉内容</font>");
				
				activity.contentEdit.setError(error);

			} else {

			// Stays disabled until ReportSubmitCallback re-enables it, which blocks a second
			// submit while the request is pending.
			activity.contentEdit.setEnabled(false);
			
			ParkApi.complain(activity.contentEdit.getText().toString()
						.trim(), activity.callback);
		}

	}

}
