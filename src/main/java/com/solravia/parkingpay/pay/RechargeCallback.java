/*
 * Callback held by RechargeMoneyActivity that, on success code 0, marks the session as a recharge
 * and opens WeChat through WeChatBillCallback.sendPayReq.
 */
package com.solravia.parkingpay.pay;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserSession;

import org.json.JSONObject;

/**
 * Answers the recharge (pay type 1): hands the prepared payment to WeChat, as WeChatBillCallback
 * does for a bill.
 */
class RechargeCallback extends ParkApi.ApiCallback {
    final RechargeMoneyActivity activity;

    RechargeCallback(RechargeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        if (code == 0) {
            // The pay type is stored in the shared UserSession before WeChat opens, because the
            // payment result is handled later in another activity.
            UserSession.getInstance().payType = UserSession.PayType.Recharge;
            WeChatBillCallback.sendPayReq(activity, activity.wxApi, response);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        // Failures with code 0 are not reported.
        if (code != 0) {
            reportFailure(msg, code);
        }
    }
}
