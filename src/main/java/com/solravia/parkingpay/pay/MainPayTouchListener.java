/*
 * Passes each touch action on the view to TouchFeedback for MainPayActivity's back icon; returning
 * false leaves the event unconsumed, so click handling still runs.
 */
package com.solravia.parkingpay.pay;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class MainPayTouchListener implements View.OnTouchListener {
    final MainPayActivity activity;

    MainPayTouchListener(MainPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(activity.backIcon, event.getAction());
        return false;
    }
}
