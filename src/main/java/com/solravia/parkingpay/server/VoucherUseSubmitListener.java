/*
 * Sends the voucher to the selected car through ParkApi.sendCoupon, with voucherId turned into a
 * string; when selCarNo is null it only shows a toast asking for a plate.
 */
package com.solravia.parkingpay.server;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;

class VoucherUseSubmitListener implements
		android.view.View.OnClickListener {
	final VoucherUseActivity activity;

	VoucherUseSubmitListener(final VoucherUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.selCarNo == null) {
			activity.showToast("请选择车牌");
		} else {
			ParkApi.sendCoupon("" + activity.voucherId, activity.selCarNo,
					activity.voucherCallback, activity.context);
		}
	}
}
