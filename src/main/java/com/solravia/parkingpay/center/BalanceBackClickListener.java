/*
 * Closes the balance screen when its back control is clicked, by calling finish on the activity
 * given to the constructor.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class BalanceBackClickListener
	implements View.OnClickListener
{
	final BalanceActivity balanceActivity;

	BalanceBackClickListener(BalanceActivity balanceActivity) {
	this.balanceActivity = balanceActivity;
	}
	@Override
	public void onClick(View v) {
	this.balanceActivity.finish();
	}
}
