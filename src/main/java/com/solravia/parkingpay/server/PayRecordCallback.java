/*
 * Handles the payment history response for the pull-to-refresh list. Success reloads
 * ParkOrder.getAll into payRecords and refreshes the adapter; failure either shows the no-records
 * empty state or reports the error.
 */
package com.solravia.parkingpay.server;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.ParkOrder;

import org.json.JSONObject;

class PayRecordCallback extends ParkApi.ApiCallback {
    final PayRecordActivity activity;

    PayRecordCallback(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int status) {
        // Both success and failure end the refresh indicator first, whatever the status.
        activity.payListView.onRefreshComplete();
        activity.payRecords = ParkOrder.getAll();
        if (activity.payAdapter != null) {
            activity.payAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String msg, int status) {
        activity.payListView.onRefreshComplete();
        // Status 4 means "empty" only before any records are loaded. Status 4 with records already
        // present falls through to reportFailure.
        if (status == 4 && activity.payRecords == null) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.payListView.setVisibility(View.GONE);
            activity.emptyText.setText("当前没有缴费记录");
        } else if (status != 0) {
            reportFailure(msg, status);
        }
    }
}
