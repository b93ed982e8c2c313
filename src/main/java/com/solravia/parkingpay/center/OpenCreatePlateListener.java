/*
 * Click listener for CarManagerActivity that opens CreatePlateActivity for a result and slides it
 * in from the right.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;

class OpenCreatePlateListener implements View.OnClickListener {
    final CarManagerActivity activity;

    OpenCreatePlateListener(CarManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent createPlateIntent = new Intent(activity.context, CreatePlateActivity.class);
        // Request code 0 comes back to CarManagerActivity with the result.
        activity.startActivityForResult(createPlateIntent, 0);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
