/*
 * Gives the violation check back icon press feedback on every touch, without taking over the
 * touch.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class CheckTouchListener implements View.OnTouchListener {
    final CheckActivity activity;

    CheckTouchListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        TouchFeedback.handleTouch(activity.backIcon, e.getAction());
        // Returning false leaves the event unconsumed, so the back listener's click still fires.
        return false;
    }
}
