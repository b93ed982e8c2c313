/*
 * Switches the record screen to the payment tab: pageIndex becomes 0, the underline and
 * highlighted tab color move to the payment side, and the balance list is hidden.
 */
package com.solravia.parkingpay.server;

import android.view.View;

import com.solravia.parkingpay.R;

class PayRecordTotalTabListener implements View.OnClickListener {
    final PayRecordActivity activity;

    PayRecordTotalTabListener(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pageIndex = 0;
        activity.payLine.setVisibility(View.VISIBLE);
        activity.balanceLine.setVisibility(View.INVISIBLE);
        activity.payTabText.setTextColor(activity.getResources().getColor(R.color.label_text));
        activity.balanceTabText.setTextColor(activity.getResources().getColor(R.color.gray));

        activity.balanceListView.setVisibility(View.GONE);
        // A null list and an empty list both count as no data, so the empty view with the
        // no-payment-records message is shown in place of the pay list.
        if (activity.payRecords == null || activity.payRecords.size() == 0) {
            activity.payListView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyText.setText("当前没有缴费记录");
        } else {
            activity.payListView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
