/*
 * Opens the overdue voucher screen on click, through the voucher activity's startActivityAnimated
 * helper rather than a bare startActivity.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

class MchVoucherOverdueListener implements View.OnClickListener {
    final MchVoucherActivity activity;

    MchVoucherOverdueListener(MchVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, MchOverdueVoucherActivity.class);
        activity.startActivityAnimated(intent);
    }
}
