/*
 * Reloads balance records from AmountRecord.getAll on a status-0 response, and refreshes the
 * balance adapter when one exists.
 */
package com.solravia.parkingpay.server;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.AmountRecord;

import org.json.JSONObject;

class PayRecordBalanceCallback extends ParkApi.ApiCallback {
    final PayRecordActivity activity;

    PayRecordBalanceCallback(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int status) {
        if (status == 0) {
            activity.balanceRecords = AmountRecord.getAll();
            if (activity.balanceAdapter != null) {
                activity.balanceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(String msg, int status) {
        // Failures are reported unless status is 0, or status is 4 while no balance records are
        // loaded. Example: status 4 after records exist is reported, and status 4 with null
        // records is silent.
        if ((status != 4 || activity.balanceRecords != null) && status != 0) {
            reportFailure(msg, status);
        }
    }
}
