/*
 * Handles the plate query on the violation check screen. It shows the plate on success, or resets
 * both fields to hint text when no plate is bound.
 */
package com.solravia.parkingpay.server;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;

import org.json.JSONObject;

class CheckQueryCallback extends ParkApi.ApiCallback {
    final CheckActivity activity;

    CheckQueryCallback(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultJSONObject, int status) {
        if (status == 0) {
            activity.updateCarNoView();
        }
    }

    @Override
    public void onFailure(String errMsg, int status) {
        switch (status) {
            case 0:
                break;
            case 4:
                // Status 4 clears cityLoaded, so the next plate tap opens the new-plate screen
                // instead of the picker.
                activity.cityLoaded = false;
                activity.carNoText.setText("您尚未绑定车牌");
                activity.carNoText.setTextColor(activity.getResources()
                        .getColor(R.color.check_hint));
                activity.cityText.setText("请选择查询城市");
                activity.cityText.setTextColor(activity.getResources()
                        .getColor(R.color.check_hint));
                break;
            default:
                reportFailure(errMsg, status);
                break;
        }
    }
}
