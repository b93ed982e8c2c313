/*
 * Opens WithdrawActivity from BalanceActivity on a click, starting it through the activity's
 * startActivityAnimated rather than a plain startActivity.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

class BalanceWithdrawClickListener implements View.OnClickListener {
    final BalanceActivity activity;

    BalanceWithdrawClickListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, WithdrawActivity.class);
        activity.startActivityAnimated(intent);
    }
}
