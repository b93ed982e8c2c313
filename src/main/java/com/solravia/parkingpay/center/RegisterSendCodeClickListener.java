/*
 * Passes the send-code click to RegisterActivity.requestVerificationCode, which does all the
 * checking and the request.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class RegisterSendCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSendCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVerificationCode();
    }
}
