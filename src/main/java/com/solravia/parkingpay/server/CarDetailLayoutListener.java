/*
 * Measures the status bar on the first layout pass and uses it to tell the photo view how much
 * screen area it may draw in.
 */
package com.solravia.parkingpay.server;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class CarDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CarDetailActivity activity;

    CarDetailLayoutListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // A status bar height of 0 means it has not been measured yet, so this block runs once;
        // later layout passes skip it.
        if (activity.statusBarHeight == 0) {
            Rect r = new Rect();
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(r);
            // The visible frame's top edge equals the status bar height, because the frame starts
            // just below it.
            activity.statusBarHeight = r.top;

            // 设置可显示图片的屏幕大小
            activity.photoView.setScreen_H(activity.screenHeight
                    - activity.statusBarHeight - activity.dpToPx(44.0F));
            activity.photoView.setScreen_W(activity.screenWidth); // 在获取到状态栏高度后在获取Imageview显示的区域
        }
    }
}
