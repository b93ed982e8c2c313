package com.solravia.parkingpay.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RechargeFailDialogKeyListener implements DialogInterface.OnKeyListener {
    
    final RechargeMoneyActivity activity;
    
    RechargeFailDialogKeyListener( RechargeMoneyActivity activity) {
      this.activity = activity;
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Runs for any key event, not only back, and returns false so the dialog still handles the
		// key itself. The first event of a key press dismisses the dialog; later ones find it gone.
		if (activity.failDialog != null) {
			activity.failDialog.dismiss();
			activity.failDialog = null;
		}
        return false;
	}
}
