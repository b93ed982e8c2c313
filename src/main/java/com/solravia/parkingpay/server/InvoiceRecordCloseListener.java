/*
 * Closes the invoice record screen when its bound view is clicked, by finishing the activity.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class InvoiceRecordCloseListener implements View.OnClickListener {
    final InvoiceRecordActivity activity;

    InvoiceRecordCloseListener(InvoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
