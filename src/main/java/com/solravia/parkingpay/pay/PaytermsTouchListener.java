/*
 * Passes each touch action to TouchFeedback for PaytermsActivity's back icon; returning false does
 * not consume the touch, so click listeners on the view still fire.
 */
package com.solravia.parkingpay.pay;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class PaytermsTouchListener implements View.OnTouchListener {
    final PaytermsActivity activity;

    PaytermsTouchListener(PaytermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(activity.backIcon, event.getAction());
        return false;
    }
}
