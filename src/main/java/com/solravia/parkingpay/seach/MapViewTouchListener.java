package com.solravia.parkingpay.seach;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class MapViewTouchListener implements View.OnTouchListener {
    final MapSeachActivity host;

    MapViewTouchListener(MapSeachActivity activity) {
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
