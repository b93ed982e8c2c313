/*
 * Closes the UserMessageActivity when its view is clicked.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class UserMessageCloseListener implements View.OnClickListener {
	final UserMessageActivity activity;

	UserMessageCloseListener(UserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
