/*
 * Returns the voucher choice with RESULT_OK and closes. A selected voucher sends its "Id" and
 * undivided "amount". With no selection it sends only "cancel" set to 1.
 */
package com.solravia.parkingpay.center;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class VoucherConfirmClickListener implements View.OnClickListener {
	final VoucherActivity activity;

	VoucherConfirmClickListener(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		if (activity.selectAll) {
			i.putExtra("Id", activity.couponId);
			i.putExtra("amount", activity.selectedCount);
		} else {
			i.putExtra("cancel", 1);
		}
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}

}
