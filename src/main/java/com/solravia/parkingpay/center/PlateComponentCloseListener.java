/*
 * Finishes PlateComponentActivity on a click without setting a result.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class PlateComponentCloseListener implements View.OnClickListener {
    final PlateComponentActivity activity;

    PlateComponentCloseListener(PlateComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
