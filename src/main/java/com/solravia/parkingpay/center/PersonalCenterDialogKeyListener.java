package com.solravia.parkingpay.center;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key dismisses the dialog and clears the field; other keys, such as one moving the focus
 * to a button, leave it open. Returning false leaves the key unconsumed.
 */
class PersonalCenterDialogKeyListener implements DialogInterface.OnKeyListener {
    final PersonalCenterActivity activity;

    PersonalCenterDialogKeyListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.dialog != null) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
        return false;
    }
}
