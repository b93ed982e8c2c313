/*
 * Callback held by PaytermsActivity for WeChat bills; its static sendPayReq also serves
 * RechargeCallback. On success code 0 it records the pay type in UserSession and turns the reply's
 * JSON fields into a PayReq for the WeChat SDK.
 */
package com.solravia.parkingpay.pay;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the WeChat bill (pay type 1): hands the prepared payment to WeChat, whose result comes
 * back in wxapi.WXPayEntryActivity.
 */
class WeChatBillCallback extends ParkApi.ApiCallback {
    final PaytermsActivity activity;

    WeChatBillCallback(PaytermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        if (code == 0) {
            // An empty goodsId means Pay, otherwise ServerPay; carNum is not consulted here.
            UserSession.getInstance().payType = activity.goodsId.equals("")
                    ? UserSession.PayType.Pay : UserSession.PayType.ServerPay;
            sendPayReq(activity, activity.wxApi, response);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        if (code != 0) {
            reportFailure(msg, code);
        }
    }

    /**
     * Builds the WeChat payment request from a bill or recharge reply and sends it.
     */
    static void sendPayReq(BaseActivity activity, IWXAPI wxApi, JSONObject response) {
        // Checked before any field is read, so a reply is not parsed when WeChat cannot take it.
        if (!wxApi.isWXAppInstalled()) {
            activity.showToast("请先安装微信客户端");
            return;
        }
        try {
            // Every key must be present; a missing one throws JSONException, so nothing is sent
            // and only the stack trace is printed.
            PayReq req = new PayReq();
            req.appId = response.getString("appid");
            req.partnerId = response.getString("partnerid");
            req.prepayId = response.getString("prepayid");
            req.packageValue = response.getString("package");
            req.nonceStr = response.getString("noncestr");
            req.timeStamp = response.getString("timestamp");
            req.sign = response.getString("sign");
            // Returns once the request is handed to WeChat; the payment outcome comes back
            // separately.
            wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
