/*
 * Passes each touch action on the bound view to TouchFeedback's context-taking overload for the
 * new-plate text, and returns false so the view's click handling still runs.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class CheckPlateTouchTrackListener implements View.OnTouchListener {
    final CheckPlateActivity activity;

    CheckPlateTouchTrackListener(CheckPlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        TouchFeedback.handleTouch(activity.newPlateText, ev.getAction(), activity.context);
        return false;
    }
}
