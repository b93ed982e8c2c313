/*
 * Gives touch feedback on SeachResultAcitity's backView through TouchFeedback.handleTouch.
 */
package com.solravia.parkingpay.seach;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class ResultEditTouchListener implements View.OnTouchListener {
    final SeachResultAcitity host;

    ResultEditTouchListener(SeachResultAcitity activity) {
        host = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(host.backView, event.getAction());
        // Returning false lets the event reach the view's click listener.
        return false;
    }
}
