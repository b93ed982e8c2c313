package com.solravia.parkingpay.seach;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class ResultMapTouchListener implements View.OnTouchListener {
    final SeachResultAcitity host;

    ResultMapTouchListener(SeachResultAcitity activity) {
        host = activity;
    }

    /**
     * Dims mapButton while touched; returning false lets the click still fire.
     */
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(host.mapButton, event.getAction());
        return false;
    }
}
