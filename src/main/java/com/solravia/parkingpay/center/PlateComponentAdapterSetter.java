/*
 * When run, shows PlateComponentActivity's list view and gives it a fresh PlateAdapter; as a
 * Runnable it can be posted, and since it touches views it must run on the UI thread.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class PlateComponentAdapterSetter implements Runnable {
    final PlateComponentActivity activity;

    PlateComponentAdapterSetter(PlateComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setVisibility(View.VISIBLE);
        // The adapter is built as an inner instance bound to this activity, and each run creates a
        // new one.
        PlateComponentActivity.PlateAdapter adapter = activity.new PlateAdapter();
        activity.listView.setAdapter(adapter);
    }
}
