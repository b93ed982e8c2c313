/*
 * Turns the server reply to adding a plate into screen actions: success sends plateNumber back to
 * the launching activity as the "carnum" extra with RESULT_OK and closes it, while failures show a
 * toast or go to reportFailure.
 */
package com.solravia.parkingpay.center;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;

class CreatePlateRequestCallback extends ParkApi.ApiCallback {
    final CreatePlateActivity activity;

    CreatePlateRequestCallback(CreatePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, int code) {
        // Only code 0 returns the plate to the caller.
        if (code == 0) {
            Intent intent = new Intent();
            intent.putExtra("carnum", this.activity.plateNumber);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        // 1009 is the duplicate-plate case with its own toast; a failure carrying code 0 shows
        // nothing, and every other code goes to the base reportFailure.
        if (code == 1009)
            this.activity.showToast("已添加过该车牌");
        else if (code != 0)
            reportFailure(msg, code);
    }
}
