/*
 * Puts the downloaded car photo into the zoomable photo view once CarImageLoader signals that
 * loading has finished.
 */
package com.solravia.parkingpay.server;

import android.os.Handler;
import android.os.Message;

/**
 * 图片加载完成后显示到视图上
 */
class CarDetailHandler extends Handler {
    final CarDetailActivity activity;

    CarDetailHandler(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only code 1 is acted on, which CarImageLoader sends after storing activity.photo; other
        // codes are ignored.
        if (msg.what == 1) {
            activity.photoView.setImageBitmap(activity.photo);
            activity.photoView.setmActivity(activity);
        }
    }
}
