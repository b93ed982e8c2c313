package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class InvoiceTouchListener implements View.OnTouchListener {
    final InvoiceActivity activity;

    InvoiceTouchListener(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Press feedback on the back button; false keeps click handling working.
        TouchFeedback.handleTouch(activity.backButton, ev.getAction());
        return false;
    }
}
