/*
 * Handles the reply to a verification-code request. On success it resets the activity's countdown
 * to 60 and starts a Timer that runs RegisterCountdownTask every second; on failure it re-enables
 * the send button and turns known codes into toasts.
 */
package com.solravia.parkingpay.center;

import java.util.Timer;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import org.json.JSONObject;

class SendCodeCallback extends ApiCallback {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        this.activity.countdown = 60;
        this.activity.countdownTimer = new Timer();
        // A delay of 0 makes the first tick run at once, then every 1000 ms follows; the task
        // receives this callback, not the activity.
        this.activity.countdownTimer.schedule(new RegisterCountdownTask(this), 0, 1000);
        this.activity.showToast("验证码已发送，请注意查收");
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        // The button is re-enabled before the switch, so every failure, code 0 included, lets the
        // user request again.
        this.activity.getVerificationButton.setEnabled(true);
        switch (code) {
            case 0:
                break;
            case 1:
                this.activity.showToast("系统错误");
                break;
            case 8:
                this.activity.showToast("该用户已注册");
                break;
            case 100:
                this.activity.showToast("短消息发送失败");
                break;
            default:
                reportFailure(errorMessage, code);
                break;
        }
    }
}
