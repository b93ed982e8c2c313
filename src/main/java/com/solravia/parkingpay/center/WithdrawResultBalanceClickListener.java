/*
 * Returns to BalanceActivity through the activity's startActivityClearTop when its view is clicked
 * on the withdraw result screen.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

class WithdrawResultBalanceClickListener implements View.OnClickListener {
	final WithdrawResultActivity activity;

	WithdrawResultBalanceClickListener(WithdrawResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.context, BalanceActivity.class);
		activity.startActivityClearTop(i);
	}
}
