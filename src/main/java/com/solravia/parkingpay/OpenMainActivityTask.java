/*
 * Starts MainActivity with the fade transition and then finishes the LaunchActivity it holds, in
 * that order.
 */
package com.solravia.parkingpay;

import android.content.Intent;

/**
 * Opens the home screen and closes the launch screen. The home screen starts first: the process
 * ends when its last screen is gone.
 */
class OpenMainActivityTask implements Runnable {
    final LaunchActivity activity;

    OpenMainActivityTask(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivityFade(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
