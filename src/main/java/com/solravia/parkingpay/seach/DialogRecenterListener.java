/*
 * Dialog button handler that dismisses the dialog, if there is one, and moves MapSeachActivity's
 * map camera to its locationLatLng at zoom 18.
 */
package com.solravia.parkingpay.seach;

import android.app.AlertDialog;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;

class DialogRecenterListener implements View.OnClickListener {
    final MapSeachActivity host;
    final AlertDialog dialog;

    DialogRecenterListener(MapSeachActivity activity, AlertDialog alertDialog) {
        host = activity;
        dialog = alertDialog;
    }

    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The camera moves twice, first to change the center and then to set the zoom level.
        host.aMap.moveCamera(CameraUpdateFactory.changeLatLng(host.locationLatLng));
        host.aMap.moveCamera(CameraUpdateFactory.zoomTo(18.0f));
    }
}
