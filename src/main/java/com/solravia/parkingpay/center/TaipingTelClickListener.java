/*
 * Click listener for a call button on CarInsuranceActivity that opens the phone dialler with a
 * fixed service number.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TaipingTelClickListener implements View.OnClickListener {
	final CarInsuranceActivity activity;

	TaipingTelClickListener(CarInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the dialler with 太平洋's service number; the user places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:95500"));
		// ACTION_DIAL needs no call permission; the start goes through the activity's animated
		// helper.
		activity.startActivityAnimated(intent);
	}
}
