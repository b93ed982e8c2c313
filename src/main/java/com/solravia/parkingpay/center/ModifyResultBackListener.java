/*
 * Finishes ModifyResultActivity when the back view is clicked, the same action
 * ModifyResultCloseListener takes.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class ModifyResultBackListener implements View.OnClickListener {
    final ModifyResultActivity activity;

    ModifyResultBackListener(ModifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
