/*
 * Creates a SwipeBackLayout in onCreate and moves the content into it in onPostCreate. Subclasses
 * set their content between those two steps, and can reach the layout or turn the gesture off.
 */
package com.solravia.parkingpay.widget.swipeBackLayout;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity whose content can be dragged away from the left edge to close it.
 */
public class SwipeBackActivity extends Activity {
	private SwipeBackLayout swipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The content is set by now, so it can be moved into the layout.
		swipeBackLayout.attachToActivity(this);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}

	public void setSwipeBackEnable(boolean enable) {
		// Must come after onCreate, because the layout is created there.
		swipeBackLayout.setEnableGesture(enable);
	}
}
