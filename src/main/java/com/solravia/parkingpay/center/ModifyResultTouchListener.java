/*
 * Passes each touch action on the attached view to TouchFeedback.handleTouch, applied to the
 * activity's backIcon rather than the touched view.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class ModifyResultTouchListener implements View.OnTouchListener {
    final ModifyResultActivity activity;

    ModifyResultTouchListener(ModifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(activity.backIcon, event.getAction());
        // Returning false leaves the event unconsumed, so the view's click handling still runs.
        return false;
    }
}
