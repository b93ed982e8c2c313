/*
 * Opens CarServerWebActivity for another insurer's site with a fixed "title" and "url" extra,
 * using the activity's animated start.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

class PiccInsuranceClickListener implements View.OnClickListener {
	final CarInsuranceActivity activity;

	PiccInsuranceClickListener(CarInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity.context,
				CarServerWebActivity.class);

		intent.putExtra("title", "人保车险");
		intent.putExtra("url", "https://www.epicc.com.cn/m/");

		activity.startActivityAnimated(intent);

	}
}
