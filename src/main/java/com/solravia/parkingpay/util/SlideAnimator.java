/*
 * Wraps view slide animations: each helper builds a TranslateAnimation, and runAnimation sets its
 * duration, puts it in an AnimationSet, starts it on the view and reports the end through
 * OnAnimationDone. Offsets are fractions of the view's own size, so 1.0 means one full width or
 * height. slideDownOffset instead moves by fixed pixels and returns its set to the caller.
 */
package com.solravia.parkingpay.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class SlideAnimator {
	public static interface OnAnimationDone {
		public void run();
	}

	public static long defaultDuration = 200L;

	/**
	 * The set's listener wraps the callback in AnimationEndListener, so a null callback simply
	 * runs nothing at the end.
	 */
	static void runAnimation(final View view, final int duration,
			final OnAnimationDone callback, final TranslateAnimation t) {
		AnimationSet animationSet = new AnimationSet(true);
		t.setDuration(duration);
		t.setInterpolator(new AccelerateInterpolator());
		animationSet.addAnimation(t);
		view.startAnimation(animationSet);
		animationSet.setAnimationListener(new AnimationEndListener(callback));
	}

	public static void slideUp(View view, final int duration,
			final OnAnimationDone callback) {
		// Starts one view height below its place and moves up into it.
		runAnimation(
				view,
				duration,
				callback,
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f));
	}

	public static void slideDown(View view, final int duration,
			final OnAnimationDone callback) {
		// Moves from its place down by one view height.
		runAnimation(
				view,
				duration,
				callback,
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f));
	}

	/**
	 * Slides the view out to the left, the reverse of slideInFromLeft (MainActivity.clearMessages
	 * hides the message pager this way).
	 */
	public static void slideOutToLeft(View view, final int duration,
			final OnAnimationDone callback) {
		runAnimation(
				view,
				duration,
				callback,
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f));
	}

	public static void slideInFromLeft(View view, final int duration,
			final OnAnimationDone callback) {
		// Enters from one view width to the left of its place.
		runAnimation(
				view,
				duration,
				callback,
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f));
	}

	public static void slideInFromRight(View view, final int duration,
			final OnAnimationDone callback) {
		// Enters from one view width to the right of its place.
		runAnimation(
				view,
				duration,
				callback,
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f));
	}

	/**
	 * Slides the view out to the right, without a callback
	 * 
	 * @param view
	 * @param duration
	 */
	public void slideOutToRight(View view, final int duration) {
		// Unlike the other helpers this is an instance method, so it needs a SlideAnimator object;
		// the view ends one width to the right.
		runAnimation(
				view,
				duration,
				null,
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f));
	}

	/**
	 * Moves the view down by 300 pixels
	 * 
	 * @param view
	 * @param duration
	 */
	public AnimationSet slideDownOffset(View view, final int duration) {
		// Returns the set so callers can attach listeners; without fillAfter the view snaps back
		// to its start when the animation ends.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
				0.0f, 300.0f);
		animation.setDuration(duration);
		animation.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(animation);
		view.startAnimation(animationSet);
		return animationSet;
	}

}
