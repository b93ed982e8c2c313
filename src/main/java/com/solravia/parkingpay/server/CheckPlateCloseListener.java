/*
 * Finishes CheckPlateActivity; with no result set, the caller gets Android's default cancelled
 * result.
 */
package com.solravia.parkingpay.server;

import android.view.View;

/**
 * Back button handler: closes the plate picker without setting a result.
 */
class CheckPlateCloseListener implements View.OnClickListener {
    final CheckPlateActivity activity;

    CheckPlateCloseListener(CheckPlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
