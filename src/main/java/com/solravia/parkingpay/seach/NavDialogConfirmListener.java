/*
 * Dialog button handler that dismisses the dialog if it is present, then sets the session city to
 * the city held by GeocodeHelper.
 */
package com.solravia.parkingpay.seach;

import android.app.AlertDialog;
import android.view.View;

import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeocodeHelper;

class NavDialogConfirmListener implements View.OnClickListener {
    final MapSeachActivity host;
    final AlertDialog dialog;

    NavDialogConfirmListener(MapSeachActivity activity, AlertDialog alertDialog) {
        host = activity;
        dialog = alertDialog;
    }

    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // This overwrites only UserSession's city field; the rest of the session is left as it is.
        UserSession.getInstance().city = GeocodeHelper.getInstance().getCity();
    }
}
