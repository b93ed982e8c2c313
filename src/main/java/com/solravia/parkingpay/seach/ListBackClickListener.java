/*
 * Click listener that closes ParkListActivity from its back control.
 */
package com.solravia.parkingpay.seach;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
    final ParkListActivity host;

    ListBackClickListener(ParkListActivity activity) {
        host = activity;
    }

    /**
     * Back closes the park list by finishing the activity.
     */
    public void onClick(View v) {
        host.finish();
    }
}
