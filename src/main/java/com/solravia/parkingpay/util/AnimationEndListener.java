/*
 * Adapts Android's three-method animation listener to SlideAnimator's single OnAnimationDone
 * callback, ignoring start and repeat and calling back at the end only when a callback was given.
 */
package com.solravia.parkingpay.util;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	final SlideAnimator.OnAnimationDone callback;

	AnimationEndListener(final SlideAnimator.OnAnimationDone callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (callback != null) {
			callback.run();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
