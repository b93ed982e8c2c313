package com.solravia.parkingpay.center;

import android.view.inputmethod.InputMethodManager;

/**
 * "input_method" is Context.INPUT_METHOD_SERVICE. This opens the soft keyboard on numberField with
 * no flags.
 */
class ShowKeyboardRunnable implements Runnable {
    final CreatePlateActivity activity;

    ShowKeyboardRunnable(CreatePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.numberField, 0);
    }
}
