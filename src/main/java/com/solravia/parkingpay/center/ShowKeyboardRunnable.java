/*
 * Wraps the keyboard request in a Runnable so CreatePlateActivity can run it at a later point; the
 * InputMethodManager is looked up from the activity on each run.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard on numberField with no flags.
 */
class ShowKeyboardRunnable implements Runnable {
    final CreatePlateActivity activity;

    ShowKeyboardRunnable(CreatePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.numberField, 0);
    }
}
