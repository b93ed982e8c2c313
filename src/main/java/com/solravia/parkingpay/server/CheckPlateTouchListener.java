/*
 * Passes each touch on the bound view to TouchFeedback for the back icon and returns false, so the
 * touch is not consumed and click handling still runs.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class CheckPlateTouchListener implements View.OnTouchListener {
    final CheckPlateActivity activity;

    CheckPlateTouchListener(CheckPlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        TouchFeedback.handleTouch(activity.backIcon, ev.getAction());
        return false;
    }
}
