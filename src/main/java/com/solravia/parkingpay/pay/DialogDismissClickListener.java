/*
 * Dismisses PaytermsActivity's failure dialog on click and clears the field, so a repeat click
 * finds it null and does nothing.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final PaytermsActivity activity;

    DialogDismissClickListener(PaytermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.failDialog != null) {
            activity.failDialog.dismiss();
            activity.failDialog = null;
        }
    }
}
