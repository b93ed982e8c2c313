/*
 * Downloads the car detail image on a worker thread and hands it to the UI through the activity's
 * handler.
 */
package com.solravia.parkingpay.server;

import com.squareup.picasso.Picasso;

import java.io.IOException;

class CarImageLoader implements Runnable {
    final CarDetailActivity activity;

    CarImageLoader(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Picasso's get() blocks until the bitmap is fetched, so this runnable must not run on
            // the main thread.
            activity.photo = Picasso.with(activity.context).load(activity.detail).get();
            // The photo is stored before the message is sent, so the handler always sees the new
            // bitmap. On IOException no message is sent and the view stays unchanged.
            activity.handler.sendEmptyMessage(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
