/*
 * Advances the home screen's message pager by one page each time a message arrives, ignoring what
 * the message carries.
 */
package com.solravia.parkingpay;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the message pager on the UI thread, one page per tick of PollTimerTask: it shows
 * currentPage, then moves currentPage on to the next message, back to the first after the last.
 */
class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int count = activity.messageCount;
		// Nothing moves while the screen is inactive or has no messages, which also keeps the
		// modulo below from dividing by zero.
		if (!activity.active || count == 0) {
			return;
		}
		// The modulo keeps the index in range if messageCount has shrunk. For example, currentPage
		// 4 with 3 messages shows page 1 and stores 2.
		activity.adPager.setCurrentItem(activity.currentPage % count);
		activity.currentPage = (activity.currentPage + 1) % count;
	}
}
