/*
 * A vertical picker built on ScrollView. setItems fills a LinearLayout with offset blank rows,
 * then the items, then offset more blank rows, and sizes the view to 2·offset+1 rows. Scrolling to
 * index × row height therefore puts that item in the middle. setSeletion scrolls there directly.
 * When the finger lifts, SnapTask waits until scrolling stops, rounds to the nearest row, snaps to
 * it, recolours the rows and calls the listener.
 */
package com.solravia.parkingpay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll-wheel picker: offset blank rows above and below the selected row, which snaps to the
 * middle when scrolling stops.
 */
public class WheelView extends ScrollView {

	public static class OnWheelViewListener {
		public void onSelected(int selectedIndex, String item) {
		}
	}

	private final LinearLayout itemsLayout;
	private List<String> items = new ArrayList<String>();
	/**
	 * Must be set before setItems, which is the only place the blank rows and the height are built
	 * from it.
	 */
	private int offset = 1;
	/**
	 * Taken from the first row created, then used for every row.
	 */
	private int itemHeight;
	private int selectedIndex;
	private OnWheelViewListener listener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		addView(itemsLayout);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		// The caller's list is copied, so changing it later doesn't change the wheel.
		items = new ArrayList<String>(list);
		itemsLayout.removeAllViews();
		for (int i = 0; i < offset; i++) {
			itemsLayout.addView(createItem(""));
		}
		for (String item : items) {
			itemsLayout.addView(createItem(item));
		}
		for (int i = 0; i < offset; i++) {
			itemsLayout.addView(createItem(""));
		}
		ViewGroup.LayoutParams params = getLayoutParams();
		// Before the view has layout params, its height is left as it is.
		if (params != null) {
			params.height = itemHeight * (offset * 2 + 1);
			setLayoutParams(params);
		}
		highlight();
	}

	private TextView createItem(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextSize(18);
		view.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		if (itemHeight == 0) {
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = view.getMeasuredHeight();
		}
		return view;
	}

	public void setSeletion(int position) {
		selectedIndex = position;
		highlight();
		// Posted so that the scroll runs after work already queued on the view, such as laying out
		// new rows.
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, selectedIndex * itemHeight);
			}
		});
	}

	public String getSeletedItem() {
		// Needs setItems with at least one item first; with an empty list, get throws
		// IndexOutOfBoundsException.
		return items.get(selectedIndex);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	private void highlight() {
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			((TextView) itemsLayout.getChildAt(i)).setTextColor(
					i == selectedIndex + offset ? Color.BLACK : Color.LTGRAY);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// The scroll position at lift is passed on, so SnapTask can tell whether a fling is
			// still moving.
			post(new SnapTask(getScrollY()));
		}
		return handled;
	}

	/**
	 * Waits until a fling has stopped, then snaps to the nearest row and reports it.
	 */
	private class SnapTask implements Runnable {
		final int lastScrollY;

		SnapTask(int lastScrollY) {
			this.lastScrollY = lastScrollY;
		}

		@Override
		public void run() {
			if (getScrollY() != lastScrollY) {
				// Still moving, so check again 50 ms later against the new position.
				postDelayed(new SnapTask(getScrollY()), 50);
				return;
			}
			if (itemHeight == 0 || items.isEmpty()) {
				return;
			}
			selectedIndex = Math.max(0, Math.min(items.size() - 1,
					(getScrollY() + itemHeight / 2) / itemHeight));
			smoothScrollTo(0, selectedIndex * itemHeight);
			highlight();
			if (listener != null) {
				listener.onSelected(selectedIndex, items.get(selectedIndex));
			}
		}
	}
}
