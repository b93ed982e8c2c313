/*
 * Switches the record screen to the balance tab: pageIndex becomes 1, the underline and
 * highlighted tab color move to the balance side, and the pay list is hidden.
 */
package com.solravia.parkingpay.server;

import android.view.View;

import com.solravia.parkingpay.R;

class PayRecordBalanceTabListener implements View.OnClickListener {
    final PayRecordActivity activity;

    PayRecordBalanceTabListener(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pageIndex = 1;
        activity.payLine.setVisibility(View.INVISIBLE);
        activity.balanceLine.setVisibility(View.VISIBLE);
        activity.payTabText.setTextColor(activity.getResources().getColor(R.color.gray));
        activity.balanceTabText.setTextColor(activity.getResources().getColor(R.color.label_text));

        activity.payListView.setVisibility(View.GONE);
        // A null list and an empty list both count as no data, so the empty view with the
        // no-balance-details message is shown in place of the balance list.
        if (activity.balanceRecords == null || activity.balanceRecords.size() == 0) {
            activity.balanceListView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyText.setText("当前没有余额明细");
        } else {
            activity.balanceListView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
