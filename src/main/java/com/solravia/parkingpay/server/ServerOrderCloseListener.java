/*
 * Closes ServerOrderActivity when the attached view is clicked, with no other work first.
 */
package com.solravia.parkingpay.server;

import android.view.View;

class ServerOrderCloseListener implements
		android.view.View.OnClickListener {
	final ServerOrderActivity activity;

	ServerOrderCloseListener(final ServerOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
