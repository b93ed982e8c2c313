/*
 * Closes the overdue voucher screen when its bound view is clicked, by finishing the activity.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class MchOverdueCloseListener implements View.OnClickListener {
    final MchOverdueVoucherActivity activity;

    MchOverdueCloseListener(MchOverdueVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
