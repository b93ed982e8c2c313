/*
 * Handles the server reply to a PaytermsActivity payment request. On success with code 0 it picks
 * the follow-up screen from the activity's card number and goods id, opens it, reports RESULT_OK
 * and finishes. On failure it shows a toast for code 1204 and passes other nonzero codes to
 * reportFailure.
 */
package com.solravia.parkingpay.pay;

import android.app.Activity;
import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.server.ServerOrderActivity;

import org.json.JSONObject;

class PayResultCallback extends ParkApi.ApiCallback {
    final PaytermsActivity activity;

    PayResultCallback(PaytermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        // A success reply with a nonzero code does nothing, so the pay screen stays open.
        if (code == 0) {
            activity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);

            Intent successIntent;
            // An empty goods id means a parking payment, shown as this card's or car's current order.
            // Otherwise the store order list opens in payresult mode.
            if (!activity.cardNum.equals("")) {
                successIntent = new Intent(activity.context, CurrentOrderActivity.class);
                successIntent.putExtra("CardNum", activity.cardNum);
                successIntent.putExtra("ParkId", activity.parkId);
            } else if (activity.goodsId.equals("")) {
                successIntent = new Intent(activity.context, CurrentOrderActivity.class);
                successIntent.putExtra("carnum", activity.carNum);
            } else {
                successIntent = new Intent(activity.context, ServerOrderActivity.class);
                successIntent.putExtra("type", "payresult");
            }

            activity.startActivityClearTop(successIntent);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        // A failure carrying code 0 is dropped without any message.
        if (code == 1204) {
            activity.showToast("余额不足以支付订单");
        } else {
            if (code != 0) {
                reportFailure(msg, code);
            }
        }
    }
}
