/*
 * Click listener that closes the CarServerWebActivity it was built with by calling its finish.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CarServerWebActivity activity;
    FinishClickListener(CarServerWebActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
