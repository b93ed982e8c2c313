/*
 * Passes each touch action to TouchFeedback for the recovery screen's backButton and returns false
 * so the touch is not consumed and clicks still fire.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class ForgetPasswordTouchListener implements View.OnTouchListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordTouchListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(this.activity.backButton, event.getAction());
        return false;
    }
}
