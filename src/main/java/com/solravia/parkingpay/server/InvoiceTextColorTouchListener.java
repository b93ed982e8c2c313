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
        // Highlight the record link while pressed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            activity.recordView.setTextColor(activity.context.getResources().getColor(R.color.florablue));
        }
        // Restore the normal color on release; other actions leave it unchanged.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            activity.recordView.setTextColor(activity.context.getResources().getColor(R.color.title_bg));
        }
        return false;
    }
}
