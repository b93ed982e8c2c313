/*
 * Supplies one shared focus listener and one shared touch listener for any number of views, and
 * tints a view's background gray while it has focus.
 */
package com.solravia.parkingpay.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

public class FocusHelper {

	public static final View.OnFocusChangeListener focusListener = new FocusListener();
	public static final View.OnTouchListener touchListener = new TouchFeedback();

	/**
	 * MULTIPLY with gray darkens the background, and DST keeps it as drawn, which removes the
	 * tint; the view must have a background.
	 */
	public static void applyFocusTint(View view, boolean hasFocus) {
		view.getBackground().setColorFilter(
				Color.GRAY,
				hasFocus ? PorterDuff.Mode.MULTIPLY
						: PorterDuff.Mode.DST);
	}

	public static void bindFocusEffects(final View view) {
		view.setOnTouchListener(touchListener);
		view.setOnFocusChangeListener(focusListener);
	}

}
