/*
 * Forwards each focus change to FocusHelper.applyFocusTint, so focused views turn gray.
 */
package com.solravia.parkingpay.util;

import android.view.View;

final class FocusListener implements View.OnFocusChangeListener {
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		FocusHelper.applyFocusTint(v, hasFocus);
	}
}
