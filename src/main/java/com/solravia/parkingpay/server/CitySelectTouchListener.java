/*
 * Passes each touch on the bound view to TouchFeedback for the back icon, returning false so the
 * touch is not consumed and clicks still work.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class CitySelectTouchListener implements View.OnTouchListener {
    final CitySelectActivity activity;

    CitySelectTouchListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        TouchFeedback.handleTouch(activity.backIcon, ev.getAction());
        return false;
    }
}
