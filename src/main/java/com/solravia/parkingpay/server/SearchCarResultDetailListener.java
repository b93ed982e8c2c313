/*
 * Each instance is bound to one result row's record, fixed when the listener is built. A click
 * opens CarDetailActivity with that record's imageUrl under the extra key detail, using the
 * activity's animated start.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.model.ParkedCar;

class SearchCarResultDetailListener implements
		android.view.View.OnClickListener {

	final SeachCarResultActivity.ResultListAdapter adapter;
	final ParkedCar item;

	SearchCarResultDetailListener(
			final SeachCarResultActivity.ResultListAdapter adapter,
			final ParkedCar item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(final View v) {
		final Intent i = new Intent(adapter.activity.context,
				CarDetailActivity.class);
		i.putExtra("detail", item.imageUrl);
		adapter.activity.startActivityAnimated(i);
	}

}
