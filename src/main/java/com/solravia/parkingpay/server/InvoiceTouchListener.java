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
        // Press feedback on the title view; false keeps click handling working.
        TouchFeedback.applyTouchEffect(activity.titleView, ev.getAction());
        return false;
    }
}
