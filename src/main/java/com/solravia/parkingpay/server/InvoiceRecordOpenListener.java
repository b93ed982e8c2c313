/*
 * Opens the invoice record list on click, through the invoice activity's startActivityAnimated
 * helper rather than a bare startActivity.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

class InvoiceRecordOpenListener implements View.OnClickListener {
    final InvoiceActivity activity;

    InvoiceRecordOpenListener(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, InvoiceRecordActivity.class);
        activity.startActivityAnimated(intent);
    }
}
