/*
 * Gives press feedback on ParkDetailActivity's navigation label while leaving every touch
 * unconsumed.
 */
package com.solravia.parkingpay.seach;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class ParkDetailNavTouchListener implements View.OnTouchListener {
    /**
     * The owning detail screen; its navTextView and context feed the feedback helper.
     */
    final ParkDetailActivity activity;

    ParkDetailNavTouchListener(ParkDetailActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives visual feedback on the navigation label only. Returning false lets the click
        // listener still get the event.
        TouchFeedback.handleTouch(activity.navTextView, event.getAction(), activity.context);
        return false;
    }
}
