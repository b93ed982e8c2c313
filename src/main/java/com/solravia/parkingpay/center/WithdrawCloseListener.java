/*
 * Closes the WithdrawActivity when its view is clicked.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class WithdrawCloseListener implements View.OnClickListener {
	final WithdrawActivity activity;

	WithdrawCloseListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
