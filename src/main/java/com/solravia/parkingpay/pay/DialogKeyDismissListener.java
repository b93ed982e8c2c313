package com.solravia.parkingpay.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyDismissListener implements DialogInterface.OnKeyListener {
    final PaytermsActivity activity;

    DialogKeyDismissListener(PaytermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any key event dismisses the dialog and clears the field; later events of the same press
        // find it gone. Returning false lets the key go on to default handling.
        if (activity.failDialog != null) {
            activity.failDialog.dismiss();
            activity.failDialog = null;
        }
        return false;
    }
}
