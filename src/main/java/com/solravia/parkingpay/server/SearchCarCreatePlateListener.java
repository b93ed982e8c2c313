/*
 * Opens CreatePlateActivity from SeachCarActivity under request code REQUEST_ADD_CAR, so the reply
 * comes back to the activity's result handling. It then replaces the default transition with a
 * slide in from the right.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.CreatePlateActivity;

class SearchCarCreatePlateListener implements
		android.view.View.OnClickListener {
	final SeachCarActivity activity;

	SearchCarCreatePlateListener(final SeachCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity.context,
				CreatePlateActivity.class);
		activity.startActivityForResult(intent, SeachCarActivity.REQUEST_ADD_CAR);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);

	}
}
