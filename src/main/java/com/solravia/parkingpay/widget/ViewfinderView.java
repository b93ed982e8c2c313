/*
 * Redraws itself continuously. Each onDraw shades everything outside getFrame, outlines the frame,
 * draws the laser bar and the candidate points, then asks to redraw the frame area 50 ms later,
 * which keeps the laser moving. addResultPoint may be called from another thread and posts a
 * redraw, while drawViewfinder clears the points. All three synchronize on the view, so the list
 * doesn't change while it is being drawn.
 */
package com.solravia.parkingpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan overlay: a dark mask around a centred square frame, a moving laser line and the
 * candidate points the decoder reports.
 */
public class ViewfinderView extends View {
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFF2FB5F0;
	private static final int LASER_COLOR = 0xFF2FB5F0;
	private static final int POINT_COLOR = 0xC0FFBD21;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<ResultPoint> resultPoints = new ArrayList<ResultPoint>();
	private int laserY = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The square the QR code is framed in, in this view's coordinates.
	 */
	public Rect getFrame() {
		// The frame is three fifths of the shorter side, centred. A 1080×1920 view gives a 648 px
		// square at left 216, top 636.
		int side = Math.min(getWidth(), getHeight()) * 3 / 5;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	public synchronized void addResultPoint(ResultPoint point) {
		resultPoints.add(point);
		postInvalidate();
	}

	/**
	 * Clears the drawn points and redraws.
	 */
	public synchronized void drawViewfinder() {
		resultPoints.clear();
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		Rect frame = getFrame();
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame, paint);

		// laserY starts at -1, so the first draw puts the bar at the frame top; once it passes the
		// bottom, it wraps back to the top.
		if (laserY < frame.top || laserY > frame.bottom) {
			laserY = frame.top;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(LASER_COLOR);
		canvas.drawRect(frame.left + 4, laserY, frame.right - 4, laserY + 4, paint);
		// The bar moves 8 px per 50 ms frame, so it crosses a 648 px frame in about 4 seconds.
		laserY += 8;

		paint.setColor(POINT_COLOR);
		for (ResultPoint point : resultPoints) {
			// Points are shifted by the frame's top-left corner, so their coordinates are read as
			// relative to the frame.
			canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6, paint);
		}
		postInvalidateDelayed(50, frame.left, frame.top, frame.right, frame.bottom);
	}
}
