/*
 * Finishes OverdueVoucherActivity on a click, returning to the screen below it.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class OverdueVoucherCloseListener implements View.OnClickListener {
    final OverdueVoucherActivity activity;

    OverdueVoucherCloseListener(OverdueVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
