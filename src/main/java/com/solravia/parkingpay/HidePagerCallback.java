/*
 * Sets the home screen's adPager to GONE when the slide that runs it finishes, so the pager no
 * longer takes up layout space.
 */
package com.solravia.parkingpay;

import android.view.View;

import com.solravia.parkingpay.util.SlideAnimator;

/**
 * Once the message pager has slid out, it is hidden, so the next message slides it in again.
 */
class HidePagerCallback implements SlideAnimator.OnAnimationDone {
	final MainActivity activity;

	HidePagerCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adPager.setVisibility(View.GONE);
	}
}
