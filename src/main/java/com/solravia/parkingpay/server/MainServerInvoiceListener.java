/*
 * Opens the invoice screen from the service menu on click, through the activity's
 * startActivityAnimated helper rather than a bare startActivity.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

class MainServerInvoiceListener implements View.OnClickListener {
    final MainServerActivity activity;

    MainServerInvoiceListener(MainServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, InvoiceActivity.class);
        activity.startActivityAnimated(intent);
    }
}
