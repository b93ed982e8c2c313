/*
 * Closes the voucher screen when its bound view is clicked, by finishing the activity.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class MchVoucherCloseListener implements View.OnClickListener {
    final MchVoucherActivity activity;

    MchVoucherCloseListener(MchVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
