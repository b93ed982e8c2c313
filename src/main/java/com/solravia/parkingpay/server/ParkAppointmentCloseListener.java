/*
 * Closes the parking appointment screen when its bound view is clicked, by finishing the activity.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class ParkAppointmentCloseListener implements View.OnClickListener {
    final ParkAppointmentActivity activity;

    ParkAppointmentCloseListener(ParkAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
