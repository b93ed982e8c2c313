/*
 * Sets the home screen's weatherView to GONE when the slide that runs it finishes, so the panel no
 * longer takes up layout space.
 */
package com.solravia.parkingpay;

import android.view.View;

import com.solravia.parkingpay.util.SlideAnimator;

/**
 * Once the message pager has slid in over it, the weather panel is hidden.
 */
class HidePanelCallback implements SlideAnimator.OnAnimationDone {
	final MainActivity activity;

	HidePanelCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.weatherView.setVisibility(View.GONE);
	}
}
