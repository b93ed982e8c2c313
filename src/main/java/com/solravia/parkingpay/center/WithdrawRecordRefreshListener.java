/*
 * Loads the next page of withdraw records on pull-up by passing the last record id and the
 * activity's callback to ParkApi.getTransferList. Pull-down does nothing.
 */
package com.solravia.parkingpay.center;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solravia.parkingpay.callback.ParkApi;

class WithdrawRecordRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final WithdrawRecordActivity activity;

	WithdrawRecordRefreshListener(WithdrawRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only the bottom loading layout's labels change (start false, end true), and they are set
		// again on each pull-up.
		refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
		refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
		refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
		// A recordId of -1 sends no request.
		if (activity.recordId != -1)
			ParkApi.getTransferList(activity.recordId, activity.requestCallback,
					null);
	}

}
