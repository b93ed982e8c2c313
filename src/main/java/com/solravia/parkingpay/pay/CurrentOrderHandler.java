/*
 * Handler for CurrentOrderActivity that, on message 1, asks ParkApi to prepare the bill again by
 * card or by car number, with the reply going to orderCallback.
 */
package com.solravia.parkingpay.pay;

import android.os.Handler;
import android.os.Message;

import com.solravia.parkingpay.callback.ParkApi;

/**
 * Asks for the order again on each tick of CurrentOrderRefreshTask.
 */
class CurrentOrderHandler extends Handler {
	final CurrentOrderActivity activity;

	/**
	 * The no-argument Handler uses the Looper of the thread that creates it, so this has to be
	 * made on a thread that has one.
	 */
	CurrentOrderHandler(CurrentOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A tick already queued may still arrive after the timer was cancelled.
		if (msg.what == 1 && !activity.isFinishing()) {
			if (!activity.cardNum.equals("")) {
				ParkApi.prepareBillByCard(activity.cardNum, activity.parkId, activity.orderCallback, activity.context);
			} else {
				// A null context shows no loading dialog on the background refresh.
				ParkApi.prepareBill(activity.carNum, activity.orderCallback, null);
			}
		}
	}
}
