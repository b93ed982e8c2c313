/*
 * Closes the favourite cancel dialog on the back key and resets the activity's confirmDialog
 * field; every key event still goes on to default handling.
 */
package com.solravia.parkingpay;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogDismissKeyListener implements DialogInterface.OnKeyListener {
    final FavoriteListActivity activity;

    DialogDismissKeyListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key dismisses the dialog and clears the field, so showCancelDialog can build
        // the next one; other keys, such as one moving the focus to a button, leave it open.
        // Returning false lets the key go on to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.confirmDialog != null) {
            // The null check keeps the key-down and key-up events of one back press from
            // dismissing twice, since the first one clears the field.
            activity.confirmDialog.dismiss();
            activity.confirmDialog = null;
        }
        return false;
    }
}
