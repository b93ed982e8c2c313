/*
 * Finishes CheckListActivity without a result, the same action CheckListBackListener takes.
 */
package com.solravia.parkingpay.server;

import android.view.View;

/**
 * Back button handler: finishing returns to the violation query screen.
 */
class CheckListCloseListener implements View.OnClickListener {
    final CheckListActivity activity;

    CheckListCloseListener(CheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
