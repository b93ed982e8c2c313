/*
 * attachToActivity takes over the window's first decor child. onInterceptTouchEvent records where
 * a touch starts and claims the stream once the finger moves mostly rightward past the touch slop.
 * onTouchEvent then shifts the content and, on release, either finishes the activity or animates
 * the content back.
 */
package com.solravia.parkingpay.widget.swipeBackLayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. A drag that starts at a tracked edge moves the content with the
 * finger; released past a third of the width, it finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;

	private Activity activity;
	private View content;
	private int edgeFlags = EDGE_LEFT;
	private int edgeSize;
	private boolean enabled = true;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean tracking;

	public SwipeBackLayout(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 20 dp rounded to whole pixels: at density 3, that is 60 px.
		edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
	}

	public void setEdgeSize(int size) {
		this.edgeSize = size;
	}

	public void setEnableGesture(boolean enable) {
		this.enabled = enable;
	}

	/**
	 * Moves the activity's content from the window's decor into this layout.
	 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!enabled || (edgeFlags & EDGE_LEFT) == 0 || content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// Only a touch that starts within edgeSize of the left edge can begin a swipe.
				tracking = downX <= edgeSize;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				// The horizontal distance must beat both the touch slop and the vertical distance,
				// so vertical scrolls stay with the content.
				if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
					return true;
				}
				break;
			default:
				// Any other action, such as a second finger or the end of the touch, stops
				// tracking.
				tracking = false;
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!tracking) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Clamped at 0, so the content can't be dragged left of its place.
				content.setTranslationX(Math.max(0, ev.getX() - downX));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				tracking = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP
						&& content.getTranslationX() > getWidth() / 3) {
					activity.finish();
				} else {
					content.animate().translationX(0).start();
				}
				break;
		}
		return true;
	}
}
