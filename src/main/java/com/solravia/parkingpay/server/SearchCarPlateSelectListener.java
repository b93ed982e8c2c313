/*
 * Opens PlateComponentActivity with extra type 0 and request code 0. That pair separates this
 * picker from SearchCarOtherPlateListener's type 1 and code 1. The new screen then slides in from
 * the right.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.PlateComponentActivity;

class SearchCarPlateSelectListener implements
		android.view.View.OnClickListener {
	final SeachCarActivity activity;

	SearchCarPlateSelectListener(final SeachCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent i = new Intent(activity.context,
				PlateComponentActivity.class);

		i.putExtra("type", 0);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
}
