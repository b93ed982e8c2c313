/*
 * Closes VouchResultActivity when the attached view is clicked, with no other work first.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class VouchResultCloseListener implements
		android.view.View.OnClickListener {

	final VouchResultActivity activity;

	VouchResultCloseListener(final VouchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

		activity.finish();

	}

}
