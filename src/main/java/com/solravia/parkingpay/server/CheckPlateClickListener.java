/*
 * Opens the plate picker or the new-plate screen, depending on whether the user already has a
 * bound plate.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.CreatePlateActivity;

class CheckPlateClickListener implements View.OnClickListener {
    final CheckActivity activity;

    CheckPlateClickListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // cityLoaded is set to false by CheckQueryCallback when the server reports status 4 with
        // the unbound-plate hint. The two request codes let the activity tell the returning
        // screens apart.
        if (activity.cityLoaded) {
            Intent i = new Intent(activity.context, CheckPlateActivity.class);
            i.putExtra("from", "check");
            activity.startActivityForResult(i, CheckActivity.REQUEST_CAR_NUMBER);
            activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } else {
            Intent i = new Intent(activity.context, CreatePlateActivity.class);
            activity.startActivityForResult(i, CheckActivity.REQUEST_NEW_CAR_NUMBER);
            activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
    }
}
