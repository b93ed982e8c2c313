/*
 * Sends each touch action to TouchFeedback for the web screen's backButton and returns false,
 * leaving the event unconsumed so the touched view still gets its click.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class CarServerWebTouchListener implements View.OnTouchListener {
    final CarServerWebActivity activity;

    CarServerWebTouchListener(CarServerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(this.activity.backButton, event.getAction());
        return false;
    }
}
