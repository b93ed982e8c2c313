package com.solravia.parkingpay.server;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class SearchCarPathLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final SeachCarPathActivity activity;

	SearchCarPathLayoutListener(final SeachCarPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// statusBarHeight 0 means not yet measured; if rect.top is 0, this block runs again on every
		// layout.
		if (activity.statusBarHeight == 0) {
			// 得到当前activity的显示区域
			final Rect rect = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(rect);

			// 显示区域顶部的偏移（状态栏高度）
			activity.statusBarHeight = rect.top;
			// For example, screenHeight 1920, top 72 and dpToPx(44) of 132 give 1716 pixels.
			activity.pathImage.setScreen_H(activity.screenHeight
					- activity.statusBarHeight
					- activity.dpToPx(44.0F));
			activity.pathImage.setScreen_W(activity.screenWidth);

		}
	}

}
