/*
 * Opens WithdrawRecordActivity from the withdraw screen through the animated start when its view
 * is clicked.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

class WithdrawRecordClickListener implements View.OnClickListener {
	final WithdrawActivity activity;

	WithdrawRecordClickListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.context, WithdrawRecordActivity.class);
		activity.startActivityAnimated(i);
	}
}
