/*
 * Updates RegisterActivity's verification button from messages. A what of 0 shows the remaining
 * countdown and recolours the button; a what of 1 re-enables it with a resend label, restores its
 * shape drawable and cancels the countdown timer. Any other what value is ignored.
 */
package com.solravia.parkingpay.center;

import android.os.Handler;
import android.os.Message;

import com.solravia.parkingpay.R;

class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The count is read from the activity, not from the message; with a countdown of
                // 42 the label ends in "(42)".
                this.activity.getVerificationButton.setText("重新发送(" + Integer.toString(this.activity.countdown) + ")");
                this.activity.getVerificationButton.setBackgroundColor(this.activity.getResources().getColor(R.color.message));
                break;
            case 1:
                // Only this branch re-enables the button; case 0 leaves its enabled state
                // unchanged.
                this.activity.getVerificationButton.setEnabled(true);
                this.activity.getVerificationButton.setText("重新获取");
                this.activity.getVerificationButton.setBackgroundResource(R.drawable.common_btn_shape);
                // Null once onDestroy has cleared it.
                if (this.activity.countdownTimer != null) {
                    this.activity.countdownTimer.cancel();
                }
                break;
        }
    }
}
