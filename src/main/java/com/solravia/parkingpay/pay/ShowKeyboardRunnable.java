/*
 * Asks the input method manager to show the soft keyboard for PlatePayActivity's plate field, with
 * no flags, whenever the runnable runs.
 */
package com.solravia.parkingpay.pay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final PlatePayActivity activity;

    ShowKeyboardRunnable(PlatePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.plateField, 0);
    }
}
