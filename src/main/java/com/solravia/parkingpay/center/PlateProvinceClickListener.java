/*
 * Click listener on CreatePlateActivity that opens PlateComponentActivity with "type" 0 as a
 * picker whose answer returns as an activity result.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;

/**
 * Opens PlateComponentActivity with type 0. The request code also equals the type, which keeps
 * this result apart from the type 1 picker.
 */
class PlateProvinceClickListener implements View.OnClickListener {
    final CreatePlateActivity activity;

    PlateProvinceClickListener(CreatePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The Intent is built from the activity's stored context field.
        Intent intent = new Intent(this.activity.context, PlateComponentActivity.class);
        intent.putExtra("type", 0);
        // The reply reaches CreatePlateActivity's onActivityResult under REQUEST_PROVINCE.
        this.activity.startActivityForResult(intent, CreatePlateActivity.REQUEST_PROVINCE);
        // Must follow the start call to replace the default transition.
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
