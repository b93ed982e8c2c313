/*
 * Applies CountdownTask's messages to the get-code button: message 0 shows 重新发送 with the current
 * countdownSeconds in brackets on a flat colour, and message 1 re-enables the button, restores its
 * shape background, relabels it 重新获取 and stops the timer.
 */
package com.solravia.parkingpay.center;

import android.os.Handler;
import android.os.Message;

import com.solravia.parkingpay.R;

class ForgetPasswordHandler extends Handler {
    final ForgetPasswordActivity activity;

    ForgetPasswordHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any what value other than 0 or 1 passes through with no change to the button.
        if (msg.what == 0) {
            this.activity.getCodeButton.setText("重新发送(" + Integer.toString(this.activity.countdownSeconds) + ")");
            // The flat colour replaces the button's shape background while the countdown runs;
            // message 1 puts the shape back.
            this.activity.getCodeButton.setBackgroundColor(this.activity.getResources().getColor(R.color.message));
        } else if (msg.what == 1) {
            this.activity.getCodeButton.setEnabled(true);
            this.activity.getCodeButton.setBackgroundResource(R.drawable.common_btn_shape);
            this.activity.getCodeButton.setText("重新获取");
            // Null once onDestroy or an earlier message 1 has cleared it.
            if (this.activity.countdownTimer != null) {
                this.activity.countdownTimer.cancel();
            }
            this.activity.countdownTimer = null;
        }
    }
}
