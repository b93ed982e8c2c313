/*
 * Click listener on CreatePlateActivity that opens PlateComponentActivity as a picker whose answer
 * returns as an activity result.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;

/**
 * Opens PlateComponentActivity with type 1, using request code 1 to match.
 */
class PlateAbcClickListener implements View.OnClickListener {
    final CreatePlateActivity activity;

    PlateAbcClickListener(CreatePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, PlateComponentActivity.class);
        intent.putExtra("type", 1);
        // The reply reaches CreatePlateActivity's onActivityResult under REQUEST_ABC, which must
        // differ from REQUEST_PROVINCE so the two pickers stay apart.
        this.activity.startActivityForResult(intent, CreatePlateActivity.REQUEST_ABC);
        // Must follow the start call to replace the default transition.
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
