/*
 * Passes each touch action on the attached view to TouchFeedback.handleTouch, applied to the
 * activity's backButton.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class RegisterTouchListener implements View.OnTouchListener {
    final RegisterActivity activity;

    RegisterTouchListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(activity.backButton, event.getAction());
        // Returning false leaves the event unconsumed, so click listeners still fire.
        return false;
    }
}
