/*
 * Closes the FAQ screen by finishing FAQActivity when its back control is clicked.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class FaqBackClickListener implements View.OnClickListener {
    final FAQActivity activity;

    FaqBackClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
