/*
 * Closes the violation check screen when its back control is clicked.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class CheckBackListener implements View.OnClickListener {
    final CheckActivity activity;

    CheckBackListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
