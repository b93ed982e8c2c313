/*
 * Closes the WithdrawRecordActivity when its view is clicked.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class WithdrawRecordCloseListener implements View.OnClickListener {
	final WithdrawRecordActivity activity;

	WithdrawRecordCloseListener(WithdrawRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
