/*
 * Back button handler for SeachActivity; it closes the search screen once the keyboard has been
 * put away.
 */
package com.solravia.parkingpay.seach;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SeachActivity host;

    SearchBackClickListener(SeachActivity activity) {
        host = activity;
    }

    /**
     * Hides the keyboard, then closes the search screen towards the bottom.
     */
    public void onClick(View v) {
        host.hideKeyboard();
        host.finish();
    }
}
