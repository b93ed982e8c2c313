/*
 * Opens RechargeMoneyActivity from the balance screen through the activity's animated start when
 * its view is clicked.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.pay.RechargeMoneyActivity;

class BalanceRechargeClickListener implements View.OnClickListener {
	final BalanceActivity activity;

	BalanceRechargeClickListener(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				RechargeMoneyActivity.class);

		activity.startActivityAnimated(intent);
	}
}
