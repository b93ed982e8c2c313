/*
 * Hands the tapped city from CitySelectActivity back to its caller as an OK result under "city".
 */
package com.solravia.parkingpay.server;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * City column tap: hands the city name (a PlateRule name) back to the query screen.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CitySelectActivity activity;

    CityItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
        Intent intent = new Intent();
        // The position indexes activity.cities directly, with no offset for extra rows.
        intent.putExtra("city", activity.cities.get(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
