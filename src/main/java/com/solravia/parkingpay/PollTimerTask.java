/*
 * A timer task that sends message 1 to the home screen's timerHandler on each run, giving one
 * pager tick per run.
 */
package com.solravia.parkingpay;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {

	final MainActivity activity;

	PollTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the Timer's thread and only posts a tick; MainHandler turns the pager.
		activity.timerHandler.sendEmptyMessage(1);
	}
}
