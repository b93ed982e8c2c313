/*
 * Finishes LoginPasswordActivity on a click, leaving the screen without sending any password
 * change.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class LoginPasswordCloseListener implements View.OnClickListener {
    final LoginPasswordActivity activity;

    LoginPasswordCloseListener(LoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
