/*
 * Gives touch feedback on MapSeachActivity's backView through TouchFeedback.handleTouch.
 */
package com.solravia.parkingpay.seach;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class MapSearchTouchListener implements View.OnTouchListener {
    final MapSeachActivity host;

    MapSearchTouchListener(MapSeachActivity activity) {
        host = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(host.backView, event.getAction());
        // Returning false leaves the touch unconsumed, so backView's click still fires.
        return false;
    }
}
