package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class InvoiceRecordTouchListener implements View.OnTouchListener {
    final InvoiceRecordActivity activity;

    InvoiceRecordTouchListener(InvoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Press feedback on the back button; returning false lets the click listener run.
        TouchFeedback.handleTouch(activity.backButton, ev.getAction());
        return false;
    }
}
