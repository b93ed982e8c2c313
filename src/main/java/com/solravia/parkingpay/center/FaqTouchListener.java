/*
 * Hands each touch action to TouchFeedback for the FAQ screen's backButton and returns false so
 * the touch still reaches the view's click handling.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class FaqTouchListener implements View.OnTouchListener {
    final FAQActivity activity;

    FaqTouchListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(this.activity.backButton, event.getAction());
        return false;
    }
}
