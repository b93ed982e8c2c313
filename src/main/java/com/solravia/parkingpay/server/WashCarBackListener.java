/*
 * Closes the car wash screen when its back control is clicked.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class WashCarBackListener implements View.OnClickListener {
    final WashCarActivity activity;

    WashCarBackListener(WashCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
