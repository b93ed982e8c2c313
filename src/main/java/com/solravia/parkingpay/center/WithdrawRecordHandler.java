/*
 * Updates the withdraw record list from the record request. Every reply stops the refresh
 * indicator, and a success shows either the records from Withdrawal storage or the empty view.
 */
package com.solravia.parkingpay.center;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.Withdrawal;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawRecordHandler extends ParkApi.ApiCallback {
	final WithdrawRecordActivity activity;

	WithdrawRecordHandler(WithdrawRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data, int code) {

		activity.listView.onRefreshComplete();
		if (code == 0) {
			try {
				// The key here is "LastId". A value of -1 switches to the empty view, and
				// WithdrawRecordRefreshListener then sends no more page requests.
				activity.recordId = data.getInt("LastId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (activity.recordId == -1) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				return;
			}
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.records = Withdrawal.getAll();
			// The adapter is set on the list again on each success before it is notified.
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFailure(String errorMsg, int code) {
		activity.listView.onRefreshComplete();
		// Code 4 shows the empty view only while no records are held. No failure code is reported.
		if (code == 4
				&& activity.records.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}
	}
}
