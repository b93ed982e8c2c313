/*
 * Closes the car service screen when its back control is clicked, by finishing the activity.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class CarServerBackListener implements View.OnClickListener {
    final CarServerActivity activity;

    CarServerBackListener(CarServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
