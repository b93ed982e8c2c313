/*
 * Closes the invoice screen when its bound view is clicked, by finishing the activity.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class InvoiceCloseListener implements View.OnClickListener {
    final InvoiceActivity activity;

    InvoiceCloseListener(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
