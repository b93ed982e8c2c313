/*
 * Drives the verification-code countdown from a Timer thread: each tick while countdownSeconds is
 * above zero posts message 0 and then decrements, so a start of 60 shows 60 down to 1; at zero it
 * posts message 1, and a negative value posts nothing.
 */
package com.solravia.parkingpay.center;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ForgetPasswordSendCodeCallback owner;

    CountdownTask(ForgetPasswordSendCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.countdownSeconds > 0) {
            this.owner.activity.countdownHandler.sendEmptyMessage(0);
            this.owner.activity.countdownSeconds--;
        } else if (this.owner.activity.countdownSeconds == 0) {
            this.owner.activity.countdownHandler.sendEmptyMessage(1);
        }
    }
}
