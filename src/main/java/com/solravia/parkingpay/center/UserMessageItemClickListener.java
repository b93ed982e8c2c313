/*
 * Turns a tap on the message list into a visit to ServerOrderActivity. It copies the tapped
 * ParkingEntry's picture URL, slogans, content, contact phone, price, address, service type and id
 * into intent extras.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solravia.parkingpay.model.ParkingEntry;
import com.solravia.parkingpay.server.ServerOrderActivity;

class UserMessageItemClickListener implements AdapterView.OnItemClickListener {
	final UserMessageActivity activity;

	UserMessageItemClickListener(UserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes activity.messages directly, so each list row must match that list entry
		// for entry, with no extra rows before the entries.
		ParkingEntry message = activity.messages.get(position);

		// Only entries of class 1 open the order screen; other taps are ignored. "type" is
		// always sent as "pay".
		if (message.messageClass == 1) {
			Intent i = new Intent(activity.context, ServerOrderActivity.class);

			i.putExtra("ServPicUrl", message.servPicUrl);
			i.putExtra("AdvSlogans", message.advSlogans);
			i.putExtra("Content", message.content);
			i.putExtra("ContactPhone", message.contactPhone);
			i.putExtra("SellPrice", message.sellPrice);
			i.putExtra("address", message.address);
			i.putExtra("ServType", message.servType);
			i.putExtra("id", message.id);
			i.putExtra("type", "pay");

			// The order screen opens with the activity's animated transition.
			activity.startActivityAnimated(i);

		}
	}
}
