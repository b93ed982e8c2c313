/*
 * Touch listener that passes each action on PersonalCenterActivity's login state view to
 * TouchFeedback.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

/**
 * Feedback on the login state view, using the activity context. Returning false passes the touch
 * on.
 */
class PersonalCenterLoginStateTouchListener implements View.OnTouchListener {
    /**
     * loginStateView and context are read from the activity on every touch, so both must be set
     * before a touch arrives.
     */
    final PersonalCenterActivity activity;

    PersonalCenterLoginStateTouchListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(activity.loginStateView, event.getAction(), activity.context);
        return false;
    }
}
