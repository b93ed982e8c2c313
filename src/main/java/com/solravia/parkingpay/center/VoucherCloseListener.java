/*
 * Closes the VoucherActivity when its view is clicked, with no result set.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class VoucherCloseListener implements View.OnClickListener {
	final VoucherActivity activity;

	VoucherCloseListener(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
