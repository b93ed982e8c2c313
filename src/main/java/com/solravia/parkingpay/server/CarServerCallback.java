/*
 * Handles the plate-binding check made before opening the find-car page. With a bound plate it
 * opens that page directly; with no plate it opens the same page flagged to add one.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi;

import org.json.JSONObject;

/**
 * 根据是否已绑定车牌跳转到找车页面
 */
class CarServerCallback extends ParkApi.ApiCallback {
    final CarServerActivity activity;

    CarServerCallback(CarServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultJSONObject, int status) {
        // Re-enabled on success and on failure, so the button works again whatever the outcome.
        activity.searchCarImage.setEnabled(true);
        if (status == 0) {
            activity.intent = new Intent(activity.context, SeachCarActivity.class);
            activity.startActivityAnimated(activity.intent);
        }
    }

    @Override
    public void onFailure(String errMsg, int status) {
        activity.searchCarImage.setEnabled(true);
        switch (status) {
            case 0:
                break;
            case 4:
                activity.intent = new Intent(activity.context, SeachCarActivity.class);
                activity.intent.putExtra("addcar", true);
                activity.startActivityAnimated(activity.intent);
                break;
            default:
                reportFailure(errMsg, status);
                break;
        }
    }
}
