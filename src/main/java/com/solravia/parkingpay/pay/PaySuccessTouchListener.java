/*
 * Passes each touch action to TouchFeedback for PaySuccessActivity's back icon; returning false
 * leaves the touch unconsumed, so the view's click listener still fires.
 */
package com.solravia.parkingpay.pay;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class PaySuccessTouchListener implements View.OnTouchListener {
    final PaySuccessActivity activity;

    PaySuccessTouchListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(activity.backIcon, event.getAction());
        return false;
    }
}
