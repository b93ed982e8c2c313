/*
 * Finishes ModifyResultActivity on a click, which returns the user to the screen below it in the
 * task.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class ModifyResultCloseListener implements View.OnClickListener {
    final ModifyResultActivity activity;

    ModifyResultCloseListener(ModifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
