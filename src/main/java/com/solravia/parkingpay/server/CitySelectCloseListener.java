/*
 * Closes the city selection screen when its bound view is clicked, by finishing the activity.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class CitySelectCloseListener implements View.OnClickListener {
    final CitySelectActivity activity;

    CitySelectCloseListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
