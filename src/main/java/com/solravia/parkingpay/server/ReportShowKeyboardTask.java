/*
 * A Runnable that asks the input method manager to show the soft keyboard for the report screen's
 * content field, with no flags, at whatever point it is run.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ReportShowKeyboardTask implements Runnable {
    final ReportActivity activity;

    ReportShowKeyboardTask(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.contentEdit, 0);
    }
}
