/*
 * Handles its own touches. A second finger starts a pinch that scales from the current scale by
 * the change in finger distance. A single finger drags by translation. moveBy clamps every
 * translation so the scaled image never leaves a gap inside the area set through setScreen_W and
 * setScreen_H.
 */
package com.solravia.parkingpay.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that two fingers zoom (1x to 4x) and one finger drags while zoomed, kept within the
 * screen area it is given.
 */
public class DragImageView extends ImageView {
	private static final float MAX_SCALE = 4.0f;
	/**
	 * Stays 0 until set, and moveBy then uses the view's own size as the visible area.
	 */
	private int screenW;
	private int screenH;
	private Activity mActivity;
	private float lastX;
	private float lastY;
	private float startDistance;
	private float startScale;
	private boolean zooming;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScreen_W(int screenW) {
		this.screenW = screenW;
	}

	public void setScreen_H(int screenH) {
		this.screenH = screenH;
	}

	/**
	 * The screen showing the image.
	 */
	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Keeps the zoomed image covering the visible area: it may move by the part that overflows.
	 */
	private void moveBy(float dx, float dy) {
		float scale = getScaleX();
		// Scaling is about the view's centre, so the image overhangs by half the extra size on
		// each side. A 1000 px wide view at scale 2 in a 1000 px area may shift 500 px either way.
		float maxX = Math.max(0, (getWidth() * scale - (screenW > 0 ? screenW : getWidth())) / 2);
		float maxY = Math.max(0, (getHeight() * scale - (screenH > 0 ? screenH : getHeight())) / 2);
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getRawX();
				lastY = event.getRawY();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2) {
					zooming = true;
					startDistance = distance(event);
					startScale = getScaleX();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (zooming && event.getPointerCount() >= 2 && startDistance > 0) {
					// The new scale is the start scale times the spread ratio: from 1x, fingers
					// going from 200 to 400 px apart give 2x. The result is kept between 1 and 4.
					float scale = Math.max(1.0f, Math.min(MAX_SCALE, startScale * distance(event) / startDistance));
					setScaleX(scale);
					setScaleY(scale);
					// Re-clamps the translation, because shrinking lowers the offset allowed.
					moveBy(0, 0);
				} else if (!zooming) {
					moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
				}
				// Updated on every move, so a drag always steps from the last point.
				lastX = event.getRawX();
				lastY = event.getRawY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				zooming = false;
				break;
		}
		return true;
	}
}
