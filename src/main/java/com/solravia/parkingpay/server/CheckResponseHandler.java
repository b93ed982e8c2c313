/*
 * Turns the reply to CheckActivity's violation query into opening CheckListActivity, or into a
 * failure report for unexpected errors.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.ViolationRecord;

import org.json.JSONObject;

/**
 * 违章查询结果：打开违章列表页。The wrapper has already replaced ViolationRecord.getAll() from
 * "Data"; with no record (an empty list, or code 4 = no data) the list opens with its empty message.
 */
class CheckResponseHandler extends ParkApi.ApiCallback {
    final CheckActivity activity;

    CheckResponseHandler(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultJSONObject, int status) {
        // Any other success status opens nothing.
        if (status == 0) {
            openList(ViolationRecord.getAll().size() == 0);
        }
    }

    @Override
    public void onFailure(String errMsg, int status) {
        switch (status) {
            case 0:
                break;
            case 4:
                openList(true);
                break;
            default:
                // Statuses other than 0 and 4 go to the inherited failure report with the server's
                // message.
                reportFailure(errMsg, status);
                break;
        }
    }

    private void openList(boolean empty) {
        Intent intent = new Intent(activity.context, CheckListActivity.class);
        // Plate and city are read from CheckActivity's pending fields when the reply arrives.
        intent.putExtra("carno", activity.pendingPlate);
        intent.putExtra("city", activity.pendingCity);
        // A list with records gets neither the empty flag nor the message, and shows the records
        // instead.
        if (empty) {
            intent.putExtra("empty", true);
            intent.putExtra("msg", "恭喜您，该车辆暂无违章记录");
        }
        activity.startActivityAnimated(intent);
    }
}
