/*
 * Decides where the pay button leads once the plate check returns. On success it reads the stored
 * bindings and opens the current order for exactly one plate, or PlatePayActivity otherwise. A
 * failure with status 4 opens PlatePayActivity with "addcar" set, and other nonzero statuses are
 * reported.
 */
package com.solravia.parkingpay;

import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.pay.CurrentOrderActivity;
import com.solravia.parkingpay.pay.PlatePayActivity;

import org.json.JSONObject;

/**
 * 缴费：取得车牌列表后，一辆车进入其当前停车单，多辆车进入车牌选择，没有车牌进入车牌输入
 */
class CarCheckCallback extends ParkApi.ApiCallback {
    final MainActivity activity;

    CarCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultJSONObject, int status) {
        // The pay layout is re-enabled on every reply, success or failure, so a later tap can
        // start a new check.
        activity.payLayout.setEnabled(true);
        if (status == 0) {
            activity.cars = CarBinding.getAll();
            // Zero plates and several plates both take the else branch. For example, two bindings
            // open PlatePayActivity with no extra at all.
            if (activity.cars.size() == 1) {
                activity.intent = new Intent(activity.context, CurrentOrderActivity.class);
                activity.intent.putExtra("carnum", activity.cars.get(0).carNo);
            } else {
                activity.intent = new Intent(activity.context, PlatePayActivity.class);
            }
            activity.startActivityAnimated(activity.intent);
        }
    }

    @Override
    public void onFailure(String errMsg, int status) {
        activity.payLayout.setEnabled(true);
        switch (status) {
            // A failure with status 0 does nothing beyond re-enabling the button.
            case 0:
                break;
            case 4:
                activity.intent = new Intent(activity.context, PlatePayActivity.class);
                activity.intent.putExtra("addcar", true);
                activity.startActivityAnimated(activity.intent);
                break;
            default:
                reportFailure(errMsg, status);
                break;
        }
    }
}
