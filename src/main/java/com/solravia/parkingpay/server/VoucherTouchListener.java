/*
 * Gives the voucher page back button press feedback on every touch, without taking over the touch.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class VoucherTouchListener implements View.OnTouchListener {
    final VoucherUseActivity activity;

    VoucherTouchListener(VoucherUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        TouchFeedback.handleTouch(activity.backButton, e.getAction());
        // Returning false leaves the event unconsumed, so the click listener still runs.
        return false;
    }
}
