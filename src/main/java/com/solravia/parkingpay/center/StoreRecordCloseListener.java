/*
 * Finishes StoreRecordActivity on a click, returning to the screen below it.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class StoreRecordCloseListener implements View.OnClickListener {
    final StoreRecordActivity activity;

    StoreRecordCloseListener(StoreRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
