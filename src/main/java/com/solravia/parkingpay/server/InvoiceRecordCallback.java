/*
 * Reloads invoice records from InvoiceRecord.getAll after any successful call, whatever the
 * status. On failure it shows the empty view only when status is 4 and nothing has been loaded
 * yet; other failures change nothing.
 */
package com.solravia.parkingpay.server;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.InvoiceRecord;

import org.json.JSONObject;

class InvoiceRecordCallback extends ParkApi.ApiCallback {
    final InvoiceRecordActivity activity;

    InvoiceRecordCallback(InvoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int status) {
        activity.records = InvoiceRecord.getAll();
        // The adapter may not exist yet when a response arrives, so it is notified only when
        // present.
        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg, int status) {
        if (status == 4 && activity.records == null) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
    }
}
