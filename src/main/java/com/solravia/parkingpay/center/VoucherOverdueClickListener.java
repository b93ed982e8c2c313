/*
 * Opens OverdueVoucherActivity from the voucher screen through the animated start when its view is
 * clicked.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

class VoucherOverdueClickListener implements View.OnClickListener {
	final VoucherActivity activity;

	VoucherOverdueClickListener(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				OverdueVoucherActivity.class);

		activity.startActivityAnimated(intent);
	}
}
