/*
 * Opens the payment record screen from the service menu on click, through the activity's
 * startActivityAnimated helper rather than a bare startActivity.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

class MainServerPayRecordListener implements View.OnClickListener {
    final MainServerActivity activity;

    MainServerPayRecordListener(MainServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, PayRecordActivity.class);
        activity.startActivityAnimated(intent);
    }
}
