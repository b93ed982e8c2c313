/*
 * Callback for the store record request behind StoreRecordActivity's pull-to-refresh list. A
 * success reloads the records from PayOrder storage. A failure either swaps in the empty view or
 * reports the error.
 */
package com.solravia.parkingpay.center;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.PayOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the store record request. Only code 0 refreshes the list; recordId comes from
 * "lastId", and a missing key keeps the old value.
 */
class StoreRecordHandler extends ParkApi.ApiCallback {
	final StoreRecordActivity activity;

	StoreRecordHandler(StoreRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data, int code) {
		if (code == 0) {
			try {
				activity.recordId = data.getInt("lastId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The refresh indicator stops first, and the records are read from PayOrder.getAll()
			// instead of the JSON reply, which supplies only the id.
			activity.recordList.onRefreshComplete();
			activity.recordList.setVisibility(View.VISIBLE);
			activity.records = PayOrder.getAll();
			// When no adapter exists yet, only the records field changes.
			if(activity.adapter != null)
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String errorMsg, int code) {
		activity.recordList.onRefreshComplete();
		// Code 4 with no records loaded yet (records still null) shows the empty view and reports
		// nothing. Code 4 after a load falls through to reportFailure.
		if (code == 4
				&& activity.records== null) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.recordList.setVisibility(View.GONE);
			return;
		}
		if (code != 0) {
			reportFailure(errorMsg, code);
		}
	}
}
