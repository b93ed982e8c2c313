/*
 * Pages the payment history list. Pulling down does nothing. Pulling up relabels the end loading
 * view and asks ParkApi.getBillHistory for more orders, with the results going to the activity's
 * callback.
 */
package com.solravia.parkingpay.server;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solravia.parkingpay.callback.ParkApi;

class PayRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PayRecordActivity activity;

    PayRecordRefreshListener(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The (false, true) proxy targets only the end loading layout, the one shown when pulling
        // up.
        refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
        refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
        refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        if (activity.payRecords != null && !activity.payRecords.isEmpty()) {
            // The last loaded order's id becomes the paging cursor; with no records yet, the
            // previous lastOrderId is sent.
            activity.lastOrderId = Integer.parseInt(activity.payRecords.get(activity.payRecords.size() - 1).orderId);
        }
        // orderId is parsed with Integer.parseInt just above, so a non-numeric id throws before
        // this request is sent.
        ParkApi.getBillHistory("", activity.lastOrderId, activity.callback, null);
    }
}
