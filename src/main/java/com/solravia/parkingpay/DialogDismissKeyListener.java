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
        // Any key event dismisses the dialog and clears the field, so showCancelDialog can build
        // the next one. Returning false lets the key go on to default handling.
        activity.confirmDialog.dismiss();
        activity.confirmDialog = null;
        return false;
    }
}
