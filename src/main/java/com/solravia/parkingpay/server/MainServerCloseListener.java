/*
 * Closes the service menu screen when its bound view is clicked, by finishing the activity.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class MainServerCloseListener implements View.OnClickListener {
    final MainServerActivity activity;

    MainServerCloseListener(MainServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
