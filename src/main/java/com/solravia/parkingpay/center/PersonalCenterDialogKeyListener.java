package com.solravia.parkingpay.center;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Any key event dismisses the dialog and clears the field. Returning false leaves the key
 * unconsumed.
 */
class PersonalCenterDialogKeyListener implements DialogInterface.OnKeyListener {
    final PersonalCenterActivity activity;

    PersonalCenterDialogKeyListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        activity.dialog.dismiss();
        activity.dialog = null;
        return false;
    }
}
