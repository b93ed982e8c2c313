/*
 * Handles a tap on one row of the saved-car list: it stores that car's plate as plateNumber and
 * opens SeachCarResultActivity with the plate under the extra key carnum.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.common.BaseActivity;

class SearchCarItemClickListener implements
		android.view.View.OnClickListener {
	final SeachCarActivity.CarListAdapter adapter;

	/**
	 * Index into activity.cars, fixed when the listener is built, so it must still match the row
	 * when the click happens.
	 */
	final int position;

	SearchCarItemClickListener(final SeachCarActivity.CarListAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		adapter.activity.plateNumber = adapter.activity.cars.get(position).carNo;
		adapter.activity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);

		final Intent nextI = new Intent(adapter.activity.context,
				SeachCarResultActivity.class);
		nextI.putExtra("carnum", adapter.activity.plateNumber);
		adapter.activity.startActivityAnimated(nextI);
	}
}
