/*
 * Dismisses and clears the activity's confirmDialog on any key event that reaches the dialog, not
 * only back, and returns false so the key is not consumed.
 */
package com.solravia.parkingpay.center;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OfflineMapDialogKeyListener implements DialogInterface.OnKeyListener {
    final OfflineMapActivity activity;

    OfflineMapDialogKeyListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        activity.confirmDialog.dismiss();
        activity.confirmDialog = null;
        return false;
    }
}
