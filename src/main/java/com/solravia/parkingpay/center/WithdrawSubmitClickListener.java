/*
 * Checks the typed amount against the session balance. The transfer request goes out with the
 * activity's result callback only when the balance covers the amount; otherwise a toast says the
 * balance is too low.
 */
package com.solravia.parkingpay.center;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserSession;

class WithdrawSubmitClickListener implements View.OnClickListener {
	final WithdrawActivity activity;

	WithdrawSubmitClickListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.amountText = activity.amountEdit.getText().toString();

		// An equal amount passes; for example, a balance of 12.5 with input "12.5" sends the
		// transfer.
		if (UserSession.getInstance().balance < Double
				.parseDouble(activity.amountText)) {
			activity.showToast("可转出余额不足");
		} else
			ParkApi.transfer(activity.amountText, activity.resultCallback,
					activity.context);

	}
}
