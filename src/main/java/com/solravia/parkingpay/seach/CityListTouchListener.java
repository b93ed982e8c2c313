/*
 * Gives touch feedback on the city list's back icon by passing the raw event action to
 * TouchFeedback.handleTouch.
 */
package com.solravia.parkingpay.seach;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class CityListTouchListener implements View.OnTouchListener {
    final CityListActivity host;

    CityListTouchListener(CityListActivity activity) {
        host = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(host.backIcon, event.getAction());
        // Returning false leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }
}
