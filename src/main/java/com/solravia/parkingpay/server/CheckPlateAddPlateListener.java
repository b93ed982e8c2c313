/*
 * Opens the plate creation screen for a result on click, so the answer comes back to the
 * activity's result handling tagged with request code 1.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.CreatePlateActivity;

class CheckPlateAddPlateListener implements View.OnClickListener {
    final CheckPlateActivity activity;

    CheckPlateAddPlateListener(CheckPlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, CreatePlateActivity.class);
        activity.startActivityForResult(intent, 1);
        // The slide transition is set right after starting the activity so that it applies to this
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
