/*
 * Press feedback with no per-instance state. The two-argument handleTouch fades any view. The
 * three-argument form recolours a TextView and keeps its original colours in a shared weak map
 * until release. onTouch lets the fading form be attached directly as a listener.
 */
package com.solravia.parkingpay.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solravia.parkingpay.R;

import java.util.WeakHashMap;

/**
 * Press feedback for icons and texts. Callers pass MotionEvent.getAction(): 0 (down) shows the
 * pressed state, 1 (up) and 3 (cancel) restore the view.
 */
public class TouchFeedback implements View.OnTouchListener {
	/**
	 * With weak keys, a view can still be collected if no up or cancel event ever restores it.
	 */
	private static final WeakHashMap<TextView, ColorStateList> normalColors = new WeakHashMap<TextView, ColorStateList>();

	/**
	 * Icon feedback: the view is dimmed while pressed.
	 */
	public static void handleTouch(View view, int action) {
		if (action == MotionEvent.ACTION_DOWN) {
			view.setAlpha(0.5f);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			view.setAlpha(1.0f);
		}
	}

	/**
	 * Text feedback: the text takes the text_sel colour while pressed, then its own colour again.
	 */
	public static void handleTouch(View view, int action, Context context) {
		// The view must be a TextView, or this cast throws ClassCastException.
		TextView text = (TextView) view;
		if (action == MotionEvent.ACTION_DOWN) {
			// Only the first down saves the colours, so a second down without an up can't store
			// the pressed colour as the normal one.
			if (!normalColors.containsKey(text)) {
				normalColors.put(text, text.getTextColors());
			}
			text.setTextColor(context.getResources().getColor(R.color.text_sel));
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& normalColors.containsKey(text)) {
			text.setTextColor(normalColors.remove(text));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		handleTouch(v, event.getAction());
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
