package com.solravia.parkingpay.seach;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class ResultListTouchListener implements View.OnTouchListener {
    final SeachResultAcitity host;

    ResultListTouchListener(SeachResultAcitity activity) {
        host = activity;
    }

    /**
     * Dims listButton while touched; returning false lets the click still fire.
     */
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(host.listButton, event.getAction());
        return false;
    }
}
