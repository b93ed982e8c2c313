/*
 * Gives press feedback on CheckListActivity's back icon; returning false leaves the touch for the
 * click listener.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class CheckListTouchListener implements View.OnTouchListener {
    final CheckListActivity activity;

    CheckListTouchListener(CheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        TouchFeedback.handleTouch(activity.backIcon, e.getAction());
        return false;
    }
}
