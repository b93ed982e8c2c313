/*
 * Opens the city picker with the deduplicated province names built by CheckCityListCallback.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;

import com.solravia.parkingpay.R;

class CheckCitySelectListener implements View.OnClickListener {
    final CheckActivity activity;

    CheckCitySelectListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(activity.context, CitySelectActivity.class);
        in.putStringArrayListExtra("province", activity.cityNames);
        // REQUEST_CITY lets the activity recognise the picker's result when it returns.
        activity.startActivityForResult(in, CheckActivity.REQUEST_CITY);
        activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
}
