/*
 * Handles a tap on one pager page, bound to that page's position. It looks the entry up in the
 * home screen's messages. For class 1 it opens ServerOrderActivity with the ad's picture, slogans,
 * content, contact phone, price, address, service type and id, plus type "pay".
 */
package com.solravia.parkingpay;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.model.ParkingEntry;
import com.solravia.parkingpay.server.ServerOrderActivity;

/**
 * A tap on a pager page: an ad (class 1) opens its service order; other pages do nothing.
 */
class ServerOrderClickListener implements View.OnClickListener {
	final MainActivity.AdPagerAdapter adapter;
	/**
	 * This indexes activity.messages, so it must stay aligned with that list for as long as the
	 * page exists.
	 */
	final int position;

	ServerOrderClickListener(MainActivity.AdPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The page's view was inflated with the home screen as its context.
		MainActivity activity = (MainActivity) view.getContext();
		ParkingEntry message = activity.messages.get(position);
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

			activity.startActivityAnimated(i);
		}
	}
}
