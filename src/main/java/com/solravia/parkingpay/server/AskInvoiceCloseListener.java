/*
 * Closes the invoice request screen when its bound view is clicked, by finishing the activity it
 * holds.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class AskInvoiceCloseListener implements View.OnClickListener {
    final AskInvoiceActivity activity;

    AskInvoiceCloseListener(AskInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
