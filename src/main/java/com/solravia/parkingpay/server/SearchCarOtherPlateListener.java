/*
 * Opens PlateComponentActivity with extra type 1 and request code 1. That pair separates this
 * picker from SearchCarPlateSelectListener's type 0 and code 0. The new screen then slides in from
 * the right.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.PlateComponentActivity;

class SearchCarOtherPlateListener implements
		android.view.View.OnClickListener {
	final SeachCarActivity activity;

	SearchCarOtherPlateListener(final SeachCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

		final Intent i = new Intent(activity.context,
				PlateComponentActivity.class);

		i.putExtra("type", 1);
		activity.startActivityForResult(i, 1);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
}
