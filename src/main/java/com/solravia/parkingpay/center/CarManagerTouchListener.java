/*
 * Passes each touch action to TouchFeedback for the car manager activity's backButton, without a
 * context, and never consumes the event.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that gives the back button press feedback.
 */
class CarManagerTouchListener implements View.OnTouchListener {
    final CarManagerActivity activity;
    CarManagerTouchListener(CarManagerActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The target is always backButton, not the view argument that received the touch.
        com.solravia.parkingpay.util.TouchFeedback.handleTouch(activity.backButton, motionEvent.getAction());
        // Returning false leaves the touch unconsumed, so the click listener still fires.
        return false;
    }
}
