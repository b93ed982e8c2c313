/*
 * Starts a purchase from ServerOrderActivity. When sellPrice is zero or below, it skips payment
 * selection and requests a store bill directly with argument 4. A positive price opens
 * PaytermsActivity with the goods id and the price divided by 100.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.pay.PaytermsActivity;

class ServerOrderBuyListener implements
		android.view.View.OnClickListener {

	final ServerOrderActivity activity;

	ServerOrderBuyListener(final ServerOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.sellPrice <= 0) {
			ParkApi.generateStoreBill(activity.goodsId, 4, activity.payCallback,
					activity.context);
		} else {

			final Intent i = new Intent(activity.context,
					PaytermsActivity.class);

			i.putExtra("GoodsId", activity.goodsId);
			// Example: a sellPrice of 1250 becomes the string "12.5" through double division and
			// string concatenation.
			i.putExtra("price", "" + activity.sellPrice / 100.0);
			activity.startActivityAnimated(i);
		}
	}

}
