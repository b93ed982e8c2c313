/*
 * Passes each touch action on the bound view to TouchFeedback's context-taking overload for
 * tabView, and returns false so the view's click handling still runs.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class MchVoucherTouchTrackListener implements View.OnTouchListener {
    final MchVoucherActivity activity;

    MchVoucherTouchTrackListener(MchVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        TouchFeedback.handleTouch(activity.tabView, ev.getAction(), activity.context);
        return false;
    }
}
