/*
 * Opens CarServerWebActivity with this insurer's fixed "title" and "url" extras, again using the
 * activity's animated start.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

class PinganInsuranceClickListener implements View.OnClickListener {
	final CarInsuranceActivity activity;

	PinganInsuranceClickListener(CarInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity.context,
				CarServerWebActivity.class);

		intent.putExtra("title", "平安车险");
		intent.putExtra("url", "https://u.pingan.com/");

		activity.startActivityAnimated(intent);

	}
}
