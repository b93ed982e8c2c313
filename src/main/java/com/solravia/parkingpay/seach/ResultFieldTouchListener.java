/*
 * Gives touch feedback on SeachResultAcitity's actionView by passing the raw event action to
 * TouchFeedback.handleTouch.
 */
package com.solravia.parkingpay.seach;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class ResultFieldTouchListener implements View.OnTouchListener {
    final SeachResultAcitity host;

    ResultFieldTouchListener(SeachResultAcitity activity) {
        host = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(host.actionView, event.getAction());
        // Returning false leaves the touch unconsumed, so the click still fires.
        return false;
    }
}
