package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

class SearchCarResultPathListener implements
		android.view.View.OnClickListener {

	final SeachCarResultActivity activity;

	SearchCarResultPathListener(final SeachCarResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent i = new Intent(activity.context,
				SeachCarPathActivity.class);
		// selPath holds the selected record's pathUrl, which the result callback and the select
		// listener set.
		i.putExtra("selpath", activity.selPath);
		activity.startActivityAnimated(i);
	}
}
