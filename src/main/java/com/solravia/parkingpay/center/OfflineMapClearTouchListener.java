/*
 * Touch listener that passes each action on OfflineMapActivity's clear text to TouchFeedback.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

/**
 * Feedback on the clear-text view, using the activity context. Returning false lets the touch pass
 * on.
 */
class OfflineMapClearTouchListener implements View.OnTouchListener {
    /**
     * clearText and context are read at touch time; onCreate sets context and initViews sets
     * clearText before this listener is attached.
     */
    final OfflineMapActivity activity;

    OfflineMapClearTouchListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(activity.clearText, event.getAction(), activity.context);
        return false;
    }
}
