/*
 * When scrolling is off, both handlers return false. The pager then neither takes a drag from its
 * children nor reacts to touches itself.
 */
package com.solravia.parkingpay.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose paging by touch can be switched off; setCurrentItem still pages.
 */
public class MyViewPager extends ViewPager {
	/**
	 * Starts as true, so the pager acts as a plain ViewPager until switched off.
	 */
	private boolean scrollable = true;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollble(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable && super.onInterceptTouchEvent(ev);
	}
}
