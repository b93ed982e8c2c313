/*
 * Shows the soft keyboard for SeachCarActivity's numberField through InputMethodManager; as a
 * Runnable it can be posted so that it runs once the field is laid out and focused.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SearchCarKeyboardShower implements Runnable {

	final SeachCarActivity activity;

	SearchCarKeyboardShower(final SeachCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.numberField, 0);
	}
}
