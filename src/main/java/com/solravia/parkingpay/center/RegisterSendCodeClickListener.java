package com.solravia.parkingpay.center;

import android.view.View;

/**
 * Submits the registration on click.
 */
class RegisterSendCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSendCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRegistration();
    }
}
