/*
 * Reacts to the request for a verification code: any success starts a 60-second countdown on a new
 * Timer, and a failure re-enables the get-code button and toasts by code, 20 for an unknown user,
 * 100 for an SMS send failure, anything else a system error.
 */
package com.solravia.parkingpay.center;

import java.util.Timer;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;

class ForgetPasswordSendCodeCallback extends ParkApi.ApiCallback {
    final ForgetPasswordActivity activity;

    ForgetPasswordSendCodeCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, int code) {
        this.activity.countdownTimer = new Timer();
        this.activity.countdownSeconds = 60;
        // Delay 0 runs the first tick at once, so the button shows the count immediately, then one
        // tick follows every 1000 ms.
        this.activity.countdownTimer.schedule(new CountdownTask(this), 0L, 1000L);
    }

    @Override
    public void onFailure(String msg, int code) {
        this.activity.getCodeButton.setEnabled(true);
        switch (code) {
            case 20:
                this.activity.showToast("该用户不存在");
                break;
            case 100:
                this.activity.showToast("短消息发送失败");
                break;
            default:
                this.activity.showToast("系统错误");
        }
    }
}
