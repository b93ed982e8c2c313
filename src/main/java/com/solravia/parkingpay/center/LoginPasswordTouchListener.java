/*
 * Forwards each touch action to TouchFeedback for the password-login screen's backIcon and returns
 * false, so the touch stays unconsumed and the click still fires.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class LoginPasswordTouchListener implements View.OnTouchListener {
    final LoginPasswordActivity activity;

    LoginPasswordTouchListener(LoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(activity.backIcon, event.getAction());
        return false;
    }
}
