/*
 * Opens the invoice request screen on click, through the activity's own startActivityAnimated
 * helper rather than a bare startActivity.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

class InvoiceAskInvoiceListener implements View.OnClickListener {
    final InvoiceActivity activity;

    InvoiceAskInvoiceListener(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, AskInvoiceActivity.class);
        activity.startActivityAnimated(intent);
    }
}
