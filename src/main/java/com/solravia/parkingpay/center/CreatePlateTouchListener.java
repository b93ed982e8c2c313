/*
 * Forwards each touch action to TouchFeedback for the plate screen's backButton and returns false,
 * so the click listener on the touched view still fires.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class CreatePlateTouchListener implements View.OnTouchListener {
    final CreatePlateActivity activity;

    CreatePlateTouchListener(CreatePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchFeedback.handleTouch(this.activity.backButton, event.getAction());
        return false;
    }
}
