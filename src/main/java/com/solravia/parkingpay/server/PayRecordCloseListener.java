/*
 * Closes the payment record screen when its bound view is clicked, by finishing the activity.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class PayRecordCloseListener implements View.OnClickListener {
    final PayRecordActivity activity;

    PayRecordCloseListener(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
