/*
 * Passes each touch action on the attached view to TouchFeedback.handleTouch, applied to the
 * activity's backButton.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class StoreRecordTouchListener implements View.OnTouchListener {
    final StoreRecordActivity activity;

    StoreRecordTouchListener(StoreRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(activity.backButton, event.getAction());
        // Returning false leaves the event unconsumed, so click listeners still fire.
        return false;
    }
}
