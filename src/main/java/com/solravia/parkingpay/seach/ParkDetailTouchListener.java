/*
 * Gives touch feedback on ParkDetailActivity's backView through TouchFeedback.handleTouch.
 */
package com.solravia.parkingpay.seach;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class ParkDetailTouchListener implements View.OnTouchListener {
    final ParkDetailActivity host;

    ParkDetailTouchListener(ParkDetailActivity activity) {
        host = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(host.backView, event.getAction());
        // Returning false leaves the event for the view's click handler.
        return false;
    }
}
