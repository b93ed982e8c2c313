/*
 * Sends each touch action to TouchFeedback for the voucher screen's back button and returns false.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class VoucherTouchListener implements View.OnTouchListener {
	final VoucherActivity activity;

	VoucherTouchListener(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		TouchFeedback.handleTouch(activity.backButton, event.getAction());

		return false;
	}
}
