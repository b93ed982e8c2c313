/*
 * Closes the pay-success screen. When the intent's type extra is 0, it first opens the current
 * order for the session's car number.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.model.UserSession;

class PaySuccessOrderClickListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    PaySuccessOrderClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getIntExtra falls back to 0, so a missing extra counts as type 0.
        if (activity.getIntent().getIntExtra("type", 0) == 0) {
            Intent intent = new Intent(activity.context, CurrentOrderActivity.class);
            intent.putExtra("carnum", UserSession.getInstance().carNumber);
            activity.startActivityClearTop(intent);
        }
        activity.finish();
    }
}
