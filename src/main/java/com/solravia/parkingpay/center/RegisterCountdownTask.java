/*
 * TimerTask that drives the register screen's countdown through the activity reached via its
 * SendCodeCallback: it changes activity.countdown and posts empty messages to activity.handler,
 * which handles them on its own thread.
 */
package com.solravia.parkingpay.center;

import java.util.TimerTask;

/**
 * Counts down from 60. Ticks post for 60..1, and reset posts once countdown reaches 0.
 */
class RegisterCountdownTask extends TimerTask {
    final SendCodeCallback callback;

    RegisterCountdownTask(SendCodeCallback sendCodeCallback) {
        this.callback = sendCodeCallback;
    }

    // Runs once per second: posts a tick while time remains, then the reset message
    @Override
    public void run() {
        if (this.callback.activity.countdown > 0) {
            // The tick is sent before decrementing. The handler may read the value before or after
            // the decrement.
            this.callback.activity.handler.sendEmptyMessage(0);
            this.callback.activity.countdown--;
        } else if (this.callback.activity.countdown == 0) {
            // countdown is left at 0 here, so message 1 is posted again on every later run while
            // the task stays scheduled; a negative value posts nothing.
            this.callback.activity.handler.sendEmptyMessage(1);
        }
    }
}
