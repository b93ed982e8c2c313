package com.solravia.parkingpay.server;

import android.view.MotionEvent;
import android.view.View;

import com.solravia.parkingpay.R;

class InvoiceTextColorTouchListener implements View.OnTouchListener {
    final InvoiceActivity activity;

    InvoiceTextColorTouchListener(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // 0 is ACTION_DOWN: highlight the record link while pressed.
        if (ev.getAction() == 0) {
            activity.recordView.setTextColor(activity.context.getResources().getColor(R.color.florablue));
        }
        // 1 is ACTION_UP: restore the normal color; other actions leave it unchanged.
        if (ev.getAction() == 1) {
            activity.recordView.setTextColor(activity.context.getResources().getColor(R.color.title_bg));
        }
        return false;
    }
}
