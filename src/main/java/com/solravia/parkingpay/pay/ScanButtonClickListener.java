/*
 * Opens the SweepActivity screen through MainPayActivity's startActivityAnimated when the view
 * this listener is set on is clicked.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.camera.SweepActivity;

class ScanButtonClickListener implements View.OnClickListener {
    final MainPayActivity activity;

    ScanButtonClickListener(MainPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, SweepActivity.class);
        activity.startActivityAnimated(intent);
    }
}
