/*
 * Closes CheckListActivity without setting a result, so the screen beneath it shows again.
 */
package com.solravia.parkingpay.server;

import android.view.View;

/**
 * "Change car" in the list header: back to the query screen, where another plate is chosen.
 */
class CheckListBackListener implements View.OnClickListener {
    final CheckListActivity activity;

    CheckListBackListener(CheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
