/*
 * Receives touches on the bound view without acting on them and returns false, so they pass on to
 * the view's normal handling.
 */
package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

class MainServerTouchListener implements View.OnTouchListener {
    final MainServerActivity activity;

    MainServerTouchListener(MainServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        return false;
    }
}
