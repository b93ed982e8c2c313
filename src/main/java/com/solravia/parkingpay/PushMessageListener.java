/*
 * Receives push payloads and routes them through the home screen. parseMessage appends at most one
 * entry; the listener takes it back off the list by position and gives it to addAdMessage or
 * addMessage by its class.
 */
package com.solravia.parkingpay;

import com.solravia.parkingpay.model.ParkingEntry;
import com.solravia.parkingpay.service.AliYunMessageReceiver;

import java.util.ArrayList;

/**
 * Shows a push message in the home screen's pager as it arrives: classes 1 and 5 as an ad page,
 * the others as a message page.
 */
class PushMessageListener implements AliYunMessageReceiver.PushListener {
	final MainActivity activity;

	PushMessageListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(String content) {
		// messages exists only when stored messages were loaded.
		if (activity.messages == null) {
			// The list is created on demand, so a push that arrives before any stored messages
			// still has a list to parse into.
			activity.messages = new ArrayList<ParkingEntry>();
		}
		int size = activity.messages.size();
		activity.parseMessage(content);
		// An unchanged size means parseMessage added nothing, and the push is dropped.
		if (activity.messages.size() == size) {
			return;
		}
		// parseMessage appends the entry; it is taken back and added with its view.
		ParkingEntry entry = activity.messages.remove(size);
		if (entry.messageClass == 1 || entry.messageClass == 5) {
			activity.addAdMessage(entry);
		} else {
			activity.addMessage(entry);
		}
	}
}
