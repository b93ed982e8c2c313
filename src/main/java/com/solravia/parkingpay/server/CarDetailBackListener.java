/*
 * Closes the car detail screen when its back control is clicked, by finishing the activity it was
 * built with.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class CarDetailBackListener implements View.OnClickListener {
    final CarDetailActivity activity;

    CarDetailBackListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
