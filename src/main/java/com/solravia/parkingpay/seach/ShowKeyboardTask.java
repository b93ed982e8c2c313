/*
 * Runnable that shows the soft keyboard for SeachActivity's searchEdit through the
 * InputMethodManager system service.
 */
package com.solravia.parkingpay.seach;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final SeachActivity host;

    ShowKeyboardTask(SeachActivity activity) {
        host = activity;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without the implicit or forced options.
        imm.showSoftInput(host.searchEdit, 0);
    }
}
