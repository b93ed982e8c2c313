/*
 * Timer task that posts message 1 to the current order activity's handler, so the reload runs on
 * the handler's thread rather than the timer's.
 */
package com.solravia.parkingpay.pay;

import java.util.TimerTask;

class CurrentOrderRefreshTask extends TimerTask {
	
	final CurrentOrderLoadCallback owner;
	
	CurrentOrderRefreshTask(CurrentOrderLoadCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.handler.sendEmptyMessage(1);
	}
}
