/*
 * Drives loading for StoreRecordActivity's pull-to-refresh list. Pulling down does nothing;
 * pulling up relabels the bottom loading layout and requests the store's history orders for
 * recordId, with the reply going to recordCallback.
 */
package com.solravia.parkingpay.center;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solravia.parkingpay.callback.ParkApi;

class StoreRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final StoreRecordActivity activity;

    StoreRecordRefreshListener(StoreRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The arguments (false, true) select only the end layout, so the header labels are left
        // untouched.
        refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
        refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
        refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        ParkApi.getStoreHistoryOrders(activity.recordId, false, null, activity.recordCallback);
    }
}
