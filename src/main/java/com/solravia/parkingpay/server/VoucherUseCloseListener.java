/*
 * Closes VoucherUseActivity when the attached view is clicked, with no other work first.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class VoucherUseCloseListener implements
		android.view.View.OnClickListener {
	final VoucherUseActivity activity;

	VoucherUseCloseListener(final VoucherUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
