/*
 * Finishes RegisterActivity on a click, leaving registration without submitting.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
