/*
 * Receives message 1 from SearchCarPathImageLoader once pathBitmap is loaded, sets the bitmap on
 * pathImage and passes the activity to the image; any other what value is ignored.
 */
package com.solravia.parkingpay.server;

import android.os.Handler;
import android.os.Message;

class SearchCarPathHandler extends Handler {

	final SeachCarPathActivity activity;

	SearchCarPathHandler(final SeachCarPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			activity.pathImage.setImageBitmap(activity.pathBitmap);
			activity.pathImage.setmActivity(activity);
		}
	}

}
