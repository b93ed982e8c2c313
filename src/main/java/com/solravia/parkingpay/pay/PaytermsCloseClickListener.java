/*
 * Finishes PaytermsActivity when the view this listener is set on is clicked.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

class PaytermsCloseClickListener implements View.OnClickListener {
    final PaytermsActivity activity;

    PaytermsCloseClickListener(PaytermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
