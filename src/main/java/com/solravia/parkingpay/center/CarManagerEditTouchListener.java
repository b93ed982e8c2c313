/*
 * Passes each touch action on the car manager screen to TouchFeedback for manageButton, together
 * with the activity's context, whichever view was touched.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that gives the manage button press feedback, using the activity's context.
 */
class CarManagerEditTouchListener implements View.OnTouchListener {
    final CarManagerActivity activity;

    CarManagerEditTouchListener(CarManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // This uses the handleTouch overload that takes a context, unlike the back button's
        // listener.
        com.solravia.parkingpay.util.TouchFeedback.handleTouch(activity.manageButton, motionEvent.getAction(), activity.context);
        // false so the normal click handling still runs after the feedback.
        return false;
    }
}
