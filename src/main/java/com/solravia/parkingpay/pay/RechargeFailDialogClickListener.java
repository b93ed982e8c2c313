/*
 * Dismisses the recharge failure dialog when its sure button is clicked.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

class RechargeFailDialogClickListener implements View.OnClickListener {
    
    final RechargeMoneyActivity activity;
    
    RechargeFailDialogClickListener( RechargeMoneyActivity activity) {
      this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		if (activity.failDialog != null) {
            activity.failDialog.dismiss();
            // Clearing the field lets showFailDialog build a new dialog later, and makes a
            // repeated click do nothing.
            activity.failDialog = null;
        }
	}
}
