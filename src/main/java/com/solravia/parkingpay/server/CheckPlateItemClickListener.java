/*
 * Returns the tapped plate's number to the screen that opened the plate list, then closes the
 * list.
 */
package com.solravia.parkingpay.server;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CheckPlateItemClickListener implements AdapterView.OnItemClickListener {
    final CheckPlateActivity activity;

    CheckPlateItemClickListener(CheckPlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes the activity's plates list directly.
        intent.putExtra("carnum", activity.plates.get(position).carNo);
        // The caller reads the plate from the "carnum" extra.
        activity.setResult(Activity.RESULT_OK, intent);
        // The result is set before finish so it is delivered with the closing activity.
        activity.finish();
    }
}
