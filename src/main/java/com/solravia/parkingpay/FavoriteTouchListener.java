/*
 * Passes each touch action on the favourites screen to TouchFeedback for the activity's
 * backButton, without consuming the event.
 */
package com.solravia.parkingpay;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class FavoriteTouchListener implements View.OnTouchListener {
    final FavoriteListActivity activity;

    FavoriteTouchListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    /**
     * Mirrors the touch state onto backButton; returning false lets the click still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The feedback always targets backButton, whichever view actually received the touch.
        TouchFeedback.handleTouch(activity.backButton, event.getAction());
        return false;
    }
}
