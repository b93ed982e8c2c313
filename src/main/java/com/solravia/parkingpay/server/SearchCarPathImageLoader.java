/*
 * Loads the image at selPath with Picasso's blocking get(), which must run off the main thread. It
 * stores the result in pathBitmap and sends message 1 so the handler shows it.
 */
package com.solravia.parkingpay.server;

import com.squareup.picasso.Picasso;

import java.io.IOException;

class SearchCarPathImageLoader implements Runnable {
	final SeachCarPathActivity activity;

	SearchCarPathImageLoader(final SeachCarPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// load image
			activity.pathBitmap = Picasso.with(activity.context)
					.load(activity.selPath).get();

			// send message to show image
			activity.handler.sendEmptyMessage(1);
		} catch (final IOException e) {

			e.printStackTrace();
		}
	}

}
