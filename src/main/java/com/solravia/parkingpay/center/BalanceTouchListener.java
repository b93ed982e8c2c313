/*
 * Passes every touch action to TouchFeedback for the balance screen's backButton, whatever view
 * was touched, and returns false so the event stays unconsumed and the view's click handling still
 * runs.
 */
package com.solravia.parkingpay.center;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.util.TouchFeedback;

class BalanceTouchListener implements View.OnTouchListener {
	      final BalanceActivity activity;

	      BalanceTouchListener(BalanceActivity activity) {
               this.activity = activity;
          }
       @Override
       public   boolean onTouch(View v, MotionEvent event) {
            TouchFeedback.handleTouch(this.activity.backButton, event.getAction());
            return false;
          }
}
