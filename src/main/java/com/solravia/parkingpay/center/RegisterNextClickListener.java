/*
 * Passes the next-step click to RegisterActivity.submitRegistration; validation and the request
 * both happen there, not in this listener.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class RegisterNextClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRegistration();
    }
}
