/*
 * Gives press feedback on the voucher screen's right-hand text view, passing the context, and
 * returns false so the click still fires.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class VoucherPressListener implements View.OnTouchListener {
	final VoucherActivity activity;

	VoucherPressListener(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		TouchFeedback.handleTouch(activity.rightText, event.getAction(), activity.context);

		return false;
	}

}
